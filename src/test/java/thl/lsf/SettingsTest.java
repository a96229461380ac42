package thl.lsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceScreen;
import android.os.Looper;
import android.text.format.Time;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import thl.lsf.listener.event.GestureEvent;
import thl.lsf.listener.event.StrokeP;
import thl.lsf.service.KeyBService;
import thl.lsf.service.R;
import thl.lsf.service.SettingsActivity;
import thl.lsf.view.CandInfoView;
import thl.lsf.view.clips.ABCScreenClip;
import thl.lsf.view.clips.ABCScreenClip_5_6;

/** The settings screen as the launcher starts it, clicks on its list, and the trial. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private SettingsActivity activity;
	private double wideX;
	private int long1, long2, long3;
	private float count;

	@Before
	public void start() {
		wideX = StrokeP.wideX; long1 = StrokeP.long1; long2 = StrokeP.long2; long3 = StrokeP.long3;
		count = GestureEvent.count;
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	@After
	public void restore() {
		StrokeP.setSelfDefine(wideX, long1, long2, long3);
		GestureEvent.count = count;
		SettingsActivity.paramsChanged = false;
	}

	private void click(int titleId) {
		PreferenceScreen screen = activity.getPreferenceScreen();
		ListView list = activity.getListView();
		for (int i = 0; i < screen.getPreferenceCount(); i++) {
			if (activity.getString(titleId).equals(screen.getPreference(i).getTitle())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no item " + activity.getString(titleId));
	}

	@Test
	public void screenListsSixCheckboxesAndPrecisionSetsStrokeValues() {
		PreferenceScreen screen = activity.getPreferenceScreen();
		assertEquals(6, screen.getPreferenceCount());
		for (int i = 0; i < 6; i++) assertTrue(screen.getPreference(i) instanceof CheckBoxPreference);
		click(R.string.settinngs_precision);
		assertTrue(StrokeP.isThickStroke());
		click(R.string.settinngs_precision);
		assertTrue(StrokeP.isThinStroke());
		assertTrue(SettingsActivity.paramsChanged);
	}

	@Test
	public void selfDefineDialogShowsAndStoresStrokeParameters() {
		click(R.string.settings_phrase_self_define);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.settinngs_paramsDefine_title),
				shadowOf(dialog).getTitle().toString());
		EditText wide = dialog.findViewById(R.id.wideX_et);
		assertEquals(String.valueOf(StrokeP.wideX), wide.getText().toString());
		wide.setText("0.2");
		((EditText) dialog.findViewById(R.id.long3_et)).setText("70");
		// The count field is confirmed as the dialog filled it.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.2, StrokeP.wideX, 0);
		assertEquals(70, StrokeP.long3);
		assertEquals(count, GestureEvent.count, 0);
		// A cleared field keeps every old value.
		click(R.string.settings_phrase_self_define);
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.wideX_et)).setText("0.3");
		((EditText) dialog.findViewById(R.id.long1_et)).setText("");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.2, StrokeP.wideX, 0);
		assertEquals(70, StrokeP.long3);
	}

	@Test
	public void aClickRebuildsTheKeyboardsAtTheNextInput() {
		ImeHost host = new ImeHost();
		android.inputmethodservice.Keyboard before = host.kbs.getShengmuKB();
		click(R.string.settinngs_keyboard_change);
		host.restart();
		assertNotSame(before, host.kbs.getShengmuKB());
		assertFalse(SettingsActivity.paramsChanged);
		host.touch("ABC");
		assertTrue(host.kbs.getScreenClip() instanceof ABCScreenClip);
		assertFalse(host.kbs.getScreenClip() instanceof ABCScreenClip_5_6);
		host.touch("q");
		assertEquals("q", host.text());
	}

	@Test
	public void menuItemsCloseTheScreen() {
		shadowOf(activity).clickMenuItem(1);
		assertTrue(activity.isFinishing());
		SettingsActivity other = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		shadowOf(other).clickMenuItem(2);
		assertTrue(other.isFinishing());
	}

	/** The stored first day against today in the code's month-of-30-days arithmetic. */
	@Test
	public void trialCountsThirtyDaysEitherWay() {
		ImeHost host = new ImeHost();
		KeyBService kbs = host.kbs;
		kbs.getSharedPreferences("itcast", 0).edit().clear().commit();
		assertTrue(kbs.isFreeTime());
		Time now = new Time();
		now.setToNow();
		int today = now.year * 10000 + (now.month + 1) * 100 + now.monthDay;
		assertEquals(today, kbs.getSharedPreferences("itcast", 0).getInt("age", 0));
		int monthBack = now.month == 0 ? (now.year - 1) * 10000 + 1200 : today - now.monthDay - 100;
		assertTrue(storedDay(kbs, monthBack + now.monthDay));
		assertFalse(storedDay(kbs, monthBack + now.monthDay - 1));
		assertFalse(storedDay(kbs, today + 10000));
		assertTrue(storedDay(kbs, today + 20));
	}

	private boolean storedDay(KeyBService kbs, int day) {
		kbs.getSharedPreferences("itcast", 0).edit().putInt("age", day).commit();
		return kbs.isFreeTime();
	}

	@Test
	public void expiredTrialTakesBackAndForthAsStrokeOneAndSaysSo() {
		ImeHost host = new ImeHost();
		host.kbs.getSharedPreferences("itcast", 0).edit().putInt("age", 19000101).commit();
		host.restart();
		assertFalse(host.kbs.freeTime);
		host.touch("b", 5, 1);
		assertEquals("", host.text());
		assertTrue(((CandInfoView) ImeHost.popup().getContentView()).getText().toString().contains("到期"));
	}
}
