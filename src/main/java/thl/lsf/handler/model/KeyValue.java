package thl.lsf.handler.model;

/**
 * function:键值判断
 */
public class KeyValue {

	/**
	 * A non-empty string whose first character lies in U+4E00 to U+9FA5.
	 */
	public static boolean isChinese(String str) {
		return str != null && str.length() > 0
				&& str.charAt(0) >= '\u4e00' && str.charAt(0) <= '\u9fa5';
	}

	/**
	 * Latin letters only.
	 */
	public static boolean isAlpha(String str) {
		return str != null && str.matches("[a-zA-Z]+");
	}
}
