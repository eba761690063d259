// Stand-in for the B4J core runtime's BA (written for this project from its callers): it holds a
// module's subs and raises events on them.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import javafx.application.Platform;

public class BA {
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public HashMap<String, Method> htSubs;
	public final String className;
	public final Object eventsTarget;
	private Exception lastException;
	/** Events raised from other threads that have not run yet, in the order they were raised. */
	private static final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<Runnable>();

	public BA(String packageName, String className, Object eventsTarget) {
		this.className = className;
		this.eventsTarget = eventsTarget;
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
			}
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/**
	 * Runs at once on the JavaFX thread, after the events still pending from other threads; from any
	 * other thread the event is posted there, and posted events run in the order they were raised.
	 * An error in the sub is printed.
	 */
	public Object raiseEvent2(final Object sender, boolean allowDuringPause, final String event, boolean throwErrorIfMissingSub,
			final Object... params) {
		if (!Platform.isFxApplicationThread()) {
			Runnable posted = () -> raiseNow(sender, event, params);
			pending.add(posted);
			try {
				Platform.runLater(BA::runPending);
				return null;
			} catch (IllegalStateException toolkitNotStarted) {
				// no JavaFX toolkit: run on this thread
				pending.remove(posted);
			}
		}
		runPending();
		return raiseNow(sender, event, params);
	}

	/** On the JavaFX thread, runs the events posted from other threads that have not run yet. */
	private static void runPending() {
		if (Platform.isFxApplicationThread())
			for (Runnable r; (r = pending.poll()) != null;)
				r.run();
	}

	private Object raiseNow(Object sender, String event, Object[] params) {
		Object previous = senderHolder.get();
		senderHolder.set(sender);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(event.toLowerCase());
			if (m == null)
				return null;
			return m.invoke(eventsTarget, params);
		} catch (InvocationTargetException e) {
			printException(e.getCause(), true);
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(previous);
		}
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	public static void printException(Throwable t, boolean includeStack) {
		if (includeStack)
			t.printStackTrace();
		else
			System.out.println(t);
	}

	public static boolean parseBoolean(String s) {
		return Boolean.parseBoolean(s.trim());
	}

	public static <T extends Enum<T>> T getEnumFromString(Class<T> cls, String s) {
		return Enum.valueOf(cls, s);
	}

	/** Lists the public fields of a record type as [name=value, ...]. */
	public static String TypeToString(Object o, boolean isB4XClass) {
		StringBuilder sb = new StringBuilder("[");
		for (java.lang.reflect.Field f : o.getClass().getFields()) {
			try {
				if (sb.length() > 1)
					sb.append(", ");
				sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append(']').toString();
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		return parseBoolean(String.valueOf(o));
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Boolean)
			return (Boolean) o ? 1 : 0;
		return Double.parseDouble(String.valueOf(o));
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		return (long) Double.parseDouble(String.valueOf(o));
	}

	/** Whole numbers are written without ".0". */
	public static String NumberToString(double d) {
		if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return Double.toString(d);
	}

	public static String NumberToString(float f) {
		return NumberToString(Double.parseDouble(Float.toString(f)));
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String method, Object sender, Object[] args) throws Exception;
	}

	/** A sub that can wait: resume runs it on from its saved state. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
}
