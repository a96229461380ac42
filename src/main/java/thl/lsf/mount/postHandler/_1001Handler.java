/*
 * Shows a position hint (i-, u- or ü-) on the keyboard view for one of three event codes, placed
 * at the saved rect's left edge.
 */
package thl.lsf.mount.postHandler;

import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;

import thl.lsf.service.UserHelper;

public class _1001Handler extends PostHandler{
	/** 事件值，-1001,-2001,-3001 此三个事件之一 */
	private int code = -1001;
	private  Rect rect;
	public _1001Handler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	@Override
	public void handleAfterMount(Object result) {
		// Nothing is shown until setRect is called. code defaults to -1001, which gives i- at four
		// rect heights. For example, a 40-pixel-high rect with -3001 puts ü- at y=240.
		if(rect!=null ){ 
			String info = "i-";
			int y = rect.height()*4;
			if(code==-2001){
				info = "u-";
				y = rect.height()*5;
			}else if(code==-3001){
				info = "ü-";
				y = rect.height()*6;
			}
			UserHelper.dismiss();
			UserHelper.showPosInfo(kbs, kbs.getKbView(),info, rect.left, y);
		}
	}
	public void setRect(Rect rect) {
		this.rect = rect;
	}
	public void setCode(int code) {
		this.code = code;
	}
}
