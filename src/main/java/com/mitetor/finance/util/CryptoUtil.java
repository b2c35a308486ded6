/*
 * A single static helper that hashes a string to hex for request signatures and turns any failure
 * into an unchecked exception.
 */
package com.mitetor.finance.util;

import java.security.MessageDigest;

/**
 * Signs request keys: the lower-case hex MD5 of the UTF-8 text.
 */
public class CryptoUtil {
	public static String digest(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// b & 0xff makes the byte unsigned and %02x pads it, so every byte gives exactly
				// two digits; for example, byte 10 becomes 0a.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			// Wraps the checked exceptions of getInstance and getBytes.
			throw new IllegalStateException(e);
		}
	}
}
