// Stand-in for the B4J JavaFX ButtonWrapper (written for this project from its callers).
package anywheresoftware.b4j.objects;

import javafx.scene.control.Button;

public class ButtonWrapper extends NodeWrapper<Button> {
}
