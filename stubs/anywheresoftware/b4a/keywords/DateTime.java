// Stand-in for the B4J core runtime's DateTime keywords (written for this project from its callers).
package anywheresoftware.b4a.keywords;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateTime {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static String Date(long ticks) {
		return dateFormat.format(new Date(ticks));
	}

	public static String Time(long ticks) {
		return timeFormat.format(new Date(ticks));
	}

	public static void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern);
		dateFormat.setTimeZone(timeFormat.getTimeZone());
	}

	public static void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern);
		timeFormat.setTimeZone(dateFormat.getTimeZone());
	}

	/** Offset from UTC in hours. */
	public static void SetTimeZone(double offsetHours) {
		TimeZone zone = new SimpleTimeZone((int) Math.round(offsetHours * 3600000), "offset");
		dateFormat.setTimeZone(zone);
		timeFormat.setTimeZone(zone);
	}

	/**
	 * This reads the JVM's default zone, so SetTimeZone has no effect on it here, whereas in B4J
	 * TimeZoneOffset follows the zone set by SetTimeZone.
	 */
	public static double getTimeZoneOffset() {
		return TimeZone.getDefault().getOffset(getNow()) / 3600000.0;
	}
}
