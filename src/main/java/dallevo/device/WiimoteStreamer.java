/*
 * Turns each input report into field updates and listener calls. processinputreport sends each
 * report by its id: status reports refresh the battery, the flag byte and the extension state.
 * Read replies fill the oldest of Wiimote's pending reads. Data reports 30 to 37 are cut by LAYOUT
 * into button, acceleration, IR and extension parts, and which parts decode depends on the owning
 * Wiimote's enable flags and extension when each report arrives. Acceleration, nunchuk and
 * rotation samples pass through smooth, which keeps a history per channel, and buttons keeps the
 * last mask so that only changes fire.
 */
package dallevo.device;

import dallevo.event.AccelerationEvent;
import dallevo.event.AccelerationListener;
import dallevo.event.ButtonListener;
import dallevo.event.ButtonPressedEvent;
import dallevo.event.ButtonReleasedEvent;
import dallevo.event.InfraredEvent;
import dallevo.event.InfraredListener;
import dallevo.event.MsgEvent;
import dallevo.event.NCAccelerationEvent;
import dallevo.event.NCjoystickEvent;
import dallevo.event.RotationEvent;
import dallevo.event.RotationListener;
import dallevo.event.RotationSpeedEvent;

/** Decodes a Wiimote's input reports (A1, report id, payload) into events for its listeners. */
public class WiimoteStreamer {
	/**
	 * These bits lie above the core mask's highest value, 0x1F9F, so nunchuk buttons and extension
	 * changes share one int with the core buttons.
	 */
	static final int NUNCHUK_Z = 0x00008000, NUNCHUK_C = 0x00010000, NUNCHUK_REMOVED = 0x00020000,
			NUNCHUK_INSERTED = 0x00040000;
	/** Offsets in the payload of acceleration, IR and extension bytes for reports 30 to 37, -1 for none. */
	private static final int[][] LAYOUT = { { -1, -1, -1 }, { 2, -1, -1 }, { -1, -1, 2 }, { 2, 5, -1 }, { -1, -1, 2 },
			{ 2, -1, 5 }, { -1, 2, 12 }, { 2, 5, 15 } };

	private final Wiimote wiimote;
	/** EEPROM 0016: zero-g X Y Z, their low bits, one-g X Y Z, their low bits. */
	volatile byte[] calibration = { (byte) 0x80, (byte) 0x80, (byte) 0x80, 0, (byte) 0x9A, (byte) 0x9A, (byte) 0x9A, 0 };
	/** Nunchuk register A40020: zero-g X Y Z, low bits, one-g X Y Z, low bits, stick X max min centre, Y max min centre. */
	volatile byte[] nunchukCalibration = { (byte) 0x80, (byte) 0x80, (byte) 0x80, 0, (byte) 0xB3, (byte) 0xB3, (byte) 0xB3, 0,
			(byte) 0xE0, 0x20, (byte) 0x80, (byte) 0xE0, 0x20, (byte) 0x80 };
	volatile double fineFactor = 1;
	/**
	 * One window per channel: 0 acceleration, 1 nunchuk, 2 rotation; a window of 1 passes each
	 * sample through unaveraged.
	 */
	final int[] windows = { 1, 1, 1 };
	private final double[][][] history = new double[3][3][0];
	/**
	 * -1 matches no held mask, so the first data report always fires, and buttons reads -1 as
	 * nothing held.
	 */
	private int buttons = -1;
	private boolean extensionPlugged;
	private final double[] angles = new double[3];
	/**
	 * The System.nanoTime of the previous Motion Plus sample; it is 0 before the first sample,
	 * which then adds nothing to angles.
	 */
	private long lastRotation;

	WiimoteStreamer(Wiimote wiimote) {
		this.wiimote = wiimote;
	}

	private static int u(byte b) {
		return b & 0xFF;
	}

	public void processinputreport(byte[] r) {
		int id = u(r[1]);
		if (id == 0x20)
			status(r);
		else if (id == 0x21)
			readReply(r);
		else if (id >= 0x30 && id <= 0x37) {
			int[] at = LAYOUT[id - 0x30];
			// Core buttons come from bits 4-0 of the first byte and bits 7 and 4-0 of the second;
			// bits 6-5 of both bytes carry acceleration low bits and are masked out.
			int held = (u(r[2]) & 0x1F) << 8 | u(r[3]) & 0x9F;
			if (at[0] >= 0 && wiimote.accelerationEnabled)
				acceleration(r, 2 + at[0]);
			if (at[1] >= 0 && wiimote.irEnabled)
				infrared(r, 2 + at[1], id == 0x33);
			// Nunchuk C and Z are merged into held before buttons runs, so they fire as ordinary
			// press and release events.
			if (at[2] >= 0 && wiimote.extension == Wiimote.EXT_NUNCHUK)
				held |= nunchuk(r, 2 + at[2]);
			else if (at[2] >= 0 && wiimote.extension == Wiimote.EXT_MOTIONPLUS)
				motionPlus(r, 2 + at[2]);
			buttons(held);
		}
	}

