/*
 * Drives a simulated Wiimote through the main form's labels, buttons and context menus. It checks
 * the HID output reports each action sends, and the labels and decoder state that follow. Each
 * test connects through App, sometimes with its own script of device lines, acts with App.mouse,
 * App.menu or App.click, and matches the captured output with App.sent. App.out collects
 * everything sent, so it is cleared before a check that must not match earlier traffic.
 */
package yyy.wii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import javafx.scene.control.DialogPane;
import javafx.scene.input.MouseButton;

/** What the labels' clicks and menus send to the Wiimote. */
class DeviceTest {
	/**
	 * Device script for a Wiimote with a nunchuk attached; its register lines answer the reads
	 * made when the extension is switched on, as at A40020 below.
	 */
	static final String[] NUNCHUK = { "address 001F32AABBCC", "battery C8", "extension", "register A400FA 00 00 A4 20 00 00",
			"register A40020 70 70 70 00 B3 B3 B3 00 E0 20 80 E0 20 80 00 00",
			"35 00 00 80 80 9A C0 60 90 80 B3 03 00 00 00 00 00 00 00 00 00 00" };

	/** The smoothing windows of the connected Wiimote's decoder: acceleration, nunchuk, rotation. */
	static int[] windows() throws Exception {
		// Reflection reads the live decoder's private windows field, so this works only while
		// UseWiimote.remote is connected.
		java.lang.reflect.Field f = wiihid.UseWiimote.remote.wms.getClass().getDeclaredField("windows");
		f.setAccessible(true);
		return (int[]) f.get(wiihid.UseWiimote.remote.wms);
	}

	@Test
	void accelerometerMenuAndClicks() throws Exception {
		App.connect();
		App.menu(main._accelerationlbl, "_Disable");
		App.sent("12 0[45] 30");
		// Clearing the captured output makes the next check match only what the following click
		// sends.
		App.out.clear();
		App.mouse(main._accelerationlbl, MouseButton.PRIMARY, 1);
		App.sent("12 0[45] 31");
		App.out.clear();
		// The output was cleared just before, so the 30 found here comes from the double click,
		// not from Disable.
		App.mouse(main._accelerationlbl, MouseButton.PRIMARY, 2);
		App.sent("12 0[45] 30");
		App.mouse(main._accelerationlbl, MouseButton.MIDDLE, 1);
		// The middle click reads 0A, that is ten, bytes from 000016, the block the calibrate
		// dialog also writes.
		App.sent("17 0[01] 00 00 16 00 0A");
		App.menu(main._accelerationlbl, "_Calibrate");
		DialogPane d = App.dialog();
		App.fill(d, "00:00:16", "80808000A0A0A000");
		App.answer(d, "OK");
		App.sent("16 0[01] 00 00 16 08 80 80 80 00 A0 A0 A0 00 00");
		App.menu(main._accelerationlbl, "_Smoothen");
		App.answer(App.dialog(), "OK");
		App.waitFor("smoothing", () -> windows()[0] == 9);
	}

	@Test
	void fineFactorChangesTheValues() throws Exception {
		// X calibrates from 80 to 9A, which is 512 to 616 on the ten-bit scale, and the report's
		// A0 is 640.
		App.connect("address 001F32AABBCC", "eeprom 0016 80 80 80 00 9A 9A 9A 00", "31 60 00 A0 70 94");
		// Each right click shifts X by three counts of 104 per g: 125/104 = 1.202, 128/104 =
		// 1.231, 131/104 = 1.260.
		App.mouse(main._azlbl, MouseButton.SECONDARY, 1);
		App.waitFor("low bits subtracted", () -> main._axlbl.getText().equals(" ax=+1.202"));
		App.mouse(main._aylbl, MouseButton.SECONDARY, 1);
		App.waitFor("low bits ignored", () -> main._axlbl.getText().equals(" ax=+1.231"));
		App.mouse(main._axlbl, MouseButton.SECONDARY, 1);
		App.waitFor("low bits added", () -> main._axlbl.getText().equals(" ax=+1.260"));
	}

	@Test
	void nunchukButtonAndMenu() throws Exception {
		App.connect(NUNCHUK);
		// main's fields are static and outlive a test, so the flag is cleared to make the click
		// switch the nunchuk on.
		App.run(() -> main._setnunchukbuttonenabled = false);
		App.mouse(main._nunchukbutton, MouseButton.PRIMARY, 1);
		App.sent("17 0[45] A4 00 20 00 10"); // its calibration
		App.waitFor("recoloured", () -> main._nunchukbutton.getObject().getStyle().contains("YellowGreen"));
		// AX 90 from zero-g 70 to one-g B3, from the nunchuk's calibration
		App.waitFor("nunchuk data", () -> main._ncaxlbl.getText().equals(" ax=+0.48"));
		// From the same report the acceleration works out as (90 - 70) / (B3 - 70) = 32/67 ≈ 0.48
		// g.
		App.waitFor("stick", () -> main._ncjoystick.getText().equals("   Joystick: X=+0.5 Y=-0.25"));
		assertTrue(App.fx(() -> main._ncacceleration.getVisible()));

		App.menu(main._ncacceleration, "_Enable");
		App.waitFor("plot enabled", () -> main._plotncaccelenabled);
		App.menu(main._ncacceleration, "_Calibrate");
		App.answer(App.dialog(), "OK");
		App.sent("16 0[45] A4 00 30 0A 7F 7F 7F 00 B2 B2 B2 00 FF 00");
		App.menu(main._ncacceleration, "_Smoothen");
		App.answer(App.dialog(), "OK");
		App.waitFor("smoothing", () -> windows()[1] == 9);

		App.mouse(main._nunchukbutton, MouseButton.PRIMARY, 1);
		App.waitFor("off", () -> main._nunchukbutton.getObject().getStyle().contains("Cornsilk"));
		assertFalse(wiihid.UseWiimote.remote.nunchukEnabled);
	}

