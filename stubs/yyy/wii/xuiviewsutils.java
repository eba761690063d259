// Stand-in for the XUI Views utils library module (written for this project from its callers):
// only its globals are set up.
package yyy.wii;

public class xuiviewsutils {
	public static String _process_globals() {
		return "";
	}
}
