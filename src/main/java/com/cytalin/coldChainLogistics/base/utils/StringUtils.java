/*
 * String helpers for emptiness and numeric checks, int parsing with a fallback, resource strings,
 * HTML stripping and unescaping, MD5 hex digests, and a device UUID stored through ShareInfo.
 */
package com.cytalin.coldChainLogistics.base.utils;

import android.content.Context;

import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.tools.ShareInfo;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 字符串工具
 */
public class StringUtils {

	/** null、"" 和 "null" 都算空 */
	public static boolean isEmpty(String str) {
		// The literal text null counts as empty, so a value that was converted to that text is
		// treated as missing; isNumeric inherits this rule.
		return str == null || str.length() == 0 || "null".equals(str);
	}

	/** 空或只有空白字符 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** 是否全部由数字组成（非空） */
	public static boolean isNumeric(String str) {
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Character.isDigit also accepts digits from other scripts, such as full-width digits.
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/** 转成int，不能转换时返回默认值 */
	public static int toInt(String str, int defValue) {
		try {
			// Null input, non-numeric text and values beyond int range all fall back to defValue;
			// surrounding spaces are trimmed first.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}

	public static String getStringById(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	public static String getFormatStringById(Context context, int resId, Object... args) {
		return context.getResources().getString(resId, args);
	}

	/** 去掉HTML标签 */
	public static String delHTMLTag(String htmlStr) {
		if (htmlStr == null) {
			return "";
		}
		// Script and style blocks are removed with their content first, case-insensitively and
		// across lines, so their code does not remain as text once the other tags are stripped.
		String str = htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "");
		str = str.replaceAll("(?is)<style[^>]*?>.*?</style>", "");
		str = str.replaceAll("<[^>]+>", "");
		str = str.replace("&nbsp;", " ");
		return str.trim();
	}

	/** MD5加密（32位小写） */
	public static String encryption(String plainText) {
		try {
			// Empty input is returned as it is, not hashed, and any failure also returns the input
			// unchanged.
			if (plainText.length() == 0) {
				return plainText;
			}
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] b = md.digest(plainText.getBytes("UTF-8"));
			StringBuilder buf = new StringBuilder();
			for (byte x : b) {
				int i = x & 0xff;
				// Bytes below 16 get a leading 0, so each byte gives two hex digits and the result
				// is 32 characters long.
				if (i < 16) {
					buf.append("0");
				}
				buf.append(Integer.toHexString(i));
			}
			return buf.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return plainText;
		}
	}

	/** 设备标识：第一次生成后保存，以后都返回同一个 */
	public static String getMyUUID() {
		InstantMessageApplication app = InstantMessageApplication.getInstance();
		ShareInfo shareInfo = ShareInfo.newInstance(app);
		String uuid = shareInfo.getString(ShareInfo.UUID);
		// Generated only when nothing is stored under ShareInfo.UUID, so later calls return the
		// same random value.
		if (isEmpty(uuid)) {
			uuid = UUID.randomUUID().toString();
			shareInfo.put(ShareInfo.UUID, uuid);
		}
		return uuid;
	}

	/** 消息文字中的HTML换行和转义字符还原成原字符 */
	public static String replaceSomeString2(String str) {
		if (str == null) {
			return "";
		}
		// The &amp; entity is replaced last, so text like &amp;lt; becomes &lt; and not <.
		return str.replaceAll("(?i)<br\\s*/?>", "\n")
				.replace("&nbsp;", " ")
				.replace("&lt;", "<")
				.replace("&gt;", ">")
				.replace("&quot;", "\"")
				.replace("&#39;", "'")
				.replace("&amp;", "&");
	}
}
