/*
 * Maps two exact server messages to fixed replacements and returns anything else unchanged,
 * including null.
 */
package com.mitetor.finance.trading.helper;

/**
 * Puts the trading server's English error texts into Chinese; others are shown as they come.
 */
public class MessageTranslator {
	public String translate(String message) {
		// Putting the constant first keeps a null message from throwing.
		if ("Invalid account.".equals(message)) {
			return "帐号不存在";
		} else if ("Invalid password.".equals(message)) {
			return "密码错误";
		}
		return message;
	}
}
