/*
 * Holds the input service's row of candidate word slots and turns touch gestures on them into
 * paging, popups and commits. The slot count and text size come from the display width or the
 * landscape key height when the view is built. Left and right swipes ask the retrieval object for
 * the next or previous page, then refresh both these slots and the stroke track view. A press
 * shows an info popup for the word under the slot, and a tap commits that word in place of the
 * last sent words. Results from elsewhere arrive through updateViews, where an empty list makes
 * the mount step back instead.
 */
package thl.lsf.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import thl.lsf.handler.ExprTask;
import thl.lsf.listener.GestureListener;
import thl.lsf.listener.event.GestureEvent;
import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.retrieve.RetrieveWords;
import thl.lsf.service.KeyBService;
import thl.lsf.service.R;
import thl.lsf.service.UserHelper;
import thl.lsf.view.keyboard.land.LandLatinKeyboard;

public class CandidateView extends TableLayout
{
	private KeyBService kbs;
	private Vibrator vibrator;
	
	/**
	 * all the candidate textViews
	 */
	public TextView[] tvs;
	
	/**
	 * set latest sended words
	 */
	private CharSequence latestSendWords = null;//latest input or send words
	
	private final int WRAP_CONTENT = LayoutParams.WRAP_CONTENT;
	
	private final int FILL_PARENT = LayoutParams.FILL_PARENT;
	
	private int totalCandiWidth = 0;//total candidate-words width
	
	public CandidateView(Context context)
	{
		super(context);
		
		this.setOrientation(TableLayout.HORIZONTAL);
		
		// The context must be the KeyBService; any other Context makes this cast throw.
		this.kbs = (KeyBService)context;
		
		vibrator = (Vibrator) kbs.getSystemService(Context.VIBRATOR_SERVICE);
		
		Display display = kbs.getWindow().getWindow().getWindowManager().getDefaultDisplay(); 
		// Captured once at construction and only exposed through getTotalCandiWidth.
		totalCandiWidth = display.getWidth();
		
		//add the TableRow2 - the textView of candidate words
		TableRow tr2 = new TableRow(kbs);
		
		initTvs(tr2);//default built the textView of candidate words 
		
		this.addView(tr2, new LayoutParams(FILL_PARENT, WRAP_CONTENT)); 		
	}
	
