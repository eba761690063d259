// Stand-in for the B4J JavaFX ImageViewWrapper (written for this project from its callers).
package anywheresoftware.b4j.objects;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class ImageViewWrapper extends NodeWrapper<ImageView> {
	public void SetImage(Image image) {
		getObject().setImage(image);
	}
}
