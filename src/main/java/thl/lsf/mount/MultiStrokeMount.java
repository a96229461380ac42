/*
 * Matches a shengmu key followed by digit strokes against the code table. handleShengmu stores the
 * touched key's layer-0 value as the shengmu. handleInteger then turns each gesture code into a
 * stroke, a quick-word commit or a reset. Each accepted stroke yields a StrokeHandler carrying
 * regexes built from the shengmu, strokeList, yunmu and accent.
 */
package thl.lsf.mount;

import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import thl.lsf.exception.ObjectNotFindException;
import thl.lsf.mount.element.Alpha;
import thl.lsf.mount.element.EleStroke;
import thl.lsf.mount.postHandler.ChangeKbOnShengmuHandler;
import thl.lsf.mount.postHandler.FailureHandler;
import thl.lsf.mount.postHandler.FunctionDownHandler;
import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.mount.postHandler.ResetHandler;
import thl.lsf.mount.postHandler.StrokeHandler;
import thl.lsf.mount.postHandler.TwoResetHandler;
import thl.lsf.view.clips.ScreenClip;

/**
 * 多笔画挂接器，它包括到处理单笔画的所有处理
 *
 */
public class MultiStrokeMount extends OneStrokeMount{
	/**
	 * Strokes entered after the shengmu, in input order; initStroke creates the list.
	 */
	private List<EleStroke> strokeList;
	/**
	 * Layer-0 value of the last key read by handleShengmu; the 0 key uses it to restore the
	 * shengmu letter.
	 */
	protected int shengmuData1;
	/**
	 * Layer-1 value of that key; kuaijiezi uses it to pick the string for position value 79.
	 */
	public int aoe;
	public boolean laihuibi=false;
	public MultiStrokeMount(InputMethodService ims){
		super(ims);
	}
	
	@Override
	protected void initStroke() {
		strokeList = new ArrayList<EleStroke>();
	}
	
	@Override
	protected PostHandler handlePosition(int rIndex, int cIndex, Rect point) {
		return handleShengmu(rIndex, cIndex);
	}



	/**
	 * Listed codes go through the switch, then the range checks override it, so 11–19 give 6,
	 * 21–29 give 7 and 31–39 give 0. Any other code gives -1; for example 51 gives 2 and 83 gives
	 * 5.
	 */
	public int laihuishoushi(int x){
		int y=-1;
		switch(x)
		{
		case 15:y=6;break;
		case 26:y=7;break;
		case 37:y=0;break;
		case 41:y=1;break;
		case 42:y=1;break;
		case 43:y=1;break;
		case 48:y=1;break;
		case 51:y=2;break;
		case 52:y=2;break;
		case 53:y=2;break;
		case 61:y=3;break;
		case 62:y=3;break;
		case 63:y=3;break;
		case 73:y=4;break;
		case 82:y=5;break;
		case 83:y=5;break;
		case 84:y=5;break;
		default:
		break;
		}
		if(x>10 && x<20) y=6;
		if(x>20 && x<30) y=7;
		if(x>30 && x<40) y=0;
		
		return y;
	}
	