	@Test
	void infraredCameraAndOverlay() throws Exception {
		App.connect("address 001F32AABBCC", "33 00 00 80 80 9A 64 80 10 C8 96 21 FF FF FF FF FF FF");
		App.run(() -> main._setinfraredcameraenabled = false);
		App.mouse(main._irlbl, MouseButton.PRIMARY, 1);
		// The camera start-up is expected to send 13 and 1A, a register write at B00033, then
		// reporting mode 37.
		App.sent("13 0[45]");
		App.sent("1A 0[45]");
		App.sent("16 0[45] B0 00 33 01 01");
		App.sent("12 0[45] 37");
		App.waitFor("IR point", () -> main._irlbl.getText().startsWith("IR[1] x=312"));
		assertTrue(App.fx(() -> main._pane2irjs.getObject() instanceof javafx.scene.Node
				&& ((javafx.scene.Node) main._pane2irjs.getObject()).isVisible()));
		assertTrue(App.style(main._irlbl).contains("YellowGreen"));
		App.out.clear();
		App.menu(main._irlbl, "_Disable");
		App.sent("13 0[01]");
		App.waitFor("overlay hidden", () -> !((javafx.scene.Node) main._pane2irjs.getObject()).isVisible());
	}

	@Test
	void joystickOverlay() throws Exception {
		App.connect(NUNCHUK);
		// Known starting values, with the overlay off, dot scale 3 and no dot drawn, let the waits
		// below see real changes.
		App.run(() -> {
			main._setnunchukbuttonenabled = false;
			main._showjs = false;
			main._dotscale = 3f;
			main._pjstime = 0;
		});
		App.mouse(main._nunchukbutton, MouseButton.PRIMARY, 1);
		App.mouse(main._ncjoystick, MouseButton.PRIMARY, 1);
		assertTrue(App.fx(() -> main._showjs && ((javafx.scene.Node) main._pane2irjs.getObject()).isVisible()));
		App.waitFor("the stick's dot", () -> main._pjstime > 0);
		App.mouse(main._ncjoystick, MouseButton.MIDDLE, 1);
		assertEquals(2f, App.fx(() -> main._dotscale), 1e-6);
		App.mouse(main._ncjoystick, MouseButton.SECONDARY, 1);
		assertEquals(3f, App.fx(() -> main._dotscale), 1e-6);
		App.mouse(main._ncjoystick, MouseButton.PRIMARY, 1);
		assertFalse(App.fx(() -> ((javafx.scene.Node) main._pane2irjs.getObject()).isVisible()));
	}

	@Test
	void vibratorBeepAndPlay() throws Exception {
		App.connect();
		// Each click does what the label shows and moves the label on: Vibrate, Beep, Play, then
		// Vibrate again.
		App.run(() -> main._vibratorbutton.setText("Vibrate"));
		App.click(main._vibratorbutton);
		App.sent("11 11"); // rumble
		assertEquals("Beep", App.text(main._vibratorbutton));
		App.out.clear();
		App.click(main._vibratorbutton);
		App.sent("14 0[45]");
		App.sent("18 A[01] 00 DD");
		assertEquals("Play", App.text(main._vibratorbutton));
		App.out.clear();
		App.click(main._vibratorbutton);
		App.sent("16 0[45] A2 00 01 07 00 40"); // 8-bit PCM
		App.sent("18 A[01] 80 80");
		assertEquals("Vibrate", App.text(main._vibratorbutton));
		App.menu(main._vibratorbutton, "_Set");
		DialogPane d = App.dialog();
		App.fill(d, "500");
		App.answer(d, "OK");
		App.waitFor("duration", () -> main._vibratetimems == 500);

		// a WAV file shorter than its header says plays what it holds, then the speaker goes off
		java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("wav");
		byte[] cut = RulesTest.wav("RIFF", 100);
		// wav() puts the data size at bytes 40 to 43, little-endian, so byte 41 set to 3 turns 100
		// into 3 × 256 + 100 = 868, while the file holds only 100.
		cut[41] = 3; // 868 data bytes
		java.nio.file.Files.write(dir.resolve("cut.wav"), cut);
		App.out.clear();
		App.run(() -> main._wiimotehid._soundspeaker(dir.toString(), "cut.wav"));
		App.sent("14 0[01]");

		// PLUS raises the volume again once MINUS has halved it to 0
		App.connect("address 001F32AABBCC", "31 10 00 A0 70 94", "31 00 00 A0 70 94");
		App.run(() -> main._soundvolume = 0);
		App.waitFor("volume raised", () -> main._soundvolume > 0);
	}

	@Test
	void rotationSmoothing() throws Exception {
		App.connect();
		// The click is queued with App.later so the test thread is free to find and answer the
		// dialog it opens.
		App.later(() -> App.mouseNow(main._speedlabel.getObject(), MouseButton.SECONDARY, 1));
		App.answer(App.dialog(), "OK");
		App.waitFor("smoothing", () -> windows()[2] == 9);
	}
}
