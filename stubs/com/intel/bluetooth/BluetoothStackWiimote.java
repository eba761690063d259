// Stand-in Bluetooth stack for BlueCove (written for this project; selected with
// -Dbluecove.stack=emulator -Dbluecove.emulator.class=com.intel.bluetooth.BluetoothStackWiimote).
// There is no Wiimote radio on these machines: it presents one Wiimote in range, named
// "Nintendo RVL-CNT-01", with the address of the HID stand-in's simulated Wiimote, and pairs only
// with that Wiimote's pin, its address bytes in reverse. Connections and services are not offered.
package com.intel.bluetooth;

import java.io.IOException;

import javax.bluetooth.BluetoothStateException;
import javax.bluetooth.DeviceClass;
import javax.bluetooth.DiscoveryAgent;
import javax.bluetooth.DiscoveryListener;
import javax.bluetooth.RemoteDevice;
import javax.bluetooth.ServiceRegistrationException;
import javax.bluetooth.UUID;

public class BluetoothStackWiimote implements BluetoothStack {
	static final String NAME = "Nintendo RVL-CNT-01";

	private static String wiimoteAddress() {
		try {
			return dallevo.DalleVo.simulatedAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** The pin of a Wiimote: the bytes of its address, last to first, as characters. */
	private static String pin(String address) {
		StringBuilder pin = new StringBuilder();
		for (int i = address.length() - 2; i >= 0; i -= 2)
			pin.append((char) Integer.parseInt(address.substring(i, i + 2), 16));
		return pin.toString();
	}

	public boolean isNativeCodeLoaded() {
		// Claims native code is loaded while asking for no native library.
		return true;
	}

	public LibraryInformation[] requireNativeLibraries() {
		return new LibraryInformation[0];
	}

	public int getLibraryVersion() {
		return BlueCoveImpl.nativeLibraryVersionExpected;
	}

	public int detectBluetoothStack() {
		return BlueCoveImpl.BLUECOVE_STACK_DETECT_EMULATOR;
	}

	public void enableNativeDebug(Class nativeDebugCallback, boolean on) {
	}

	/**
	 * Nothing is started or stopped here; BlueCove's other stacks open and release the platform's
	 * Bluetooth stack.
	 */
	public void initialize() {
	}

	public void destroy() {
	}

	public String getStackID() {
		return BlueCoveImpl.STACK_EMULATOR;
	}

	public boolean isCurrentThreadInterruptedCallback() {
		return Thread.interrupted();
	}

	public int getFeatureSet() {
		// No optional feature bits are set.
		return 0;
	}

	/**
	 * A fixed local address, not an adapter's.
	 */
	public String getLocalDeviceBluetoothAddress() {
		return "000000000001";
	}

	public String getLocalDeviceName() {
		return "localhost";
	}

	public DeviceClass getLocalDeviceClass() {
		return new DeviceClass(0x100);
	}

	public void setLocalDeviceServiceClasses(int classOfDevice) {
	}

	/**
	 * The mode is ignored and discoverability is never switched on.
	 */
	public boolean setLocalDeviceDiscoverable(int mode) {
		return false;
	}

	public int getLocalDeviceDiscoverable() {
		return DiscoveryAgent.NOT_DISCOVERABLE;
	}

	public boolean isLocalDevicePowerOn() {
		return true;
	}

	public String getLocalDeviceProperty(String property) {
		// Only the maximum-connections property is answered; any other, including the standard
		// JSR-82 ones, gives null.
		return "bluetooth.connected.devices.max".equals(property) ? "7" : null;
	}

	public boolean authenticateRemoteDevice(long address) {
		// Pairing without a passkey always fails.
		return false;
	}

	public boolean authenticateRemoteDevice(long address, String passkey) {
		String wiimote = wiimoteAddress();
		return wiimote.length() == 12 && address == RemoteDeviceHelper.getAddress(wiimote) && pin(wiimote).equals(passkey);
	}

	public void removeAuthenticationWithRemoteDevice(long address) {
	}

	/** Reports the Wiimote in range, then the end of the inquiry, from a thread of its own. */
	public boolean startInquiry(int accessCode, DiscoveryListener listener) {
		String wiimote = wiimoteAddress();
		Thread inquiry = new Thread(() -> {
			// With no 12-character address, the inquiry ends with no device found.
			if (wiimote.length() == 12) {
				RemoteDevice device = RemoteDeviceHelper.createRemoteDevice(this, RemoteDeviceHelper.getAddress(wiimote), NAME, false);
				listener.deviceDiscovered(device, new DeviceClass(0x002504));
			}
			// The inquiry ends at once rather than after a timed radio inquiry.
			listener.inquiryCompleted(DiscoveryListener.INQUIRY_COMPLETED);
		}, "bluetooth-inquiry");
		inquiry.setDaemon(true);
		inquiry.start();
		return true;
	}

	/**
	 * Never cancels; the inquiry thread always runs to its end.
	 */
	public boolean cancelInquiry(DiscoveryListener listener) {
		return false;
	}

	/**
	 * Every address gets the Wiimote's name.
	 */
	public String getRemoteDeviceFriendlyName(long address) {
		return NAME;
	}

	public RemoteDevice[] retrieveDevices(int option) {
		return null;
	}

	public Boolean isRemoteDeviceTrusted(long address) {
		return null;
	}

	public Boolean isRemoteDeviceAuthenticated(long address) {
		return null;
	}

	// Services and connections: not offered by this stand-in.
	private static IOException none() {
		return new NotSupportedIOException(BlueCoveImpl.STACK_EMULATOR);
	}

	public int searchServices(int[] attrSet, UUID[] uuidSet, RemoteDevice device, DiscoveryListener listener)
			throws BluetoothStateException {
		// No service search can be started, so none is reported to the listener.
		throw new BluetoothStateException("no services");
	}

	public boolean cancelServiceSearch(int transID) {
		return false;
	}

	public boolean populateServicesRecordAttributeValues(ServiceRecordImpl serviceRecord, int[] attrIDs) throws IOException {
		throw none();
	}

	public long connectionRfOpenClientConnection(BluetoothConnectionParams params) throws IOException {
		throw none();
	}

	public int rfGetSecurityOpt(long handle, int expected) throws IOException {
		throw none();
	}

	public void connectionRfCloseClientConnection(long handle) throws IOException {
		throw none();
	}

	public void connectionRfCloseServerConnection(long handle) throws IOException {
		throw none();
	}

	public long rfServerOpen(BluetoothConnectionNotifierParams params, ServiceRecordImpl serviceRecord) throws IOException {
		throw none();
	}

	public void rfServerUpdateServiceRecord(long handle, ServiceRecordImpl serviceRecord, boolean acceptAndOpen)
			throws ServiceRegistrationException {
		throw new ServiceRegistrationException("no services");
	}

	public long rfServerAcceptAndOpenRfServerConnection(long handle) throws IOException {
		throw none();
	}

	public void rfServerClose(long handle, ServiceRecordImpl serviceRecord) throws IOException {
		throw none();
	}

	public long getConnectionRfRemoteAddress(long handle) throws IOException {
		throw none();
	}

	public boolean rfEncrypt(long address, long handle, boolean on) throws IOException {
		throw none();
	}

	public int connectionRfRead(long handle) throws IOException {
		throw none();
	}

	public int connectionRfRead(long handle, byte[] b, int off, int len) throws IOException {
		throw none();
	}

	public int connectionRfReadAvailable(long handle) throws IOException {
		throw none();
	}

	public void connectionRfWrite(long handle, int b) throws IOException {
		throw none();
	}

	public void connectionRfWrite(long handle, byte[] b, int off, int len) throws IOException {
		throw none();
	}

	public void connectionRfFlush(long handle) throws IOException {
		throw none();
	}

	public long l2OpenClientConnection(BluetoothConnectionParams params, int receiveMTU, int transmitMTU) throws IOException {
		throw none();
	}

	public void l2CloseClientConnection(long handle) throws IOException {
		throw none();
	}

	public long l2ServerOpen(BluetoothConnectionNotifierParams params, int receiveMTU, int transmitMTU,
			ServiceRecordImpl serviceRecord) throws IOException {
		throw none();
	}

	public void l2ServerUpdateServiceRecord(long handle, ServiceRecordImpl serviceRecord, boolean acceptAndOpen)
			throws ServiceRegistrationException {
		throw new ServiceRegistrationException("no services");
	}

	public long l2ServerAcceptAndOpenServerConnection(long handle) throws IOException {
		throw none();
	}

	public void l2CloseServerConnection(long handle) throws IOException {
		throw none();
	}

	public void l2ServerClose(long handle, ServiceRecordImpl serviceRecord) throws IOException {
		throw none();
	}

	public int l2GetSecurityOpt(long handle, int expected) throws IOException {
		throw none();
	}

	public int l2GetTransmitMTU(long handle) throws IOException {
		throw none();
	}

	public int l2GetReceiveMTU(long handle) throws IOException {
		throw none();
	}

	public boolean l2Ready(long handle) throws IOException {
		throw none();
	}

	public int l2Receive(long handle, byte[] inBuf) throws IOException {
		throw none();
	}

	public void l2Send(long handle, byte[] data) throws IOException {
		throw none();
	}

	public long l2RemoteAddress(long handle) throws IOException {
		throw none();
	}

	public boolean l2Encrypt(long address, long handle, boolean on) throws IOException {
		throw none();
	}
}
