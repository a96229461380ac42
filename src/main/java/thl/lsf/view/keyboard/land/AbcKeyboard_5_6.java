/*
 * Lays out a five-row key grid from the display metrics returned by KeyBService.getDm(), replacing
 * the x, gap, width and height from the XML layout. The Keyboard constructor calls
 * createKeyFromXml once per key in file order, and a row and column counter carried across those
 * calls picks each key's place. Sizes come from setInches on the first key. A full cycle is 11,
 * 11, 10, 9 and 8 keys before the counters wrap. changeToPoint and changeToDigit swap the labels
 * of the ten digit keys.
 */
package thl.lsf.view.keyboard.land;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;
import android.util.DisplayMetrics;

import thl.lsf.handler.model.HandleFunctionKey;
import thl.lsf.service.KeyBService;

/**
 * 默认的全键盘
 */
public class AbcKeyboard_5_6 extends Keyboard {
	
	protected static double WHRatio4 = 1.38; // 空格所在行的宽长比
	
	public final static double WHRatio = 1.1; // 除空格所在行外的宽长比
	
	/**
	 * The counters and sizes have no initializer, so the values set while the super constructor
	 * parses keys survive it.
	 */
	protected int currentRow, currentCol, horizontalGap, keyWidth, keyHeight, tempKeyWidth = 0, cols;

	public AbcKeyboard_5_6(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
	
	@Override
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
			XmlResourceParser parser) {
		Key key = super.createKeyFromXml(res, parent, x, y, parser);
		
		// A 2000x1000 display gives keyHeight (int)(0.11*1000) = 110, keyWidth 121 and
		// horizontalGap (2000-1210)/2 = 395.
		if (keyHeight == 0) {
			setInches();
		}
		
		// Rows 0 and 1 lay ten keys from the gap, then one more at 2*gap + 10*keyWidth, which is
		// the display width in the example.
		if (currentRow == 0 || currentRow == 1) {
			if (currentCol < cols) {
				key.x = horizontalGap + keyWidth * currentCol;
				currentCol++;
			} else {
				key.x = 2 * horizontalGap + keyWidth * currentCol;
				key.gap = horizontalGap;
				currentRow++;
				currentCol = 0;
			}
		} else if (currentRow == 2) {
			// Row 2 is shifted right by half a key, row 3 by a whole key; each closes with its
			// last key.
			if (currentCol < cols - 1) {
				key.x = horizontalGap + keyWidth / 2 + keyWidth * currentCol;
				currentCol++;
			} else {
				key.x = 2 * (horizontalGap + keyWidth / 2) + keyWidth * currentCol;
				key.gap = 2 * horizontalGap + keyWidth;
				currentRow++;
				currentCol = 0;
			}
		} else if (currentRow == 3) {
			if (currentCol < cols - 2) {
				key.x = horizontalGap + keyWidth + keyWidth * currentCol;
				currentCol++;
			} else {
				key.x = 2 * (horizontalGap + keyWidth) + keyWidth * currentCol;
				key.gap = horizontalGap + keyWidth;
				currentRow++;
				currentCol = 0;
			}
		} else if (currentRow == 4) {
			if (currentCol < cols - 3) {
				key.x = horizontalGap + keyWidth * currentCol;
				currentCol++;
			} else {
				key.x = 2 * horizontalGap + keyWidth * (currentCol + 1);
				key.gap = horizontalGap;
				currentRow = 0;
				currentCol = 0;
				// Restores the normal width for the next cycle.
				keyWidth = (int) (keyHeight * WHRatio);
				
			}
		}
		
		// Runs after the counter moves, so the key that closes row 3 already takes the row-4
		// width, (int)(110*1.38) = 151 in the example.
		if (currentRow == 4) {
			keyWidth = (int) (keyHeight * WHRatio4);
		}
		if (key.codes[0] == 1010) {
			key.height = keyHeight;
			// Code 1010 spans 1.9 current widths, (int)(1.9*151) = 286 in the example.
			key.width = (int) (1.9 * keyWidth);
		} else {
			key.height = keyHeight;
			key.width = keyWidth;
		}
		return key;
	}
	
	protected void setInches() {
		cols = 10;
		DisplayMetrics dm = KeyBService.getDm();
		keyHeight = (int) (0.11f * dm.heightPixels);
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
    
	// 数字键 '0'..'9' 换成符号
	public void changeToPoint() {
		// Only label is assigned, so each key's codes are left unchanged.
		HandleFunctionKey.getSpecifiedKey('0', this).label = "#";
		HandleFunctionKey.getSpecifiedKey('1', this).label = "$";
		HandleFunctionKey.getSpecifiedKey('2', this).label = "%";
		HandleFunctionKey.getSpecifiedKey('3', this).label = "&";
		HandleFunctionKey.getSpecifiedKey('4', this).label = "*";
		HandleFunctionKey.getSpecifiedKey('5', this).label = "-";
		HandleFunctionKey.getSpecifiedKey('6', this).label = "+";
		HandleFunctionKey.getSpecifiedKey('7', this).label = "(";
		HandleFunctionKey.getSpecifiedKey('8', this).label = ")";
		HandleFunctionKey.getSpecifiedKey('9', this).label = "/";
	}
	
	public void changeToDigit() {
		// Walks the char codes 48..57 and sets each label back to its own digit, undoing
		// changeToPoint.
		for(int i = '0';i<='9';i++) {
			Key key = HandleFunctionKey.getSpecifiedKey(i, this);
			key.label = String.valueOf((char)i);
		}
	}
}
