/*
 * FunctionUpHandler runs when a function key is released. It first hides the help popup opened by
 * FunctionDownHandler. It then reads the function key from the OneStrokeMount and sends its
 * gesture track to the matching HandleFunctionKey method, chosen by the key's position code.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

import thl.lsf.handler.model.HandleFunctionKey;
import thl.lsf.listener.event.GestureEvent;
import thl.lsf.mount.OneStrokeMount;
import thl.lsf.mount.element.Key;
import thl.lsf.service.UserHelper;

public class FunctionUpHandler extends PostHandler{

	public FunctionUpHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	@Override
	public void handleAfterMount(Object result) {
		//dismiss help information
		UserHelper.dismiss();
		handleFuncKey();
	}
	
	private void handleFuncKey(){
		HandleFunctionKey funcKeyHandle = new HandleFunctionKey(kbs);
		Key key = ((OneStrokeMount) kbs.getMount()).getFuncKey();
		int track = key.getStrokeValue();
		
		// A gesture of type OTHER is treated as a plain click, so every handler gets a track it
		// knows how to handle.
		track = track==GestureEvent.OTHER ? GestureEvent.CLICKED: track;
		// These are the same seven codes that Key.isFuncKey accepts; any other code does nothing.
		switch (key.getPositionValue()) {
			case -1:funcKeyHandle.handleLogo(track);break;
			case 123:funcKeyHandle.handle123(track);break;
			case -3:funcKeyHandle.handleABC(track);break;
			case -6: funcKeyHandle.handlePoint2(track); break;
			case -8: funcKeyHandle.handleBox(track);break;
			case -7: funcKeyHandle.handleFunction(track);break;
			case -4: funcKeyHandle.handlePoint3(track);break;
		}
	}

}
