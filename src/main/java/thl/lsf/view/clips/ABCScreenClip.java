/*
 * Maps touch points on the letter keyboard to key codes with a single code table. The inherited
 * constructor reads the grid size, lays out one Rect per key for the current orientation, then
 * loads one int array of codes per row into datas. Callers pair getClickedRectInfo, which reports
 * the row and column hit, with getData, which ignores flag and returns the code at that cell.
 */
package thl.lsf.view.clips;

import android.content.res.Resources;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;

import thl.lsf.exception.ObjectNotFindException;
import thl.lsf.service.KeyBService;
import thl.lsf.service.R;
import thl.lsf.view.keyboard.land.AbcKeyboard;

public class ABCScreenClip extends ScreenClip {
	

	/**
	 * Filled by initDatas while the superclass constructor runs; it must stay without an
	 * initializer, since an initializer would run after super() returns and overwrite the loaded
	 * table.
	 */
	protected int[][] datas;
	
	public ABCScreenClip(KeyBService kbs, Keyboard kb){
		super(kbs, kb);
	}

	@Override
	protected void initColsAndRows() {
		cols = getStrByResId(R.string.abc_kb_cols);
		rows = getStrByResId(R.string.abc_kb_rows);
	}

	@Override
	protected void initDatas(int rows, int cols) {
		// Each row is then replaced by a resource array, so the allocated inner arrays are
		// discarded and row lengths come from the resources, not from cols; rows must be at least
		// 4.
		datas = new int[rows][cols];
		Resources res = kbs.getResources();
		datas[0] = res.getIntArray(R.array.abc_keycode_0);
		datas[1] = res.getIntArray(R.array.abc_keycode_1);
		datas[2] = res.getIntArray(R.array.abc_keycode_2);
		datas[3] = res.getIntArray(R.array.shengmu_key_codes_3);
	}
	
	@Override
	protected void initPortraitRects(int rows, int cols){
		
		rect = new Rect[rows][cols];
		// Example: a minimum width of 1000 and a height of 400 with 4 rows give keys of 100 by
		// 100; row 1 then starts 50 to the right and row 2 starts 100 to the right.
		keyWidth = (int) (kb.getMinWidth() * 0.1);
		keyHeight = kb.getHeight() / rows;
		for (int i = 0; i < cols; i++) {
			rect[0][i] = getRect(i * keyWidth, 0, keyWidth, keyHeight);
		}
		int horizontalGap = (int) (kb.getMinWidth() * 0.05); // 层次间的一种间隙
		for (int i = 0; i < cols; i++) {
			rect[1][i] = getRect(i * keyWidth + horizontalGap, keyHeight, keyWidth,
					keyHeight);
		}
		horizontalGap = (int) (kb.getMinWidth() * 0.1); // 层次间的一种间隙
		for (int i = 0; i < cols; i++) {
			rect[2][i] = getRect(i * keyWidth + horizontalGap, keyHeight * 2, keyWidth,
					keyHeight);
		}

		/* 处理第四层 */
		int launchWidth = (int) (kb.getMinWidth() * 0.14); // 发射键宽度
		// 将发射键设置进去
		rect[3][0] = getRect(0, keyHeight * 3, launchWidth, keyHeight);
		// 重新根据发射键 的宽度 来设置 空格键的位置
		int spWidth = (int) (kb.getMinWidth() * 0.12);
		// The bottom row splits the width as 14% + 5 × 12% + 26% = 100%: with width 1000, keys
		// start at 0, 140, 260, 380, 500 and 620, and the last starts at 740 and ends at 1000;
		// cols must be at least 7.
		for (int i = 1; i <= 5; i++) {
			rect[3][i] = getRect((i - 1) * spWidth + launchWidth, keyHeight * 3, spWidth,
					keyHeight);
		}
		// 回车键
		rect[3][6] = getRect(5 * spWidth + launchWidth, keyHeight * 3, (int) (kb.getMinWidth() * 0.26), keyHeight);
	}
	
	@Override
	protected void initLandscapeRects(int rows, int cols) {
		rect = new Rect[rows][cols];

		// kb must be an AbcKeyboard in landscape or the cast throws ClassCastException; its sizes
		// become the values returned by getKeyHeight and getLeftGap.
		AbcKeyboard abcKB = (AbcKeyboard) kb;

		rect = new Rect[rows][cols];
		keyHeight = abcKB.getKeyHeight();
		keyWidth = abcKB.getKeyWidth();
		leftGap = abcKB.getHorizontalGap();
		// 初始化第一层
		for (int i = 0; i < cols; i++) {
			rect[0][i] = getRect(leftGap + i * keyWidth, 0, keyWidth, keyHeight);
		}

		// 初始化第二层
		for (int i = 0; i < cols; i++) {
			rect[1][i] = getRect(leftGap + keyWidth / 2 + i * keyWidth, keyHeight, keyWidth,
					keyHeight);
		}

		// 初始化第三层
		for (int i = 0; i < cols; i++) {
			rect[2][i] = getRect(leftGap + keyWidth + i * keyWidth, keyHeight * 2, keyWidth, keyHeight);
		}

		// 初始化第4层
		keyWidth = (int) (keyHeight * abcKB.getWHRatio4());
		// keyWidth was just reset to keyHeight × ratio and keeps that value, so getKeyWidth later
		// reports the bottom-row width; e.g. height 80 and ratio 1.5 give six keys of 120 and a
		// seventh of 240 at leftGap + 720.
		for (int i = 0; i <= 5; i++) {
			rect[3][i] = getRect(leftGap + keyWidth * i, keyHeight * 3, keyWidth, keyHeight);
		}
		rect[3][6] = getRect(leftGap + keyWidth * 6, keyHeight * 3, keyWidth * 2, keyHeight);
	}

	@Override
	public int getData(int firstIndex, int secondIndex, int flag)
			throws ObjectNotFindException {
		if (firstIndex >= datas.length || firstIndex < 0) {
			throw new ObjectNotFindException(
					"object not find ! firstIndex outOf bounds");
		}
		// The column bound is the resource row's own length, so an index below cols can still be
		// rejected.
		if (secondIndex >= datas[firstIndex].length || secondIndex < 0) {
			throw new ObjectNotFindException(
					"object not find ! secondIndex outOf bounds");
		}
		return datas[firstIndex][secondIndex];
	}
}
