// Stand-in for the DateUtils library module (written for this project from its callers): only its
// globals are set up.
package b4j.example;

public class dateutils {
	public static String _process_globals() {
		return "";
	}
}
