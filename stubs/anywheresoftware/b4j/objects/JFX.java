// Stand-in for the B4J JavaFX JFX object (written for this project from its callers).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.B4XViewWrapper;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

public class JFX {
	public static final ColorsHolder Colors = new ColorsHolder();

	/**
	 * Only Black and Red are defined here; B4J's fx.Colors has many more.
	 */
	public static class ColorsHolder {
		public final Paint Black = Color.BLACK;
		public final Paint Red = Color.RED;
	}

	public static B4XViewWrapper.B4XFont DefaultFont(double size) {
		B4XViewWrapper.B4XFont f = new B4XViewWrapper.B4XFont();
		f.setObject(Font.font(size));
		return f;
	}

	public static B4XViewWrapper.B4XBitmapWrapper LoadImage(String dir, String name) throws Exception {
		return B4XViewWrapper.XUI.LoadBitmap(dir, name);
	}
}
