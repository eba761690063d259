package yyy.wii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;

/** Bluetooth search and pairing with the stand-in radio, and pins from an address. */
class BluetoothTest {
	/** Every text the status area shows from now on. */
	static List<String> statusTexts() throws Exception {
		// Listener adds arrive on the FX thread while the test thread reads, so both sides lock
		// this list.
		List<String> texts = Collections.synchronizedList(new ArrayList<String>());
		// Only texts set after this call are recorded, so each step below takes a fresh list.
		App.run(() -> ((TextInputControl) main._statustextarea.getObject()).textProperty()
				.addListener((o, a, b) -> texts.add(b)));
		return texts;
	}

	static boolean any(List<String> texts, String part) {
		synchronized (texts) {
			return texts.stream().anyMatch(t -> t.contains(part));
		}
	}

	@Test
	void searchAndPair() throws Exception {
		App.start();
		App.sim(App.WIIMOTE);
		// The field starts empty; the search fills it with the paired Wiimote's address.
		App.run(() -> main._bttextfield.setText(""));
		List<String> texts = statusTexts();
		App.menu(main._mainbutton, "_Search Wiimotes");
		App.waitFor("completed", () -> any(texts, "Wiimote search completed!"));
		App.waitFor("paired", () -> any(texts, "BT Device: 001F32AABBCC@Nintendo RVL-CNT-01\n-->Wiimote authenticated"));
		App.waitFor("the address", () -> main._bttextfield.getText().equals("001F32AABBCC"));
		App.waitFor("the button back", () -> main._mainbutton.getText().equals("Start Wiimote"));
		// the inquiry's reports come before the program's last message
		assertTrue(App.text(main._statustextarea).endsWith("Wiimote search completed!"));

		// another device's address: nothing pairs, the search still completes
		App.run(() -> main._bttextfield.setText("001122334455"));
		List<String> other = statusTexts();
		App.menu(main._mainbutton, "_Search Wiimote->");
		App.waitFor("completed", () -> any(other, "Wiimote search completed!"));
		assertTrue(any(other, "hidd --connect '00:11:22:33:44:55'"));
		// Gives a late authentication message time to arrive before asserting that it never came.
		Thread.sleep(300);
		assertFalse(any(other, "authenticated"));
		assertEquals("001122334455", App.text(main._bttextfield));

		// the pair script of OS type 3 fails: its error shows, not an earlier run's result file
		Path tool = Path.of(main._main_tbfolder, "blueutil2");
		Files.writeString(tool, "echo no such device >&2; exit 1");
		tool.toFile().setExecutable(true);
		// A stale result file; the check below shows the failed run does not report it.
		Files.writeString(Path.of(main._main_tbfolder, main._searchwiifn), "BT Device: an earlier run's device");
		List<String> failed = statusTexts();
		App.run(() -> main._ostype = 3);
		try {
			App.menu(main._mainbutton, "_Search Wiimote->");
			App.waitFor("failed", () -> any(failed, "no such device\nWiimote search failed!"));
		} finally {
			// The OS type is put back even if the wait fails, so later tests use type 2.
			App.run(() -> main._ostype = 2);
			Files.delete(tool);
		}
		assertFalse(any(failed, "earlier run"));

		// closing the pairing helper with an exit code ends the program
		wiimotepin pin = new wiimotepin();
		App.run(() -> pin._initialize(main.ba, main.getObject(), "wCallBack", 2));
		App.exits.clear();
		// The exit code is recorded in App.exits; the flag is cleared in finally even if close
		// throws.
		App.blockExit = true;
		try {
			App.run(() -> pin._close(0));
		} finally {
			App.blockExit = false;
		}
		assertEquals(List.of(0), App.exits);
	}

	@Test
	void pinFromAddress() throws Exception {
		App.start();
		App.run(() -> main._bttextfield.setText("001F32AABBCC"));
		// A middle click shows the pin in brackets; the primary click below shows it bare.
		App.mouse(main._bttextfield, MouseButton.MIDDLE, 1);
		// a text field drops the control characters of a pin
		assertEquals("[\u00CC\u00BB\u00AA2]", App.text(main._bttextfield));
		App.run(() -> main._bttextfield.setText("001F32AABBCC"));
		App.mouse(main._bttextfield, MouseButton.PRIMARY, 1);
		assertEquals("\u00CC\u00BB\u00AA2", App.text(main._bttextfield));
	}
}
