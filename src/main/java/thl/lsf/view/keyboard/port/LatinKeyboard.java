/*
 * Extends the platform Keyboard to record the narrowest key width and the first key's height while
 * keys are parsed from XML, and to switch the labels of key codes 48 to 57 between digits and
 * symbols, leaving their codes unchanged.
 */
package thl.lsf.view.keyboard.port;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.inputmethodservice.Keyboard;

import thl.lsf.handler.model.HandleFunctionKey;

public class LatinKeyboard extends Keyboard {

    private int keyWidth;
    private int keyHeight;

	/**
	 * The superclass parses the layout and calls createKeyFromXml for every key, so the size
	 * fields are filled once construction ends; an explicit initializer on them would reset them
	 * afterwards.
	 */
	public LatinKeyboard(Context context, int xmlLayoutResId) {
        super(context,
                xmlLayoutResId
        );
    }

   @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
            XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        // Zero marks the width as unset; after that the smallest width wins, so widths 100, 80 and
        // 120 give 80.
        if(keyWidth == 0) keyWidth = key.width;
        else if(keyWidth > key.width) keyWidth = key.width;
        // Only the first key sets the height.
        if(keyHeight == 0) keyHeight = key.height;
        return key;
    }

    public int getKeyWidth() {
        return keyWidth;
    }

    public int getKeyHeight() {
        return keyHeight;
    }

    // Key codes 48..57 are the digit keys '0'..'9'
    public void changeToPoint() {

        HandleFunctionKey.getSpecifiedKey(48, this).label = "#";
        HandleFunctionKey.getSpecifiedKey(49, this).label = "$";
        HandleFunctionKey.getSpecifiedKey(50, this).label = "%";
        HandleFunctionKey.getSpecifiedKey(51, this).label = "&";
        HandleFunctionKey.getSpecifiedKey(52, this).label = "*";
        HandleFunctionKey.getSpecifiedKey(53, this).label = "-";
        HandleFunctionKey.getSpecifiedKey(54, this).label = "+";
        HandleFunctionKey.getSpecifiedKey(55, this).label = "(";
        HandleFunctionKey.getSpecifiedKey(56, this).label = ")";
        HandleFunctionKey.getSpecifiedKey(57, this).label = "/";

    }

    public void changeToDigit() {
        for (int i = 48; i <= 57; i++) {
            Keyboard.Key k = HandleFunctionKey.getSpecifiedKey(i, this);
            // Casting the code back to a char restores the digit, so 48 becomes "0".
            k.label = String.valueOf((char) i);
        }
    }
}
