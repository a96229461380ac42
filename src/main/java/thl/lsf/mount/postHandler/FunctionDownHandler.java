/*
 * FunctionDownHandler shows a help image above the keyboard when a function key is pressed. It
 * reads the function key from the current OneStrokeMount, picks a drawable and a horizontal
 * position from the key's position code, and passes them to UserHelper.showImg. Codes not listed
 * show nothing.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

import thl.lsf.mount.OneStrokeMount;
import thl.lsf.mount.element.Key;
import thl.lsf.service.R;
import thl.lsf.service.UserHelper;

public class FunctionDownHandler extends PostHandler {

	public FunctionDownHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	@Override
	public void handleAfterMount(Object result) {
		//show help image
		showHelpInfo();
	}
	
	private void showHelpInfo(){
		int resId = -1;
		int x = 1;
		int offset = kbs.getScreenClip().getLeftGap();
		int keyWidth = kbs.getScreenClip().getKeyWidth();
		
		Key key = ((OneStrokeMount) kbs.getMount()).getFuncKey();
		
		// x is the left gap plus a whole number of key widths. For example, 123 gives leftGap + 2
		// × keyWidth, and -7 gives leftGap + 5 × keyWidth.
		switch (key.getPositionValue()) {
			case -1: resId = R.drawable.key_logo; x=offset;break;
			case 123: resId = R.drawable.key_123; x=keyWidth*2+offset;break;
			case -3: resId = R.drawable.key_abc;x=keyWidth+offset;break;
			case -6: resId = R.drawable.point2 ;x=keyWidth*3+offset;break;
			case -8: resId = R.drawable.key_mode ;x=keyWidth*2+offset;break;
			case -7:resId = R.drawable.function ;x=keyWidth*5+offset;break;
			case -4:resId = R.drawable.point21;x=keyWidth+offset;break;
		}
		
		// A resId of -1 means the position code matched no case, so the initial x is never used.
		if(resId!=-1){
			UserHelper.showImg(kbs, kbs.getKbView(), resId, x,kbs.getScreenClip().getKeyHeight());
		}
	}

}
