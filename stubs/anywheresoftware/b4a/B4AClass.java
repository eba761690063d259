// Stand-in for the B4J core runtime's B4AClass (written for this project from its callers).
package anywheresoftware.b4a;

public interface B4AClass {
	public abstract static class ImplB4AClass implements B4AClass {
		public BA ba;
	}
}
