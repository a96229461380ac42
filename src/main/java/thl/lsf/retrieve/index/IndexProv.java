package thl.lsf.retrieve.index;

/**
 * function:检索索引类，保存检索区域的开始、结束位置及区域结尾
 */
public class IndexProv {

	//开始寻找的索引
	private int startIndex = 0;
	//上次找到的结束索引
	private int endIndex = 0;
	//检索区域的结尾
	private int regionEnd;

	public IndexProv() {}

	public IndexProv(int regionEnd) {
		this.regionEnd = regionEnd;
	}

	public int getStartIndex() { return startIndex; }
	public void setStartIndex(int startIndex) { this.startIndex = startIndex; }
	public int getEndIndex() { return endIndex; }
	public void setEndIndex(int endIndex) { this.endIndex = endIndex; }
	public int getRegionEnd() { return regionEnd; }
	public void setRegionEnd(int regionEnd) { this.regionEnd = regionEnd; }

	/**
	 * Start and end go back to 0 and the region end is replaced.
	 */
	public void reset(int regionEnd) {
		startIndex = 0;
		endIndex = 0;
		this.regionEnd = regionEnd;
	}
}
