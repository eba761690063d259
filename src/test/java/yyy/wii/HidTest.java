/*
 * Checks how the program finds, connects and talks to a Wiimote over HID, with App.sim choosing a
 * simulated device and the cleared wiimote.sim property leaving none. Tests step the main button
 * through Start, Connect and Stop Wiimote. They compare the status text, the labels and the
 * reports App.sent finds in the captured output. main keeps static state between tests, so a test
 * that needs a fresh start first stops any running Wiimote. Exit paths run with App.blockExit set,
 * and the exit codes are read from App.exits.
 */
package yyy.wii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import javafx.animation.Timeline;
import javafx.scene.input.MouseButton;
import javafx.stage.Window;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

/** The Wiimote found over HID, connected, its data, LEDs, battery and stop. */
class HidTest {
	@Test
	void startWiimoteWithoutDeviceSaysSo() throws Exception {
		App.start();
		// A Wiimote left running by an earlier test is stopped first, since main's state is
		// static.
		if (App.text(main._mainbutton).equals("Stop Wiimote"))
			App.click(main._mainbutton);
		// With no simulated device, Start finds nothing: the status reads No device found and the
		// button falls back to Search Wiimote.
		System.clearProperty("wiimote.sim");
		App.run(() -> main._mainbutton.setText("Start Wiimote"));
		App.click(main._mainbutton);
		App.waitFor("Search Wiimote", () -> main._mainbutton.getText().equals("Search Wiimote"));
		assertEquals("No device found", App.text(main._statustextarea));
	}

	@Test
	void startThenConnect() throws Exception {
		App.start();
		if (App.text(main._mainbutton).equals("Stop Wiimote"))
			App.click(main._mainbutton);
		App.sim(App.WIIMOTE);
		App.run(() -> main._mainbutton.setText("Start Wiimote"));
		App.click(main._mainbutton);
		App.waitFor("Connect Wiimote", () -> main._mainbutton.getText().equals("Connect Wiimote"));
		// The first click only finds the device and reports its serial, vendor and product IDs;
		// the second click connects.
		assertTrue(App.text(main._statustextarea).contains("Serial# = 001F32AABBCC VID = 0x057E PID = 0x0306"));
		App.out.clear();
		App.click(main._mainbutton);
		App.waitFor("Stop Wiimote", () -> main._mainbutton.getText().equals("Stop Wiimote"));
		App.sent("11 10"); // LED 1
		App.sent("11 11"); // rumble
		App.sent("17 0[01] 00 00 16 00 0A"); // calibration
		App.sent("15 0[01]"); // status
		// The status request's reply shows as 90 percent and makes the battery label visible.
		App.waitFor("battery", () -> main._batterylabel.getText().equals("Batt.: 90%"));
		assertTrue(App.fx(() -> main._batterylabel.getVisible()));
		// Connecting also copies the device's serial into the Bluetooth address field.
		assertEquals("001F32AABBCC", App.text(main._bttextfield));
	}

	@Test
	void reportsUpdateTheLabels() throws Exception {
		App.connect();
		// X A0 from zero-g 80 to one-g 9A: (640 - 512) / (616 - 512) g
		App.waitFor("ax", () -> main._axlbl.getText().equals(" ax=+1.231"));
		// On the same scale Y is 64 counts below zero-g and Z 80 above: -64/104 = -0.615 and
		// 80/104 = 0.769.
		assertEquals(" ay=-0.615", App.text(main._aylbl));
		assertEquals(" az=+0.769", App.text(main._azlbl));
		App.waitFor("A pressed", () -> main._buttonlbl.getText().equals("A"));
	}

