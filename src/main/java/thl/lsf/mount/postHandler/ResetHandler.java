/*
 * Clears the keyboard service and, if the current mount is an AbcMount, swaps in its stroke mount;
 * the mount result is ignored.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

import thl.lsf.mount.AbcMount;

public class ResetHandler extends PostHandler{

	public ResetHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	public void handleAfterMount(Object result) {
		kbs.clearAll();
		if(kbs.getMount() instanceof AbcMount){
			kbs.setMount(((AbcMount)kbs.getMount()).getStrokeMount());
		}
	}

}
