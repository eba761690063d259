/*
 * Starts the app once, then checks the result of loading Layout1: every view in VIEWS is a field
 * of main holding a node, all of those nodes share one scene, and that scene's window is showing.
 * A few views are then checked for the left, width, top, image, tag and text the layout gave them.
 */
package yyy.wii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.image.ImageView;

/** The program starts with every view of Layout1 in place. */
class StartTest {
	/**
	 * Names of main's fields without their leading underscore. Each must be a public static
	 * wrapper field, because the loop finds it with getField("_" + name) and reads it with
	 * get(null).
	 */
	static final String[] VIEWS = { "mainbutton", "bttextfield", "wiimotionplusbutton", "nunchukbutton", "batterylabel",
			"setledlabel", "led1label", "led2label", "led3label", "led4label", "vibratorbutton", "statustextarea", "textarea1",
			"pane1", "imageview1", "pane2irjs", "plotbutton", "accelerationlbl", "axlbl", "aylbl", "azlbl", "irlbl", "buttonlbl",
			"debuglabel", "ncacceleration", "ncaxlbl", "ncaylbl", "ncazlbl", "ncjoystick", "angleslabel", "speedlabel",
			"bluetoothlbl" };

	@Test
	void startShowsLayout1() throws Exception {
		App.start();
		// The main button's scene is the one every other view is compared with.
		Scene scene = App.fx(() -> ((Node) main._mainbutton.getObject()).getScene());
		for (String view : VIEWS) {
			// A name that main does not declare as a public field makes getField throw
			// NoSuchFieldException, so the test fails with that error rather than on an assertion.
			AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) main.class.getField("_" + view).get(null);
			assertNotNull(w.getObject(), view);
			// assertSame needs the very same Scene object, so a view left out of the scene graph
			// (getScene gives null) or placed in another window fails, and the message names that
			// view.
			assertSame(scene, ((Node) w.getObject()).getScene(), view);
		}
		assertTrue(App.fx(() -> scene.getWindow().isShowing()));
		// placed by LS_layout1 for the 600 wide form
		assertEquals(6.0, App.fx(() -> main._mainbutton.getLeft()));
		assertEquals(130.0, App.fx(() -> main._mainbutton.getWidth()));
		// pane1 must sit at exactly the same y as the top of textarea1.
		assertEquals(App.fx(() -> main._textarea1.getTop()), App.fx(() -> ((Node) main._pane1.getObject()).getLayoutY()));
		assertNotNull(App.fx(() -> ((ImageView) main._imageview1.getObject()).getImage()));
		// String.valueOf turns a null tag into "null", so a missing tag fails this check instead
		// of throwing.
		assertTrue(App.fx(() -> String.valueOf(main._textarea1.getTag())).startsWith("HID device list"));
		assertEquals("Start Wiimote", App.text(main._mainbutton));
	}
}
