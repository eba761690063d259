/*
 * Carries the buttons still held after a release, or the extension-removed flag.
 */
package dallevo.event;

public class ButtonReleasedEvent {
	private final int button;

	public ButtonReleasedEvent(int button) {
		this.button = button;
	}

	public int getButton() {
		return button;
	}
}
