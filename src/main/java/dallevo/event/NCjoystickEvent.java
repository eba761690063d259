/*
 * The nunchuk stick's position as an offset from its calibrated centre, for example 192 − 128 =
 * 64.
 */
package dallevo.event;

public class NCjoystickEvent {
	private final double x;
	private final double y;

	public NCjoystickEvent(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}
}
