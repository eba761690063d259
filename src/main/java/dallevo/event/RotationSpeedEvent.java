/*
 * Motion Plus rotation speeds in degrees a second after smoothing; WiimoteStreamer passes its
 * speeds 0, 2 and 1 as psi, theta and phi.
 */
package dallevo.event;

public class RotationSpeedEvent {
	private final double psi;
	private final double theta;
	private final double phi;

	public RotationSpeedEvent(double psi, double theta, double phi) {
		this.psi = psi;
		this.theta = theta;
		this.phi = phi;
	}

	public double getPsi() {
		return psi;
	}

	public double getTheta() {
		return theta;
	}

	public double getPhi() {
		return phi;
	}
}
