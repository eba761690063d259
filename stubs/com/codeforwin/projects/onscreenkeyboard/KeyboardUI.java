// Stand-in for the on-screen keyboard library (written for this project from its callers): a small
// Swing window of keys that type into the window that has the focus, through java.awt.Robot.
package com.codeforwin.projects.onscreenkeyboard;

import java.awt.GridLayout;
import java.awt.Robot;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

public class KeyboardUI extends JFrame {
	private static final String KEYS = "1234567890QWERTYUIOPASDFGHJKLZXCVBNM";

	public KeyboardUI() throws Exception {
		super("Keyboard");
		Robot robot = new Robot();
		setFocusableWindowState(false);
		setAlwaysOnTop(true);
		getContentPane().setLayout(new GridLayout(4, 10));
		for (char c : KEYS.toCharArray())
			add(key(robot, String.valueOf(c), KeyEvent.getExtendedKeyCodeForChar(c)));
		add(key(robot, "Space", KeyEvent.VK_SPACE));
		add(key(robot, "Back", KeyEvent.VK_BACK_SPACE));
		add(key(robot, "Enter", KeyEvent.VK_ENTER));
		pack();
	}

	private static JButton key(Robot robot, String label, int keyCode) {
		JButton b = new JButton(label);
		b.setFocusable(false);
		b.addActionListener(e -> {
			robot.keyPress(keyCode);
			robot.keyRelease(keyCode);
		});
		return b;
	}
}
