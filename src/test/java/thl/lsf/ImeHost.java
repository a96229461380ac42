package thl.lsf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import thl.lsf.service.KeyBService;

/**
 * The host's part: creates KeyBService, starts input on an EditText through the service's
 * InputMethod interface and shows its window, as Android does. Touches go through the service's
 * own listener; the AsyncTasks run in order on a background thread.
 */
public class ImeHost {
	public final KeyBService kbs;
	public final EditText edit;
	public final InputConnection ic;
	private final PausedExecutorService executor = new PausedExecutorService();

	public ImeHost() {
		ShadowPausedAsyncTask.overrideExecutor(executor);
		kbs = Robolectric.buildService(KeyBService.class).create().get();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		edit = new EditText(activity);
		activity.setContentView(edit);
		edit.requestFocus();
		EditorInfo info = new EditorInfo();
		ic = edit.onCreateInputConnection(info);
		InputMethod im = (InputMethod) kbs.onCreateInputMethodInterface();
		im.startInput(ic, info);
		IBinder token = new Binder();
		ReflectionHelpers.setField(InputMethodService.class, kbs, "mToken", token);
		ReflectionHelpers.callInstanceMethod(kbs.getWindow(), "setToken",
				ClassParameter.from(IBinder.class, token));
		kbs.showWindow(true);
		settle();
	}

	/** Runs the queued tasks and the main looper until both are idle. */
	public void settle() {
		do {
			executor.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		} while (executor.hasQueuedTasks());
	}

	public String text() {
		return edit.getText().toString();
	}
}
