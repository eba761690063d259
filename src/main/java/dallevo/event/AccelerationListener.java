/*
 * WiimoteStreamer calls accelerationReceived and both nunchuk methods for each report that carries
 * that data.
 */
package dallevo.event;

public interface AccelerationListener {
	void accelerationReceived(AccelerationEvent evt);

	void motionStartReceived(MotionStartEvent evt);

	void motionStopReceived(MotionStopEvent evt);

	void NCaccelerationReceived(NCAccelerationEvent evt);

	void NCjoystickReceived(NCjoystickEvent evt);
}
