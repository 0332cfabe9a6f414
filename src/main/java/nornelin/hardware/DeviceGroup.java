/*
 * Collects product ids under one vendor id, in the order they are added, and exposes them as a
 * list or an int array.
 */
package nornelin.hardware;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class DeviceGroup {

	private final int vendorId;

	private final List<Integer> productIds;

	public DeviceGroup(int vendorId) {
		this.vendorId = vendorId;
		productIds = new ArrayList<>();
	}

	public void addProductId(int productId) {
		productIds.add(productId);
	}

	public int getVendorId() {
		return vendorId;
	}

	public List<Integer> getProductIds() {
		// Returns the internal list itself, so changes a caller makes to it change this group.
		return productIds;
	}

	/**
	 * Copies the ids in insertion order, so the array and later edits to the list do not affect
	 * each other.
	 */
	public int[] getProductIdsAsArray() {
		int[] array = new int[productIds.size()];
		int index = 0;
		for (Integer next: productIds) {
			array[index] = next;
			index++;
		}
		return array;
	}

	@Override
	public String toString() {
		// A group for vendor 1234 with products 1 and 2 prints "VID: 1234 -- PIDs: [1, 2]".
		return String.format(Locale.US, "VID: %d -- PIDs: %s", vendorId, Arrays.toString(getProductIdsAsArray()));
	}
}