	private void status(byte[] r) {
		int flags = u(r[4]);
		wiimote.ledetcstatus = r[4];
		// 0xC8 counts as 100%: 0xB4 gives 90, and 0xFF gives 127.5, which rounds to 128 and is
		// capped at 100.
		wiimote.batterylevel = Math.min(100, Math.round(u(r[7]) * 100f / 0xC8));
		boolean plugged = (flags & 2) != 0;
		// Only a change of flag bit 1 fires an event; a removal also clears the extension state,
		// so data reports stop decoding extension bytes.
		if (plugged != extensionPlugged) {
			extensionPlugged = plugged;
			if (!plugged) {
				wiimote.extension = Wiimote.EXT_NONE;
				wiimote.ncpresent = wiimote.wmppresent = wiimote.nunchukEnabled = wiimote.wiiMotionPlusEnabled = false;
			}
			for (ButtonListener l : wiimote.buttonListeners)
				if (plugged)
					l.buttonPressReceived(new ButtonPressedEvent(NUNCHUK_INSERTED));
				else
					l.buttonReleaseReceived(new ButtonReleasedEvent(NUNCHUK_REMOVED));
		}
		String msg = "Battery " + (int) wiimote.batterylevel + "%" + (plugged ? ", extension connected" : "");
		for (ButtonListener l : wiimote.buttonListeners)
			l.MsgReceived(new MsgEvent(msg));
	}

	/** Fills the oldest pending read; an error answer ends it with null. */
	private void readReply(byte[] r) {
		Wiimote.PendingRead p = wiimote.pendingReads.peek();
		if (p == null)
			return;
		// The high nibble of r[4] is the byte count minus one and the low nibble an error code;
		// offset places the bytes by the low 16 bits of the answered address, so 0x0016 against
		// 0x0016 gives 0.
		int size = (u(r[4]) >> 4) + 1, offset = (u(r[5]) << 8 | u(r[6])) - (p.address & 0xFFFF);
		if ((r[4] & 0x0F) != 0) {
			wiimote.pendingReads.poll();
			p.done.complete(null);
			return;
		}
		// Bytes outside the buffer are dropped but still counted in received, so the read still
		// completes.
		for (int i = 0; i < size && offset + i < p.data.length; i++)
			if (offset + i >= 0)
				p.data[offset + i] = r[7 + i];
		p.received += size;
		if (p.received >= p.data.length) {
			wiimote.pendingReads.poll();
			p.done.complete(p.data);
		}
	}

	/** Averages the last samples of one channel over its window. */
	private double[] smooth(int channel, double[] v) {
		double[][] h = history[channel];
		for (int i = 0; i < 3; i++) {
			// Keeps at most a window's worth of samples, the new one last; with a window of 1 the
			// sample comes back unchanged, and a shrunk window drops the oldest samples.
			int n = Math.min(windows[channel], h[i].length + 1);
			double[] kept = new double[n];
			System.arraycopy(h[i], Math.max(0, h[i].length - (n - 1)), kept, 0, n - 1);
			kept[n - 1] = v[i];
			h[i] = kept;
			double sum = 0;
			for (double k : kept)
				sum += k;
			v[i] = sum / n;
		}
		return v;
	}

	/** One axis in g: its high 8 bits and low bits against the calibration's zero-g and one-g. */
	private double axis(int high, int low, byte[] cal, int index, int calLowShift) {
		// Each axis has 10 bits: the high byte times 4, plus the low bits weighted by fineFactor.
		// calLowShift picks the axis's two bits in calibration bytes 3 and 7, and a shift of 8
		// yields 0, as the nunchuk uses.
		double raw = (high << 2) + fineFactor * low;
		double zero = u(cal[index]) << 2, one = u(cal[index + 4]) << 2;
		zero += fineFactor * (u(cal[3]) >> calLowShift & 3);
		one += fineFactor * (u(cal[7]) >> calLowShift & 3);
		return (raw - zero) / (one - zero);
	}

	private void acceleration(byte[] r, int at) {
		int b0 = u(r[2]), b1 = u(r[3]);
		byte[] c = calibration;
		// Y and Z have one low bit each, bits 5 and 6 of the second button byte, placed with value
		// 2.
		double[] g = smooth(0, new double[] { axis(u(r[at]), b0 >> 5 & 3, c, 0, 4),
				axis(u(r[at + 1]), (b1 >> 5 & 1) << 1, c, 1, 2), axis(u(r[at + 2]), (b1 >> 6 & 1) << 1, c, 2, 0) });
		for (AccelerationListener l : wiimote.accelerationListeners)
			l.accelerationReceived(new AccelerationEvent(g[0], g[1], g[2]));
	}

