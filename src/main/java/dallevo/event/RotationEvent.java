/*
 * Angles in degrees integrated from Motion Plus speeds; WiimoteStreamer passes its angle sums 2, 1
 * and 0 as pitch, roll and yaw.
 */
package dallevo.event;

public class RotationEvent {
	private final double pitch;
	private final double roll;
	private final double yaw;

	public RotationEvent(double pitch, double roll, double yaw) {
		this.pitch = pitch;
		this.roll = roll;
		this.yaw = yaw;
	}

	public double getPitch() {
		return pitch;
	}

	public double getRoll() {
		return roll;
	}

	public double getYaw() {
		return yaw;
	}
}
