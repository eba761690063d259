// Stand-in for the CSSUtils library module (written for this project from its callers).
package b4j.example;

import anywheresoftware.b4j.objects.NodeWrapper;

public class cssutils {
	public static String _process_globals() {
		return "";
	}

	/** Sets one property of the node's inline style, replacing an earlier value of it and keeping the others. */
	public static String _setstyleproperty(NodeWrapper.ConcreteNodeWrapper node, String property, String value) {
		StringBuilder style = new StringBuilder();
		for (String part : node.getObject().getStyle().split(";")) {
			if (part.isBlank() || part.trim().startsWith(property + ":"))
				continue;
			style.append(part.trim()).append("; ");
		}
		node.getObject().setStyle(style.append(property).append(": ").append(value).append(";").toString());
		return "";
	}
}
