/*
 * Maps taps on the letter keyboard to committed characters or function-key handlers.
 * handlePosition stores the key value at the touched row and column in funcKey. handleInteger
 * ignores its argument and commits that stored value as a one-character string, so it relies on
 * handlePosition having run first. Every handler returned is tagged with ABC_MOUNT.
 */
package thl.lsf.mount;

import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;

import thl.lsf.exception.ObjectNotFindException;
import thl.lsf.handler.model.KeyValue;
import thl.lsf.mount.postHandler.ChangeKbOnAbcHandler;
import thl.lsf.mount.postHandler.FailureHandler;
import thl.lsf.mount.postHandler.FunctionDownHandler;
import thl.lsf.mount.postHandler.FunctionUpHandler;
import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.view.clips.ScreenClip;

/**
 * 英文26字符挂接器，因为这里处理最简单，只是功能键与字符键两种
 *
 */
public class AbcMount extends OneStrokeMount{

	/**
	 * Set through setMode; only values 3 and 7 change behaviour, by upper-casing alphabetic keys.
	 */
	private int mode = 0;
	private Mount strokeMount;
	
	public AbcMount(InputMethodService ims){
		super(ims);
		// Captured once when the mount is built; getStrokeMount returns this same reference.
		strokeMount = kbs.getMount();
	}
	
	@Override
	protected PostHandler handlePosition(int rIndex, int cIndex, Rect point) {
		PostHandler post = null;
		try{
			ScreenClip screenClip = kbs.getScreenClip();
			// Layer 0 of the screen clip holds the key value at that row and column.
			int data = screenClip.getData(rIndex, cIndex, 0);
			funcKey.reset();
			funcKey.setPositionValue(data);
			// A character key returns null here, because its text is committed later in
			// handleInteger.
			if(funcKey.isFuncKey()){
				post = new FunctionDownHandler(kbs,getMountType());
			}
		}
		catch(ObjectNotFindException e){
			funcKey.reset();
			post = new FailureHandler(kbs,getMountType());
		}
		return post;
	}
	
	@Override
	protected PostHandler handleInteger(int integer) {
		PostHandler post = null;
		char data = (char)funcKey.getPositionValue();
		if(!funcKey.isFuncKey()){
			String s = String.valueOf(data);
			// 模式3与7为大写输入
			switch(mode){
				case 3:
				case 7:
					if(KeyValue.isAlpha(s))
						s = s.toUpperCase();//转成大写
					break;
				default:
					break;
			}
			kbs.getCurrentInputConnection().commitText(s, 1);
			//后续处理器统一状态栏的显示
			post = new ChangeKbOnAbcHandler(kbs,getMountType());
		}
		else{
			post = new FunctionUpHandler(kbs,getMountType());
		}
		return post;
	}

	public void setMode(int newMode) {
		this.mode = newMode;
	}
	
	public int getMode(){
		return mode;
	}
	
	public Mount getStrokeMount(){
		return this.strokeMount;
	}
	
	@Override
	protected int getMountType() {
		return Mount.ABC_MOUNT;
	}
}
