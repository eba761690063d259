package yyy.wii;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4j.objects.NodeWrapper;
import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Control;
import javafx.scene.control.DialogPane;
import javafx.scene.control.MenuItem;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;

/** Runs the program once for all tests and drives it as a user does: clicks, menus, dialogs. */
final class App {
	/** The lines the program and the stand-in device printed. */
	static final List<String> out = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Status codes of exits stopped while blockExit was set.
	 */
	static final List<Integer> exits = Collections.synchronizedList(new ArrayList<Integer>());
	static volatile boolean blockExit;
	static final String[] WIIMOTE = { "address 001F32AABBCC", "battery B4", "eeprom 0016 80 80 80 00 9A 9A 9A 00",
			"31 00 08 A0 70 94", "31 00 00 A0 70 94" };
	private static boolean started;

	interface Action {
		void run() throws Exception;
	}

	@SuppressWarnings("removal")
	static synchronized void start() throws Exception {
		// Application.launch may run only once per JVM, so every test shares one program.
		if (started)
			return;
		started = true;
		// Only println is recorded, and sent() matches against these lines.
		System.setOut(new PrintStream(System.out, true) {
			@Override
			public void println(String s) {
				App.out.add(s);
				super.println(s);
			}

			@Override
			public void println(Object o) {
				println(String.valueOf(o));
			}
		});
		// Permits everything but exit while blockExit is set. Newer JDKs need
		// java.security.manager=allow for this.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission p) {
			}

			@Override
			public void checkExit(int status) {
				if (blockExit) {
					exits.add(status);
					throw new SecurityException("exit " + status);
				}
			}
		});
		// launch blocks until the program ends, hence its own daemon thread.
		Thread fx = new Thread(() -> Application.launch(main.class));
		fx.setDaemon(true);
		fx.start();
		// Up to 300 × 50 ms, 15 s, for the form's button to exist.
		for (int i = 0; i < 300 && (main._mainbutton == null || main._mainbutton.getObject() == null); i++)
			Thread.sleep(50);
		waitFor("the form shown", () -> main._mainbutton.getObject().getScene().getWindow().isShowing());
		// Closing the last dialog must not stop JavaFX for later tests.
		run(() -> Platform.setImplicitExit(false));
	}

	/**
	 * Waits up to 20 s. Called on the FX thread, it blocks that thread until the timeout.
	 */
	static <T> T fx(Callable<T> c) throws Exception {
		CompletableFuture<T> f = new CompletableFuture<T>();
		Platform.runLater(() -> {
			try {
				f.complete(c.call());
			} catch (Throwable e) {
				f.completeExceptionally(e);
			}
		});
		return f.get(20, TimeUnit.SECONDS);
	}

	static void run(Action a) throws Exception {
		fx(() -> {
			a.run();
			return null;
		});
	}

	/** Starts an action that opens a modal dialog, without waiting for it. */
	static void later(Action a) {
		// A modal dialog would block run() until closed. Exceptions here reach the FX thread, not
		// the test.
		Platform.runLater(() -> {
			try {
				a.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		// The condition runs on the FX thread every 50 ms, for 15 s.
		while (System.currentTimeMillis() < end) {
			if (fx(condition))
				return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/** Waits until the device got an output report, given as a pattern of its hex: "11 1[01]". */
	static void sent(String report) throws Exception {
		waitFor("Wiimote <- " + report, () -> {
			// Iterating a synchronized list needs its lock. report is a regex matched at the
			// line's start.
			synchronized (out) {
				return out.stream().anyMatch(l -> l.matches("Wiimote <- " + report + ".*"));
			}
		});
	}

	/** A simulated Wiimote of the test's own. */
	static void sim(String... lines) throws Exception {
		Path f = Files.createTempFile("wiimote", ".txt");
		Files.write(f, List.of(lines));
		// Takes effect on the next device open.
		System.setProperty("wiimote.sim", f.toString());
	}

	static String text(NodeWrapper<?> view) throws Exception {
		return fx(view::getText);
	}

	static String style(NodeWrapper<?> view) throws Exception {
		return fx(() -> view.getObject().getStyle());
	}

	static void click(NodeWrapper<?> view) throws Exception {
		run(() -> ((Button) view.getObject()).fire());
	}

	/** Clicks a button whose handler opens a modal dialog. */
	static void clickLater(NodeWrapper<?> view) {
		later(() -> ((Button) view.getObject()).fire());
	}

	static void mouse(NodeWrapper<?> view, MouseButton button, int clicks) throws Exception {
		run(() -> mouseNow(view.getObject(), button, clicks));
	}

	/** A click as the mouse makes it: its button is already up. */
	static void mouseNow(Node node, MouseButton button, int clicks) {
		node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, button, clicks, false, false, false, false,
				false, false, false, false, false, true, null));
	}

	/** Picks the item of the view's right-click menu whose text starts so. */
	static void menu(NodeWrapper<?> view, String item) throws Exception {
		// Without a match, get() throws and fx reports it. The item may open a dialog, hence
		// later.
		MenuItem mi = fx(() -> ((Control) view.getObject()).getContextMenu().getItems().stream()
				.filter(i -> i.getText().startsWith(item)).findFirst().get());
		later(mi::fire);
	}

	/** The open dialog, once it shows. */
	static DialogPane dialog() throws Exception {
		DialogPane[] pane = new DialogPane[1];
		waitFor("a dialog", () -> {
			// With several dialogs showing, the last in window order wins.
			for (Window w : Window.getWindows())
				if (w.isShowing() && w.getScene().getRoot() instanceof DialogPane)
					pane[0] = (DialogPane) w.getScene().getRoot();
			return pane[0] != null;
		});
		return pane[0];
	}

	/** Presses the dialog's button with this text. */
	static void answer(DialogPane pane, String button) throws Exception {
		Window w = fx(() -> pane.getScene().getWindow());
		run(() -> {
			for (ButtonType t : pane.getButtonTypes())
				if (t.getText().equals(button))
					((Button) pane.lookupButton(t)).fire();
		});
		// Waits for the close, so the next step sees the dialog's result.
		waitFor("the dialog closed", () -> !w.isShowing());
	}

	/** Fills the dialog's text fields in order. */
	static void fill(DialogPane pane, String... values) throws Exception {
		run(() -> {
			Object[] fields = pane.lookupAll(".text-field").toArray();
			// Fields go in lookup order. More values than fields throws.
			for (int i = 0; i < values.length; i++)
				((javafx.scene.control.TextField) fields[i]).setText(values[i]);
		});
	}

	/** Stops a running Wiimote, then starts and connects the simulated one. */
	static void connect(String... simLines) throws Exception {
		start();
		// Stopped first, so the next start opens the new simulation.
		if (text(main._mainbutton).equals("Stop Wiimote"))
			click(main._mainbutton);
		sim(simLines.length > 0 ? simLines : WIIMOTE);
		run(() -> main._mainbutton.setText("Start Wiimote"));
		click(main._mainbutton);
		waitFor("Connect Wiimote", () -> main._mainbutton.getText().equals("Connect Wiimote"));
		// Cleared before connecting, so sent() sees only reports from the connection on.
		out.clear();
		click(main._mainbutton);
		waitFor("Stop Wiimote", () -> main._mainbutton.getText().equals("Stop Wiimote"));
	}
}
