// Stand-in for the B4J JavaObject library (written for this project from its callers): reflection
// on a class (static members) or an object.
package anywheresoftware.b4j.object;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class JavaObject extends AbsObjectWrapper<Object> {
	/** A nested class may be written with a dot: "yyy.wii.wiihid.UseWiimote". */
	private static Class<?> classFor(String name) throws ClassNotFoundException {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			int dot = name.lastIndexOf('.');
			if (dot < 0)
				throw e;
			return classFor(name.substring(0, dot) + "$" + name.substring(dot + 1));
		}
	}

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(classFor(className));
		return this;
	}

	public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
		Class<?> cls = classFor(className);
		for (java.lang.reflect.Constructor<?> c : cls.getConstructors()) {
			if (matches(c.getParameterTypes(), args)) {
				setObject(c.newInstance(args == null ? new Object[0] : args));
				return this;
			}
		}
		throw new NoSuchMethodException(className + " constructor");
	}

	public JavaObject InitializeArray(String className, Object[] values) throws ClassNotFoundException {
		Object array = Array.newInstance(classFor(className), values.length);
		for (int i = 0; i < values.length; i++)
			Array.set(array, i, values[i]);
		setObject(array);
		return this;
	}

	private static boolean matches(Class<?>[] types, Object[] args) {
		int n = args == null ? 0 : args.length;
		if (types.length != n)
			return false;
		for (int i = 0; i < n; i++) {
			Class<?> t = types[i];
			if (args[i] == null) {
				if (t.isPrimitive())
					return false;
			} else if (t.isPrimitive()) {
				if (Array.get(Array.newInstance(t, 1), 0).getClass() != args[i].getClass())
					return false;
			} else if (!t.isInstance(args[i]))
				return false;
		}
		return true;
	}

	/** Picks the method by name and by the number and types of the arguments; null means none. */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object target = getObject();
		Class<?> cls = target instanceof Class ? (Class<?>) target : target.getClass();
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(name) && matches(m.getParameterTypes(), args)) {
				try {
					return m.invoke(target instanceof Class ? null : target, args == null ? new Object[0] : args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		throw new NoSuchMethodException(cls.getName() + "." + name);
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(name, args));
		return jo;
	}

	public Object GetField(String name) throws Exception {
		Object target = getObject();
		Field f = (target instanceof Class ? (Class<?>) target : target.getClass()).getField(name);
		return f.get(target instanceof Class ? null : target);
	}

	public JavaObject GetFieldJO(String name) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(GetField(name));
		return jo;
	}

	/** An implementation of the interface whose calls raise eventName_event(method name, arguments). */
	public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultReturnValue)
			throws ClassNotFoundException {
		Class<?> iface = classFor(interfaceName);
		return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[] { iface }, (proxy, method, args) -> {
			if (method.getDeclaringClass() == Object.class)
				return method.getName().equals("equals") ? proxy == args[0]
						: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : eventName + " event";
			// Whatever the event sub returns is dropped, and each call returns defaultReturnValue.
			// JavaObject's CreateEvent instead hands the sub's return value back to the caller.
			ba.raiseEvent2(proxy, false, eventName + "_event", false, method.getName(), args == null ? new Object[0] : args);
			return defaultReturnValue;
		});
	}
}
