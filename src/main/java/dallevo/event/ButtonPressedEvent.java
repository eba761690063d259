/*
 * Carries the held-button mask after a press, or the extension-inserted flag.
 */
package dallevo.event;

public class ButtonPressedEvent {
	private final int button;

	public ButtonPressedEvent(int button) {
		this.button = button;
	}

	public int getButton() {
		return button;
	}
}
