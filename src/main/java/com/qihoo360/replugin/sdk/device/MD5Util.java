/*
 * Hashes a string with MD5 and renders the digest as lower-case hex, returning empty on any
 * failure, such as a null input.
 */
package com.qihoo360.replugin.sdk.device;

import java.security.MessageDigest;

public class MD5Util {

	/**
	 * 通过传入的字符串获取Md5
	 *
	 * @param info 要获取Md5的数据
	 *
	 * @return string
	 */
	public static String getMD5code(String info) {
		String result = "";
		try {
			MessageDigest dm = MessageDigest.getInstance("MD5");
			dm.update(info.getBytes());
			byte[] digestInfo = dm.digest();
			StringBuffer md5 = new StringBuffer("");
			for (int i = 0; i < digestInfo.length; i++) {
				int v = digestInfo[i];

				// Bytes are signed, so negatives are shifted into 0 to 255 and values below 16 get
				// a leading zero; for example -1 becomes ff and 10 becomes 0a, giving 32
				// characters for 16 bytes.
				if (v < 0) v = 256 + v;
				if (v < 16) md5.append("0");
				md5.append(Integer.toHexString(v));
			}
			result = md5.toString();
		} catch (Exception e) {
		}
		return result;
	}
}
