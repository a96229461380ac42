package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

import thl.lsf.mount.AbcMount;

public class ChangeKbOnAbcHandler extends PostHandler {
	/**
	 * 构造方法传入service,用于代理操作输入法的一些底层操作。
	 */
	public ChangeKbOnAbcHandler(InputMethodService ims, int mount_type, String... strings){
		super(ims, mount_type, strings);
	}

	@Override
	public void handleAfterMount(Object result) {
		// Any other mount type is left untouched.
		if(kbs.getMount() instanceof AbcMount){
			AbcMount abcMount = (AbcMount)kbs.getMount();
			// Only modes 1 and 7 switch to the stroke mount and initial keyboard. Other modes keep
			// the current mount.
			switch(abcMount.getMode()){
			case 1:
			case 7:
				//change keyboard as first char can be sure to perform the mount as eleStroke
				kbs.setMount(abcMount.getStrokeMount());
				kbs.setShengmuKB();
				break;
			}
		}
	}
}
