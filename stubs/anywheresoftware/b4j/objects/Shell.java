// Stand-in for the B4J jShell library (written for this project from its callers): runs a program
// and waits for it.
package anywheresoftware.b4j.objects;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.objects.collections.List;

public class Shell {
	private final ArrayList<String> command = new ArrayList<String>();
	private File workingDirectory;

	public void Initialize(String eventName, String executable, List args) {
		command.clear();
		command.add(executable);
		if (args != null && args.IsInitialized())
			for (Object a : args.getObject())
				command.add(String.valueOf(a));
	}

	public void setWorkingDirectory(String dir) {
		workingDirectory = new File(dir);
	}

	public ShellSyncResult RunSynchronous(long timeout) throws Exception {
		Process p = new ProcessBuilder(command).directory(workingDirectory).start();
		ShellSyncResult r = new ShellSyncResult();
		boolean finished = p.waitFor(timeout, TimeUnit.MILLISECONDS);
		if (!finished)
			p.destroyForcibly();
		r.StdOut = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		r.StdErr = new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
		r.ExitCode = finished ? p.exitValue() : -1;
		r.Success = finished;
		return r;
	}

	public static class ShellSyncResult {
		public boolean Success;
		public int ExitCode;
		public String StdOut = "";
		public String StdErr = "";
	}
}
