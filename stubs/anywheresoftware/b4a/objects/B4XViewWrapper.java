// Stand-in for the B4J XUI library's B4XView (written for this project from its callers): a pane
// seen as a B4XView, with the XUI colours, bitmaps and message box.
package anywheresoftware.b4a.objects;

import java.io.InputStream;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.scene.text.Font;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
	private Node node() {
		return (Node) getObject();
	}

	public void setVisible(boolean visible) {
		node().setVisible(visible);
	}

	public void setLeft(double left) {
		node().setLayoutX(left);
	}

	public void setTop(double top) {
		node().setLayoutY(top);
	}

	public void setWidth(double width) {
		((Region) node()).setPrefWidth(width);
	}

	public void setHeight(double height) {
		((Region) node()).setPrefHeight(height);
	}

	public void BringToFront() {
		node().toFront();
	}

	public void SendToBack() {
		node().toBack();
	}

	public void RemoveAllViews() {
		((Pane) node()).getChildren().clear();
	}

	public void AddView(Object view, double left, double top, double width, double height) {
		Node n = (Node) view;
		((Pane) node()).getChildren().add(n);
		n.relocate(left, top);
		if (n instanceof Region)
			((Region) n).setPrefSize(width, height);
		else if (n instanceof javafx.scene.image.ImageView) {
			((javafx.scene.image.ImageView) n).setFitWidth(width);
			((javafx.scene.image.ImageView) n).setFitHeight(height);
		}
	}

	public static class B4XFont extends AbsObjectWrapper<Font> {
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Image> {
	}

	public static class XUI {
		public static final int Color_Red = 0xFFFF0000, Color_Green = 0xFF00FF00, Color_Blue = 0xFF0000FF,
				Color_White = 0xFFFFFFFF, Color_Yellow = 0xFFFFFF00, Color_Magenta = 0xFFFF00FF, Color_Cyan = 0xFF00FFFF;
		public static final int DialogResponse_Positive = -1, DialogResponse_Cancel = -3, DialogResponse_Negative = -2;

		public static int Color_ARGB(int alpha, int red, int green, int blue) {
			return alpha << 24 | red << 16 | green << 8 | blue;
		}

		public static B4XBitmapWrapper LoadBitmap(String dir, String name) throws Exception {
			B4XBitmapWrapper b = new B4XBitmapWrapper();
			try (InputStream in = File.OpenInputStream(dir, name)) {
				b.setObject(new Image(in));
			}
			return b;
		}

		/** Shows the message without waiting; the answer comes as msgbox_result to a WaitFor on the returned object. */
		public Object Msgbox2Async(BA ba, String message, String title, String positive, String cancel, String negative,
				Image icon) {
			Object sender = new Object();
			// The icon argument is never used here, whereas XUI's Msgbox2Async shows it in the
			// dialog.
			Alert alert = new Alert(Alert.AlertType.NONE, message);
			alert.setTitle(title);
			ButtonType yes = new ButtonType(positive, ButtonData.YES), no = new ButtonType(negative, ButtonData.NO);
			alert.getButtonTypes().setAll(yes, new ButtonType(cancel, ButtonData.CANCEL_CLOSE), no);
			alert.setOnHidden(e -> {
				ButtonType answer = alert.getResult();
				int response = answer == yes ? DialogResponse_Positive
						: answer == no ? DialogResponse_Negative : DialogResponse_Cancel;
				Common.raiseWaitEvent("msgbox_result", sender, response);
			});
			alert.show();
			return sender;
		}
	}
}
