/*
 * Shows the candidate list a mount produced and switches to the yunmu keyboard when no strokes are
 * left outside multi-mount mode.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

import java.util.List;

import thl.lsf.mount.Mount;
import thl.lsf.mount.MultiStrokeMount;
import thl.lsf.service.UserHelper;

public class StrokeHandler extends PostHandler {

	public StrokeHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	public void handleAfterMount(Object result) {
		if(result != null && result instanceof List){
			@SuppressWarnings("unchecked")
			List<String> candidates = (List<String>)result;
			this.kbs.getCandView().updateViews(candidates,this);
			
			// An empty strokeList means every stroke has been consumed, so input moves on to the
			// yunmu keyboard.
			if(getMount_type() != Mount.MULTI_MOUNT  //當筆畫在挂载結束後
					&& strokeList.size() == 0){	            //數量為0時，則指明音韻键盘。
				kbs.setYunmuKB();
			}
		}
		// Runs even when the result is not a list.
		laihuibitishi();
	}
	public void laihuibitishi(){
		// Shown only when freeTime is false and the current mount's laihuibi flag is set. The
		// notice appears at the keyboard's height, and the flag is cleared so it shows once.
		if(kbs.freeTime==false){
			MultiStrokeMount strokeMount = (MultiStrokeMount)kbs.getMount();
			if(strokeMount.laihuibi){
				String info = "来回折笔输出快捷字和选字功能到期，请使用付费软件！";
				UserHelper.showCandInfo1(kbs, kbs.getKbView(), info, 0, kbs.getKbView().getHeight(), 2);
				strokeMount.laihuibi=false;
			}
		}
	}
}
