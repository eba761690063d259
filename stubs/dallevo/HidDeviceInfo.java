// Stand-in for the HID library's device description (written for this project from its callers).
package dallevo;

public class HidDeviceInfo {
	private final int vendorId, productId;
	private final String serialNumber;

	HidDeviceInfo(int vendorId, int productId, String serialNumber) {
		this.vendorId = vendorId;
		this.productId = productId;
		this.serialNumber = serialNumber;
	}

	public int getVendorId() {
		return vendorId;
	}

	public int getProductId() {
		return productId;
	}

	/**
	 * Fixed strings, not read from the device.
	 */
	public String getManufacturerString() {
		return "Nintendo";
	}

	public String getProductString() {
		return "RVL-CNT-01";
	}

	public String getPath() {
		return "simulated:" + serialNumber;
	}

	public String getSerialNumberString() {
		return serialNumber;
	}
}
