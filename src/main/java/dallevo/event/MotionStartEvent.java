/*
 * An event with no data, taken by AccelerationListener's motion-start callback.
 */
package dallevo.event;

public class MotionStartEvent {
}
