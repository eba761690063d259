// Stand-in for the B4J core runtime's Common keywords (written for this project from its callers).
package anywheresoftware.b4a.keywords;

import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BA.ResumableSub;
import anywheresoftware.b4a.objects.collections.List;
import javafx.application.Platform;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final String CRLF = "\n";
	public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
	public static final Bit Bit = new Bit();

	private static final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "sleep-timer");
		t.setDaemon(true);
		return t;
	});
	/** Resumable subs waiting for an event, and events that came before their waiter, by event and sender. */
	private static final java.util.Map<java.util.List<Object>, ResumableSub> waiters = new java.util.HashMap<>();
	private static final java.util.Map<java.util.List<Object>, Object> arrived = new java.util.HashMap<>();
	private static final java.util.Map<ResumableSub, BA> waiterBA = new java.util.HashMap<>();

	public static void LogImpl(String id, String message, int color) {
		System.out.println(message);
	}

	public static void LogDebug(String message) {
		System.out.println(message);
	}

	/** Sizes are in pixels here: the screen density changes nothing. */
	public static void setDensity(double dpi) {
	}

	public static Object Sender(BA ba) {
		return BA.senderHolder.get();
	}

	/** The last exception caught in the module; its message is never null. */
	public static Exception LastException(BA ba) {
		Exception e = ba.getLastException();
		if (e != null && e.getMessage() == null)
			return new Exception(e.toString(), e);
		return e;
	}

	/** Calls a sub with two arguments on a class (static subs) or on a class instance. */
	public static Object CallSubNew3(BA ba, Object component, String sub, Object arg1, Object arg2) throws Exception {
		Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
		for (Method m : cls.getMethods()) {
			if (m.getName().equalsIgnoreCase("_" + sub) && m.getParameterCount() == 2) {
				try {
					return m.invoke(component instanceof Class ? null : component, arg1, arg2);
				} catch (java.lang.reflect.InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		return null;
	}

	public static void Sleep(BA ba, ResumableSub rs, int milliseconds) {
		timers.schedule(() -> Platform.runLater(() -> resume(ba, rs, null)), Math.max(0, milliseconds), TimeUnit.MILLISECONDS);
	}

	/** Parks the sub until the sender raises the event; an event that came first is handed on at once. */
	public static void WaitFor(String event, BA ba, ResumableSub rs, Object sender) {
		java.util.List<Object> key = key(event, sender);
		synchronized (waiters) {
			waiterBA.put(rs, ba);
			if (arrived.containsKey(key)) {
				Object value = arrived.remove(key);
				Platform.runLater(() -> resume(ba, rs, new Object[] { value }));
			} else
				waiters.put(key, rs);
		}
	}

	/** Hands the value to the sub waiting for the sender's event, on the JavaFX thread. */
	public static void raiseWaitEvent(String event, Object sender, Object value) {
		java.util.List<Object> key = key(event, sender);
		Platform.runLater(() -> {
			ResumableSub rs;
			BA ba;
			synchronized (waiters) {
				rs = waiters.remove(key);
				if (rs == null) {
					arrived.put(key, value);
					return;
				}
				ba = waiterBA.remove(rs);
			}
			resume(ba, rs, new Object[] { value });
		});
	}

	public static void ReturnFromResumableSub(ResumableSub rs, Object value) {
		if (rs.completed)
			return;
		rs.completed = true;
		raiseWaitEvent("complete", rs, value);
	}

	private static java.util.List<Object> key(String event, Object sender) {
		if (sender instanceof AbsObjectWrapper)
			sender = ((AbsObjectWrapper<?>) sender).getObject();
		return Arrays.asList(event.toLowerCase(), System.identityHashCode(sender));
	}

	private static void resume(BA ba, ResumableSub rs, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (Exception e) {
			BA.printException(e, true);
		}
	}

	public static class ResumableSubWrapper extends AbsObjectWrapper<ResumableSub> {
	}

	/** A number as B4X reads one: digits with an optional sign, point and exponent. */
	public static boolean IsNumber(String s) {
		return s != null && s.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
	}

	public static double Abs(double d) {
		return Math.abs(d);
	}

	public static double Max(double a, double b) {
		return Math.max(a, b);
	}

	public static double Min(double a, double b) {
		return Math.min(a, b);
	}

	public static double Sqrt(double d) {
		return Math.sqrt(d);
	}

	public static boolean Not(boolean b) {
		return !b;
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
		return NumberFormat2(number, minimumIntegers, maximumFractions, 0, true);
	}

	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions,
			boolean groupingUsed) {
		DecimalFormat f = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ROOT));
		f.setRoundingMode(RoundingMode.HALF_UP);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingSize(3);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}

	/**
	 * The format argument is ignored here and the value is written as ObjectToString gives it,
	 * whereas B4X smart strings apply the format, for example $1.2{x}$ rounding x to at most two
	 * decimals.
	 */
	public static String SmartStringFormatter(String format, Object value) {
		return BA.ObjectToString(value);
	}

	public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
		return new String(data, start, length, charset);
	}

	public static List ArrayToList(Object[] array) {
		List list = new List();
		list.setObject(new ArrayList<Object>(Arrays.asList(array)));
		return list;
	}

	public static String GetSystemProperty(String key, String defaultValue) {
		return System.getProperty(key, defaultValue);
	}

	public static void SetSystemProperty(String key, String value) {
		System.setProperty(key, value);
	}

	public static String GetEnvironmentVariable(String name, String defaultValue) {
		String v = System.getenv(name);
		return v == null ? defaultValue : v;
	}

	public static void ExitApplication() {
		System.exit(0);
	}
}
