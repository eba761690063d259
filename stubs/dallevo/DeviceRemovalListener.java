// Stand-in for the HID library's device removal listener (written for this project from its callers).
package dallevo;

public interface DeviceRemovalListener {
	void onDeviceRemoval(HidDevice source);
}
