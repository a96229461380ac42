/*
 * Five-row variant of the letter keyboard mapping: the same construction order loads five code
 * rows and lays out five rows of key rectangles, with two unshifted top rows, two staggered rows
 * and the launch, space and enter keys at the bottom. setPointData and setDigitData replace only
 * row 0 of datas at run time, so the rectangles and hit testing stay the same while getData
 * returns different codes for the top row.
 */
package thl.lsf.view.clips;

import android.content.res.Resources;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;

import thl.lsf.service.KeyBService;
import thl.lsf.service.R;
import thl.lsf.view.keyboard.land.AbcKeyboard_5_6;

public class ABCScreenClip_5_6 extends ABCScreenClip {

	public ABCScreenClip_5_6(KeyBService kbs, Keyboard kb) {
		super(kbs, kb);
	}

	@Override
	protected void initDatas(int rows, int cols) {
		// rows must be at least 5; each row's length is taken from its resource array, not from
		// cols.
		datas = new int[rows][cols];
		Resources res = kbs.getResources();
		datas[0] = res.getIntArray(R.array.abc_keycode_5_6_0);
		datas[1] = res.getIntArray(R.array.abc_keycode_5_6_1);
		datas[2] = res.getIntArray(R.array.abc_keycode_5_6_2);
		datas[3] = res.getIntArray(R.array.abc_keycode_5_6_3);
		datas[4] = res.getIntArray(R.array.abc_keycode_5_6_4);
	}

	/**
	 * 设置成点符号数据的datas
	 */
	public void setPointData(){
		Resources res = kbs.getResources();
		// getData checks columns against this array's length, so if it is shorter than the one it
		// replaces, fewer column indexes are valid.
		datas[0] = res.getIntArray(R.array.abc_keycode_5_6_0_bak);
	}
	
	/**
	 * 设置成数字符号数据的datas
	 */
	public void setDigitData(){
		Resources res = kbs.getResources();
		// Loads the same array that initDatas uses for row 0, so this undoes setPointData.
		datas[0] = res.getIntArray(R.array.abc_keycode_5_6_0);
	}
	
	
	@Override
	protected void initColsAndRows() {
		rows = getStrByResId(R.string.abc_kb_5_6_rows);
		cols = getStrByResId(R.string.abc_kb_5_6_cols);
	}

	@Override
	protected void initPortraitRects(int rows, int cols) {
		rect = new Rect[rows][cols];
		// Example with width 1000, height 500 and 5 rows: keys are 100 by 100; rows 0 and 1 start
		// at x 0, row 2 at 50 and row 3 at 100.
		keyWidth = (int) (kb.getMinWidth() * 0.1);
		keyHeight = kb.getHeight() / rows;
		for (int i = 0; i < cols; i++) {
//			第一行
			rect[0][i] = getRect(i * keyWidth, 0, keyWidth, keyHeight);
		}
		for (int i = 0; i < cols; i++) {
//			第二行
			rect[1][i] = getRect(i * keyWidth, keyHeight, keyWidth, keyHeight);
		}
		int horizontalGap = (int) (kb.getMinWidth() * 0.05); // 层次间的一种间隙
		for (int i = 0; i < cols; i++) {
//			第三行
			rect[2][i] = getRect(i * keyWidth + horizontalGap, keyHeight * 2, keyWidth,
					keyHeight);
		}
		horizontalGap = (int) (kb.getMinWidth() * 0.1); // 层次间的一种间隙
		for (int i = 0; i < cols; i++) {
			rect[3][i] = getRect(i * keyWidth + horizontalGap, keyHeight * 3, keyWidth,
					keyHeight);
		}

		/* 处理第五层 */
		int launchWidth = (int) (kb.getMinWidth() * 0.14); // 发射键宽度
		// 五层
		rect[4][0] = getRect(0, keyHeight * 4, launchWidth, keyHeight);
		// 重新根据发射键 的宽度 来设置 空格键的位置
		int spWidth = (int) (kb.getMinWidth() * 0.12);
		// The bottom row at y = 4 × keyHeight uses the 14% / 12% / 26% split, spanning the full
		// minimum width; cols must be at least 7 for index 6.
		for (int i = 1; i <= 5; i++) {
			rect[4][i] = getRect((i - 1) * spWidth + launchWidth, keyHeight * 4, spWidth,
					keyHeight);
		}
		// 回车键
		rect[4][6] = getRect(5 * spWidth + launchWidth, keyHeight * 4, (int) (kb.getMinWidth() * 0.26), keyHeight);

	}

	@Override
	protected void initLandscapeRects(int rows, int cols) {
		rect = new Rect[rows][cols];

		// kb must be an AbcKeyboard_5_6 in landscape or the cast throws ClassCastException.
		AbcKeyboard_5_6 abcKB = (AbcKeyboard_5_6) kb;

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
			rect[1][i] = getRect(leftGap + i * keyWidth, keyHeight, keyWidth, keyHeight);
		}

		// 初始化第三层
		for (int i = 0; i < cols; i++) {
			// Rows 0 and 1 start at leftGap, row 2 half a key to the right and row 3 a full key to
			// the right; with leftGap 10 and keyWidth 60, their first keys start at 10, 10, 40 and
			// 70.
			rect[2][i] = getRect(leftGap + keyWidth / 2 + i * keyWidth, keyHeight * 2, keyWidth,
					keyHeight);
		}

		// 初始化第四层
		for (int i = 0; i < cols; i++) {
			rect[3][i] = getRect(leftGap + keyWidth + i * keyWidth, keyHeight * 3, keyWidth,
					keyHeight);
		}

		// 初始化第5层
		keyWidth = (int) (keyHeight * abcKB.getWHRatio4());
		// keyWidth now holds keyHeight × ratio and keeps it, so getKeyWidth afterwards returns
		// this bottom-row width; the seventh key is twice as wide.
		for (int i = 0; i <= 5; i++) {
			rect[4][i] = getRect(leftGap + keyWidth * i, keyHeight * 4, keyWidth, keyHeight);
		}
		rect[4][6] = getRect(leftGap + keyWidth * 6, keyHeight * 4, keyWidth * 2, keyHeight);
	}

}
