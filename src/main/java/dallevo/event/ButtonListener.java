/*
 * Gets button-mask changes, extension insertions and removals, and a message per status report.
 */
package dallevo.event;

public interface ButtonListener {
	void buttonPressReceived(ButtonPressedEvent evt);

	void buttonReleaseReceived(ButtonReleasedEvent evt);

	void MsgReceived(MsgEvent evt);
}
