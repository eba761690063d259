// Stand-in for the HID library's input report listener (written for this project from its callers).
package dallevo;

public interface InputReportListener {
	void onInputReport(HidDevice source, byte reportId, byte[] data, int length);
}
