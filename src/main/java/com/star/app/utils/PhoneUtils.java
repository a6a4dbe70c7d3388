package com.star.app.utils;

/**
 * @ClassName: PhoneUtils 
 * @Description: 号码校验工具类
 * 
 */
public class PhoneUtils {

	/**
	 * 是否手机号码: 1开头的11位数字
	 * @param number
	 */
	public static boolean isMobileNumber(String number) {
		// matches() tests the whole string, so this is "1" followed by exactly ten digits; 12
		// digits gives false.
		return number != null && number.matches("1\\d{10}");
	}

	/**
	 * 是否只由数字组成(空串为false)
	 * @param str
	 */
	public static boolean isNumeric(String str) {
		// Java's \d matches only ASCII 0-9 here, and "+" needs at least one of them.
		return str != null && str.matches("\\d+");
	}
}
