package thl.lsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.inputmethodservice.Keyboard;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import thl.lsf.mount.element.ShengMu;
import thl.lsf.view.clips.PositionInfo;
import thl.lsf.view.clips.ScreenClip;
import thl.lsf.view.keyboard.land.LandLatinKeyboard;

@RunWith(RobolectricTestRunner.class)
public class KeyBServiceTest {

	@Test
	public void startShowsStrokeKeyboardAndMountsTouchedInitial() {
		ImeHost host = new ImeHost();
		assertSame(host.kbs.getShengmuKB(), host.kbs.getKbView().getKeyboard());
		host.send("b", android.view.MotionEvent.ACTION_DOWN);
		ShengMu shengmu = host.kbs.getMount().currHandler().getShengmu();
		assertEquals('B', shengmu.getChar());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeBuildsItsOwnKeyboard() {
		ImeHost host = new ImeHost();
		assertTrue(host.kbs.getShengmuKB() instanceof LandLatinKeyboard);
		host.touch("b");
		assertEquals("不", host.text());
	}

	@Test
	public void rotationRebuildsKeyboards() {
		ImeHost host = new ImeHost();
		Keyboard before = host.kbs.getShengmuKB();
		RuntimeEnvironment.setQualifiers("land");
		Configuration config = host.kbs.getResources().getConfiguration();
		host.kbs.onConfigurationChanged(config);
		assertNotSame(before, host.kbs.getShengmuKB());
		assertTrue(host.kbs.getShengmuKB() instanceof LandLatinKeyboard);
	}

	/** On a dense screen the candidate slots and the stroke-track cells still fit their rows. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void slotsFitTheirRowsOnADenseScreen() {
		ImeHost host = new ImeHost();
		TextView[] slots = host.kbs.getCandView().tvs;
		assertTrue(slots.length * slots[0].getTextSize() <= host.kbs.getMaxWidth());
		TableRow track = (TableRow) host.kbs.getStkTrView().getChildAt(0);
		float cellSize = ((TextView) track.getChildAt(3)).getTextSize();
		assertTrue((track.getChildCount() - 3) * cellSize <= host.kbs.getMaxWidth());
	}

	/** The middle of every key on each keyboard gives the code its touch area holds. */
	@Test
	public void everyKeyMiddleGivesItsCodePortrait() throws Exception {
		checkAllKeys(new ImeHost());
	}

	@Test
	@Config(qualifiers = "land")
	public void everyKeyMiddleGivesItsCodeLandscape() throws Exception {
		checkAllKeys(new ImeHost());
	}

	private static final String STROKE = "QWORTYAIO\0OSDFGHJKLZXCEBNMP";
	private static final int[] BOTTOM = {-1, -3, 123, -6, -4, -8, -7};

	private void checkAllKeys(ImeHost host) throws Exception {
		List<Keyboard.Key> keys = visible(host.kbs.getShengmuKB());
		for (int i = 0; i < keys.size(); i++) {
			int code = i < STROKE.length() ? STROKE.charAt(i) : BOTTOM[i - STROKE.length()];
			assertEquals("stroke key " + i, code, codeAt(host.kbs.getScreenClip(), keys.get(i)));
		}
		host.touch("123");
		keys = visible(host.kbs.getAbcKB());
		String latin = "1234567890qwertyuiopasdfghjklzxcvbnm.";
		for (int i = 0; i < keys.size(); i++) {
			int code = i < latin.length() ? latin.charAt(i) : BOTTOM[i - latin.length()];
			assertEquals("latin key " + i, code, codeAt(host.kbs.getScreenClip(), keys.get(i)));
		}
	}

	/** The keys the user sees: the landscape keyboards put one key per row past the edge. */
	private List<Keyboard.Key> visible(Keyboard kb) {
		List<Keyboard.Key> keys = new java.util.ArrayList<Keyboard.Key>();
		for (Keyboard.Key k : kb.getKeys()) {
			if (k.label != null) keys.add(k);
		}
		return keys;
	}

	private int codeAt(ScreenClip clip, Keyboard.Key k) throws Exception {
		PositionInfo pos = clip.getClickedRectInfo(k.x + k.width / 2f, k.y + k.height / 2f);
		return clip.getData(pos.getFirstIndex(), pos.getSecondIndex(), 0);
	}
}
