/*
 * Gets one InfraredEvent per data report that carries IR bytes while IR is enabled.
 */
package dallevo.event;

public interface InfraredListener {
	void infraredReceived(InfraredEvent evt);
}
