// Stand-in for the HID library (written for this project from its callers). There is no Wiimote on
// these machines: it presents one simulated Wiimote, described by the text file that the system
// property wiimote.sim names; without it no device is listed. The file, one item a line, # starts
// a comment:
//   address 001F32AABBCC       the Bluetooth address, given as the serial number
//   battery C8                 the battery byte of status reports (hex, C8 about full)
//   motionplus                 a Wiimote with Motion Plus inside (product 0330)
//   extension                  an extension is plugged in (status flag 02)
//   eeprom 0016 80 80 ...      EEPROM bytes from a hex address
//   register A400FA 00 00 ...  register bytes from a hex address
//   31 00 00 80 80 9A          an input report: id, then its data
// Opened devices answer status requests, reads and writes as the Wiimote's HID reports do,
// and, once a reporting mode is set, send the file's input reports in order, 30 ms apart, over
// and over.
package dallevo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DalleVo {
	static String loadedFile;
	static String address = "";
	static int battery = 0xC8;
	static boolean motionPlus, extension;
	/** Memory bytes by address; registers have bit 24 set. */
	static final TreeMap<Integer, Byte> memory = new TreeMap<Integer, Byte>();
	static final List<byte[]> reports = new ArrayList<byte[]>();

	static synchronized boolean load() throws Exception {
		String file = System.getProperty("wiimote.sim");
		if (file == null)
			return false;
		if (file.equals(loadedFile))
			return true;
		address = "";
		battery = 0xC8;
		motionPlus = extension = false;
		memory.clear();
		reports.clear();
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] w = line.replaceAll("#.*", "").trim().split("\\s+");
			if (w[0].isEmpty())
				continue;
			if (w[0].equals("address"))
				address = w[1].toUpperCase();
			else if (w[0].equals("battery"))
				battery = Integer.parseInt(w[1], 16);
			else if (w[0].equals("motionplus"))
				motionPlus = true;
			else if (w[0].equals("extension"))
				extension = true;
			else if (w[0].equals("eeprom") || w[0].equals("register")) {
				int at = Integer.parseInt(w[1], 16) | (w[0].equals("register") ? 1 << 24 : 0);
				for (int i = 2; i < w.length; i++)
					memory.put(at + i - 2, (byte) Integer.parseInt(w[i], 16));
			} else
				reports.add(hex(w));
		}
		loadedFile = file;
		return true;
	}

	static byte[] hex(String[] words) {
		byte[] b = new byte[words.length];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(words[i], 16);
		return b;
	}

	/**
	 * Lists only the simulated Wiimote, and none without wiimote.sim, where a real HID library
	 * lists the attached devices.
	 */
	public static List<HidDeviceInfo> enumerateDevices() throws Exception {
		List<HidDeviceInfo> list = new ArrayList<HidDeviceInfo>();
		if (load())
			list.add(new HidDeviceInfo(0x057E, motionPlus ? 0x0330 : 0x0306, address));
		return list;
	}

	/**
	 * Ignores info; each call opens another handle on the one simulated Wiimote.
	 */
	public static HidDevice open(HidDeviceInfo info) throws Exception {
		load();
		return new HidDevice();
	}

	/** The simulated Wiimote's Bluetooth address, "" without one. */
	public static String simulatedAddress() throws Exception {
		return load() ? address : "";
	}
}
