package thl.lsf.mount.postHandler;

import android.graphics.Color;
import android.inputmethodservice.InputMethodService;

import java.util.List;

import thl.lsf.mount.AbcMount;
import thl.lsf.retrieve.RetrieveWords;

public class TwoResetHandler extends PostHandler{
	private int eventNO;

	public TwoResetHandler(InputMethodService ims, int mount_type,
			String... strings) {
		super(ims, mount_type, strings);
		eventNO = mount_type;
	}

	//來回折笔，事件映射数字
	public int laihuishoushi(int c){
		int result=-1;
		switch(c){
		case 15:
		result=6;
		break;
		case 26:
		result=7;
		break;
		case 37:
		result=0;
		break;
		case 41:
		case 42:
		case 43:
		case 48:
		result=1;
		break;
		case 51:
		case 52:
		case 53:
		result=2;
		break;
		case 61:
		case 62:
		case 63:
		result=3;
		break;
		case 73:
		result=4;
		break;
		case 82:
		case 83:
		case 84:
		result=5;
		break;
		}
		if(c>10&&c<20)
			result=6;
		if(c>20&&c<30)
			result=7;
		if(c>30&&c<40)
			result=0;
		return result;
	}

	public void handleAfterMount(Object result) {
		int eventNO = laihuishoushi(this.eventNO);//來回折笔
		RetrieveWords words = (RetrieveWords) kbs.getRetrieve();
		List<String> wordsList = words.currCandWords();//获取所有候选词
		// Commits only for a mapped gesture, when candidate views exist, the first one is non-empty
		// and the list has more than eventNO entries. The chosen candidate's view turns green
		// before the commit.
		if(eventNO>=0&&kbs.getCandView().tvs!=null&&!kbs.getCandView().tvs[0].getText().equals("")&&wordsList.size()>eventNO){
		if(!kbs.getCandView().tvs[eventNO].getText().equals(""))
			kbs.getCandView().tvs[eventNO].setTextColor(Color.GREEN);
		CharSequence chinese = wordsList.get(eventNO);
		kbs.getCandView().commitWords(chinese,kbs.getCurrentInputConnection());
		}
	// Returns to the stroke mount, the same way ResetHandler does.
	if(kbs.getMount() instanceof AbcMount){
		kbs.setMount(((AbcMount)kbs.getMount()).getStrokeMount());
	}
	}
}
