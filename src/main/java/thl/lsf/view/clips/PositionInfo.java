package thl.lsf.view.clips;

import android.graphics.Rect;

/**
 * function:点击位置所在的键区：行下标、列下标及其区域
 */
public class PositionInfo {
	private int firstIndex;
	private int secondIndex;
	private Rect rect;

	public PositionInfo(int firstIndex, int secondIndex, Rect rect) {
		this.firstIndex = firstIndex;
		this.secondIndex = secondIndex;
		this.rect = rect;
	}

	public int getFirstIndex() { return firstIndex; }
	public int getSecondIndex() { return secondIndex; }
	public Rect getRect() { return rect; }
}
