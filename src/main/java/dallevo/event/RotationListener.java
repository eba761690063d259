/*
 * Gets smoothed rotation speeds and integrated angles, both fired for each Motion Plus report.
 */
package dallevo.event;

public interface RotationListener {
	void rotationReceived(RotationEvent evt);

	void rotationSpeedReceived(RotationSpeedEvent evt);
}
