/*
 * After a one-stroke mount, OneStrokeHandler shows the candidate list, even when it is empty. Once
 * an initial consonant has been chosen and candidates exist, it switches to the final keyboard.
 * Results that are not a List are ignored.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

import java.util.List;

import thl.lsf.mount.OneStrokeMount;

public class OneStrokeHandler extends PostHandler {

	public OneStrokeHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleAfterMount(Object result) {
		//handle condition after mount(using PostHandler's handler)(select YunMu keyboard if ShengMu has been seleted)
		if(result!=null&&(result instanceof List)){
			List<String> candidates = (List<String>) result;
			kbs.getCandView().updateViews(candidates,this);
			// Both conditions are needed: an initial that has not yet been chosen, or an empty
			// list, keeps the current keyboard.
			if(!((OneStrokeMount)kbs.getMount()).isShengmuInitial()&&candidates.size()>0){
				kbs.setYunmuKB();
			}
		}
	}

}
