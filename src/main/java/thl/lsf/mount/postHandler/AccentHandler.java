/*
 * AccentHandler runs after a tone key is mounted and receives the candidate list produced by the
 * mount. If there are candidates, it shows them, commits the first one and returns to the
 * initial-consonant keyboard. If the list is empty, it undoes the last mount step and goes back to
 * the final keyboard. Results that are not a List are ignored.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

import java.util.List;

public class AccentHandler extends PostHandler {

	public AccentHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleAfterMount(Object result) {
		//handle condition after mount(using PostHandler's handler)(如果读完第一个音调符号后，候选音调几何大于0，那么就要把候选音调显示出来)
		if(result!=null&&(result instanceof List)){
			List<String> candidates = (List<String>)result;	
			if(candidates.size()>0){
				kbs.setShengmuKB();
				kbs.getCandView().updateViews(candidates, this);
				// The first candidate view is read only after updateViews has filled it, so this
				// order must be kept.
				CharSequence word = kbs.getCandView().getFirstCandView().getText();
				kbs.getCandView().commitWords(word, kbs.getCurrentInputConnection());
			}else{
				// backStep must run before the stroke view is refreshed, so the view shows the
				// handler for the restored state.
				kbs.getMount().backStep();//mount回归原来的状态。
				kbs.getStkTrView().updateViews(kbs.getMount().currHandler());
				kbs.setYunmuKB();
			}
		}
	}
	

}
