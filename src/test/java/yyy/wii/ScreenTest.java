/*
 * Exercises the form's plotting and recording, the debug label, mouse and key emulation, the
 * on-screen keyboard, the status area and layout on resize. The tests run against a simulated
 * Wiimote or a started app. The plot button steps through states shown by its text: Record,
 * Pause/Stop, Save and back to Record, with dialogs in between. Clicks that open a dialog go
 * through App.clickLater so the test thread can then answer the dialog. Saved record files land in
 * the chosen folder, where the test lists and reads them.
 */
package yyy.wii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.MouseInfo;
import java.awt.Point;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import javafx.scene.Node;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextArea;
import javafx.scene.input.MouseButton;
import javafx.stage.Stage;

/** Plotting and recording, debug, mouse and keys, and the form. */
class ScreenTest {
	@Test
	void plotRecordAndSave() throws Exception {
		App.connect();
		// The first click, with tag 0 set, starts plotting and relabels the button Record; the
		// second click starts recording.
		App.run(() -> main._plotbutton.setTag(0));
		App.click(main._plotbutton);
		assertEquals("Record", App.text(main._plotbutton));
		assertTrue(App.fx(() -> main._plotting && ((Node) main._pane1.getObject()).isVisible()));
		App.waitFor("lines drawn", () -> main._gtime > 1);
		App.click(main._plotbutton);
		assertEquals("Pause/Stop", App.text(main._plotbutton));
		App.waitFor("recorded", () -> main._accelrecord.getSize() > 0 && main._buttonrecord.getSize() > 1);
		App.clickLater(main._plotbutton);
		// The third click asks how to end; Stop ends recording and leaves the button offering
		// Save.
		App.answer(App.dialog(), "Stop");
		App.waitFor("Save", () -> main._plotbutton.getText().equals("Save"));
		Path folder = Files.createTempDirectory("records");
		App.clickLater(main._plotbutton);
		DialogPane d = App.dialog();
		App.fill(d, folder.toString());
		App.answer(d, "OK");
		App.waitFor("Record", () -> main._plotbutton.getText().equals("Record"));
		List<Path> files = Files.list(folder).sorted().collect(Collectors.toList());
		// Sorted by name, the Buttons_ file comes first and the acceleration file second.
		assertEquals(2, files.size());
		assertTrue(files.get(0).getFileName().toString().startsWith("Buttons_"));
		List<String> accel = Files.readAllLines(files.get(1));
		assertEquals("### Wiimote Acceleration ###", accel.get(0));
		assertTrue(accel.get(2).startsWith("#Row        #Time(s)    #ax/g"));
		// Row 0 holds the time, then ax, ay and az, then the magnitude √(1.2308² + 0.6154² +
		// 0.7692²) = √2.4853 ≈ 1.5765.
		assertTrue(accel.get(3).matches("0 +\\d+\\.\\d+ +1\\.2308 +-0\\.6154 +0\\.7692 +1\\.5765 *"), accel.get(3));

		// Cancel in the save dialog writes nothing and ends the save
		App.click(main._plotbutton);
		App.waitFor("recorded", () -> main._accelrecord.getSize() > 0);
		App.clickLater(main._plotbutton);
		App.answer(App.dialog(), "Stop");
		App.waitFor("Save", () -> main._plotbutton.getText().equals("Save"));
		long before = Files.list(Path.of(main._main_tbfolder)).count();
		App.clickLater(main._plotbutton);
		App.answer(App.dialog(), "Cancel");
		App.waitFor("Record", () -> main._plotbutton.getText().equals("Record"));
		assertEquals(before, Files.list(Path.of(main._main_tbfolder)).count());

		// angular speed alone is saved too
		App.click(main._plotbutton);
		App.clickLater(main._plotbutton);
		App.answer(App.dialog(), "Stop");
		App.waitFor("Save", () -> main._plotbutton.getText().equals("Save"));
		App.run(() -> {
			// Every other record list is emptied, leaving one angular speed record, so the only
			// file written must be AngSpeed_.
			for (anywheresoftware.b4a.objects.collections.List l : new anywheresoftware.b4a.objects.collections.List[] {
					main._accelrecord, main._ncaccelrecord, main._irrecord, main._joystickrecord, main._buttonrecord })
				l.Initialize();
			main._addmotiondata(main._angspeedrecord, "10", "0", "0");
		});
		Path speeds = Files.createTempDirectory("speeds");
		App.clickLater(main._plotbutton);
		d = App.dialog();
		App.fill(d, speeds.toString());
		App.answer(d, "OK");
		App.waitFor("Record", () -> main._plotbutton.getText().equals("Record"));
		assertTrue(Files.list(speeds).findFirst().get().getFileName().toString().startsWith("AngSpeed_"));
	}

