// Stand-in for the B4J JavaFX LabelWrapper (written for this project from its callers).
package anywheresoftware.b4j.objects;

import javafx.scene.control.Label;

public class LabelWrapper extends NodeWrapper<Label> {
}
