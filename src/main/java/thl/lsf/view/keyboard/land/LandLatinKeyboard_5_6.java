package thl.lsf.view.keyboard.land;

import android.content.Context;
import android.util.DisplayMetrics;

import thl.lsf.service.KeyBService;

public class LandLatinKeyboard_5_6 extends LandLatinKeyboard {

	public LandLatinKeyboard_5_6(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
	
	@Override
	protected void setInches() {
		cols = 6;
		DisplayMetrics dm = KeyBService.getDm();
		keyHeight = (int) (0.12f * dm.heightPixels);
		// The first rows use 1.5; the inherited row logic widens row 3 by getWHRatio4 and then
		// restores this width.
		keyWidth = (int) (keyHeight * 1.5f);
		horizontalGap = (dm.widthPixels - (keyWidth * cols)) / 2;
	}

	/**
	 * Row 3 spans the six columns with four key widths, so each is 6/4 of the normal 1.5.
	 */
	@Override
	public double getWHRatio4() { return 1.5 * 6 / 4; }
}
