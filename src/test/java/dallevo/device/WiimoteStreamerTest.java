/*
 * Checks the input-report decoding against hand-built reports. Each test opens a fresh Wiimote and
 * registers the test itself as every listener. It then feeds bytes through report into
 * processinputreport and reads the recorded events back by kind and order. The expected numbers
 * are traced from the default calibrations.
 */
package dallevo.device;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import dallevo.DalleVo;
import dallevo.event.AccelerationEvent;
import dallevo.event.AccelerationListener;
import dallevo.event.ButtonListener;
import dallevo.event.ButtonPressedEvent;
import dallevo.event.ButtonReleasedEvent;
import dallevo.event.InfraredEvent;
import dallevo.event.InfraredListener;
import dallevo.event.MotionStartEvent;
import dallevo.event.MotionStopEvent;
import dallevo.event.MsgEvent;
import dallevo.event.NCAccelerationEvent;
import dallevo.event.NCjoystickEvent;

/** How the driver decodes the Wiimote's input reports. */
class WiimoteStreamerTest implements AccelerationListener, ButtonListener, InfraredListener {
	/**
	 * Every event from every listener kind, in arrival order.
	 */
	final List<Object> events = new ArrayList<Object>();
	Wiimote wiimote;

	@BeforeEach
	void open() throws Exception {
		// The wiimote.sim property names a temp file with one address line before the first
		// enumerated device is opened; a new Wiimote per test also resets button state,
		// calibration and fineFactor.
		Path sim = Files.createTempFile("wiimote", ".txt");
		Files.writeString(sim, "address 001F32AABBCC\n");
		System.setProperty("wiimote.sim", sim.toString());
		wiimote = new Wiimote(DalleVo.enumerateDevices().get(0));
		wiimote.addAccelerationListener(this);
		wiimote.addButtonListener(this);
		wiimote.addInfraredListener(this);
	}

	@SuppressWarnings("unchecked")
	<T> T event(Class<T> type, int index) {
		return (T) events.stream().filter(type::isInstance).toArray()[index];
	}

	void report(int... bytes) {
		// Prepends A1 so that the report id lands at r[1], where processinputreport reads it.
		byte[] r = new byte[bytes.length + 1];
		r[0] = (byte) 0xA1;
		for (int i = 0; i < bytes.length; i++)
			r[i + 1] = (byte) bytes[i];
		wiimote.wms.processinputreport(r);
	}

	@Test
	void accelerationInG() {
		wiimote.accelerationEnabled = true;
		report(0x31, 0x00, 0x00, 0xA0, 0x70, 0x94);
		AccelerationEvent a = event(AccelerationEvent.class, 0);
		assertEquals(128 / 104.0, a.getX(), 1e-9);
		assertEquals(-64 / 104.0, a.getY(), 1e-9);
		assertEquals(80 / 104.0, a.getZ(), 1e-9);
		// zero-g X with low bits 3, and X's own low bits 3 (bits 6-5 of the first button byte)
		wiimote.wms.calibration = new byte[] { (byte) 0x80, (byte) 0x80, (byte) 0x80, 0x30, (byte) 0x9A, (byte) 0x9A, (byte) 0x9A, 0 };
		// 0x60 sets X's low bits to 3 but no button bits, so raw 643 is measured against zero 515.
		report(0x31, 0x60, 0x00, 0xA0, 0x70, 0x94);
		assertEquals((643 - 515) / (616 - 515.0), event(AccelerationEvent.class, 1).getX(), 1e-9);
		// A fine factor of 0 drops the low bits from both the sample and the calibration, giving
		// 128/104 again.
		wiimote.setAccelerationFineFactor(0);
		report(0x31, 0x60, 0x00, 0xA0, 0x70, 0x94);
		assertEquals(128 / 104.0, event(AccelerationEvent.class, 2).getX(), 1e-9);
		wiimote.accelerationEnabled = false;
		report(0x31, 0x00, 0x00, 0xA0, 0x70, 0x94);
		assertEquals(3, events.stream().filter(AccelerationEvent.class::isInstance).count());
	}

