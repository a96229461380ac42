/*
 * ChangeKbOnShengmuHandler shows the candidate area after a mount, then pops up a hint for the
 * letter on the current function key. The hint is built from that key's position code: a string of
 * sample characters and the index of the on-screen key to anchor to. The popup text wraps the
 * letter label in full-width angle brackets. In landscape the key index and the row height are
 * adjusted. The mount must be a MultiStrokeMount, or the cast throws.
 */
package thl.lsf.mount.postHandler;

import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;

import java.util.List;

import thl.lsf.mount.MultiStrokeMount;
import thl.lsf.mount.element.Key;
import thl.lsf.service.UserHelper;

public class ChangeKbOnShengmuHandler extends PostHandler {

	public ChangeKbOnShengmuHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
	}

	@Override
	public void handleAfterMount(Object result) {
		//handle condition after mount(using PostHandler's handler)
		kbs.setCandidatesViewShown(true);
		showShenmuInfo();
	}
	
	//将字母的笔画显示处理
	@SuppressWarnings("deprecation")
	public void showShenmuInfo(){
		int offset = 0;
		List<Keyboard.Key> keys = null;
		int y = -1;
		Key key = ((MultiStrokeMount)kbs.getMount()).getFuncKey();
		String text = "";
		// Position values are compared with char literals, so 'A' here matches the int 65. Codes
		// with no case, such as 'U' or 'V', leave text empty and offset at 0, so no popup is
		// shown.
		switch(key.getPositionValue()){
		case 'A' :text = "这zh者中种着张";offset=6;break;
		case 'B' :text = "不B把别便被边";offset=23;break;
		case 'C' :text = "从C才此错次层";offset=21;break;
		case 'D' :text = "的D到当得道对";offset=12;break;
		case 'E' :text = "出ch成常长产除";offset=22;break;
		case 'F' :text = "发F夫非分方飞";offset=13;break;
		case 'G' :text = "个G过国公高给";offset=14;break;
		case 'H' :text = "和H还回后话好";offset=15;break;
		case 'I' :text = "是sh事上生说书";offset=7;break;
		case 'J' :text = "就J进见几家经";offset=16;break;
		case 'K' :text = "可K开口看快孔";offset=17;break;
		case 'L' :text = "了L来里利立力";offset=18;break;
		case 'M' :text = "们M面明么没马";offset=25;break;
		case 'N' :text = "你N南内年刻女";offset=24;break;
		case 'O' :{
			// The 'O' key's text depends on the mount's aoe field: 'E' and 'O' each get their own
			// text, and any other value falls back to the 'A'-based list.
			if(((MultiStrokeMount)kbs.getMount()).aoe=='E'){
				text = "而E";
				offset = 2;
			}else if(((MultiStrokeMount)kbs.getMount()).aoe=='O'){
				text = "哦O";
				offset = 8;
			}else{
				text = "爱A按啊俺安阿";
				offset = 10;
			}
			break;
		}
		case 'P' :text = "并P平品片普皮";offset=26;break;
		case 'Q' :text = "去Q起且全情强";offset=0;break;
		case 'R' :text = "人R热日然让如";offset=3;break;
		case 'S' :text = "所S斯岁色送司";offset=11;break;
		case 'T' :text = "他T天同特它她";offset=4;break;
		case 'W' :text = "我W无晚位为维";offset=1;break;
		case 'X' :text = "下X想小行心细";offset=20;break;
		case 'Y' :text = "一Y有因也意用";offset=5;break;
		case 'Z' :text = "在Z走最自总子";offset=19;break;
		}
		
		// The portrait y is taken from the key at the unadjusted offset. The landscape branch
		// below replaces it with a multiple of the key height.
		keys = kbs.getKbView().getKeyboard().getKeys();
		y = keys.get(offset).y;
		// In landscape, offsets past 18 shift by 2 and use row 3, and past 9
		// shift by 1 and use row 2. For example, 'C' goes from 21 to 23 with y = 3 × keyHeight.
		if(kbs.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
			if(offset>18){
				offset = offset + 2;
				y = kbs.getScreenClip().getKeyHeight()*3;
			}else if(offset>9){
				offset = offset + 1;
				y = kbs.getScreenClip().getKeyHeight()*2;
			}else{
				y = kbs.getScreenClip().getKeyHeight();
			}
		}
		// The label is the second character, or the second and third when the text has more than
		// seven characters. For example, "这zh者中种着张" has length 8, so subIndex is 3 and it becomes
		// "这＜zh＞者中种着张". "不B把别便被边" becomes "不＜B＞把别便被边".
		int subIndex = 2;
		if(!text.equals("")){
			if(text.length()>7){
				subIndex=3;
			}
			text = text.substring(0,1)+"＜"+text.substring(1, subIndex)+"＞"+text.substring(subIndex,text.length());
			// The x position is the key's left edge minus one key width, which puts the popup one
			// key to the left of the target key.
			UserHelper.showCandInfo1(kbs, kbs.getKbView(), text,keys.get(offset).x-keys.get(offset).width,y,1);
		}
	}

}
