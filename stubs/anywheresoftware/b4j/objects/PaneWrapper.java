// Stand-in for the B4J JavaFX PaneWrapper (written for this project from its callers): loads a
// layout file into the pane.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import javafx.scene.layout.Pane;

public class PaneWrapper extends AbsObjectWrapper<Pane> {
	public void LoadLayout(BA ba, String layoutFile) throws Exception {
		LayoutBuilder.loadLayout(ba, getObject(), layoutFile);
	}
}
