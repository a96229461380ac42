/*
 * Runs a stroke-gesture input method on Android. It builds shengmuKB, yunmuKB and abcKB for the
 * current orientation, and shows the keyboard view with a stroke-track view stacked above a
 * candidate view. On touch down, gListener maps the raw point through screenClip to a position and
 * starts a RetrieveTask with it. On touch up, it trims the recorded trace for drawing and starts
 * another RetrieveTask with the gesture number. The mount, retrieve, screenClip and candidate
 * views are shared state that the clear methods reset together. initParams must run before
 * initKbs; onInitializeInterface, onConfigurationChanged and a settings change all repeat this
 * pair.
 */
package thl.lsf.service;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import java.util.List;

import thl.lsf.handler.RetrieveTask;
import thl.lsf.listener.GestureListener;
import thl.lsf.listener.event.GestureEvent;
import thl.lsf.listener.event.StrokeP;
import thl.lsf.mount.AssistMount;
import thl.lsf.mount.Mount;
import thl.lsf.mount.MultiStrokeMount;
import thl.lsf.mount.SelfModifyMount;
import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.retrieve.Retrieve;
import thl.lsf.retrieve.RetrieveWords;
import thl.lsf.view.CandidateView;
import thl.lsf.view.LatinKeyboardView;
import thl.lsf.view.StrokeTrackView;
import thl.lsf.view.clips.ABCScreenClip;
import thl.lsf.view.clips.ABCScreenClip_5_6;
import thl.lsf.view.clips.PositionInfo;
import thl.lsf.view.clips.ScreenClip;
import thl.lsf.view.keyboard.land.AbcKeyboard;
import thl.lsf.view.keyboard.land.AbcKeyboard_5_6;
import thl.lsf.view.keyboard.land.LandLatinKeyboard;
import thl.lsf.view.keyboard.port.LatinKeyboard;

/**
 * function:输入法系统服务类
 */
public class KeyBService extends InputMethodService {

	//键盘图，层层渐加模块
	protected Keyboard kb;
	//声母键盘
	private Keyboard shengmuKB;
	//韵母键盘
	private Keyboard yunmuKB;
	//英数符号键盘
	private Keyboard abcKB;
	//应用中键盘的横向结构
	public static int keyWidth;
	//应用中键盘的纵向结构
	public static int keyHeight;
	//键盘视图模块
	private LatinKeyboardView kbView;
	//是否为默认键盘
	private boolean isDefaultKbs = true;
	//剪图模块
	private ScreenClip screenClip;
	//挂载模块
	private Mount mount;
	//检索模块
	private Retrieve retrieve;
	//候选视图模块
	private CandidateView candView;
	//笔画提示视图模块
	private StrokeTrackView stkTrView;
	//支持软键盘自己高度改变
	private LinearLayout LLView;
	
	/**
	 * Recomputed from isFreeTime at the start of every input view.
	 */
	public boolean freeTime = true;//是否仍在免费期内
	
