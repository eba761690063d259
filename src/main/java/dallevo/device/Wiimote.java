package dallevo.device;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import dallevo.DalleVo;
import dallevo.HidDevice;
import dallevo.HidDeviceInfo;
import dallevo.Log;
import dallevo.event.AccelerationListener;
import dallevo.event.ButtonListener;
import dallevo.event.InfraredListener;
import dallevo.event.RotationListener;

/**
 * One Wiimote, driven through its HID output reports. Its input reports go to wms, which decodes
 * them for the listeners.
 */
public class Wiimote {
	/**
	 * First byte of the 0x16 write and 0x17 read reports. Bit 0 stays clear because send puts the
	 * rumble state there.
	 */
	static final int EEPROM = 0x00, REGISTER = 0x04;
	static final int EXT_NONE = 0, EXT_NUNCHUK = 1, EXT_MOTIONPLUS = 2;
	/** IR sensitivity presets 1 to 5: block 1 (9 bytes) at B00000, block 2 (2 bytes) at B0001A. */
	private static final int[][] IR_BLOCK1 = { { 2, 0, 0, 0x71, 1, 0, 0x64, 0, 0xFE }, { 2, 0, 0, 0x71, 1, 0, 0x96, 0, 0xB4 },
			{ 2, 0, 0, 0x71, 1, 0, 0xAA, 0, 0x64 }, { 2, 0, 0, 0x71, 1, 0, 0xC8, 0, 0x36 }, { 7, 0, 0, 0x71, 1, 0, 0x72, 0, 0x20 } };
	private static final int[][] IR_BLOCK2 = { { 0xFD, 5 }, { 0xB3, 4 }, { 0x63, 3 }, { 0x35, 3 }, { 0x1F, 3 } };

	public HidDevice dev;
	public WiimoteStreamer wms;
	public volatile boolean ready, deviceOpen, ncpresent, wmppresent, wiiMotionPlusEnabled, nunchukEnabled;
	public volatile byte ledetcstatus;
	public volatile float batterylevel;

	volatile boolean accelerationEnabled, irEnabled;
	volatile int extension = EXT_NONE;
	final CopyOnWriteArrayList<AccelerationListener> accelerationListeners = new CopyOnWriteArrayList<>();
	final CopyOnWriteArrayList<ButtonListener> buttonListeners = new CopyOnWriteArrayList<>();
	final CopyOnWriteArrayList<InfraredListener> infraredListeners = new CopyOnWriteArrayList<>();
	final CopyOnWriteArrayList<RotationListener> rotationListeners = new CopyOnWriteArrayList<>();
	/** Reads sent and not yet answered, in the order the Wiimote answers them. */
	final ConcurrentLinkedQueue<PendingRead> pendingReads = new ConcurrentLinkedQueue<>();
	/**
	 * irLevel holds the preset 1 to 5, not the menu's level. Volume is kept within 0 to 255.
	 */
	private int leds, irLevel = 3, volume = 0x40;
	private boolean continuous, rumble;

	/**
	 * wms is made only after dev opens. If open throws, ready and deviceOpen stay false.
	 */
	public Wiimote(HidDeviceInfo info) throws Exception {
		dev = DalleVo.open(info);
		wms = new WiimoteStreamer(this);
		deviceOpen = true;
		ready = true;
	}

	static class PendingRead {
		final int address;
		final byte[] data;
		int received;
		final CompletableFuture<byte[]> done = new CompletableFuture<>();

		PendingRead(int address, int size) {
			this.address = address;
			data = new byte[size];
		}
	}

	/** Sends an output report; bit 0 of its first byte carries the rumble as last set. */
	synchronized void send(int id, byte[] payload) {
		// Bit 0 is cleared first, so no caller's payload can change the rumble, and every report
		// keeps it as last set. This writes into the caller's array. An empty payload throws.
		payload[0] = (byte) (payload[0] & ~1 | (rumble ? 1 : 0));
		dev.setOutputReport((byte) id, payload, payload.length);
	}