	/**
	 * default built the textView of candidate words
	 * @param tr
	 */
	@SuppressWarnings("deprecation")
	private void initTvs(TableRow tr) 
	{		
		tr.setBackgroundColor(Color.BLACK); 
		
		// The gap comes from a string resource parsed as an integer, so a non-numeric value throws
		// NumberFormatException.
		final int WORDSGAP = Integer.valueOf(kbs.getString(R.string.candidate_wordsGap));
		int thisTextSize;
		if (kbs.getResources().getConfiguration().orientation 
				== Configuration.ORIENTATION_PORTRAIT) 
		{			
			// Portrait size is a tenth of the display width minus the gap; for example, a width of
			// 720 and a gap of 4 give 72 − 4 = 68 px.
			thisTextSize = (int)(kbs.getWindow().getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.1) - WORDSGAP;
		} else {
			// Landscape size is 90% of the key height minus 1.5 gaps; for example, a key height of
			// 80 and a gap of 4 give 72 − 6 = 66 px. The shengmu keyboard must be a
			// LandLatinKeyboard here.
			thisTextSize = ((LandLatinKeyboard)kbs.getShengmuKB()).getKeyHeight() * 9/10 -	(int)(WORDSGAP * 1.5);
		}
		
		// Slot count is the maximum width divided by the text size, rounded down; for example, 720
		// / 68 gives 10 slots.
		tvs = new CandTextView[kbs.getMaxWidth() / thisTextSize];
		
		for (int i = 0; i < tvs.length; i ++)
		{					 
			// Each slot's id is set to its index, and the touch listener uses that id to look up
			// the word in the retrieval's current candidate list.
			tvs[i] = new CandTextView(kbs);			
			
			//set idx
			tvs[i].setId(i);
			
			// set GestureListener's OnTouchListener for the TextView
			tvs[i].setOnTouchListener(touchListener);
			
			tvs[i].setTextColor(Color.WHITE);//default text color
			
			tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, thisTextSize);//default text size
			
			tvs[i].setPadding(WORDSGAP + 1, 0, WORDSGAP + 1, 0);
			
			// Only slots 0 to 7 get their own background drawable; any further slots keep the
			// default background.
			switch (i)
			{
			case 0:
				Drawable dr = tvs[i].getResources().getDrawable(R.drawable.setback0);
				tvs[i].setBackgroundDrawable(dr);
				break;
			case 1:
				Drawable dr1 = tvs[i].getResources().getDrawable(R.drawable.setback1);
				tvs[i].setBackgroundDrawable(dr1);
				break;
			case 2:
				Drawable dr2 = tvs[i].getResources().getDrawable(R.drawable.setback2);
				tvs[i].setBackgroundDrawable(dr2);
				break;
			case 3:
				Drawable dr3 = tvs[i].getResources().getDrawable(R.drawable.setback3);
				tvs[i].setBackgroundDrawable(dr3);
				break;
			case 4:
				Drawable dr4 = tvs[i].getResources().getDrawable(R.drawable.setback4);
				tvs[i].setBackgroundDrawable(dr4);
				break;
			case 5:
				Drawable dr5 = tvs[i].getResources().getDrawable(R.drawable.setback5);
				tvs[i].setBackgroundDrawable(dr5);
				break;
			case 6:
				Drawable dr6 = tvs[i].getResources().getDrawable(R.drawable.setback6);
				tvs[i].setBackgroundDrawable(dr6);
				break;
			case 7:
				Drawable dr7 = tvs[i].getResources().getDrawable(R.drawable.setback7);
				tvs[i].setBackgroundDrawable(dr7);
				break;
			}
			
			tr.addView(tvs[i]);			
		}
		
