/*
 * Shows the pinyin parts (shengmu, yunmu, tone) and the entered strokes in one row, and lets
 * gestures on them edit the input. A left swipe undoes the last stroke, and other gestures on a
 * stroke slot rewrite that stroke. After either edit the candidates are recomputed and sent to
 * CandidateView.updateViews, which calls back into updateViews here. It must be built after the
 * candidate view, whose first slot sets the text size.
 */
package thl.lsf.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import thl.lsf.listener.GestureListener;
import thl.lsf.listener.event.GestureEvent;
import thl.lsf.mount.AssistMount;
import thl.lsf.mount.MultiStrokeMount;
import thl.lsf.mount.OneStrokeMount;
import thl.lsf.mount.element.Alpha;
import thl.lsf.mount.element.EleStroke;
import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.service.KeyBService;
import thl.lsf.service.R;
import thl.lsf.service.UserHelper;

public class StrokeTrackView extends TableLayout 
{
	private KeyBService kbs;
	
	private TextView shengmuView;
	private TextView yunmuView;
	private TextView accentView;
	private TextView[] strokeViews;
	
	/**
	 * ids of the shengmu, yunmu and accent views
	 */
	private final int shengmuViewId = -2;
	/**
	 * Negative ids keep these three views apart from the stroke views, whose ids are their indices
	 * from 0 upward.
	 */
	private final int yunmuViewId = -3;
	private final int accentViewId = -1;
	
	private GestureListener modifyStrokeListener = new GestureListener()
	{
		@Override
		protected boolean onTouch(View v, GestureEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_UP)
			{
				UserHelper.dismiss();
				
				// The assist mount is reset on every finger-up, before the gesture is interpreted.
				AssistMount.reset();
				
				if (v instanceof TextView)
				{
					int tv_id = v.getId();
					
					int eventNo = event.getEvent();
					// Left and left-up undo the last stroke. Clicks, and any gesture on the
					// shengmu, yunmu or tone views, do nothing. Every other gesture on a stroke
					// slot rewrites that stroke.
					if (eventNo == GestureEvent.LEFT
							|| eventNo == GestureEvent.LEFT_UP) //undo the last stroke
					{
						handleLeft();
					}
					else if (eventNo == GestureEvent.CLICKED
							|| tv_id == shengmuViewId
							|| tv_id == yunmuViewId
							|| tv_id == accentViewId)
					{						
					} else {
						handleStroke((TextView)v, eventNo);
					}
				}
			}
			
			return true;
		}
		
		private void handleLeft()
		{
			OneStrokeMount osMount = (OneStrokeMount)kbs.getMount();
			List<EleStroke> strokeList = osMount.getStrokeList();
			int index = strokeList.size() - 1;
			if (index >= 0)
			{
				// A multi-stroke mount drops the last stroke from the list; any other mount resets
				// it in place, so the list keeps its length.
				if (kbs.getMount() instanceof MultiStrokeMount)
				{
					strokeList.remove(strokeList.size() - 1);
				}
				else
					strokeList.get(index).reset();
				
				execute();
			}
		}
		
		private void handleStroke(TextView tv, int eventNo)
		{					
			// The new stroke character is the first character of the event number; for example, 23
			// gives '2' and −1 gives '-'.
			char ch = String.valueOf(eventNo).charAt(0);
			
			int tv_id = tv.getId();				
			OneStrokeMount osMount = (OneStrokeMount)kbs.getMount();
			List<EleStroke> strokeList = osMount.getStrokeList();
			// The view id is an index into the stroke list, so slots past the end of the list are
			// ignored.
			if (strokeList != null && strokeList.size() > tv_id)
			{
				EleStroke stroke = strokeList.get(tv_id);
				stroke.setChar(ch);
				
				execute();
			}
		}

