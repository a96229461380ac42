/*
 * A post-mount handler whose handleAfterMount ignores its result and has no effect.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

public class MountStateHandler extends PostHandler {

	public MountStateHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	@Override
	public void handleAfterMount(Object result) {
		
	}

}
