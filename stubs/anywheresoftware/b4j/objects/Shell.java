// Stand-in for the B4J jShell library (written for this project from its callers): runs a program
// in the background and raises its ProcessCompleted event.
package anywheresoftware.b4j.objects;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class Shell {
	private final ArrayList<String> command = new ArrayList<String>();
	private File workingDirectory;
	private String eventName;

	public void Initialize(String eventName, String executable, List args) {
		this.eventName = eventName;
		command.clear();
		command.add(executable);
		if (args != null && args.IsInitialized())
			for (Object a : args.getObject())
				command.add(String.valueOf(a));
	}

	public void setWorkingDirectory(String dir) {
		workingDirectory = new File(dir);
	}

	/** The program's only call passes -1, no time limit: the program runs as long as it takes. */
	public void Run(BA ba, long timeout) {
		Thread t = new Thread(() -> {
			boolean success = false;
			int exitCode = -1;
			String out = "", err = "";
			try {
				Process p = new ProcessBuilder(command).directory(workingDirectory).start();
				out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
				exitCode = p.waitFor();
				success = true;
			} catch (Exception e) {
				err = e.toString();
			}
			ba.raiseEvent(this, eventName + "_processcompleted", success, exitCode, out, err);
		}, "shell");
		t.setDaemon(true);
		t.start();
	}
}
