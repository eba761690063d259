package dallevo;

/** The driver's log on standard output; debug lines show from level 1 on. */
public class Log {
	/**
	 * Starts below 1, so debug lines stay hidden until setLevel raises the level to 1 or more.
	 */
	private static int level = -1;

	public static void setLevel(int l) {
		level = l;
	}

	public static void write(String msg) {
		System.out.println(msg);
	}

	public static void writeDebug(String msg) {
		if (level > 0) System.out.println(msg);
	}
}
