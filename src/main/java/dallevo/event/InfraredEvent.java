package dallevo.event;

/** Up to four IR points: x 0..1023, y 0..767, and their sizes; an absent point is not valid. */
public class InfraredEvent {
	private final int[][] coordinates;
	private final int[] size;
	private final boolean[] valid;

	public InfraredEvent(int[][] coordinates, int[] size, boolean[] valid) {
		this.coordinates = coordinates;
		this.size = size;
		this.valid = valid;
	}

	public int[][] getCoordinates() {
		return coordinates;
	}

	public int[] getSize() {
		return size;
	}

	/**
	 * i runs 0 to 3. An invalid point reads 1023, 1023. Basic reports give size 0.
	 */
	public boolean isValid(int i) {
		return valid[i];
	}
}