	/**
	 * Each int keeps only its low 8 bits.
	 */
	void send(int id, int... payload) {
		byte[] b = new byte[payload.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) payload[i];
		send(id, b);
	}

	/** Writes bytes at an EEPROM or register address, 16 a report. */
	void write(int space, int address, byte[] data) {
		// Every report is 21 bytes: space, 24-bit address, count, and 16 data bytes padded with
		// zeros. For example, 20 bytes at B00000 go as 16 at B00000 and 4 at B00010. Empty data
		// sends nothing.
		for (int off = 0; off < data.length; off += 16) {
			int n = Math.min(16, data.length - off), at = address + off;
			byte[] r = new byte[21];
			r[0] = (byte) space;
			r[1] = (byte) (at >> 16);
			r[2] = (byte) (at >> 8);
			r[3] = (byte) at;
			r[4] = (byte) n;
			System.arraycopy(data, off, r, 5, n);
			send(0x16, r);
		}
	}

	void write(int space, int address, int... data) {
		byte[] b = new byte[data.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) data[i];
		write(space, address, b);
	}

	/** Asks for size bytes; the future gets them, or null when the address does not exist. */
	CompletableFuture<byte[]> read(int space, int address, int size) {
		PendingRead p = new PendingRead(address, size);
		// The queue entry and the request are made under one lock, so queue order matches send
		// order. readReply fills the head of the queue.
		synchronized (this) {
			pendingReads.add(p);
			// The size goes as two bytes, high byte first.
			send(0x17, space, address >> 16 & 0xFF, address >> 8 & 0xFF, address & 0xFF, size >> 8, size & 0xFF);
		}
		return p.done;
	}

	private byte[] readNow(int space, int address, int size) {
		try {
			// Waits up to a second. A timeout or failure returns null, the same as a missing
			// address.
			return read(space, address, size).get(1, TimeUnit.SECONDS);
		} catch (Exception e) {
			Log.write("No answer reading " + Integer.toHexString(address));
			return null;
		}
	}

