// Stand-in for the AWTRobot library (written for this project from its callers): mouse and key
// input through java.awt.Robot.
package butt.droid.awtRobot;

import java.awt.AWTException;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

public class AWTRobot {
	private Robot robot;

	private Robot robot() throws AWTException {
		if (robot == null)
			robot = new Robot();
		return robot;
	}

	public void RobotMouseMoveBy(int dx, int dy) throws AWTException {
		Point p = MouseInfo.getPointerInfo().getLocation();
		robot().mouseMove(p.x + dx, p.y + dy);
	}

	/** Buttons are numbered as AWT numbers them: 1 left, 2 middle, 3 right. */
	public void RobotMouseButtonPress(int button) throws AWTException {
		robot().mousePress(InputEvent.getMaskForButton(button));
	}

	public void RobotMouseButtonRelease(int button) throws AWTException {
		robot().mouseRelease(InputEvent.getMaskForButton(button));
	}

	public void RobotKeyPressByKeyCode(int keyCode) throws AWTException {
		robot().keyPress(keyCode);
	}

	public void RobotKeyReleaseByKeyCode(int keyCode) throws AWTException {
		robot().keyRelease(keyCode);
	}

	public void RobotSpecialKeyPress(String key) throws Exception {
		robot().keyPress(KeyEvent.class.getField("VK_" + key.toUpperCase()).getInt(null));
	}

	public void RobotSpecialKeyRelease(String key) throws Exception {
		robot().keyRelease(KeyEvent.class.getField("VK_" + key.toUpperCase()).getInt(null));
	}

	public String SystemOperatingSystemEtc() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version") + " "
				+ System.getProperty("os.arch") + ", Java " + System.getProperty("java.version");
	}
}
