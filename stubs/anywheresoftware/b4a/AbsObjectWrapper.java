// Stand-in for the B4J core runtime's AbsObjectWrapper (written for this project from its callers):
// a wrapper around one object, equal to another wrapper of an equal object.
package anywheresoftware.b4a;

import java.util.Objects;

public abstract class AbsObjectWrapper<T> {
	private T object;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public boolean IsInitialized() {
		return object != null;
	}

	@SuppressWarnings("unchecked")
	public static <W extends AbsObjectWrapper<?>> W ConvertToWrapper(W wrapper, Object o) {
		((AbsObjectWrapper<Object>) wrapper).setObject(o);
		return wrapper;
	}

	@Override
	public boolean equals(Object other) {
		if (other instanceof AbsObjectWrapper)
			other = ((AbsObjectWrapper<?>) other).getObject();
		return Objects.equals(object, other);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(object);
	}

	@Override
	public String toString() {
		return String.valueOf(object);
	}
}
