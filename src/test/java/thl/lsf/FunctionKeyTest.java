package thl.lsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import thl.lsf.mount.SelfModifyMount;
import thl.lsf.service.R;
import thl.lsf.service.SettingsActivity;
import thl.lsf.view.clips.ABCScreenClip_5_6;

/** The bottom row's function keys, the Latin keyboard and self-modify mode. */
@RunWith(RobolectricTestRunner.class)
public class FunctionKeyTest {

	private final ImeHost host = new ImeHost();

	@Test
	public void pressShowsTheKeysHelpImage() {
		String[] keys = {"设置", "ABC", "123", "符号", "标点", "模式", "功能"};
		int[] images = {R.drawable.key_logo, R.drawable.key_abc, R.drawable.key_123,
				R.drawable.point2, R.drawable.point21, R.drawable.key_mode, R.drawable.function};
		for (int i = 0; i < keys.length; i++) {
			host.send(keys[i], MotionEvent.ACTION_DOWN);
			ImageView image = (ImageView) ImeHost.popup().getContentView();
			assertEquals(keys[i], images[i], shadowOf(image.getBackground()).getCreatedFromResId());
			host.send(keys[i], MotionEvent.ACTION_UP);
		}
	}

	@Test
	public void abcModesTypeLettersThenStrokesComeBack() {
		host.touch("ABC");
		host.touch("h");
		host.touch("i");
		assertEquals("hi", host.text());
		host.touch("ABC");
		assertSame(host.kbs.getShengmuKB(), host.kbs.getKbView().getKeyboard());
		host.touch("b", 5);
		assertEquals("表", host.candidates().get(0));
		host.touch("g", 1);
		host.touch("ABC", 7);
		host.touch("a");
		host.touch("b");
		assertEquals("hiA不", host.text());
		host.touch("ABC", 1);
		host.touch("a");
		assertSame(host.kbs.getShengmuKB(), host.kbs.getKbView().getKeyboard());
		host.touch("ABC", 3);
		host.touch("a");
		host.touch("b");
		assertEquals("hiA不aAB", host.text());
	}

	@Test
	public void numberRowTypesDigitsThenSymbols() {
		typeNumberRow();
	}

	@Test
	@Config(qualifiers = "land")
	public void numberRowTypesDigitsThenSymbolsLandscape() {
		typeNumberRow();
	}

	private void typeNumberRow() {
		host.touch("123");
		assertTrue(host.kbs.getScreenClip() instanceof ABCScreenClip_5_6);
		for (char c : "1234567890".toCharArray()) host.touch(String.valueOf(c));
		host.touch("符号");
		for (char c : "$%&*-+()/#".toCharArray()) host.touch(String.valueOf(c));
		assertEquals("1234567890$%&*-+()/#", host.text());
		host.touch("123");
		host.touch("1");
		assertEquals("1234567890$%&*-+()/#1", host.text());
	}

	@Test
	public void punctuationKeyCommitsAMarkPerGesture() {
		host.touch("标点");
		host.touch("标点", 5);
		host.touch("标点", 7);
		assertEquals("，：“", host.text());
	}

	@Test
	public void functionKeyEntersDeletesAndSpaces() {
		host.touch("b");
		host.touch("功能");
		host.touch("功能", 5);
		host.touch("功能", 5);
		host.touch("功能", 1);
		assertEquals("不\n ", host.text());
	}

	@Test
	public void logoKeyOpensSettings() {
		host.touch("设置");
		Intent started = shadowOf(host.kbs).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void modeKeyListsCharactersSharingTheCodeBeforeTheCursor() {
		host.touch("b");
		host.touch("模式");
		assertTrue(host.kbs.getMount() instanceof SelfModifyMount);
		host.edit.setSelection(0);
		host.edit.setSelection(1);
		host.kbs.onUpdateSelection(0, 0, 1, 1, -1, -1);
		host.settle();
		assertEquals("[不, 布]", host.candidates().toString());
		host.touch("功能", 1);
		assertTrue(host.candidates().isEmpty());
		assertEquals("不", host.text());
		host.touch("模式");
		assertFalse(host.kbs.getMount() instanceof SelfModifyMount);
		host.touch("b", 5);
		assertEquals("表", host.candidates().get(0));
	}
}
