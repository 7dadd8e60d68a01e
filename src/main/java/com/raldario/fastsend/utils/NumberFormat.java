package com.raldario.fastsend.utils;

import com.raldario.fastsend.transfer.Transfer;

/**
 * Byte counts as text, e.g. "1.5 MB", in the format of the transfer table's StorageUnit.
 */
public class NumberFormat {

	public String formatSize(long bytes) {
		return Transfer.StorageUnit.of(bytes).format(bytes);
	}
}
