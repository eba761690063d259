// Stand-in for the B4J jShell library (written for this project from its callers): runs a program
// in the background and raises its ProcessCompleted event.
package anywheresoftware.b4j.objects;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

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

	/** A negative timeout waits as long as the program runs. */
	public void Run(BA ba, long timeout) {
		Thread t = new Thread(() -> {
			boolean finished = false;
			int exitCode = -1;
			String out = "", err = "";
			try {
				Process p = new ProcessBuilder(command).directory(workingDirectory).start();
				if (timeout < 0)
					p.waitFor();
				finished = timeout < 0 || p.waitFor(timeout, TimeUnit.MILLISECONDS);
				if (!finished)
					p.destroyForcibly();
				out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
				err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
				exitCode = finished ? p.exitValue() : -1;
			} catch (Exception e) {
				err = e.toString();
			}
			ba.raiseEvent(this, eventName + "_processcompleted", finished, exitCode, out, err);
		}, "shell");
		t.setDaemon(true);
		t.start();
	}
}
