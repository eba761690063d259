// Stand-in for the B4J XUI library's B4XCanvas (written for this project from its callers): a
// JavaFX canvas put on a pane.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.text.TextAlignment;

public class B4XCanvas {
	private Canvas canvas;

	public void Initialize(BA ba, B4XViewWrapper pane) {
		// The canvas starts at zero width and height and draws nothing visible until Resize is
		// called, whereas XUI's B4XCanvas takes the pane's size on Initialize.
		canvas = new Canvas();
		canvas.setMouseTransparent(true);
		((Pane) pane.getObject()).getChildren().add(canvas);
	}

	private GraphicsContext gc() {
		return canvas.getGraphicsContext2D();
	}

	private static Color color(int argb) {
		return Color.rgb(argb >> 16 & 255, argb >> 8 & 255, argb & 255, (argb >>> 24) / 255.0);
	}

	public void Resize(double width, double height) {
		canvas.setWidth(width);
		canvas.setHeight(height);
	}

	public void ClearRect(B4XRect r) {
		gc().clearRect(r.Left, r.Top, r.Right - r.Left, r.Bottom - r.Top);
	}

	public void DrawRect(B4XRect r, int color, boolean filled, double strokeWidth) {
		if (filled) {
			gc().setFill(color(color));
			gc().fillRect(r.Left, r.Top, r.Right - r.Left, r.Bottom - r.Top);
		} else {
			gc().setStroke(color(color));
			gc().setLineWidth(strokeWidth);
			gc().strokeRect(r.Left, r.Top, r.Right - r.Left, r.Bottom - r.Top);
		}
	}

	public void DrawLine(double x1, double y1, double x2, double y2, int color, double strokeWidth) {
		gc().setStroke(color(color));
		gc().setLineWidth(strokeWidth);
		gc().strokeLine(x1, y1, x2, y2);
	}

	public void DrawCircle(double x, double y, double radius, int color, boolean filled, double strokeWidth) {
		if (filled) {
			gc().setFill(color(color));
			gc().fillOval(x - radius, y - radius, 2 * radius, 2 * radius);
		} else {
			gc().setStroke(color(color));
			gc().setLineWidth(strokeWidth);
			gc().strokeOval(x - radius, y - radius, 2 * radius, 2 * radius);
		}
	}

	public void DrawText(String text, double x, double y, B4XViewWrapper.B4XFont font, int color, TextAlignment alignment) {
		gc().setFont(font.getObject());
		gc().setFill(color(color));
		gc().setTextAlign(alignment);
		gc().fillText(text, x, y);
	}

	/** A JavaFX canvas shows each drawing at once. */
	public void Invalidate() {
	}

	public static class B4XRect {
		public float Left, Top, Right, Bottom;

		public void Initialize(float left, float top, float right, float bottom) {
			Left = left;
			Top = top;
			Right = right;
			Bottom = bottom;
		}
	}
}
