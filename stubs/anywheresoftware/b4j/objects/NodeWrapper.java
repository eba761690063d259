// Stand-in for the B4J JavaFX NodeWrapper (written for this project from its callers): the members
// the program calls on its views, for any kind of view.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Node;
import javafx.scene.control.Control;
import javafx.scene.control.Labeled;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Region;
import javafx.scene.paint.Paint;

public class NodeWrapper<T extends Node> extends AbsObjectWrapper<T> {
	/** The tag is the node's user data; a view with none has "". */
	public Object getTag() {
		Object tag = getObject().getUserData();
		return tag == null ? "" : tag;
	}

	public void setTag(Object tag) {
		getObject().setUserData(tag);
	}

	public String getText() {
		Node n = getObject();
		return n instanceof Labeled ? ((Labeled) n).getText() : ((TextInputControl) n).getText();
	}

	public void setText(String text) {
		Node n = getObject();
		if (n instanceof Labeled)
			((Labeled) n).setText(text);
		else
			((TextInputControl) n).setText(text);
	}

	public void setTextColor(Paint color) {
		((Labeled) getObject()).setTextFill(color);
	}

	public boolean getVisible() {
		return getObject().isVisible();
	}

	public void setVisible(boolean visible) {
		getObject().setVisible(visible);
	}

	public void setEnabled(boolean enabled) {
		getObject().setDisable(!enabled);
	}

	public void setTooltipText(String text) {
		((Control) getObject()).setTooltip(new Tooltip(text));
	}

	public double getLeft() {
		return getObject().getLayoutX();
	}

	public double getTop() {
		return getObject().getLayoutY();
	}

	/** The width the layout gave the view. */
	public double getWidth() {
		Region r = (Region) getObject();
		return r.getPrefWidth() >= 0 ? r.getPrefWidth() : r.getWidth();
	}

	public double getHeight() {
		Region r = (Region) getObject();
		return r.getPrefHeight() >= 0 ? r.getPrefHeight() : r.getHeight();
	}

	public ContextMenuWrapper getContextMenu() {
		ContextMenuWrapper w = new ContextMenuWrapper();
		w.control = (Control) getObject();
		return w;
	}

	public static class ConcreteNodeWrapper extends NodeWrapper<Node> {
	}

	/** The button of a mouse click is the one that made it. */
	public static class MouseEventWrapper extends AbsObjectWrapper<MouseEvent> {
		public boolean getPrimaryButtonPressed() {
			return getObject().getButton() == MouseButton.PRIMARY;
		}

		public boolean getSecondaryButtonPressed() {
			return getObject().getButton() == MouseButton.SECONDARY;
		}

		public boolean getMiddleButtonPressed() {
			return getObject().getButton() == MouseButton.MIDDLE;
		}

		public int getClickCount() {
			return getObject().getClickCount();
		}
	}
}
