// Stand-in for the B4J layout loader (written for this project from its callers). It reads the
// layout from Files/<name>.fxml, binds each view to the module's field _<view name>, wires the
// view's events to the module's subs and runs the layout's designer script on every resize.
package anywheresoftware.b4j.objects;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Control;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.scene.control.TextInputControl;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;

public class LayoutBuilder {
	static void loadLayout(BA ba, Pane root, String layoutFile) throws Exception {
		// Reads the layout as FXML from /Files on the classpath, where B4J's own LoadLayout reads
		// designer .bjl files.
		FXMLLoader loader = new FXMLLoader(LayoutBuilder.class.getResource("/Files/" + layoutFile + ".fxml"));
		Pane loaded = loader.load();
		root.getChildren().addAll(loaded.getChildren());
		Class<?> module = Class.forName(ba.className);
		LayoutData data = new LayoutData();
		for (Map.Entry<String, Object> e : loader.getNamespace().entrySet()) {
			if (!(e.getValue() instanceof Node))
				continue;
			String name = e.getKey().toLowerCase();
			Node node = (Node) e.getValue();
			data.views.put(name, node);
			try {
				Field f = module.getField("_" + name);
				AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance();
				f.set(null, AbsObjectWrapper.ConvertToWrapper(w, node));
			} catch (NoSuchFieldException notBound) {
				// a view that the module has no field for
			}
			wire(ba, name, node);
		}
		Method script = Class.forName(module.getPackageName() + ".designerscripts.LS_" + layoutFile.toLowerCase())
				.getMethod("LS_general", LayoutData.class, int.class, int.class, float.class);
		Runnable layout = () -> {
			try {
				script.invoke(null, data, (int) root.getWidth(), (int) root.getHeight(), 1f);
			} catch (Exception ex) {
				BA.printException(ex, true);
			}
		};
		root.widthProperty().addListener((o, a, b) -> layout.run());
		root.heightProperty().addListener((o, a, b) -> layout.run());
		root.applyCss();
		root.layout();
		layout.run();
	}

	private static boolean hasSub(BA ba, String sub) {
		return ba.htSubs.containsKey(sub);
	}

	/**
	 * Each event's prefix is the view's lowercased name; B4J takes it from the view's EventName
	 * property set in the designer.
	 */
	private static void wire(BA ba, String name, Node node) {
		if (node instanceof ButtonBase && hasSub(ba, name + "_click"))
			((ButtonBase) node).setOnAction(e -> ba.raiseEvent(node, name + "_click"));
		if (node instanceof TextField && hasSub(ba, name + "_action"))
			((TextField) node).setOnAction(e -> ba.raiseEvent(node, name + "_action"));
		if (node instanceof TextInputControl && hasSub(ba, name + "_textchanged"))
			((TextInputControl) node).textProperty()
					.addListener((o, a, b) -> ba.raiseEvent(node, name + "_textchanged", a, b));
		if (hasSub(ba, name + "_mouseclicked"))
			node.setOnMouseClicked(e -> ba.raiseEvent(node, name + "_mouseclicked",
					AbsObjectWrapper.ConvertToWrapper(new NodeWrapper.MouseEventWrapper(), e)));
		if (node instanceof Control && ((Control) node).getContextMenu() != null)
			wireMenu(ba, name, ((Control) node).getContextMenu().getItems());
	}

	static void wireMenu(BA ba, String eventName, java.util.List<MenuItem> items) {
		for (MenuItem item : items)
			item.setOnAction(e -> ba.raiseEvent(item, eventName.toLowerCase() + "_action"));
	}

	/** The views of a layout, by name, as the designer script reads and sets them. */
	public static class LayoutData {
		final java.util.HashMap<String, Node> views = new java.util.HashMap<>();

		public ViewData get(String name) {
			return new ViewData(views.get(name));
		}
	}

	public static class ViewData {
		private final Node node;

		ViewData(Node node) {
			this.node = node;
		}

		public double getLeft() {
			return node.getLayoutX();
		}

		public void setLeft(int left) {
			node.setLayoutX(left);
		}

		public double getTop() {
			return node.getLayoutY();
		}

		public void setTop(int top) {
			node.setLayoutY(top);
		}

		public double getPrefWidth() {
			if (node instanceof ImageView)
				return ((ImageView) node).getFitWidth();
			Region r = (Region) node;
			return r.getPrefWidth() >= 0 ? r.getPrefWidth() : r.prefWidth(-1);
		}

		public void setPrefWidth(int width) {
			if (node instanceof ImageView)
				((ImageView) node).setFitWidth(width);
			else
				((Region) node).setPrefWidth(width);
		}

		public double getPrefHeight() {
			if (node instanceof ImageView)
				return ((ImageView) node).getFitHeight();
			Region r = (Region) node;
			return r.getPrefHeight() >= 0 ? r.getPrefHeight() : r.prefHeight(-1);
		}

		public void setPrefHeight(int height) {
			if (node instanceof ImageView)
				((ImageView) node).setFitHeight(height);
			else
				((Region) node).setPrefHeight(height);
		}

		public boolean getVisible() {
			return node.isVisible();
		}

		public void setVisible(boolean visible) {
			node.setVisible(visible);
		}
	}
}
