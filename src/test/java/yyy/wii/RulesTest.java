package yyy.wii;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import anywheresoftware.b4a.objects.collections.List;

/** The rules behind the program: number and address formats, pins, record repeats, WAV headers. */
class RulesTest {
	@Test
	void fixedSign() throws Exception {
		assertEquals("+5", main._fixedsign("5"));
		assertEquals("+2.5", main._fixedsign("2.5 "));
		assertEquals(" 0", main._fixedsign("0"));
		assertEquals("-3", main._fixedsign("-3"));
		assertEquals("n/a", main._fixedsign("n/a"));
	}

	@Test
	void numberFormats() throws Exception {
		App.start();
		assertEquals("3.14    ", main._numberformats("3.14159", 1, 2, 8));
		assertEquals("1" + " ".repeat(39), main._numberformats("1", 1, 0, 40));
		assertEquals("12.5", main._numberformats("12.5", 1, 1, 2));
		assertEquals("x", main._numberformats("x", 1, 1, 6));
	}

	@Test
	void hexToMac() throws Exception {
		assertEquals("00:1F:32:AA:BB:CC", main._hex2mac("001F32AABBCC", ":"));
		assertEquals("001F32AABBCC", main._hex2mac("00-1F-32-AA-BB-CC", ""));
		assertEquals("1234", main._hex2mac("1234", ":"));
	}

	@Test
	void pins() throws Exception {
		App.start();
		assertEquals("[\u00CC\u00BB\u00AA\u0032\u001F\u0000]", main._generatewiipin("*00:1F:32:AA:BB:CC"));
		assertEquals("[\u0000]", main._generatewiipin("1234"));
		String pin112233445566 = new String(new char[] { 0x66, 0x55, 0x44, 0x33, 0x22, 0x11 });
		assertEquals(pin112233445566, wiimotepin.RemoteDeviceDiscovery.pinfromHexString("112233445566"));
		assertEquals(pin112233445566 + (char) 0, wiimotepin.RemoteDeviceDiscovery.pinfromHexString2("112233445566"));
		wiimotepin pin = new wiimotepin();
		App.run(() -> pin._initialize(main.ba, main.getObject(), "wCallBack", 2));
		assertEquals(pin112233445566, App.fx(() -> pin._wiimotepin("11:22:33:44:55:66")));
		assertEquals("1", App.fx(() -> pin._wiimotepin("1")));
		assertEquals("", App.fx(() -> pin._wiimotepin("123")));
	}

	@Test
	void autoFileName() throws Exception {
		Path dir = Files.createTempDirectory("names");
		assertEquals("rec.txt", main._autofilename(dir.toString(), "rec", "txt"));
		Files.createFile(dir.resolve("rec.txt"));
		Files.createFile(dir.resolve("rec_1.txt"));
		assertEquals("rec_2.txt", main._autofilename(dir.toString(), "rec", "txt"));
	}

	@Test
	void motionDataSkipsRepeats() throws Exception {
		App.start();
		List records = new List();
		records.Initialize();
		assertTrue(App.fx(() -> main._addmotiondata(records, "3", "4", "0")));
		assertEquals(5.0, ((main._motiondata) records.Get(0)).magnitude, 1e-9);
		assertFalse(App.fx(() -> main._addmotiondata(records, "3", "4.00001", "0")));
		assertTrue(App.fx(() -> main._addmotiondata(records, "3", "4.001", "0")));
		assertFalse(App.fx(() -> main._addmotiondata(records, "x", "4", "0")));
		assertEquals(2, records.getSize());
	}

	static byte[] wav(String riff, int dataSize) {
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + dataSize).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put(riff.getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
				.putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes())
				.putInt(dataSize);
		return b.array();
	}

	@Test
	void wavHeaderChecks() throws Exception {
		App.start();
		Path dir = Files.createTempDirectory("wav");
		Files.write(dir.resolve("good.wav"), wav("RIFF", 100));
		Files.write(dir.resolve("bad.wav"), wav("RIFX", 100));
		wiihid hid = main._wiimotehid;
		App.run(() -> hid._audioinfile.Initialize2(dir.toString(), "good.wav", false, true));
		assertEquals(100, (int) App.fx(hid::_readwavheader));
		assertEquals(8000, hid._samplerate);
		assertEquals(8, hid._bitspersample);
		assertEquals(1, hid._nochnls);
		App.run(() -> hid._audioinfile.Initialize2(dir.toString(), "bad.wav", false, true));
		assertEquals(0, (int) App.fx(hid::_readwavheader));
		byte[] list = wav("RIFF", 100);
		System.arraycopy("LIST".getBytes(), 0, list, 36, 4);
		Files.write(dir.resolve("list.wav"), list);
		App.run(() -> hid._audioinfile.Initialize2(dir.toString(), "list.wav", false, true));
		assertEquals(0, (int) App.fx(hid::_readwavheader));
	}
}
