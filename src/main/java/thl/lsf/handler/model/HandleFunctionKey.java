package thl.lsf.handler.model;

import android.content.Intent;
import android.inputmethodservice.Keyboard;

import thl.lsf.listener.event.GestureEvent;
import thl.lsf.mount.AbcMount;
import thl.lsf.mount.MultiStrokeMount;
import thl.lsf.mount.OneStrokeMount;
import thl.lsf.mount.SelfModifyMount;
import thl.lsf.service.KeyBService;
import thl.lsf.service.SettingsActivity;
import thl.lsf.view.clips.ABCScreenClip_5_6;
import thl.lsf.view.keyboard.land.AbcKeyboard_5_6;
import thl.lsf.view.keyboard.port.LatinKeyboard;

/**
 * function:功能键松开时的处理，track为从键上划出的手势（0点击，1左，3上，5右，7下……）
 */
public class HandleFunctionKey {

	/** 标点键：点击及各方向各出一个中文标点，下标为手势 */
	private static final String[] MARKS = {"，", "。", "？", "！", "、", "：", "；", "“", "”"};

	private KeyBService kbs;

	public HandleFunctionKey(KeyBService kbs) {
		this.kbs = kbs;
	}

	/**
	 * The first key of kb whose first code is code, or null.
	 */
	public static Keyboard.Key getSpecifiedKey(int code, Keyboard kb) {
		for (Keyboard.Key key : kb.getKeys()) {
			if (key.codes[0] == code) return key;
		}
		return null;
	}

	//标志键：打开设置
	public void handleLogo(int track) {
		Intent intent = new Intent(kbs, SettingsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		kbs.startActivity(intent);
	}

	//英文键：进入英文键盘，在英文键盘上则回到笔画
	public void handleABC(int track) {
		if (kbs.getMount() instanceof AbcMount) {
			kbs.setMount(((AbcMount) kbs.getMount()).getStrokeMount());
			kbs.setShengmuKB();
		} else {
			toAbc(track);
			changeNumberRow(false);
		}
	}

	//数字键
	public void handle123(int track) {
		if (!(kbs.getMount() instanceof AbcMount)) toAbc(track);
		changeNumberRow(false);
	}

	//符号键
	public void handlePoint2(int track) {
		if (!(kbs.getMount() instanceof AbcMount)) toAbc(track);
		changeNumberRow(true);
	}

	//标点键
	public void handlePoint3(int track) {
		if (track >= 0 && track < MARKS.length) {
			kbs.getCurrentInputConnection().commitText(MARKS[track], 1);
		}
	}

	//模式键：自修改模式的开与关
	public void handleBox(int track) {
		kbs.clearAll();
		if (kbs.getMount() instanceof SelfModifyMount) {
			kbs.setMount(new MultiStrokeMount(kbs));
		} else {
			kbs.setMount(new SelfModifyMount(kbs));
		}
		kbs.setShengmuKB();
	}

	//功能键：点击回车，左划删除，右划空格
	public void handleFunction(int track) {
		switch (track) {
		case GestureEvent.CLICKED:
			kbs.getCurrentInputConnection().commitText("\n", 1);
			break;
		case GestureEvent.LEFT:
			if (!((OneStrokeMount) kbs.getMount()).isShengmuInitial()) {
				kbs.clearAll();
			} else {
				kbs.getCurrentInputConnection().deleteSurroundingText(1, 0);
			}
			break;
		case GestureEvent.RIGHT:
			kbs.getCurrentInputConnection().commitText(" ", 1);
			break;
		}
	}

	private void toAbc(int track) {
		AbcMount abcMount = new AbcMount(kbs);
		abcMount.setMode(track);
		kbs.setAbcKB(track);
		kbs.setMount(abcMount);
	}

	/**
	 * The 5-row Latin keyboard's number row: digits, or symbols with isPoint.
	 */
	private void changeNumberRow(boolean isPoint) {
		if (!(kbs.getScreenClip() instanceof ABCScreenClip_5_6)) return;
		ABCScreenClip_5_6 clip = (ABCScreenClip_5_6) kbs.getScreenClip();
		Keyboard kb = kbs.getAbcKB();
		if (isPoint) {
			clip.setPointData();
			if (kb instanceof LatinKeyboard) ((LatinKeyboard) kb).changeToPoint();
			else ((AbcKeyboard_5_6) kb).changeToPoint();
		} else {
			clip.setDigitData();
			if (kb instanceof LatinKeyboard) ((LatinKeyboard) kb).changeToDigit();
			else ((AbcKeyboard_5_6) kb).changeToDigit();
		}
		kbs.getKbView().invalidateAllKeys();
	}
}
