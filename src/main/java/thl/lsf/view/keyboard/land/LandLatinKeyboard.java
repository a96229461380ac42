/*
 * Lays out a four-row key grid from the display metrics returned by KeyBService.getDm(), replacing
 * the x, gap, width and height the XML gave. The Keyboard constructor calls createKeyFromXml per
 * key in file order, and counters carried across calls pick each key's place. The sizes, column
 * count and wide-row ratio come from the overridable setInches and getWHRatio4, so a subclass can
 * reshape the grid.
 */
package thl.lsf.view.keyboard.land;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.util.DisplayMetrics;

import thl.lsf.service.KeyBService;

/**
 * 默认的全键盘
 */
public class LandLatinKeyboard extends Keyboard {
	
	protected static double WHRatio4 = 1.128;
	
	public final static double WHRatio = 0.9;
	
	protected int currentRow, currentCol, horizontalGap, keyWidth, keyHeight, tempKeyWidth = 0, cols;

	public LandLatinKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
	
	@Override
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
			XmlResourceParser parser) {
		Key key = super.createKeyFromXml(res, parent, x, y, parser);
		
		// A 2000x1000 display gives keyHeight 147, keyWidth 132 and horizontalGap 340.
		if (keyHeight == 0) {
			setInches();
		}
		
		if (currentRow == 0) {
			// Row lengths follow cols: 10 gives 11, 10, 9 and 8 keys; 6 gives 7, 6, 5 and 4.
			if (currentCol < cols) {
				key.x = horizontalGap + keyWidth * currentCol;
				currentCol++;
			} else {
				key.x = 2 * horizontalGap + keyWidth * currentCol;
				key.gap = horizontalGap;
				currentRow++;
				currentCol = 0;
			}
		} else if (currentRow == 1) {
			if (currentCol < cols - 1) {
				key.x = horizontalGap + keyWidth / 2 + keyWidth * currentCol;
				currentCol++;
			} else {
				key.x = 2 * (horizontalGap + keyWidth / 2) + keyWidth * currentCol;
				key.gap = 2 * horizontalGap + keyWidth;
				currentRow++;
				currentCol = 0;
			}
		} else if (currentRow == 2) {
			if (currentCol < cols - 2) {
				key.x = horizontalGap + keyWidth + keyWidth * currentCol;
				currentCol++;
			} else {
				key.x = 2 * (horizontalGap + keyWidth) + keyWidth * currentCol;
				key.gap = horizontalGap + keyWidth;
				currentRow++;
				currentCol = 0;
			}
		} else if (currentRow == 3) {
			if (currentCol < cols - 3) {
				key.x = horizontalGap + keyWidth * currentCol;
				currentCol++;
			} else {
				key.x = 2 * horizontalGap + keyWidth * (currentCol + 1);
				key.gap = horizontalGap;
				currentRow = 0;
				currentCol = 0;
				// Rereads every size through setInches, so a subclass's values, not just this
				// class's ratio, apply to the next cycle.
				setInches();
				
			}
		}
		
		if (currentRow == 3) {
			// Uses the getter so an override changes the wide-row width; with the base 1.128 and
			// height 147 it is 165.
			keyWidth = (int) (keyHeight * getWHRatio4());
		}
		if (key.codes[0] == 1010) {
			key.height = keyHeight;
			key.width = 2 * keyWidth;
		} else {
			key.height = keyHeight;
			key.width = keyWidth;
		}
		return key;
	}
	
	/**
	 * Reached from inside the Keyboard constructor, so an override runs before its own class's
	 * constructor body.
	 */
	protected void setInches() {
		cols = 10;
		DisplayMetrics dm = KeyBService.getDm();
		keyHeight = (int) (0.147f * dm.heightPixels);
		keyWidth = (int) (keyHeight * WHRatio);
		horizontalGap = (dm.widthPixels - (keyWidth * cols)) / 2;
	}
	
	@Override
    public int getKeyHeight() { return keyHeight; }
    
    @Override
    public int getKeyWidth() { return keyWidth; }
    
    @Override
    public int getHorizontalGap() { return horizontalGap; }
    
    public double getWHRatio4() { return WHRatio4; }
   
}
