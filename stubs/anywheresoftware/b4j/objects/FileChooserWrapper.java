// Stand-in for the B4J JavaFX FileChooserWrapper (written for this project from its callers).
package anywheresoftware.b4j.objects;

import java.io.File;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
	public void Initialize() {
		setObject(new FileChooser());
	}

	public void setInitialDirectory(String dir) {
		getObject().setInitialDirectory(new File(dir));
	}

	public void SetExtensionFilter(String description, List extensions) {
		ArrayList<String> ext = new ArrayList<String>();
		for (Object e : extensions.getObject())
			ext.add(String.valueOf(e));
		getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, ext));
	}

	public void setTitle(String title) {
		getObject().setTitle(title);
	}

	/** The chosen file's path, or "" when cancelled. */
	public String ShowOpen(Form owner) {
		File f = getObject().showOpenDialog(owner.stage);
		return f == null ? "" : f.getAbsolutePath();
	}
}
