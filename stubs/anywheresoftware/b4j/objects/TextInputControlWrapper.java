// Stand-in for the B4J JavaFX TextInputControlWrapper (written for this project from its callers).
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextInputControl;

public class TextInputControlWrapper<T extends TextInputControl> extends NodeWrapper<T> {
	public void SetSelection(int start, int length) {
		getObject().selectRange(start, Math.min(getObject().getLength(), start + length));
	}

	public static class TextAreaWrapper extends TextInputControlWrapper<javafx.scene.control.TextArea> {
	}

	public static class TextFieldWrapper extends TextInputControlWrapper<javafx.scene.control.TextField> {
	}
}
