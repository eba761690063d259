// Stand-in for the B4J JavaFX ContextMenuWrapper (written for this project from its callers).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Control;

public class ContextMenuWrapper {
	Control control;

	/** The menu's items raise eventName_action, with the item as sender. */
	public void Initialize(BA ba, String eventName) {
		if (control.getContextMenu() == null)
			control.setContextMenu(new ContextMenu());
		LayoutBuilder.wireMenu(ba, eventName, control.getContextMenu().getItems());
	}
}
