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
		// Only the first rows use 1.5; the inherited row logic later sets widths from WHRatio4 and
		// WHRatio.
		keyWidth = (int) (keyHeight * 1.5f);
		horizontalGap = (dm.widthPixels - (keyWidth * cols)) / 2;
	}
}
