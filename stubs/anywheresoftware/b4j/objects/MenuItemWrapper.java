// Stand-in for the B4J JavaFX MenuItemWrapper (written for this project from its callers).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.control.MenuItem;

public class MenuItemWrapper {
	public static class ConcreteMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
		/** The text as written, mnemonic underscore included. */
		public String getText() {
			return getObject().getText();
		}
	}
}
