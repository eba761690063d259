/*
 * An event with no data, taken by AccelerationListener's motion-stop callback.
 */
package dallevo.event;

public class MotionStopEvent {
}