		private void execute()
		{
			// Retrieval is reset before recomputing the candidates for the current handler, and
			// the result is pushed through the candidate view.
			kbs.getRetrieve().reset();//reset the data for retrieve api
			PostHandler currHandler = kbs.getMount().currHandler();			
			List<String> words = kbs.getRetrieve().getCandidates(currHandler);
			kbs.getCandView().updateViews(words, currHandler);
		}
		
	};
	
	public StrokeTrackView(Context context)
	{
		super(context);
		
		this.setOrientation(TableLayout.HORIZONTAL);
		
		this.kbs = (KeyBService)context;
		
		// Reads the text size from the candidate view's first slot and uses 75% of it; for
		// example, 68 becomes 51 px.
		float textSize = kbs.getCandView().getFirstCandView().getTextSize();
		initViews((int)(textSize * 0.75));
	}
	
	private void initViews(int textSize)
	{
		TableRow tr = new TableRow(kbs);	
		
		// 拼音输入辅助按键
		shengmuView = getSYView(textSize);
		shengmuView.setId(shengmuViewId);
		shengmuView.setOnTouchListener(modifyStrokeListener);
		yunmuView = getSYView(textSize);
		yunmuView.setId(yunmuViewId);
		yunmuView.setOnTouchListener(modifyStrokeListener);
		accentView = getSYView(textSize);
		accentView.setId(accentViewId);
		accentView.setOnTouchListener(modifyStrokeListener);
		tr.addView(shengmuView);
		tr.addView(yunmuView);
		tr.addView(accentView);
		
		
		// 笔画输入辅助按键
		strokeViews = new TextView[kbs.getMaxWidth() / textSize];
		for (int i = 0; i < strokeViews.length; i++)
		{
			strokeViews[i] = getSYView(textSize);
			strokeViews[i].setId(i); // index into the stroke list
			strokeViews[i].setOnTouchListener(modifyStrokeListener);
			
			tr.addView(strokeViews[i]);
		}
		
		this.addView(tr);
	}
	
	private void updateAlpha(Alpha alpha, TextView tv, boolean hasPad)
	{
		// Null and primitive alphas leave the view's previous text in place.
		if (alpha != null 
				&& !alpha.isPrimative())
		{
			if (hasPad)
			{
				setTextView(tv, alpha.convertToRealStr());
			} else {
				String text = alpha.convertToRealStr();
				// Without a shengmu, "o" is hidden and "u/er" becomes "er"; with one, "u/er"
				// becomes "u". The result is padded with a space on each side.
				if (text.equals("o") && shengmuView.getText().equals(""))
					text = "";
				if (text.equals("u/er"))
				{
					if (shengmuView.getText().equals(""))
					{
						text = "er";
					}
					else
						text = "u";
				}
				
				tv.setText(" " + text + " ");
			}
		}
	}
	
	/**
	 * The shengmu is updated first because the yunmu check reads the shengmu view's text.
	 * Synchronized against concurrent refreshes.
	 */
	public synchronized void updateViews(PostHandler handler)
	{
		//声母
		updateAlpha(handler.getShengmu(), shengmuView, false);
		
		//韵母
		updateAlpha(handler.getYunmu(), yunmuView, false);
		
		//声调
		updateAlpha(handler.getAccent(), accentView, true);
		
		//笔划
		List<EleStroke> strokeList = handler.getStrokeList();
		int size = strokeList.size();
		// Stroke views past the end of the list are emptied; strokes beyond the number of views
		// are not shown.
		for (int i = 0; i < strokeViews.length; i++)
		{
			if (i >= size)
			{
				strokeViews[i].setText(null);
				strokeViews[i].setPadding(0, 0, 0, 0);
			} else {
				EleStroke tempStroke = strokeList.get(i);	
				updateAlpha(tempStroke, strokeViews[i], true);
			}
		}
		
	}
		
	private void setTextView(TextView tv, CharSequence cs)
	{
		// Non-empty text gets the candidate gap as side padding; null or empty text clears the
		// view and removes its padding.
		if (cs != null && cs.length() > 0)
		{
			tv.setText(cs);
			int wordsGap = Integer.valueOf(kbs.getString(R.string.candidate_wordsGap));
			tv.setPadding(wordsGap, 0, wordsGap, 0);
		}
		else {
			tv.setText(null);
		    tv.setPadding(0, 0, 0, 0);
		}
	}
	
	private TextView getSYView(int textSize)
	{
		TextView tmpView = new TextView(kbs);
		tmpView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		tmpView.setBackgroundColor(Color.DKGRAY);
		tmpView.setTextColor(Color.WHITE);

		return tmpView;
	}
	
	/**
	 * clear the shengmu, yunmu and accent views and the first two stroke views
	 */
	public void clearAccentView()
	{
		if (yunmuView.getText() != null)
		{
			yunmuView.setText(null);
			setTextView(accentView, null);
			
			shengmuView.setText(null);
			
			// These null checks do not cover the array length; fewer than two stroke views makes
			// this throw.
			if (strokeViews[0] != null)
				setTextView(strokeViews[0], null);
			if (strokeViews[1] != null)
				setTextView(strokeViews[1], null);
		}
	}
	
	public void clearStrokeViews()
	{
	}
	
	/**
	 * clear the shengmu view and the stroke views
	 */
	public void clear()
	{
		shengmuView.setText(null);
		
		// Stops at the first null slot by moving i to the end. The yunmu and tone views are left
		// untouched.
		for (int i = 0; i < strokeViews.length; i ++)
		{
			if (strokeViews[i] == null)
			{
				i = strokeViews.length;
				continue;
			}
			setTextView(strokeViews[i], null);
		}	
	}

	public TextView getShengmuView()
	{
		return shengmuView;
	}
}