	@Test
	void debugMenu() throws Exception {
		App.connect();
		App.menu(main._debuglabel, "_Send Command");
		DialogPane d = App.dialog();
		// The command is typed as hex text; 11F0 is sent as report 11 with F0 after it.
		App.fill(d, "11F0");
		App.answer(d, "OK");
		App.sent("11 F[01]");

		App.menu(main._debuglabel, "_Help");
		DialogPane helpDialog = App.dialog();
		assertTrue(App.fx(() -> ((TextArea) helpDialog.getContent()).getText()).startsWith("Wiimote for SESlogger"));
		App.answer(helpDialog, "OK");

		// A middle click switches to Advanced Debug, which lists each report in textarea1; a
		// primary click steps back to Basic Debug.
		App.mouse(main._debuglabel, MouseButton.MIDDLE, 1);
		assertEquals("Advanced Debug", App.text(main._debuglabel));
		App.waitFor("report lines", () -> main._textarea1.getText().contains("Id=31 Len=5 Data 00"));
		assertTrue(App.fx(() -> main._textarea1.getVisible()));
		App.mouse(main._debuglabel, MouseButton.PRIMARY, 1);
		assertEquals("Basic Debug", App.text(main._debuglabel));
		App.menu(main._debuglabel, "_Disable Debug");
		App.waitFor("No Debug", () -> main._debuglabel.getText().equals("No Debug"));
		assertFalse(App.fx(() -> main._textarea1.getVisible()));
	}

	@Test
	void tiltMovesTheMouse() throws Exception {
		App.connect();
		App.menu(main._buttonlbl, "_Enable");
		App.waitFor("mouse mode", () -> main._mkeventlogic);
		// The pointer is parked at 300,300 and polled for up to five seconds until tilt moves it;
		// the assertion expects it to have moved right.
		new java.awt.Robot().mouseMove(300, 300);
		Point before = MouseInfo.getPointerInfo().getLocation();
		long end = System.currentTimeMillis() + 5000;
		while (MouseInfo.getPointerInfo().getLocation().equals(before) && System.currentTimeMillis() < end)
			Thread.sleep(50);
		Point after = MouseInfo.getPointerInfo().getLocation();
		App.menu(main._buttonlbl, "_Disable");
		App.waitFor("mouse mode off", () -> !main._mkeventlogic);
		assertTrue(after.x > before.x, after + " after " + before);

		// with the mode off, RIGHT pressed for one report and let go stops repeating its key
		String[] sim = new String[12];
		// Eleven reports follow the address: one with RIGHT pressed, then ten with it released.
		java.util.Arrays.fill(sim, "31 00 00 A0 70 94");
		sim[0] = "address 001F32AABBCC";
		sim[1] = "31 02 00 A0 70 94";
		App.connect(sim);
		App.waitFor("RIGHT", () -> main._buttonlbl.getText().equals("RIGHT"));
		// 39 is the AWT key code for the right arrow; the loop polls for up to two seconds until
		// the held key code drops to 0.
		int code = 39;
		for (long stop = System.currentTimeMillis() + 2000; code != 0 && System.currentTimeMillis() < stop;) {
			Thread.sleep(20);
			code = App.fx(() -> main._probotkeypressbykeycode);
		}
		// The Wiimote is stopped before the assertion, so a failure does not leave it running.
		App.click(main._mainbutton);
		assertEquals(0, code);
	}

	@Test
	void onScreenKeyboard() throws Exception {
		App.start();
		App.menu(main._buttonlbl, "_Show");
		App.waitFor("keyboard shown", () -> vkeyboard.kb != null && vkeyboard.kb.isVisible());
		App.menu(main._buttonlbl, "_Hide");
		App.waitFor("keyboard hidden", () -> !vkeyboard.kb.isVisible());
	}

	@Test
	void statusAreaKeepsAndRestoresText() throws Exception {
		App.start();
		App.run(() -> main._statustextarea.setText("kept"));
		// A single click remembers the area's text, and a later double click puts it back.
		App.mouse(main._statustextarea, MouseButton.PRIMARY, 1);
		App.run(() -> main._statustextarea.setText("other"));
		// a double click begins with a single click
		App.mouse(main._statustextarea, MouseButton.PRIMARY, 1);
		App.mouse(main._statustextarea, MouseButton.PRIMARY, 2);
		assertEquals("kept", App.text(main._statustextarea));
	}

	@Test
	void resizeLaysOutAgain() throws Exception {
		App.connect();
		App.run(() -> main._plotbutton.setTag(0));
		App.click(main._plotbutton);
		Stage stage = App.fx(() -> (Stage) main._mainbutton.getObject().getScene().getWindow());
		double width = App.fx(stage::getWidth);
		App.run(() -> stage.setWidth(width + 200));
		// The main button's width must follow max(130, 20% of the form width), and the plot width
		// gwidth must match textarea1 and exceed 600 after the form is widened by 200.
		App.waitFor("laid out", () -> main._mainbutton.getWidth() == (int) Math.max(130, main._mainform.getWidth() * 0.2)
				&& main._gwidth == main._textarea1.getWidth() && main._gwidth > 600);
		App.run(() -> stage.setWidth(width));
		App.run(() -> main._plotbutton.setTag(-1));
		App.click(main._plotbutton);
	}
}
