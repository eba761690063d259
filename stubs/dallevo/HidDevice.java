// Stand-in for the HID library's opened device (written for this project from its callers): one
// handle on the simulated Wiimote of DalleVo. It prints every output report it gets and answers
// from a reader thread of its own, as a real HID reader does.
package dallevo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HidDevice {
	private final LinkedBlockingQueue<byte[]> answers = new LinkedBlockingQueue<byte[]>();
	private volatile InputReportListener inputListener;
	private volatile boolean open = true, reporting;
	private int leds, next;
	private boolean ir, speaker;

	HidDevice() {
		Thread reader = new Thread(this::read, "hid-reader");
		reader.setDaemon(true);
		reader.start();
	}

	private void read() {
		try {
			while (open) {
				byte[] r = answers.poll(30, TimeUnit.MILLISECONDS);
				if (r == null && reporting) {
					synchronized (DalleVo.class) {
						if (!DalleVo.reports.isEmpty())
							r = DalleVo.reports.get(next++ % DalleVo.reports.size());
					}
				}
				InputReportListener l = inputListener;
				if (r != null && l != null && open)
					l.onInputReport(this, r[0], java.util.Arrays.copyOfRange(r, 1, r.length), r.length - 1);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void setInputReportListener(InputReportListener listener) {
		inputListener = listener;
	}

	/**
	 * The listener is dropped in this stub, so onDeviceRemoval is never called, while a real HID
	 * device reports its removal to the listener set here.
	 */
	public void setDeviceRemovalListener(DeviceRemovalListener listener) {
	}

	private void answer(int... bytes) {
		byte[] r = new byte[bytes.length];
		for (int i = 0; i < r.length; i++)
			r[i] = (byte) bytes[i];
		answers.add(r);
	}

	/** Takes one output report: the id, then its payload. */
	public int setOutputReport(byte reportId, byte[] data, int length) {
		// Unlike a HID library, which only sends the report to the device, this stub prints each
		// output report to standard output and answers it itself.
		StringBuilder line = new StringBuilder(String.format("Wiimote <- %02X", reportId));
		for (int i = 0; i < length; i++)
			line.append(String.format(" %02X", data[i]));
		System.out.println(line);
		int id = reportId & 0xFF;
		int d0 = length > 0 ? data[0] & 0xFF : 0;
		synchronized (DalleVo.class) {
			if (id == 0x11)
				leds = d0 & 0xF0;
			else if (id == 0x12)
				reporting = true;
			else if (id == 0x13 || id == 0x1A)
				ir = (d0 & 4) != 0;
			else if (id == 0x14)
				speaker = (d0 & 4) != 0;
			else if (id == 0x15)
				answer(0x20, 0, 0, leds | (ir ? 8 : 0) | (speaker ? 4 : 0) | (DalleVo.extension ? 2 : 0), 0, 0,
						DalleVo.battery);
			else if (id == 0x16)
				write(data);
			else if (id == 0x17)
				read(data);
		}
		// The full length is always returned as if every byte were written; this stub has no
		// failure case.
		return length;
	}

	private static int address(byte[] d) {
		return (d[0] & 4) << 22 | (d[1] & 0xFF) << 16 | (d[2] & 0xFF) << 8 | d[3] & 0xFF;
	}

	private void write(byte[] d) {
		int at = address(d);
		for (int i = 0; i < (d[4] & 0xFF); i++)
			DalleVo.memory.put(at + i, d[5 + i]);
		// activating a Motion Plus moves its identity to the extension registers
		if (at == (1 << 24 | 0xA600FE) && d[5] == 4)
			for (int i = 0; i < 6; i++)
				DalleVo.memory.put((1 << 24 | 0xA400FA) + i, new byte[] { 0, 0, (byte) 0xA4, 0x20, 4, 5 }[i]);
		answer(0x22, 0, 0, 0x16, 0);
	}

	private void read(byte[] d) {
		int at = address(d), size = (d[4] & 0xFF) << 8 | d[5] & 0xFF;
		boolean register = at >= 1 << 24;
		if (register && DalleVo.memory.subMap(at, at + size).isEmpty()) {
			answer(0x21, 0, 0, 0x07, at >> 8 & 0xFF, at & 0xFF);
			return;
		}
		for (int off = 0; off < size; off += 16) {
			int n = Math.min(16, size - off);
			int[] r = new int[22];
			r[0] = 0x21;
			r[3] = (n - 1) << 4;
			r[4] = (at + off) >> 8 & 0xFF;
			r[5] = (at + off) & 0xFF;
			for (int i = 0; i < n; i++)
				r[6 + i] = DalleVo.memory.getOrDefault(at + off + i, (byte) 0) & 0xFF;
			answer(r);
		}
	}

	public void close() {
		open = false;
	}
}