	/**
	 * True for codes 11 to 38 and for the listed codes above 40, which handleInteger treats as
	 * gestures.
	 */
	public boolean laihuibi(int x){
		boolean y=false;
		if(x==15||x==51||x==26||x==62||x==37||x==73||x==48||x==84) y=true; 
		if(x>10 && x<39)	y=true;
		if(x==41||x==42||x==43||x==53||x==52||x==61||x==83||x==82) y=true;
		return y;
	}
	
	
	@Override
	protected PostHandler handleInteger(int integer) {
		PostHandler post = null;
		if(laihuibi(integer)){
			if(kbs.freeTime){
				// With strokes already entered, the gesture goes to TwoResetHandler with the raw
				// code.
				if(strokeList.size()>0){
					post = new TwoResetHandler(kbs,integer);
					return post;
					}
				else{
				   int shoushi=laihuishoushi(integer);
				   String kuaijiezi=kuaijiezi();
				   int len=kuaijiezi.length();
				   // Slot 1 becomes 6 before 0 is raised to 1, so only slots 1 to 5 remain after
				   // this step; codes that map to 1, 6, 7 or -1 commit nothing.
				   if(shoushi==1) shoushi=6;
				   if(shoushi==0) shoushi++;
					if(kuaijiezi!=null&&len>6){
					  if(shoushi>0&&shoushi<6){
						// Commits the one character at index shoushi+len-6. With position value 66
						// (length 7) and code 51 (slot 2), that is index 3, 把.
						kbs.getCandView().commitWords(kuaijiezi.substring(shoushi+len-6,len-5+shoushi),kbs.getCurrentInputConnection());//上屏
					  }
					}
					post = new ResetHandler(kbs,getMountType());	return post;	
				}
								}
			else{laihuibi=true;integer=1;}
			}
		else{
		// 72 becomes 7, and any code above 40 outside 101–399 becomes 9, while 101–399 pass
		// through.
		if(integer == 72) integer=7;
		if(integer>40&&!(integer>100&&integer<400)) integer=9;
		}
		if(!funcKey.isFuncKey()){
			// 0键：无笔画时上屏快捷字，有笔画时以原声母重新挂接已有笔画
			if(integer == 0){
				// With no strokes the first quick-word character is committed. Execution then
				// falls through to the shengmu check, where digit 0 yields a ResetHandler or a
				// FailureHandler.
				if(strokeList.size() == 0){
					HelpShow();
				}
				if(strokeList.size() > 0){
					String p = "";
					for(int i=0;i < strokeList.size();i++){
						p += strokeList.get(i).getChar();
					}
					
				// ====== 碼表更換 ======
				this.reset();
				kbs.getRetrieve().reset();
				char x = 0;
				// Codes 65–90 other than 85 and 86 become the same letter; any other value leaves
				// x as char 0.
				switch(shengmuData1)
				{	
					case 65:x = 'A';break;
					case 66:x = 'B';break;
					case 67:x = 'C';break;
					case 68:x = 'D';break;
					case 69:x = 'E';break;
					case 70:x = 'F';break;
					case 71:x = 'G';break;
					case 72:x = 'H';break;
					case 73:x = 'I';break;
					case 74:x = 'J';break;
					case 75:x = 'K';break;
					case 76:x = 'L';break;
					case 77:x = 'M';break;
					case 78:x = 'N';break;
					case 79:x = 'O';break;
					case 80:x = 'P';break;
					case 81:x = 'Q';break;
					case 82:x = 'R';break;
					case 83:x = 'S';break;
					case 84:x = 'T';break;
					case 87:x = 'W';break;
					case 88:x = 'X';break;
					case 89:x = 'Y';break;
					case 90:x = 'Z';break;
				}
				shengmu.setChar(x);
				if(p.length()>0){
					for(int i=0;i < p.length();i++){
						strokeList.add(new EleStroke(p.charAt(i)));
					}			
				}
				post = new StrokeHandler(kbs,getMountType(),
						getCurrRegx(),getReverseRegx(), getReverseShengmuRegx());
				post.setShengmuJustMounted(isShengmuJustMounted());
				post.setYunmuJustMounted(isYunmuJustMounted());
				setAlphasToHandler(post);
				return post;
				}		
			}
		}
		if(!shengmu.isInitial()){
			// Only the first character of the decimal text becomes the stroke, so 7 gives '7' and
			// 250 gives '2'.
			char cValue = String.valueOf(integer).charAt(0);
			if(cValue != '0' ){
				strokeList.add(new EleStroke(cValue));
				post = new StrokeHandler(kbs,getMountType(),
						getCurrRegx(),getReverseRegx(), getReverseShengmuRegx());
				setAlphasToHandler(post);
			}
			else post = new ResetHandler(kbs,getMountType());
		}
		else{
			post = new FailureHandler(kbs,getMountType());
		}
		return post;
	}