	private void infrared(byte[] r, int at, boolean extended) {
		int[][] xy = new int[4][2];
		int[] size = new int[4];
		for (int i = 0; i < 4; i++) {
			if (extended) {
				// In the extended form each point takes 3 bytes: x low, y low, then y high in bits
				// 7-6, x high in bits 5-4 and size in bits 3-0.
				int p = at + 3 * i, b2 = u(r[p + 2]);
				xy[i][0] = u(r[p]) | (b2 >> 4 & 3) << 8;
				xy[i][1] = u(r[p + 1]) | (b2 >> 6 & 3) << 8;
				size[i] = b2 & 0x0F;
			} else {
				// In the basic form each pair of points takes 5 bytes; the shared third byte holds
				// the high bits of y1, x1, y2 and x2 from the top down, and size stays 0.
				int p = at + 5 * (i / 2), b2 = u(r[p + 2]);
				boolean second = i % 2 == 1;
				xy[i][0] = second ? u(r[p + 3]) | (b2 & 3) << 8 : u(r[p]) | (b2 >> 4 & 3) << 8;
				xy[i][1] = second ? u(r[p + 4]) | (b2 >> 2 & 3) << 8 : u(r[p + 1]) | (b2 >> 6 & 3) << 8;
			}
		}
		boolean[] valid = new boolean[4];
		for (int i = 0; i < 4; i++)
			valid[i] = xy[i][0] != 0x3FF || xy[i][1] != 0x3FF;
		for (InfraredListener l : wiimote.infraredListeners)
			l.infraredReceived(new InfraredEvent(xy, size, valid));
	}

	/** Sends the nunchuk's acceleration and stick; returns its C and Z buttons as button bits. */
	private int nunchuk(byte[] r, int at) {
		byte[] c = nunchukCalibration;
		// Byte 5 holds C in bit 1 and Z in bit 0, each set while released; the nunchuk's
		// acceleration uses only its high bytes.
		int low = u(r[at + 5]);
		double[] g = smooth(1, new double[] { axis(u(r[at + 2]), 0, c, 0, 8), axis(u(r[at + 3]), 0, c, 1, 8),
				axis(u(r[at + 4]), 0, c, 2, 8) });
		for (AccelerationListener l : wiimote.accelerationListeners) {
			l.NCaccelerationReceived(new NCAccelerationEvent(g[0], g[1], g[2]));
			l.NCjoystickReceived(new NCjoystickEvent(u(r[at]) - u(c[10]), u(r[at + 1]) - u(c[13])));
		}
		return ((low & 2) == 0 ? NUNCHUK_C : 0) | ((low & 1) == 0 ? NUNCHUK_Z : 0);
	}

	/** Rotation speeds in degrees a second, and the angles integrated from them. */
	private void motionPlus(byte[] r, int at) {
		double[] speed = new double[3];
		for (int i = 0; i < 3; i++) {
			int high = u(r[at + 3 + i]);
			// Each speed has 14 bits: the low byte plus bits 7-2 of a later byte. 8192 is zero, so
			// a raw 8292 on the slow scale gives 100 / 20 = 5.
			double raw = u(r[at + i]) | (high >> 2) << 8;
			// Slow-scale flags: bit 1 of bytes 3 and 4 for speeds 0 and 1, and bit 0 of byte 3 for
			// speed 2.
			boolean slow = i == 0 ? (high & 2) != 0 : i == 1 ? (u(r[at + 4]) & 2) != 0 : (u(r[at + 3]) & 1) != 0;
			speed[i] = (raw - 8192) / (slow ? 20 : 4.4);
		}
		speed = smooth(2, speed);
		long now = System.nanoTime();
		double dt = lastRotation == 0 ? 0 : (now - lastRotation) / 1e9;
		lastRotation = now;
		for (int i = 0; i < 3; i++)
			angles[i] += speed[i] * dt;
		for (RotationListener l : wiimote.rotationListeners) {
			l.rotationSpeedReceived(new RotationSpeedEvent(speed[0], speed[2], speed[1]));
			l.rotationReceived(new RotationEvent(angles[2], angles[1], angles[0]));
		}
	}

	/** A change of the buttons held is a press when a button came, else a release. */
	private void buttons(int held) {
		if (held == buttons)
			return;
		// It is a press when any bit is new, even if another bit left, so 0x04 to 0x1000 is a
		// press; the event carries the full held mask either way.
		boolean pressed = (held & ~Math.max(buttons, 0)) != 0;
		buttons = held;
		for (ButtonListener l : wiimote.buttonListeners)
			if (pressed)
				l.buttonPressReceived(new ButtonPressedEvent(held));
			else
				l.buttonReleaseReceived(new ButtonReleasedEvent(held));
	}
}