	/**
	 * In this class only onWindowShown reads it: its first five characters are compared with the
	 * app's version name, and the rest is the message text.
	 */
	public String wailaixiaoxi = "";
	/**
	 * function:系统初始化
	 */
	@Override
	public void onInitializeInterface() {
		super.onInitializeInterface();
		// initParams sets isDefaultKbs, which initKbs uses to choose layouts, so this order
		// matters.
		initParams();
		initKbs();
	}
	@Override
	public void onWindowShown() {
		super.onWindowShown();
		PackageManager manager = getPackageManager();
		PackageInfo info;
			try {
				info = manager.getPackageInfo(getPackageName(), 0);
				String versionName = info.versionName;
				// Shows the text after the first five characters unless those five equal
				// versionName exactly. Example: with versionName abcde, the value abcdeHello shows
				// nothing, while with versionName abcdf it shows Hello. A version name that is not
				// five characters long never matches, so any value longer than five characters is
				// shown.
				if(wailaixiaoxi.length()>5 && !wailaixiaoxi.substring(0, 5).equals(versionName)){
					UserHelper.showCandInfo1(this,
							getKbView(),
							wailaixiaoxi.substring(5), 0, getKbView().getHeight(),2);
				}
			} catch (PackageManager.NameNotFoundException e) {}
			
	}
	/**
	 * function:初始化键盘相关数据
	 */
	private static DisplayMetrics dm;
	/**
	 * Rebuilds the three keyboards and screenClip for the current orientation, then replaces
	 * retrieve and mount, dropping any state the old ones held. dm is static and is also read by
	 * getDm and getAimWidth.
	 */
	private void initKbs() {
		//动态添加键盘资源
		dm = new DisplayMetrics();
		// InputMethodService.getWindow returns the Dialog, hence the second getWindow call to
		// reach its Window.
		this.getWindow().getWindow().getWindowManager().
			getDefaultDisplay().getMetrics(dm);
		// Four builders cover orientation times isDefaultKbs. All of them load middle_keyboard_5_6
		// for both shengmuKB and yunmuKB, and they differ only in keyboard class and abc layout.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(isDefaultKbs) initPortKbs_5_6();
			else initDefaultPortKbs();
		} else {
			if(isDefaultKbs) initLandKbs_5_6();
			else initDefaultLandKbs();
		}
		//初始化检索，挂载模块
		this.retrieve = new RetrieveWords(this);
		// Starts as a MultiStrokeMount; setMount can swap it, and onUpdateSelection acts only when
		// a SelfModifyMount is installed.
		this.mount = new MultiStrokeMount(this);
	}
	
	/**
	 * function:genereate portrait keyboard. 
	 */
	private void initPortKbs_5_6() {
		shengmuKB = new LatinKeyboard(this, R.xml.middle_keyboard_5_6);
		// keyWidth and keyHeight are static and taken from shengmuKB, so every rebuild overwrites
		// them for all readers.
		keyWidth = ((LatinKeyboard)shengmuKB).getKeyWidth();
		keyHeight = ((LatinKeyboard)shengmuKB).getKeyHeight();
		yunmuKB = new LatinKeyboard(this, R.xml.middle_keyboard_5_6);
		abcKB = new LatinKeyboard(this, R.xml.abc_keyboard_5_6);
		// screenClip maps raw touch coordinates onto shengmuKB; setAbcKB and setShengmuKB replace
		// it when the shown keyboard changes.
		screenClip = new ScreenClip(this, shengmuKB);
	}

	private void initLandKbs_5_6() {
		shengmuKB = new LandLatinKeyboard(this, R.xml.middle_keyboard_5_6);
		keyWidth = ((LandLatinKeyboard)shengmuKB).getKeyWidth();
		keyHeight = ((LandLatinKeyboard)shengmuKB).getKeyHeight();
		screenClip = new ScreenClip(this, shengmuKB);
		yunmuKB = new LandLatinKeyboard(this, R.xml.middle_keyboard_5_6);
		// With isDefaultKbs true, the landscape abc keyboard uses AbcKeyboard_5_6 with the _5_6
		// layout, pairing with ABCScreenClip_5_6 in setAbcKB.
		abcKB = new AbcKeyboard_5_6(this, R.xml.abc_keyboard_5_6);
	}

	private void initDefaultPortKbs() {
		shengmuKB = new LatinKeyboard(this, R.xml.middle_keyboard_5_6);
		keyWidth = ((LatinKeyboard)shengmuKB).getKeyWidth();
		keyHeight = ((LatinKeyboard)shengmuKB).getKeyHeight();
		yunmuKB = new LatinKeyboard(this, R.xml.middle_keyboard_5_6);
		// The non-default builders differ from the _5_6 ones only in loading abc_keyboard.
		abcKB = new LatinKeyboard(this, R.xml.abc_keyboard);
		screenClip = new ScreenClip(this, shengmuKB);
	}
	
	private void initDefaultLandKbs() {
		shengmuKB = new LandLatinKeyboard(this, R.xml.middle_keyboard_5_6);
		keyWidth = ((LandLatinKeyboard)shengmuKB).getKeyWidth();
		keyHeight = ((LandLatinKeyboard)shengmuKB).getKeyHeight();
		screenClip = new ScreenClip(this, shengmuKB);
		yunmuKB = new LandLatinKeyboard(this, R.xml.middle_keyboard_5_6);
		abcKB = new AbcKeyboard(this, R.xml.abc_keyboard);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reruns the full initialisation so keyboards, key sizes and screenClip follow the new
		// orientation.
		onInitializeInterface();
	}
	/**
	 * function:layout of keyboard
	 */
	@Override
	public View onCreateInputView() {
		kbView = (LatinKeyboardView) getLayoutInflater().
			inflate(R.layout.middle_kb_layout, null);
		// Input starts on shengmuKB, and touches on the view go to gListener.
		kbView.setKeyboard(shengmuKB);
		kbView.setOnTouchListener(gListener);
		return kbView;
	}

	/**
	 * function:on create candidate view.
	 */
	@Override
	public View onCreateCandidatesView() {
		LLView = new LinearLayout(this);
		LLView.setOrientation(LinearLayout.VERTICAL);
		//笔画提示视图为wrap_content
		 LinearLayout.LayoutParams 
			lp1_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		 LinearLayout.LayoutParams 
			lp1_2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT
				, LinearLayout.LayoutParams.WRAP_CONTENT);
		candView = new CandidateView(this);
		stkTrView = new StrokeTrackView(this);
		// The stroke-track view wraps its content on top, and the candidate view below fills the
		// width.
		LLView.addView(stkTrView, lp1_1);
		LLView.addView(candView, lp1_2);
		return LLView;
	}
	
	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		// Rebuilds once per settings change, then clears the flag so later inputs skip the
		// rebuild.
		if(SettingsActivity.paramsChanged) {
			this.initParams();
			this.initKbs();
			SettingsActivity.paramsChanged = false;
		}
		
		this.freeTime = isFreeTime();
		
		// Each new input field starts with the candidate strip hidden and no pending strokes,
		// candidates or expression text.
		this.setCandidatesViewShown(false);
		this.clearAll();
		//表达清空
		if(retrieve != null)
			((RetrieveWords)retrieve).getExprRetrieve().setExprStr(null);
	}
	
	@Override
	public void onFinishInput() {
		super.onFinishInput();
		this.setCandidatesViewShown(false);
		this.clearAll();
		//表达清空
		if(retrieve != null)
			((RetrieveWords)retrieve).getExprRetrieve().setExprStr(null);
	}
	@Override
	public void onWindowHidden() {
		super.onWindowHidden();
		UserHelper.dismiss();
	}
	@Override
	public void onDisplayCompletions(CompletionInfo[] completions) {
		super.onDisplayCompletions(completions);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * function: Cursor has been moved，begain modifying.
	 */
	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart
			, int newSelEnd, int candidatesStart, int candidatesEnd) {
		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart
				, newSelEnd, candidatesStart, candidatesEnd);
		// Acts only with a SelfModifyMount installed and only when both selection start and end
		// changed. The character before the cursor is then fed to the mount, and candidates are
		// recomputed for it.
		if((mount instanceof SelfModifyMount) && 
				newSelStart != oldSelStart && newSelEnd != oldSelEnd) { 
			InputConnection ic = getCurrentInputConnection();
			String word = (String) ic.getTextBeforeCursor(1, 0);
			//挂载后处理模块
			PostHandler handler = mount.mountAlpha(word);
			List<String> wordsList = null;
			if(retrieve != null) {
				// Reset before getCandidates so the lookup starts only from the handler's state;
				// wordsList stays null when there is no retrieve.
				retrieve.reset();
				wordsList = retrieve.getCandidates(handler);
			}
			//update views
			if(candView != null) {
				getCandView().updateViews(wordsList, handler);
				setCandidatesViewShown(true);
			}
			// handleAfterMount gets the same list the view shows, which may be null.
			if(handler != null) handler.handleAfterMount(wordsList); 
		}
	}
	/**
	 * function:清楚所有，含发送的汉字，用于发送汉字后的清除
	 */
	public void clearAllWords() {
		// Unlike clearAll, this also forgets the latest sent words and clears the first
		// stroke-track layer.
		AssistMount.reset();
		UserHelper.dismiss();
		if(candView != null) {
			candView.setLatestSendWords(null);
			candView.clearStkTrView1();
		}
		if(mount != null) mount.reset();
		if(retrieve != null) retrieve.reset();
	}
	
	/**
	 * function:清除第二层信息，用于选择后的清除
	 */
	 public void clearAllView() {
		// Clears only the second stroke-track layer; mount and retrieve state are kept.
		if(candView != null) candView.clearStkTrView2();
	}
	 
	 /**
		 * function:清除所有未选择的信息，不含发送的汉字，用于删除键
		 */
	public void clearAll() {
		AssistMount.reset();
		UserHelper.dismiss();
		// The latest sent words are left alone here; gListener checks them on the next touch down.
		if(candView != null) candView.clearAll();
		if(mount != null) mount.reset();
		if(retrieve != null) retrieve.reset();
	}
	/**
	 * function:初始化参数
	 */
	private void initParams() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		// Keys are read exactly as spelled here, and a missing key yields the default given.
		boolean fingure = sp.getBoolean(
				"settings_fingure", false);
		GestureEvent.setFingureMode(fingure);
		boolean isThinStroke = sp.getBoolean(
				"settinngs_precision", true);
		// StrokeP is switched only when its current mode differs from the preference.
		if(isThinStroke) {
			if(StrokeP.isThickStroke()) StrokeP.setThinStroke();
		} else {
			if(StrokeP.isThinStroke()) StrokeP.setThickStroke();
		}
		// Defaults to true, so the _5_6 builders are used unless this preference is off.
		isDefaultKbs = sp.getBoolean("settinngs_keyboard_change", true);
	}

	public GestureListener gListener = new GestureListener() {
		
		// Set to false when a touch down cannot be located, so the matching touch up runs no
		// retrieval.
		boolean posExists = true;
		@Override
		protected boolean onTouch(View v, GestureEvent event) {
			int action = event.getAction();
			if(action == MotionEvent.ACTION_DOWN) {//开始
				UserHelper.dismiss();
				// Once words have been sent, the next touch down clears all pending input first.
				if(getCandView().getLatestSendWords() != null) {
					clearAll();
				}
				posExists = true;
				try {
					// Any exception while locating the touch or starting the lookup is logged and
					// disables retrieval for this gesture.
					PositionInfo posInfo = screenClip.
						getClickedRectInfo(event.getRawX()
								, event.getRawY());
					new RetrieveTask(KeyBService.this).execute(posInfo);
				} catch (Exception nfe) {
					Log.e("KeyBService onTouch Action_down"
							, "msg:" + nfe.getMessage());
					posExists = false;
				}
				
			} else if(action == MotionEvent.ACTION_UP) {//结束
				UserHelper.dismiss();
				int eventNo = event.getEvent();
				// A trace with one recorded segment is drawn as it is.
				if(event.getXCoordinates1().size()==1){//单笔时
					kbView.setEvent(event);
					kbView.invalidate();
				}
				else if(!getMount().currHandler().getShengmu().isInitial()){
					if((getMount().currHandler().getStrokeList().size()-shangyibi)<1||
							eventNo==GestureEvent.LEFT||eventNo==GestureEvent.LEFT_UP){
						shangyibi = 0;
						Float[] X1 = event.getXCoordinates1().
								get(event.getXCoordinates1().size()-1);
						Float[] Y1 = event.getYCoordinates1().
								get(event.getXCoordinates1().size()-1);
						event.getXCoordinates1().clear();
						event.getYCoordinates1().clear();
						event.getXCoordinates1().addElement(X1);
						event.getYCoordinates1().addElement(Y1);
					}
					kbView.setEvent(event);
					kbView.invalidate();
					// Saved after drawing so the next touch up compares against this count.
					shangyibi = getMount().currHandler().getStrokeList().size();
				}
				else{
					// With an initial shengmu, only the last segment of the trace is kept for
					// drawing.
					Float[] X1 = event.getXCoordinates1().
							get(event.getXCoordinates1().size()-1);
					Float[] Y1 = event.getYCoordinates1().
							get(event.getXCoordinates1().size()-1);
					event.getXCoordinates1().clear();
					event.getYCoordinates1().clear();
					event.getXCoordinates1().addElement(X1);
					event.getYCoordinates1().addElement(Y1);
					kbView.setEvent(event);
					kbView.invalidate();
				}
				// Runs the gesture's lookup only if the matching touch down mapped to a position.
				if(posExists) {
					try { new RetrieveTask(KeyBService.this).execute(eventNo);
					} catch (Exception e) {
						Log.e("KeyBService onTouch Action_up", "Exception has occured");
					}
				}
			}
			// Every touch event is reported as consumed.
			return true;
		}
	};
	private int shangyibi = 0;
	
	public LatinKeyboardView getKbView() { return kbView; }
	public ScreenClip getScreenClip() { return screenClip; }
	public void setMount(Mount mount) {
		this.mount = null;
		this.mount = mount;
	}
	public Mount getMount() { return mount; }
	public Keyboard getShengmuKB() { return shengmuKB; }
	public Keyboard getYunmuKB() { return yunmuKB; }
	public Keyboard getAbcKB() { return abcKB; }
	/**
	 * Acts only while the abc keyboard is showing: screenClip is rebuilt over shengmuKB so touch
	 * mapping matches the main layout, then the view switches.
	 */
	public void setShengmuKB() {//从abc到主键盘
		if(kbView != null && kbView.getKeyboard().equals(abcKB)) {
			if(kbView.getKeyboard() != null && !kbView.getKeyboard().equals(yunmuKB)
					&& !kbView.getKeyboard().equals(shengmuKB)) {
				screenClip = null;
				screenClip = new ScreenClip(this, shengmuKB);
			}
			kbView.setKeyboard(shengmuKB);
		}
	}
	
	public void setYunmuKB() {
	}
	public void setAbcKB(int eventValue) {
		screenClip = null;
		// The clip class follows isDefaultKbs, matching the abc layout chosen in initKbs.
		screenClip = isDefaultKbs ? new ABCScreenClip_5_6(this, abcKB) : new ABCScreenClip(this, abcKB);
		kbView.setKeyboard(abcKB);
	}
	public CandidateView getCandView() { return candView; }
	public static DisplayMetrics getDm() { return dm; }
	/**
	 * Returns the shorter screen side in pixels whatever the orientation, e.g. 1080 for a 1080 by
	 * 1920 display, or 0 before initKbs has filled dm.
	 */
	public static int getAimWidth() {
		if(dm != null) {
			return dm.widthPixels > dm.heightPixels ? 
					dm.heightPixels : dm.widthPixels;
		}
		return 0;
	}
	public Retrieve getRetrieve() { return retrieve; }
	public void setRetrieve(Retrieve retrieve) { this.retrieve = retrieve; }
	public StrokeTrackView getStkTrView() { return stkTrView; }
	public boolean isDefaultKbs() { return this.isDefaultKbs; }
	/**
	 * function: for on-line freedom
	 */
	public boolean isFreeTime(){
		boolean tb = true;
		Time t=new Time();
		t.setToNow(); // 取得系统时间。
		// The first eight characters of Time.toString are parsed as a number of the form
		// year*10000 + month*100 + day.
		int t1 = new Integer(t.toString().substring(0, 8));
		SharedPreferences preferences = getSharedPreferences("itcast", MODE_WORLD_READABLE);
		SharedPreferences.Editor editor = preferences.edit();
		 editor.putString("name", "freetime");
		// This put is committed only below, when no value is stored yet, so the first recorded day
		// stays; getInt reads committed values, not this pending put.
		editor.putInt("age", t1);
		System.out.println(t1);
		System.out.println(preferences.getInt("age", 0));
		int t0 = preferences.getInt("age", 0);
		if (t0 == 0){
			editor.commit();
		} else {
			int t1y = t1/10000;
			int t0y = t0/10000;
			int t1d = t1%100;
			int t0d = t0%100;
			int t1m = (t1%10000)/100;
			int t0m = (t0%10000)/100;
			// Approximates the gap in days using 30-day months. A stored day one month and five
			// days earlier in the same year gives (0*12+1)*30+5=35, which is beyond 30, so free
			// time ends.
			int t10 = ((t1y-t0y)*12+t1m-t0m)*30+t1d-t0d;
			// A current day more than 30 such days before the stored one also ends free time; gaps
			// within 30 days either way keep it.
			if ((t1>t0 && t10>30) || (t1<t0 && t10<-30)){
				tb = false;
			}
			
		}
		return tb;
		
	}
}