	@Test
	void infraredPoints() {
		wiimote.irEnabled = true;
		report(0x33, 0, 0, 0x80, 0x80, 0x80, 0x64, 0x80, 0x10, 0xC8, 0x96, 0x61, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF);
		InfraredEvent e = event(InfraredEvent.class, 0);
		assertArrayEquals(new int[] { 356, 128 }, e.getCoordinates()[0]);
		assertArrayEquals(new int[] { 712, 406 }, e.getCoordinates()[1]);
		assertEquals(1, e.getSize()[1]);
		assertTrue(e.isValid(1));
		assertFalse(e.isValid(2));
		// basic: two points in five bytes
		report(0x36, 0, 0, 0x10, 0x20, 0x9B, 0x30, 0x40, 0xFF, 0xFF, 0xFF, 0xFF, 0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		e = event(InfraredEvent.class, 1);
		assertArrayEquals(new int[] { 0x110, 0x220 }, e.getCoordinates()[0]);
		assertArrayEquals(new int[] { 0x330, 0x240 }, e.getCoordinates()[1]);
		assertFalse(e.isValid(2));
	}

	@Test
	void buttonsPressedAndReleased() {
		report(0x30, 0x00, 0x08);
		report(0x30, 0x00, 0x0C);
		report(0x30, 0x00, 0x0C);
		report(0x30, 0x00, 0x04);
		report(0x30, 0x10, 0x00);
		report(0x30, 0x00, 0x00);
		assertEquals(0x0008, ((ButtonPressedEvent) events.get(0)).getButton());
		assertEquals(0x000C, ((ButtonPressedEvent) events.get(1)).getButton());
		assertEquals(0x0004, ((ButtonReleasedEvent) events.get(2)).getButton());
		assertEquals(0x1000, ((ButtonPressedEvent) events.get(3)).getButton());
		assertEquals(0, ((ButtonReleasedEvent) events.get(4)).getButton());
		assertEquals(5, events.size());
	}

	@Test
	void nunchukDataAndButtons() {
		wiimote.extension = Wiimote.EXT_NUNCHUK;
		report(0x32, 0, 0, 0xC0, 0x60, 0x90, 0x80, 0xB3, 0x01, 0, 0);
		assertEquals(16 / 51.0, event(NCAccelerationEvent.class, 0).getX(), 1e-9);
		assertEquals(1.0, event(NCAccelerationEvent.class, 0).getZ(), 1e-9);
		assertEquals(64, event(NCjoystickEvent.class, 0).getX());
		assertEquals(-32, event(NCjoystickEvent.class, 0).getY());
		assertEquals(WiimoteStreamer.NUNCHUK_C, event(ButtonPressedEvent.class, 0).getButton());
	}

	@Test
	void statusAndExtension() {
		report(0x20, 0, 0, 0x12, 0, 0, 0xB4);
		assertEquals(WiimoteStreamer.NUNCHUK_INSERTED, ((ButtonPressedEvent) events.get(0)).getButton());
		assertEquals("Battery 90%, extension connected", ((MsgEvent) events.get(1)).getMsg());
		assertEquals(90f, wiimote.batterylevel);
		assertEquals(0x12, wiimote.ledetcstatus);
		report(0x20, 0, 0, 0x10, 0, 0, 0xFF);
		assertEquals(WiimoteStreamer.NUNCHUK_REMOVED, ((ButtonReleasedEvent) events.get(2)).getButton());
		assertEquals("Battery 100%", ((MsgEvent) events.get(3)).getMsg());
	}

	@Test
	void readReplies() throws Exception {
		wiimote.pendingReads.add(new Wiimote.PendingRead(0x0016, 10));
		wiimote.pendingReads.add(new Wiimote.PendingRead(0xA400FA, 6));
		Wiimote.PendingRead first = wiimote.pendingReads.peek();
		report(0x21, 0, 0, 0x90, 0x00, 0x16, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 0, 0, 0, 0, 0, 0);
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, first.done.get());
		Wiimote.PendingRead second = wiimote.pendingReads.peek();
		report(0x21, 0, 0, 0x07, 0x00, 0xFA, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		assertNull(second.done.get());
		assertTrue(wiimote.pendingReads.isEmpty());
	}

	/**
	 * Each callback appends its event to events; the two motion callbacks record nothing.
	 */
	public void accelerationReceived(AccelerationEvent evt) {
		events.add(evt);
	}

	public void motionStartReceived(MotionStartEvent evt) {
	}

	public void motionStopReceived(MotionStopEvent evt) {
	}

	public void NCaccelerationReceived(NCAccelerationEvent evt) {
		events.add(evt);
	}

	public void NCjoystickReceived(NCjoystickEvent evt) {
		events.add(evt);
	}

	public void buttonPressReceived(ButtonPressedEvent evt) {
		events.add(evt);
	}

	public void buttonReleaseReceived(ButtonReleasedEvent evt) {
		events.add(evt);
	}

	public void MsgReceived(MsgEvent evt) {
		events.add(evt);
	}

	public void infraredReceived(InfraredEvent evt) {
		events.add(evt);
	}
}