		//set the GestureListener to the TableRow
		tr.setOnTouchListener(touchListener);
	}
	
	/**
	 * when CandidateView get the aString, that means we should show
	 *  the candidate words directly
	 */
	public void updateCandidateView1(CharSequence aString)
	{
		if (aString == null || aString.equals(""))
			return;
		
		final int WORDSGAP = Integer.valueOf(kbs.getString(R.string.candidate_wordsGap));
		// Fixed at one, so only the first slot shows aString and every other slot is emptied with
		// its padding removed.
		int fillWordsCount = 1;//count of fill-words
		
		for (int i = 0; i < tvs.length; i ++)
		{
			if (i >= fillWordsCount)
			{
				tvs[i].setText(null);
				tvs[i].setPadding(0, 0, 0, 0);
			} else {					
				if (tvs.equals(null))
					continue;
				
				tvs[i].setText(aString);
				tvs[i].setPadding(WORDSGAP, 0, WORDSGAP, 0);
				tvs[i].setVisibility(View.VISIBLE);
			}
		}
	}

	
	/**
	 * Fills the first words.size() slots and empties the rest; words beyond the slot count are not
	 * shown. Visibility is restored because clearCandidateView hides the slots.
	 */
	private void updateCandidateView(List<String> words)
	{
		if (words == null || words.size() <= 0)
			return;
		
		final int WORDSGAP = Integer.valueOf(kbs.getString(R.string.candidate_wordsGap));
		int fillWordsCount = words.size();//count of fill-words
		
		for (int i = 0; i < tvs.length; i ++)
		{
			if (i >= fillWordsCount)
			{ 
				tvs[i].setText(null);
				tvs[i].setPadding(0, 0, 0, 0);
			} else {
					String temp = words.get(i);				
					// shorten long words to first char + ".." + last char
					if (temp.length() > 3)
					{
						// For example, "abcde" is shown as "a..e", while words of three characters
						// or fewer are shown unchanged. A tap still commits the full word from
						// currCandWords, not this shortened text.
						temp = temp.substring(0, 1) + ".." + temp.substring(temp.length()-1);
					}
					tvs[i].setText(temp);
					tvs[i].setPadding(WORDSGAP, 0, WORDSGAP, 0);
					
					tvs[i].setVisibility(View.VISIBLE);				
			}
		}
	}
	
	/**
	 * One listener is shared by every slot and by the row itself. Taps on the row are not
	 * TextViews, so they commit nothing.
	 */
	private GestureListener touchListener = new GestureListener()
	{
		@Override
		protected boolean onTouch(View v, GestureEvent event)
		{
			int actionNo = event.getAction();
			if ( actionNo == MotionEvent.ACTION_UP) //UP
			{
				int eventValue = event.getEvent();
				// A left swipe pages forward, but only when the current handler is not in its
				// initial regex state. An empty page leaves the slots as they are.
				if  (eventValue == GestureEvent.LEFT) //下一页
				{   
					PostHandler currHandler = kbs.getMount().currHandler();
					if (!currHandler.isInitialRegx()) 
					{
						List<String> words = kbs.getRetrieve().nextPage(currHandler);
						if (words != null && words.size() > 0)
						{
							updateCandidateView(words);						
							kbs.getStkTrView().updateViews(currHandler);
						}
					}
				}
				else if (eventValue == GestureEvent.RIGHT) //上一页
				{
					// Mirrors the left swipe, paging backward.
					PostHandler currHandler = kbs.getMount().currHandler();
					if (!currHandler.isInitialRegx()) 
					{
						List<String> words = kbs.getRetrieve().previousPage(currHandler);
						if (words != null && words.size() > 0)
						{
							updateCandidateView(words);						
							kbs.getStkTrView().updateViews(currHandler);
						}
					}
				}
				else if (eventValue == GestureEvent.DOWN)
				{
					
				}
				else if (eventValue == GestureEvent.LEFT_DOWN)
				{
					
				}
				else if (eventValue == GestureEvent.RIGHT_DOWN)
				{				
				}
				else //CLICK_EVENT
				{  //若不是上述事件，则一律做点击事件处理。
					
					// A tap commits the word, then commonCand turns the slot green; it stays green
					// until clearCandidateView sets it back to white.
					if (v instanceof TextView)
					{	
						handleClickEvent(v);
						
						commonCand((TextView)v);								
					}
				}
				// Any popup is dismissed on every finger-up, whatever the gesture was.
				UserHelper.dismiss();
				
			} else if ( actionNo == MotionEvent.ACTION_DOWN) //DOWN
			{ 
				// A press first drops the previous popup, then shows the full word for this slot,
				// placed one slot-width to its left with a vertical offset of text size minus 50.
				UserHelper.dismiss();

				if (v instanceof TextView)
				{					
					TextView clickedtv = (TextView)v;
					
					hightlightCand(clickedtv);	
					
					RetrieveWords rw = ((RetrieveWords)kbs.getRetrieve());
					List<String> words = rw.currCandWords();
					// The size check skips slots whose index lies past the current candidate list.
					if (words!= null && words.size() > clickedtv.getId())
					{
						int textSize = (int)kbs.getStkTrView().getShengmuView().getTextSize();
						UserHelper.showCandInfo1(kbs, kbs.getKbView(), 
								words.get(clickedtv.getId()), 
								clickedtv.getLeft() - clickedtv.getWidth(), 
								textSize - 50, 
								1);
					}
				}
				
				
			}else if ( actionNo == MotionEvent.ACTION_MOVE) //MOVE 
			{
				if (v instanceof TextView)
				{	
				}
			}
			
			// Always returns true, so every touch on a slot or the row is consumed here.
			return true;
		}
		
		// Looks up the full word by the view's id in the retrieval's current list and returns
		// without doing anything when there is no word or it is empty.
		private void handleClickEvent(View v)
		{
			InputConnection conn = kbs.getCurrentInputConnection();
			String value = null;
			
			RetrieveWords rw = ((RetrieveWords)kbs.getRetrieve());
			List<String> words = rw.currCandWords();
			if (words!= null && words.size() > v.getId())
			{
				value = words.get(v.getId());
			}
			
			if (value == null || "".equals(value))
			{
				return;
			}
			
			// replace the latest sent words
			if (conn != null && getLatestSendWords() != null)
			{
				// Deletes as many characters before the cursor as the last sent words had, so the
				// new word replaces them. Nothing is deleted while latestSendWords is null, which
				// is the case after clearCandidateView.
				conn.deleteSurroundingText(getLatestSendWords().length(), 0);
			}
			
			//send the word
			commitWords(value, conn);
			
			// After a commit, switches back to the shengmu keyboard if a different keyboard is
			// showing.
			if (kbs.getKbView() != null
					&& kbs.getKbView().getKeyboard() != null
					&& !kbs.getKbView().getKeyboard().equals(kbs.getShengmuKB()))
			{
					kbs.setShengmuKB();
			}
		}
		
	};
	
	private void hightlightCand(TextView tv)
	{
	}
	
	private void commonCand(TextView tv)
	{
		tv.setTextColor(Color.GREEN);
	}
	
	/**
	 * clear all the candidate textView
	 */
	public void clearCandidateView()
	{
		// Hides every slot, resets its colour to white and forgets the last sent words.
		for (TextView tv : tvs)
		{
			tv.setText(null);
			tv.setTextColor(Color.WHITE);
			tv.setVisibility(View.INVISIBLE);
		}	
		latestSendWords = null;
	}
	
	/**
	 * clear the stroke track view and the candidate views
	 */
	public void clearAll()
	{
		// The stroke track view is cleared before the candidate slots.
		this.kbs.getStkTrView().clear();
		this.clearCandidateView();
	}
	
	/**
	 * clear the shengmu, yunmu and accent views and the first two stroke views
	 */
	public void clearStkTrView1()
	{
		kbs.getStkTrView().clearAccentView();	
	}
	
	/**
	 * delegates to the stroke track view's clearStrokeViews
	 */
	public void clearStkTrView2()
	{
		kbs.getStkTrView().clearStrokeViews();	
	}
	
	/**
	 * Synchronized so that updates do not interleave. A non-empty list fills the slots, refreshes
	 * the stroke view for the given handler and drops any popup. An empty list leaves the slots
	 * unchanged, steps the mount back and refreshes the stroke view from the handler that is
	 * current after the step.
	 */
	public synchronized void updateViews(List<String> words, PostHandler poster)
	{
		if (words != null && words.size() > 0)
		{
			this.updateCandidateView(words);
			
			kbs.getStkTrView().updateViews(poster);
			
			UserHelper.dismiss();
		} 
		else //back one Step
		{
			kbs.getMount().backStep();
			kbs.getStkTrView().updateViews(kbs.getMount().currHandler());
		}
	}
	
	
	public void commitWords(CharSequence words, InputConnection conn)
	{
		if (words == null || words.length() <= 0) 
			return;
		
		try	{    			
			// The pattern {0, 30, 0, 0} gives no delay and then 30 ms of vibration; −1 means it
			// does not repeat.
			long[] pattern = new long[4];			
			pattern[1] = 30;
			vibrator.vibrate(pattern, -1);
			
			// The words, service and connection go to an ExprTask. Any exception here is logged
			// and swallowed, so a failing vibrate also skips the commit.
			new ExprTask().execute(kbs, words, conn);
					
		} catch (Exception e){
			Log.e("CandidateView commitWords", "Exception has occured");
		}
	}
	
	public CharSequence getAlphaViewText()
	{
		return null;
	}
	
	public TextView getFirstCandView()
	{
		// StrokeTrackView takes its text size from this slot; it throws if no slots were built.
		return this.tvs[0];
	}
	
	public CharSequence getLatestSendWords() {
		return latestSendWords;
	}

	public void setLatestSendWords(CharSequence latestSendWords) {
		this.latestSendWords = latestSendWords;
	}

	public int getTotalCandiWidth() {
		return totalCandiWidth;
	}
}
