package cn.braretra.client.model;

/** EventBus event: a barcode came in from the scanner. */
public class ScanBarcodeEvent {
	private String barcode;

	public String getBarcode() {
		return barcode;
	}
}
