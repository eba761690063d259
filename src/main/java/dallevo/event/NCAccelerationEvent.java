package dallevo.event;

/** The nunchuk's acceleration in g. */
public class NCAccelerationEvent extends AccelerationEvent {
	/**
	 * As a subclass, it also passes isInstance checks for AccelerationEvent.
	 */
	public NCAccelerationEvent(double x, double y, double z) {
		super(x, y, z);
	}
}