	/**
	 * 辅助码的添加,主要对辅助码的处理
	 */
	@Override
	protected void appendStroke(StringBuffer regx) {
		try{
			for(EleStroke stk : strokeList){
				regx.append(stk);
			}
		}
		catch(Exception e){
			Log.e("MultiStrokeMount appendStroke","Exception has occured!" + e.getMessage());
		}
	}
	
	@Override
	protected void resetStroke() {
		strokeList.clear();
	}

	@Override
	protected boolean isStrokeInitial() {
		return strokeList.size() == 0;
	}
	
	@Override
	public boolean isAllMounted() {
		// A mount is complete once a shengmu, at least one stroke and a last sent word all exist;
		// a new shengmu key then starts a fresh mount.
		if(!shengmu.isInitial() && strokeList.size() != 0 && kbs.getCandView().getLatestSendWords() != null) return true;
		else return false;
	}
	
	@Override
	protected PostHandler handleShengmu(int rIndex,int cIndex){
		ScreenClip screenClip = kbs.getScreenClip();
		PostHandler post = null;
		try{
			// shengmuData1 and aoe are overwritten before the state check, so they change even
			// when the key is then rejected.
			int data = screenClip.getData(rIndex, cIndex,0);
			shengmuData1=data;
			aoe=screenClip.getData(rIndex, cIndex,1);
			if(shengmu.isInitial()  || isAllMounted()){
				//首先判定是否为功能键
				funcKey.reset();
				funcKey.setPositionValue(data);
				if(funcKey.isFuncKey()){
					post = new FunctionDownHandler(kbs,getMountType());
					return post;
				}
				//如果是已经当前声母挂接，则加载下一个,并重置所有其它元素
				if(isAllMounted()){
					this.reset();
				}
				
				post = handleShengmu((char)data);
			}
			else{
				post = new FailureHandler(kbs,getMountType());
			}
		}
		catch(ObjectNotFindException ofe){
			funcKey.reset();
			post = new FailureHandler(kbs,getMountType());
		}
		return post;
	}
	
	@Override
	protected PostHandler handleShengmu(char c){
		PostHandler post = null;
		if(shengmu.isInitial()){
			shengmu.setChar(c);
			post = new ChangeKbOnShengmuHandler(kbs,getMountType(),
					getCurrRegx(),getReverseRegx(), getReverseShengmuRegx());
			post.setShengmuJustMounted(isShengmuJustMounted());
			post.setYunmuJustMounted(isYunmuJustMounted());
			setAlphasToHandler(post);
		}
		else{
			post = new FailureHandler(kbs,getMountType());
		}
		return post;
	}
	
	/**
	 * 生成当前手机按键的反向匹配正则
	 */
	@Override
	public String getReverseRegx() {
		Alpha alpha = null;
		int strokeCount = strokeList.size();
		
		// Uses the shengmu when there are no strokes, the only stroke when there is one, or the
		// second when there are two, and only when it is non-primitive (with two, both must be).
		// Three or more strokes leave alpha null.
		if(strokeCount == 0 && !shengmu.isPrimative()){
			alpha = shengmu;
		}
		else if(strokeCount == 1){
			EleStroke se1 = strokeList.get(0);
			if(!se1.isPrimative()){
				alpha = se1;
			}
		}
		else if(strokeCount == 2){
			EleStroke se1 = strokeList.get(1);
			EleStroke se2 = strokeList.get(0);
			if(!se1.isPrimative() && !se2.isPrimative()){
				alpha = se1;
			}
		}
		return getRevRegxByAlpha(alpha);
	}
	
	@Override
	protected boolean backStroke(){
		// Returns true only when a stroke was removed; an empty list is left unchanged.
		boolean back = false;
		if(!isStrokeInitial()){
			//无论是否为primitive，都是将其去掉，用于单向删除
			strokeList.remove(strokeList.size() - 1);
			if(strokeList.size() == 0)//全部删除
				kbs.clearAll();
			back = true;
		}
		return back;
	}

