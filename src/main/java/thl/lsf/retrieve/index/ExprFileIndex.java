/*
 * Maps one inclusive range of characters, startWord to endWord, to a resource id: getResId returns
 * resId for a character inside the range and -1 otherwise, so callers can test ranges in turn.
 */
package thl.lsf.retrieve.index;

/**
 * <b>function:</b> 文件索引描述类
 */
public class ExprFileIndex {
	//起始汉字
	private char startWord;
	//结束汉字
	private char endWord;
	//资源id
	private int resId;
	public ExprFileIndex(){}
	public ExprFileIndex(char startWord, char endWord, int resId) {
		this.startWord = startWord;
		this.endWord = endWord;
		this.resId = resId;
	}
	public void setStartWord(char startWord) { this.startWord = startWord; }
	public void setEndWord(char endWord) { this.endWord = endWord; }
	public int getResId(char word) {
		return (word >= startWord && word <= endWord) ? resId : -1;
	}
}
