package com.star.app.utils;

import java.security.MessageDigest;

/**
 * @ClassName: EncryptUtils 
 * @Description: 加密工具类
 * 
 */
public class EncryptUtils {

	/**
	 * MD5加密
	 * @param text
	 * @return 32位小写十六进制字符串
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0-255, so each byte gives exactly two hex
				// digits; e.g. -1 gives "ff".
				builder.append(String.format("%02x", b & 0xff));
			}
			return builder.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on Android.
			throw new RuntimeException(e);
		}
	}
}