	@Override
	public List<EleStroke> getStrokeList(){
		return strokeList;
	}
	
	
	@Override
	protected void appendReverseStroke(StringBuffer regx,Alpha assist){
		try{
			for(EleStroke sth : strokeList){
				appendReverseAlpha(regx,sth,assist);
			}			
		}
		catch(Exception e){
			Log.e("MultiStrokeMount appendReverseStroke","Exception has occured!");
		}
	}
	
	/**
	 * 生成当前手机按键的反向匹配正则(针对声母)
	 */
	public String getReverseShengmuRegx() {
		StringBuffer regx = new StringBuffer();
		appendHead(regx);
		regx.append(shengmu.toReverseString());//此处为声母
		appendStroke(regx);//此处为辅助码	
		// After the entered strokes, [0-9]* lets further digits match, so codes longer than the
		// current input are still found.
		regx.append("[0-9]*");//此处为辅助码
		regx.append(yunmu);
		regx.append(accent);
		appendTail(regx);		
		return regx.toString();
	}
	
	@Override
	protected boolean isYunmuJustMounted() {
		return false;
	}

	@Override
	protected boolean isShengmuJustMounted() {
		return !shengmu.isInitial() && isStrokeInitial();
	}
	
	@Override
	protected int getMountType() {
		return Mount.MULTI_MOUNT;
	}
	
	@Override
	protected String getMultiRegx() {
		return getReverseShengmuRegx();
	}
	
	
	
	private void HelpShow(){
		// Commits the first character of the quick-word string; an empty string, for an unlisted
		// key, commits nothing.
		String x=kuaijiezi();
		int cur=1;
		if(!x.equals("")){
		kbs.getCandView().commitWords(x.substring(0,cur),kbs.getCurrentInputConnection());//上屏
		}
	}
	
	private String kuaijiezi(){
		String kuaijiezi="";
		// Keyed by the position value that handleShengmu stored in funcKey; for 79, aoe values 69
		// and 79 select shorter strings.
		switch(funcKey.getPositionValue()){
		case 65:kuaijiezi="这zh张者着中种";break;
		case 66:kuaijiezi="不B边把被别便";break;
		case 67:kuaijiezi="从C层才次此错";break;
		case 68:kuaijiezi="的D对到道当得";break;
		case 69:kuaijiezi="出ch除成产常长";break;
		case 70:kuaijiezi="发F飞夫方非分";break;
		case 71:kuaijiezi="个G给过高国公";break;
		case 72:kuaijiezi="和H好还话回后";break;
		case 73:kuaijiezi="是sh书事说上生";break;
		case 74:kuaijiezi="就J经进家见几";break;
		case 75:kuaijiezi="可K孔开快口看";break;
		case 76:kuaijiezi="了L力来立里利";break;
		case 77:kuaijiezi="们M马面没明么";break;
		case 78:kuaijiezi="你N女南刻内年";break;
		case 79:
			if (aoe==69)kuaijiezi="而E";//高频字
			else if (aoe==79)kuaijiezi="哦O";
			else kuaijiezi="爱A阿按安啊俺";
			break;
		case 80:kuaijiezi="并P皮平普品片";break;
		case 81:kuaijiezi="去Q强起情且全";break;
		case 82:kuaijiezi="人R如热让日然";break;
		case 83:kuaijiezi="所S司斯送岁色";break;
		case 84:kuaijiezi="他T她天它同特";break;
		case 87:kuaijiezi="我W维无为晚位";break;
		case 88:kuaijiezi="下X细想心小行";break;
		case 89:kuaijiezi="一Y也有意因用";break;
		case 90:kuaijiezi="在Z子走总最自";break;
		default:break;
		}
			return kuaijiezi;
	}
}
