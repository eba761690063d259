// Stand-in for the B4J JavaFX Form (written for this project from its callers): a stage with a
// root pane; raises mainform_closed and mainform_resize(width, height).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Form {
	Stage stage;
	private Scene scene;
	private PaneWrapper rootPane;

	public void initWithStage(BA ba, Stage stage, double width, double height) {
		this.stage = stage;
		Pane root = new Pane();
		scene = new Scene(root, width, height);
		stage.setScene(scene);
		rootPane = new PaneWrapper();
		rootPane.setObject(root);
		stage.setOnHidden(e -> ba.raiseEvent(this, "mainform_closed"));
		scene.widthProperty().addListener((o, a, b) -> ba.raiseEvent(this, "mainform_resize", getWidth(), getHeight()));
		scene.heightProperty().addListener((o, a, b) -> ba.raiseEvent(this, "mainform_resize", getWidth(), getHeight()));
	}

	public PaneWrapper getRootPane() {
		return rootPane;
	}

	public void setTitle(String title) {
		stage.setTitle(title);
	}

	public void setIcon(Image icon) {
		stage.getIcons().setAll(icon);
	}

	public void Show() {
		stage.show();
	}

	public double getWidth() {
		return scene.getWidth();
	}

	public double getHeight() {
		return scene.getHeight();
	}

	/** Before the window is shown, its size is the scene's. */
	public double getWindowWidth() {
		return Double.isNaN(stage.getWidth()) ? getWidth() : stage.getWidth();
	}

	public void setWindowWidth(double width) {
		stage.setWidth(width);
	}

	public double getWindowHeight() {
		return Double.isNaN(stage.getHeight()) ? getHeight() : stage.getHeight();
	}

	public void setWindowHeight(double height) {
		stage.setHeight(height);
	}
}
