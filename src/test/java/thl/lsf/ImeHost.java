package thl.lsf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import thl.lsf.service.KeyBService;
import thl.lsf.service.UserHelper;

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

	/** Restarts input on the same field, as the host does when the field is focused again. */
	public void restart() {
		((InputMethod) kbs.onCreateInputMethodInterface()).restartInput(ic, new EditorInfo());
		settle();
	}

	/** The center of the first key with this label on the shown keyboard, in the view's coordinates. */
	public float[] key(String label) {
		for (Keyboard.Key k : kbs.getKbView().getKeyboard().getKeys()) {
			if (label.equals(String.valueOf(k.label))) {
				return new float[] {k.x + k.width / 2f, k.y + k.height / 2f};
			}
		}
		throw new AssertionError("no key " + label);
	}

	/** A touch on the keyboard that starts on the key and draws the gesture dirs (none: a tap). */
	public void touch(String label, int... dirs) {
		float[] p = key(label);
		touch(kbs.getKbView(), p[0], p[1], dirs);
	}

	/** One event (ACTION_DOWN or ACTION_UP) at the middle of the key, then the tasks it starts run. */
	public void send(String label, int action) {
		float[] p = key(label);
		kbs.getKbView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
		settle();
	}

	/** Touches the initial's key drawing the first stroke, then draws each further stroke from g. */
	public void strokes(String initial, int... strokes) {
		touch(initial, strokes[0]);
		for (int i = 1; i < strokes.length; i++) touch("g", strokes[i]);
	}

	/**
	 * A touch on view v at (x, y) drawing 60 px in each direction of dirs, in GestureEvent's
	 * codes (1 left, 3 up, 5 right, 7 down, 8 left-down ...).
	 */
	public void touch(View v, float x, float y, int... dirs) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		settle();
		for (int d : dirs) {
			for (int i = 0; i < 3; i++) {
				x += DX[d] * 20;
				y += DY[d] * 20;
				v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
			}
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	private static final int[] DX = {0, -1, -1, 0, 1, 1, 1, 0, -1};
	private static final int[] DY = {0, 0, -1, -1, -1, 0, 1, 1, 1};

	/** The texts of the candidate slots, empty ones left out. */
	public List<String> candidates() {
		List<String> list = new ArrayList<String>();
		for (TextView tv : kbs.getCandView().tvs) {
			if (tv.getText().length() > 0) list.add(tv.getText().toString());
		}
		return list;
	}

	/** The shared popup of UserHelper, or null when none shows. */
	public static PopupWindow popup() {
		return ReflectionHelpers.getStaticField(UserHelper.class, "pw");
	}

	public String text() {
		return edit.getText().toString();
	}
}
