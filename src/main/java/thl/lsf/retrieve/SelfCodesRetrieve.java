/*
 * Finds the first occurrence of word followed by at least five characters and a newline, returning
 * that match without its first character, or null.
 */
package thl.lsf.retrieve;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelfCodesRetrieve {

	//返回字后面至少5个字符、以换行结尾的编码串（去掉首字符）
	public static String getWordCodes(String word, String selfCodesTable) {
		String result = null;
		Pattern p = Pattern.compile(word + ".{5,}\n");
		Matcher m = p.matcher(selfCodesTable);
		if (m.find()) {
			result = m.group().substring(1);
		}
		return result;
	}

}
