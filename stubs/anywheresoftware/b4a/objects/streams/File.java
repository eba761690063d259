// Stand-in for the B4J core runtime's File object (written for this project from its callers). The
// assets folder is the Files/ folder shipped as resources of the main code.
package anywheresoftware.b4a.objects.streams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class File {
	private static final String ASSETS = "AssetsDir";

	public static String getDirApp() {
		return System.getProperty("user.dir");
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	private static java.io.File file(String dir, String name) {
		return dir.length() == 0 ? new java.io.File(name) : new java.io.File(dir, name);
	}

	/** Opens a file, or an asset when dir is the assets folder. */
	public static InputStream OpenInputStream(String dir, String name) throws IOException {
		if (ASSETS.equals(dir)) {
			InputStream in = File.class.getResourceAsStream("/Files/" + name);
			if (in == null)
				throw new java.io.FileNotFoundException(name);
			return in;
		}
		return Files.newInputStream(file(dir, name).toPath());
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir))
			return File.class.getResource("/Files/" + name) != null;
		return file(dir, name).exists();
	}

	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream in = OpenInputStream(dir, name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		Files.write(file(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	public static String Combine(String dir, String name) {
		return file(dir, name).toString();
	}

	public static boolean Delete(String dir, String name) {
		return file(dir, name).delete();
	}

	public static void MakeDir(String parent, String dir) {
		file(parent, dir).mkdirs();
	}

	/** Copies at once; the returned object then raises Complete(True). */
	public static Object CopyAsync(BA ba, String dirSource, String nameSource, String dirTarget, String nameTarget)
			throws IOException {
		// A missing or unreadable source throws from this call, and no Complete(False) is ever
		// raised, whereas B4J's CopyAsync reports a failure as Complete with False.
		try (InputStream in = OpenInputStream(dirSource, nameSource)) {
			Files.copy(in, file(dirTarget, nameTarget).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		Object copy = new Object();
		Common.raiseWaitEvent("complete", copy, true);
		return copy;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(new FileOutputStream(file(dir, name), append));
		return w;
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<Writer> {
		public void Initialize(OutputStream out) {
			setObject(new OutputStreamWriter(out, StandardCharsets.UTF_8));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text + "\n");
		}

		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}
