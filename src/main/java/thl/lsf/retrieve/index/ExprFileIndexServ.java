/*
 * Finds which expression resource file covers a word's leading character. A static list of
 * ExprFileIndex ranges is filled once when the class loads. getExprResId scans that list in order,
 * and the first range that contains the character supplies the resource id. A result of -1 means
 * no listed range covers it.
 */
package thl.lsf.retrieve.index;

import java.util.ArrayList;
import java.util.List;

import thl.lsf.handler.model.KeyValue;
import thl.lsf.service.R;

/**
 * <b>function:</b> 文件服务索引类
 */
public class ExprFileIndexServ {

	/**
	 * Shared by all callers and not changed after the static block, so ranges are tested in the
	 * order they are added below.
	 */
	private static List<ExprFileIndex> indexList = new ArrayList<ExprFileIndex>();
	//每个表达资源文件所覆盖的汉字编码区间
	static {
		indexList.add(new ExprFileIndex('\u4e00', '\u514d', R.raw.expr0));
		indexList.add(new ExprFileIndex('\u5151', '\u5429', R.raw.expr1));
		indexList.add(new ExprFileIndex('\u542b', '\u5807', R.raw.expr2));
		indexList.add(new ExprFileIndex('\u5811', '\u5c94', R.raw.expr3));
		indexList.add(new ExprFileIndex('\u5c97', '\u60e8', R.raw.expr4));
		indexList.add(new ExprFileIndex('\u60e9', '\u6446', R.raw.expr5));
		indexList.add(new ExprFileIndex('\u6447', '\u6845', R.raw.expr6));
		indexList.add(new ExprFileIndex('\u6846', '\u6d8e', R.raw.expr7));
		indexList.add(new ExprFileIndex('\u6d93', '\u733f', R.raw.expr8));
		indexList.add(new ExprFileIndex('\u7350', '\u7840', R.raw.expr9));
		indexList.add(new ExprFileIndex('\u7845', '\u7eca', R.raw.expr10));
		indexList.add(new ExprFileIndex('\u7ecd', '\u8230', R.raw.expr11));
		indexList.add(new ExprFileIndex('\u8231', '\u86f4', R.raw.expr12));
		indexList.add(new ExprFileIndex('\u86fe', '\u8d29', R.raw.expr13));
		indexList.add(new ExprFileIndex('\u8d2a', '\u9119', R.raw.expr14));
		indexList.add(new ExprFileIndex('\u9146', '\u97e7', R.raw.expr15));
		indexList.add(new ExprFileIndex('\u97ec', '\u9f9f', R.raw.expr16));
	}

	public static int getExprResId(String word) {
		int resId = -1;
		// Only words that KeyValue.isChinese accepts are searched, and only by their first
		// character; for other words resId stays -1. A character above the end of the last range
		// matches nothing and also returns -1.
		if(KeyValue.isChinese(word)) {
			for (int i = 0; i < indexList.size(); ++i) {
				resId = indexList.get(i).getResId(word.charAt(0));
				if(resId != -1) return resId;
			}
		}
		return resId;
	}
}
