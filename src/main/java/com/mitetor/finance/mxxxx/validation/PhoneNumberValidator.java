/*
 * Checks a string against the mobile number pattern; null is rejected rather than throwing.
 */
package com.mitetor.finance.mxxxx.validation;

import java.util.regex.Pattern;

public class PhoneNumberValidator {
	// An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * matches needs the whole string to fit, so spaces or a country prefix fail.
	 */
	public static boolean isValid(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}