	/**
	 * For example, "A4:00-FA" gives A4 00 FA. An odd last digit is dropped. A non-hex digit
	 * throws.
	 */
	private static byte[] hex(String s) {
		s = s.replaceAll("[\\s:-]", "");
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	/** The reports are the same on every operating system: nothing here depends on it. */
	public void setOS(int ostype) {
	}

	public void streamData(boolean b) {
		continuous = b;
		updateReportChannel();
	}

	/** Sets the reporting mode that carries what is enabled: IR, extension, acceleration. */
	public void updateReportChannel() {
		// IR wins over extension, and extension wins over acceleration. 37 carries all three, 35
		// acceleration and extension, 31 acceleration, 30 buttons only, as in WiimoteStreamer's
		// LAYOUT.
		int mode = irEnabled ? 0x37 : extension != EXT_NONE ? 0x35 : accelerationEnabled ? 0x31 : 0x30;
		send(0x12, continuous ? 4 : 0, mode);
	}

	public void setLED(int mask) {
		leds = mask & 0x0F;
		// ledetcstatus keeps its low nibble and takes the LEDs in its high nibble, like the status
		// byte. setLED(5) sends 50.
		ledetcstatus = (byte) (ledetcstatus & 0x0F | leds << 4);
		send(0x11, leds << 4);
	}

	public void toggleLED(int mask) {
		// An XOR: LEDs 0011 toggled with 1 become 0010.
		setLED(leds ^ mask);
	}

	/**
	 * Rumble rides on the LED report. Every call starts its own thread, so an earlier call's
	 * thread can end a later rumble. An interrupt ends it early.
	 */
	public void vibrateForTime(long ms) {
		rumble = true;
		send(0x11, leds << 4);
		Thread off = new Thread(() -> {
			try {
				Thread.sleep(ms);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			rumble = false;
			send(0x11, leds << 4);
		}, "rumble");
		// A daemon thread, so a pending rumble-off does not keep the JVM running.
		off.setDaemon(true);
		off.start();
	}

	public void setAccelerationEnabled(boolean b) {
		accelerationEnabled = b;
		updateReportChannel();
	}

	/** Reads the calibration at EEPROM 0016 and uses it from then on. */
	public void calibrateAccelerometer() {
		// Until the answer comes, the default calibration stays. An error answer keeps the old
		// one.
		read(EEPROM, 0x0016, 10).thenAccept(c -> {
			if (c != null)
				wms.calibration = c;
		});
	}

	/** How the accelerometer's low bits count: 1 added, 0 ignored, -1 subtracted. */
	public double setAccelerationFineFactor(double factor) {
		wms.fineFactor = factor;
		return wms.fineFactor;
	}

	/** Averaging windows for acceleration, nunchuk acceleration and rotation; -1 leaves one as it is. */
	public void smoothmotion(int acceleration, int nunchuk, int rotation) {
		// Only windows above 0 are taken, so any value of 0 or less leaves a window as it is.
		int[] w = { acceleration, nunchuk, rotation };
		for (int i = 0; i < 3; i++)
			if (w[i] > 0)
				wms.windows[i] = w[i];
	}

	public void setInfraredCameraEnabled(boolean b) {
		irEnabled = b;
		send(0x13, b ? 4 : 0);
		send(0x1A, b ? 4 : 0);
		if (b) {
			write(REGISTER, 0xB00030, 0x08);
			// The stored preset goes back through its square: preset 3 gives 9, and sqrt(9) picks
			// preset 3 again.
			setirLevel(irLevel * irLevel);
			write(REGISTER, 0xB00033, 0x01);
			write(REGISTER, 0xB00030, 0x08);
		}
		updateReportChannel();
	}

	/** The IR menu's level 1 to 36 (its slider squared) picks sensitivity preset 1 to 5. */
	public void setirLevel(int level) {
		// For example, 9 gives 3, 3 gives 2 (sqrt 1.73), 36 gives 6 clamped to 5, and 0 gives 1. A
		// negative level gives NaN, which rounds to 0 and clamps to 1.
		irLevel = Math.max(1, Math.min(5, (int) Math.round(Math.sqrt(level))));
		write(REGISTER, 0xB00000, IR_BLOCK1[irLevel - 1]);
		write(REGISTER, 0xB0001A, IR_BLOCK2[irLevel - 1]);
	}

	/** 0 switches extension reports off; above 0 initializes the attached nunchuk or Motion Plus. */
	public void setNunchukEnabled(int n) {
		if (n <= 0) {
			extension = EXT_NONE;
			nunchukEnabled = wiiMotionPlusEnabled = false;
		} else {
			write(REGISTER, 0xA400F0, 0x55);
			write(REGISTER, 0xA400FB, 0x00);
			// These reads complete only when processinputreport handles their answers. Called from
			// that thread, each read times out after a second.
			byte[] id = readNow(REGISTER, 0xA400FA, 6);
			if (id == null || id[2] != (byte) 0xA4) {
				// A non-nunchuk id may be a Motion Plus that is not yet active. It answers at
				// A600FA, is activated there, and then answers at A400FA.
				byte[] mp = readNow(REGISTER, 0xA600FA, 6);
				if (mp != null && mp[2] == (byte) 0xA6 && mp[5] == 5) {
					write(REGISTER, 0xA600F0, 0x55);
					write(REGISTER, 0xA600FE, 0x04);
					id = readNow(REGISTER, 0xA400FA, 6);
				}
			}
			// Id bytes 4 and 5 tell the extension: 0 0 for a nunchuk, 4 5 for Motion Plus. Any
			// other id, or none, leaves extension as it was.
			if (id != null && id[2] == (byte) 0xA4 && id[4] == 0 && id[5] == 0) {
				byte[] cal = readNow(REGISTER, 0xA40020, 16);
				// A failed calibration read keeps the built-in defaults.
				if (cal != null)
					wms.nunchukCalibration = cal;
				extension = EXT_NUNCHUK;
				ncpresent = nunchukEnabled = true;
			} else if (id != null && id[2] == (byte) 0xA4 && id[4] == 4 && id[5] == 5) {
				extension = EXT_MOTIONPLUS;
				wmppresent = wiiMotionPlusEnabled = true;
			}
		}
		updateReportChannel();
	}

	public void setWiiMotionPlusEnabled(boolean b) {
		if (b) {
			// Runs the full detection, so a nunchuk may be found instead.
			setNunchukEnabled(1);
		} else if (extension == EXT_MOTIONPLUS) {
			write(REGISTER, 0xA400F0, 0x55);
			setNunchukEnabled(0);
		}
	}

	/** A status request; the status report updates battery, LEDs and extension. */
	public void checkdevicestatus(boolean rr) {
		send(0x15, 0);
	}

	/** Speaker on with format 0 (4-bit ADPCM) or 4 (8-bit PCM), or off. */
	public void setSpeakerEnabled(boolean on, int format) {
		if (!on) {
			send(0x14, 0);
			return;
		}
		// Format 4 gives rate 750 (EE 02), any other gives 4000 (A0 0F). The rate is written low
		// byte first.
		int fmt = (format & 0x0F) << 4, rate = fmt == 0x40 ? 6000000 / 8000 : 12000000 / 3000;
		// Muted while the registers are set, and unmuted after.
		send(0x14, 4);
		send(0x19, 4);
		write(REGISTER, 0xA20009, 0x01);
		write(REGISTER, 0xA20001, 0x08);
		write(REGISTER, 0xA20001, 0x00, fmt, rate & 0xFF, rate >> 8, volume, 0x00, 0x00);
		write(REGISTER, 0xA20008, 0x01);
		send(0x19, 0);
	}

	public void setSoundVolume(int v) {
		// The volume takes effect at the next setSpeakerEnabled(true, ...).
		volume = Math.max(0, Math.min(255, v));
	}

	/** Sends one speaker report (its length byte, then 20 bytes) and waits pause milliseconds. */
	public boolean DataSpeaker(byte[] data, long pause) {
		// Returns false when the device is closed or the wait is interrupted. An interrupt is kept
		// set for the caller.
		if (!deviceOpen)
			return false;
		// A copy, because send rewrites bit 0 of the first byte with the rumble.
		send(0x18, data.clone());
		try {
			Thread.sleep(pause);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		}
		return true;
	}

	public void BeepSpeaker(long duration) {
		byte[] tone = new byte[21];
		// 0xA0 is 20 shifted left by 3, the length of the 20 data bytes.
		tone[0] = (byte) 0xA0;
		for (int i = 2; i < tone.length; i += 2)
			tone[i] = (byte) 0xDD;
		setSpeakerEnabled(true, 0);
		// Each report counts as 10 ms while the wait is 8 ms. A duration of 100 sends 10 reports.
		// The loop stops early once DataSpeaker fails.
		for (long t = 0; t < duration && DataSpeaker(tone, 8); t += 10)
			;
		setSpeakerEnabled(false, 0);
	}

	public void write2EEPROM(String address, String data) {
		// The address is plain hex without prefix, such as "0016". Bad hex throws.
		write(EEPROM, Integer.parseInt(address, 16), hex(data));
	}

	public void write2Register(String address, String data) {
		write(REGISTER, Integer.parseInt(address, 16), hex(data));
	}

	/** A hex string sent as one output report: the report id, then its data. */
	public void sendhidout(String data) {
		byte[] b = hex(data);
		// A one-byte string still sends a one-byte zero payload, which send needs. An empty string
		// throws.
		send(b[0] & 0xFF, java.util.Arrays.copyOfRange(b, 1, Math.max(2, b.length)));
	}

	public void setdeviceOpen(boolean b) {
		deviceOpen = b;
	}

	public void addAccelerationListener(AccelerationListener l) {
		accelerationListeners.add(l);
	}

	public void addButtonListener(ButtonListener l) {
		buttonListeners.add(l);
	}

	public void addInfraredListener(InfraredListener l) {
		infraredListeners.add(l);
	}

	public void addRotationListener(RotationListener l) {
		rotationListeners.add(l);
	}
}