	@Test
	void motionPlusShowsAnglesAndSpeed() throws Exception {
		App.connect("address 001F32AABBCC", "motionplus", "extension", "register A600FA 00 00 A6 20 00 05",
				"35 00 00 80 80 9A C8 00 00 83 82 82 00 00 00 00 00 00 00 00 00 00");
		App.mouse(main._nunchukbutton, MouseButton.PRIMARY, 1);
		App.sent("16 0[45] A6 00 FE 01 04"); // Motion Plus activated
		// yaw 8192 + 200, slow: 10 degrees a second
		App.waitFor("speed", () -> main._speedlabel.getText().startsWith("Psi=+10 "));
		App.waitFor("angles", () -> main._angleslabel.getText().startsWith("P= 0"));
		assertTrue(App.fx(() -> main._speedlabel.getVisible() && main._angleslabel.getVisible()));
		assertTrue(App.style(main._wiimotionplusbutton).contains("YellowGreen"));
	}

	@Test
	void ledsAndBattery() throws Exception {
		App.connect();
		App.mouse(main._led2label, MouseButton.PRIMARY, 1);
		// shown at once, before the next status report
		assertTrue(App.style(main._led2label).contains("-fx-background-color: Blue"));
		// LED 1 is already lit from the connect (11 10), so turning LED 2 on as well sends 3 as
		// the high digit.
		App.sent("11 3[01]");
		App.out.clear();
		// Blanking the label first means the wait below proves a fresh status reply arrived.
		App.run(() -> main._batterylabel.setText(""));
		App.mouse(main._batterylabel, MouseButton.PRIMARY, 1);
		App.sent("15 0[01]");
		App.waitFor("battery", () -> main._batterylabel.getText().equals("Batt.: 90%"));
		App.waitFor("LED 2 on", () -> main._led2label.getObject().getStyle().contains("-fx-background-color: Blue"));
		// Double clicks on the LED setter turn all four LEDs on with the primary button and all
		// off with the secondary.
		App.mouse(main._setledlabel, MouseButton.PRIMARY, 2);
		App.sent("11 F[01]");
		assertTrue(App.style(main._led4label).contains("-fx-background-color: Blue"));
		App.mouse(main._setledlabel, MouseButton.SECONDARY, 2);
		App.sent("11 0[01]");
	}

	@Test
	void statusTimerAsksEveryMinute() throws Exception {
		App.connect();
		Timeline timer = App.fx(() -> {
			// The status timer's Timeline sits in a private field and is read by reflection on the
			// FX thread.
			java.lang.reflect.Field f = main._timer1.getClass().getDeclaredField("timeline");
			f.setAccessible(true);
			return (Timeline) f.get(main._timer1);
		});
		assertEquals(Timeline.Status.RUNNING, App.fx(timer::getStatus));
		App.out.clear();
		// Jumping to 59.9 s leaves a tenth of a second before the one-minute mark, so the status
		// request comes almost at once.
		App.run(() -> timer.jumpTo(Duration.millis(59900)));
		App.sent("15 0[01]");
	}

	@Test
	void stopExitAndClose() throws Exception {
		App.connect();
		App.click(main._mainbutton);
		App.waitFor("Start Wiimote", () -> main._mainbutton.getText().equals("Start Wiimote"));
		assertNull(wiihid.UseWiimote.remote);
		assertFalse(App.fx(() -> main._batterylabel.getVisible()));

		App.connect();
		App.exits.clear();
		App.blockExit = true;
		try {
			App.menu(main._mainbutton, "_Exit");
			App.answer(App.dialog(), "Confirm");
			App.waitFor("exit", () -> !App.exits.isEmpty());
			assertEquals("Start Wiimote", App.text(main._mainbutton));
			assertNull(wiihid.UseWiimote.remote);

			App.exits.clear();
			Window form = App.fx(() -> main._mainbutton.getObject().getScene().getWindow());
			App.later(() -> form.fireEvent(new WindowEvent(form, WindowEvent.WINDOW_CLOSE_REQUEST)));
			App.waitFor("exit", () -> !App.exits.isEmpty());
		} finally {
			App.blockExit = false;
			// The form is shown again for the tests that follow.
			App.run(main._mainform::Show);
		}
	}
}
