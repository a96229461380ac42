/*
 * Shows a short Toast saying that an exception has occurred, whatever the mount result is.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;
import android.widget.Toast;

public class FailureHandler extends PostHandler {

	public FailureHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	@Override
	public void handleAfterMount(Object result) {
		//handle condition after mount(using PostHandler's handler)
		Toast.makeText(kbs, "Exception has occured", Toast.LENGTH_SHORT).show();
	}

}
