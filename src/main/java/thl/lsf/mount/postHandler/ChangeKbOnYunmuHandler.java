/*
 * Hides any help popup from UserHelper once a final key is mounted, and ignores the mount result.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

import thl.lsf.service.UserHelper;

public class ChangeKbOnYunmuHandler extends PostHandler {

	public ChangeKbOnYunmuHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	@Override
	public void handleAfterMount(Object result) {
		//dismiss help information
		UserHelper.dismiss();
	}

}
