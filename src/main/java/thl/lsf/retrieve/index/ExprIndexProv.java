/*
 * Holds expression-lookup search state on top of IndexProv. For word lengths two, three and four
 * it keeps a start pointer and an end pointer into an index array, plus the end of that length's
 * region. The first region end is passed to IndexProv. The start and end pointers begin at 0 and
 * callers move them through the setters. reset puts them back to 0 and installs new region ends,
 * so one instance can serve another lookup. clone lets a caller copy the whole state at a given
 * point.
 */
package thl.lsf.retrieve.index;

/**
 * function:表达检索索引类
 */
public class ExprIndexProv extends IndexProv implements Cloneable{

	//索引数组指示，键值对的值指明（为连续的下标），指向开始寻找的索引
	private int startIndex2 = 0;
	private int startIndex3 = 0;
	private int startIndex4 = 0;
	//索引数组指示，键值对的值指明（为连续的下标），指向结束寻找的索引
	private int endIndex2 = 0;
	private int endIndex3 = 0;
	private int endIndex4 = 0;
	//2字表达结束区
	private int regionEnd2;
	//3字表达结束区
	private int regionEnd3;
	//4字表达结束区
	private int regionEnd4;
	/**
	 * Leaves every region end at 0 until the setters or reset supply them.
	 */
	public ExprIndexProv() {}
	/**
	 * The first region end is kept by IndexProv, the other three here; all start and end pointers
	 * stay 0.
	 */
	public ExprIndexProv(int regEnd1, int regEnd2, int regEnd3, int regEnd4) {
		super(regEnd1);
		this.regionEnd2 = regEnd2;
		this.regionEnd3= regEnd3;
		this.regionEnd4 = regEnd4;
	}
	public int getStartIndex2() { return startIndex2; }
	public void setStartIndex2(int startIndex2) { this.startIndex2 = startIndex2; }
	public int getStartIndex3() { return startIndex3; }
	public void setStartIndex3(int startIndex3) { this.startIndex3 = startIndex3; }
	public int getStartIndex4() { return startIndex4; }
	public void setStartIndex4(int startIndex4) { this.startIndex4 = startIndex4; }
	public int getEndIndex2() { return endIndex2; }
	public void setEndIndex2(int endIndex2) { this.endIndex2 = endIndex2; }
	public int getEndIndex3() { return endIndex3; }
	public void setEndIndex3(int endIndex3) { this.endIndex3 = endIndex3; }
	public int getEndIndex4() { return endIndex4; }
	public void setEndIndex4(int endIndex4) { this.endIndex4 = endIndex4; }
	public int getRegionEnd2() {
		return regionEnd2;
	}
	public void setRegionEnd2(int regionEnd2) {
		this.regionEnd2 = regionEnd2;
	}
	public int getRegionEnd3() {
		return regionEnd3;
	}
	public void setRegionEnd3(int regionEnd3) {
		this.regionEnd3 = regionEnd3;
	}
	public int getRegionEnd4() {
		return regionEnd4;
	}
	public void setRegionEnd4(int regionEnd4) {
		this.regionEnd4 = regionEnd4;
	}
	/**
	 * Calls IndexProv.reset first for the first region, then zeroes all six pointers before
	 * storing the new ends, so no pointer from an earlier lookup survives.
	 */
	public void reset (int regEnd1, int regEnd2, int regEnd3, int regEnd4){
		super.reset(regEnd1);
		startIndex2 = 0;
		startIndex3 = 0;
		startIndex4 = 0;
		endIndex2 = 0;
		endIndex3 = 0;
		endIndex4 = 0;
		this.regionEnd2 = regEnd2;
		this.regionEnd3 = regEnd3;
		this.regionEnd4 = regEnd4;
	}
	/**
	 * Delegates to IndexProv's clone; every field declared here is a primitive int, so a
	 * field-wise copy shares nothing for them.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
