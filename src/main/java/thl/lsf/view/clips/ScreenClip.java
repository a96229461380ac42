/*
 * Splits the keyboard area into a grid of key rectangles and turns a touch point into a key code.
 * getClickedRectInfo finds the row and column containing the point, and getData reads the code at
 * that cell from one of two tables chosen by flag. The constructor runs initColsAndRows, then the
 * orientation-based layout, then initDatas; subclasses override these hooks, and because they run
 * inside this constructor they can only rely on kbs, kb, rows and cols. The layout also records
 * keyWidth, keyHeight and leftGap for the getters.
 */
package thl.lsf.view.clips;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;

import thl.lsf.exception.ObjectNotFindException;
import thl.lsf.service.KeyBService;
import thl.lsf.service.R;
import thl.lsf.view.keyboard.land.LandLatinKeyboard;

/**
 * 负责划分输入键盘中的key所占区域，并对点击事件所作区域返回keyCode
 */
public class ScreenClip {
	/**
	 * Parsed from integer string resources; they size the rect grid and the initial code tables.
	 */
	protected int rows, cols;
	/**
	 * rect[row][col] holds each key's area; cells a layout does not fill stay null and are skipped
	 * during hit testing.
	 */
	protected Rect[][] rect;
	protected Keyboard kb;
	protected KeyBService kbs;
	/**
	 * getData reads shengmuDatas for flag 0 and yunmuDatas for flag 1.
	 */
	protected int[][] shengmuDatas;
	protected int[][] yunmuDatas;
	protected int keyWidth;
	protected int keyHeight;
	protected int leftGap;


	public ScreenClip(KeyBService kbs, Keyboard kb) {
		this.kbs = kbs;
		this.kb = kb;
		// rows and cols must be set before initRects and initDatas use them, and these calls reach
		// subclass overrides before any subclass constructor body runs.
		initColsAndRows();
		initRects(rows, cols);
		initDatas(rows, cols);
	}

	protected void initColsAndRows() {
		rows = getStrByResId(R.string.py_kb_rows);
		cols = getStrByResId(R.string.py_kb_cols);
	}

	protected int getStrByResId(int resId) {
		// A non-numeric resource makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(kbs.getString(resId));
	}

	/**
	 * 初始化datas，这里是很重要的数据哦。 initDatas方法负责初始化keyboard上每个key所代表的code
	 */
	protected void initDatas(int rows, int cols) {
		// Each row is then replaced by a resource array, so row lengths follow the resources and
		// rows must be at least 4; row 3 of both tables comes from the same resource.
		shengmuDatas = new int[rows][cols];
		yunmuDatas = new int[rows][cols];
		Resources res = kbs.getResources();
		shengmuDatas[0] = res.getIntArray(R.array.py_keycode_0);
		shengmuDatas[1] = res.getIntArray(R.array.py_keycode_1);
		shengmuDatas[2] = res.getIntArray(R.array.py_keycode_2);
		shengmuDatas[3] = res.getIntArray(R.array.shengmu_key_codes_3);
		yunmuDatas[0] = res.getIntArray(R.array.py_keycode2_0);
		yunmuDatas[1] = res.getIntArray(R.array.py_keycode2_1);
		yunmuDatas[2] = res.getIntArray(R.array.py_keycode2_2);
		yunmuDatas[3] = res.getIntArray(R.array.shengmu_key_codes_3);
	}

	/**
	 *   initRects方法负责构建keyboard上每个key所占的区域
	 */
	private void initRects(int rows, int cols) {
		rect = new Rect[rows][cols];
		// The orientation is read only here, so a later change of orientation does not rebuild the
		// grid of an existing instance.
		if (kbs.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			initPortraitRects(rows, cols);
		} else {
			initLandscapeRects(rows, cols);
		}

	}
	
	/**
	 *   获取可以键特宽比（宽 / 高）
	 */
	protected double getSpecialRatio(){
		// A non-numeric resource makes Double.valueOf throw NumberFormatException.
		return Double.valueOf(kbs.getString(R.string.shengmu_kb_specialRatio));
	}
	
	/**
	 *   获取普通键宽比（宽 / 高）
	 */
	protected double getNormalRatio(){
		return Double.valueOf(kbs.getString(R.string.shengmu_kb_normalRatio));
	}

	/**
	 *   初始化横屏的区域建立
	 */
	protected void initLandscapeRects(int rows, int cols) {
		// The bottom row is laid out for 7 keys whatever cols is, so cols must be at least 7: six
		// keys of the recomputed width, then a double-wide key at index 6.
		int colsShengMu = 7;
		rect = new Rect[rows][cols];
		// kb must be a LandLatinKeyboard in landscape or the cast throws ClassCastException.
		LandLatinKeyboard middleKB = (LandLatinKeyboard) kb;

		rect = new Rect[rows][cols];
		keyHeight = middleKB.getKeyHeight();
		keyWidth = middleKB.getKeyWidth();
		leftGap = middleKB.getHorizontalGap();
		// 初始化第一层
		for (int i = 0; i < cols; i++) {
			rect[0][i] = getRect(leftGap + i * keyWidth, 0, keyWidth, keyHeight);
		}

		// 初始化第二层
		for (int i = 0; i < cols; i++) {
			rect[1][i] = getRect(leftGap + keyWidth / 2 + i * keyWidth, keyHeight,
					keyWidth, keyHeight);
		}

		// 初始化第三层
		for (int i = 0; i < cols; i++) {
			// Row 2 starts at leftGap like row 0, so only row 1 is staggered in this layout.
			rect[2][i] = getRect(leftGap + i * keyWidth, keyHeight * 2, keyWidth,
					keyHeight);
		}

		// 初始化第4层
		keyWidth = (int) (keyHeight * middleKB.getWHRatio4());
		// Example: keyHeight 80 and ratio 1.5 give keyWidth 120, keys at leftGap + 0 up to leftGap
		// + 600, and the last key at leftGap + 720 with width 240.
		for (int i = 0; i <= colsShengMu - 2; i++) {
			rect[3][i] = getRect(leftGap + keyWidth * i, keyHeight * 3, keyWidth,
					keyHeight);
		}
		rect[3][colsShengMu - 1] = getRect(leftGap + keyWidth * (colsShengMu - 1),
				keyHeight * 3, keyWidth * 2, keyHeight);
	}

	/**
	 * 初始化竖屏的区域建立
	 */
	protected void initPortraitRects(int rows, int cols) {

		rect = new Rect[rows][cols];
		// Keys are a tenth of the minimum width and an equal share of the height; e.g. 1080 by 480
		// with 4 rows gives 108 by 120.
		keyWidth = (int) (kb.getMinWidth() * 0.1);
		keyHeight = kb.getHeight() / rows;
		for (int i = 0; i < cols; i++) {
			rect[0][i] = getRect(i * keyWidth, 0, keyWidth, keyHeight);
		}
		int spaceWidth = (int) (kb.getMinWidth() * 0.05); // 层次间的一种间隙
		for (int i = 0; i < cols; i++) {
			rect[1][i] = getRect(i * keyWidth + spaceWidth, keyHeight, keyWidth, keyHeight);
		}
		for (int i = 0; i < cols; i++) {
			rect[2][i] = getRect(i * keyWidth, keyHeight * 2, keyWidth, keyHeight);
		}

		/* 处理第四层 */
		int launchWidth = (int) (kb.getMinWidth() * 0.14); // 发射键宽度
		// 将发射键设置进去
		rect[3][0] = getRect(0, keyHeight * 3, launchWidth, keyHeight);
		// 重新根据发射键 的宽度 来设置 空格键的位置
		int spWidth = (int) (kb.getMinWidth() * 0.12);
		for (int i = 1; i <= 5; i++) {
			rect[3][i] = getRect((i - 1) * spWidth + launchWidth, keyHeight * 3, spWidth,
					keyHeight);
		}
		// 回车键
		rect[3][6] = getRect(5 * spWidth + launchWidth, keyHeight * 3, (int) (kb.getMinWidth() * 0.26), keyHeight);
	}

	/**
	 * 创建Rect入口
	 */
	protected Rect getRect(int x, int y, int width, int height) {
		// Rect takes left, top, right and bottom, and contains treats right and bottom as
		// exclusive, so adjacent keys never share an edge point.
		return new Rect(x, y, x + width, y + height);
	}

	/**
	 * 用于返回点击位置的rectInfo
	 * @throws thl.lsf.exception.ObjectNotFindException 
	 */
	public PositionInfo getClickedRectInfo(float x, float y) throws ObjectNotFindException {
		// The casts drop the fraction, so 99.7 becomes 99 and falls in the key ending at 100.
		int _x = (int) x;
		int _y = (int) y;
		PositionInfo posInfo = null;
		for (int i = 0; i < rect.length; i++) {
			for (int j = 0; j < rect[i].length; j++) {
				if (rect[i][j] != null && rect[i][j].contains(_x, _y)) {
					posInfo = new PositionInfo(i, j, rect[i][j]);
					// break leaves only the inner loop, so later rows are still scanned; in these
					// layouts rows occupy separate vertical bands and keys in a row do not
					// overlap, so at most one rect matches.
					break;
				}
			}
		}
		// A point in a gap, such as left of leftGap or past the last key, ends here.
		if (posInfo == null) {
			throw new ObjectNotFindException("object not find !");
		}
		return posInfo;
	}

	/**
	 * 用于输入某类型key的code
	 * @param flag
	 * flag : 1：表示yunmuDatas ; 0：表示shengmuDatas
	 * @throws thl.lsf.exception.ObjectNotFindException 
	 */
	public int getData(int firstIndex, int secondIndex, int flag) throws ObjectNotFindException {
		int[][] datas = null;
		// flag must be 0 or 1; the bound checks use the chosen table, and the final read makes the
		// same choice again.
		if(flag == 0){//如果为ShengmuData
			datas = shengmuDatas;
		}else if(flag == 1){//如果为yunmuData则作以下
			datas = yunmuDatas;
		}
		
		if (firstIndex >= datas.length  || firstIndex < 0) {
			throw new ObjectNotFindException(
					"object not find ! firstIndex outOf bounds");
		}
		// Columns are checked per row against the resource array's length, not against cols.
		if (secondIndex >= datas[firstIndex].length || secondIndex < 0) {
			throw new ObjectNotFindException(
					"object not find ! secondIndex outOf bounds");
		}
		return flag == 0 ? shengmuDatas[firstIndex][secondIndex] : yunmuDatas[firstIndex][secondIndex];
	}

	/**
	 * 获取键宽
	 */
	public int getKeyWidth() {
		// In landscape this is the bottom-row width, since the layout assigns keyWidth last for
		// that row.
		return keyWidth;
	}

	/**
	 * 获取键高
	 */
	public int getKeyHeight() {
		return keyHeight;
	}

	public int getLeftGap(){
		return leftGap;
	}
	
}
