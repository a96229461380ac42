/*
 * Opens popups and dialogs from static helpers. The popup helpers share one static PopupWindow.
 * Most of them open a new popup only while that slot is null, and dismiss() closes the popup and
 * clears the slot so the next one can appear. The dialog helpers build AlertDialogs. One of them
 * edits stroke and gesture tuning values, which live in static fields of StrokeP and GestureEvent,
 * and writes them back only when every field parses.
 */
package thl.lsf.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import thl.lsf.listener.event.GestureEvent;
import thl.lsf.listener.event.StrokeP;
import thl.lsf.view.CandInfoView;

public class UserHelper {

	private static TextView tv = null;
	/**
	 * The one popup slot shared by all show* methods. Its null check stops a second popup from
	 * stacking on the first until dismiss() is called.
	 */
	private static PopupWindow pw = null;

	
	public static void showImg(View parent, ImageView iv, int x, int y){
		// Replaces pw without checking it first, so a later dismiss() closes this 120x120 popup.
		pw = new PopupWindow(iv, 120, 120);
	    pw.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, x, y);
	}
	public static void showImg(Context context, View parent, int resId, int x, int y){
		ImageView iv = new ImageView(context);
		iv.setBackgroundResource(resId);
		UserHelper.showImg(parent, iv, x, y);
	}
	
	public static final int candViewHeight = 50;
	public static void showCandInfo(Context context, View parent, String candText, int x, int y){
		CandInfoView cv = new CandInfoView(context, 48f, 5);
		cv.setText(candText);
		int textSize = (int) cv.getTextSize();
		if(pw == null){
			// Width is one extra character beyond the text. For example, if getTextSize() returns
			// 48 and candText has 3 characters, the width is 3*48+48 = 192.
			pw = new PopupWindow(cv, candText.length() * textSize + textSize, 
					candViewHeight);
			pw.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, x, y);
		}
	}
	public static void showCandInfo1(Context context, View parent, String candText, int x, int y, int size){
		// 25 / size is integer division: size 2 gives 12, any size above 25 gives 0, and size 0
		// throws ArithmeticException.
		CandInfoView cv = new CandInfoView(context, 25 / size, 5);
		cv.setText(candText);
		int textSize = (int) cv.getTextSize();
		if(pw == null){
			pw = new PopupWindow(cv, (candText.length() + 1) * textSize, 
					candViewHeight * 2 / 3);
			pw.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, x, y);
		}
	}
	public static void showCandInfo2(Context context, View parent, View cv, int x, int y){
			// Always creates a new 150x150 popup, whether or not one is already in pw.
			pw = new PopupWindow(cv, candViewHeight * 3, candViewHeight * 3);
			pw.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, x, y);
	}
	public static void showPosInfo(Context context, View parent, String candText, int x, int y){
		CandInfoView cv = new CandInfoView(context, 40f, 5);
		cv.setText(candText);
		
		if(pw == null){
			// Fixed size of 120 by 75, centred on the parent and offset by x and y.
			pw = new PopupWindow(cv, candViewHeight * 2 + 20, candViewHeight + 25);
			pw.showAtLocation(parent, Gravity.CENTER, x, y);
		}
	}
	public static void dismiss(){
		// Clearing pw is what lets the guarded show methods open a popup again.
		if(pw != null)	{
			pw.dismiss();
			pw = null;
		}
		if(tv != null)	{
			tv.setText(null);
			tv = null;
		}
	}
	
	public static void showInfo(Context context, int titleResId, 
			int positiveResId, int msgResId){
		// A dialog with a title, a message and one button that only dismisses it.
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(context.getString(titleResId));
		
		dialog.setPositiveButton(positiveResId, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int which) {
				dlg.dismiss();
			}
		});
		
		dialog.setMessage(msgResId);
		
		dialog.show();
	}
	
	/**
	 * Fills each field from the current static values, so the dialog opens showing the settings in
	 * use.
	 */
	public static void showInfo(final Activity context) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle(context.getString(R.string.settinngs_paramsDefine_title));
		
		//add widgets
		TableLayout tbl = (TableLayout) context.getLayoutInflater()
				.inflate(R.layout.stroke_params, null);
		dialog.setView(tbl);
		final EditText wideX = ((EditText) tbl.findViewById(R.id.wideX_et));
		wideX.setText(String.valueOf(StrokeP.wideX));
		final EditText long1 = ((EditText) tbl.findViewById(R.id.long1_et));
		long1.setText(String.valueOf(StrokeP.long1));
		final EditText long2 = ((EditText) tbl.findViewById(R.id.long2_et));
		long2.setText(String.valueOf(StrokeP.long2));
		final EditText long3 = ((EditText) tbl.findViewById(R.id.long3_et));
		long3.setText(String.valueOf(StrokeP.long3));
		final EditText xy15 = ((EditText) tbl.findViewById(R.id.xy15_et));
		xy15.setText(String.valueOf(StrokeP.xy15));
		final EditText xy75 = ((EditText) tbl.findViewById(R.id.xy75_et));
		xy75.setText(String.valueOf(StrokeP.xy75));
		final EditText count = ((EditText) tbl.findViewById(R.id.count_et));
		count.setText(String.valueOf(GestureEvent.count));
		dialog.setPositiveButton(R.string.settings_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dlg, int which) {
				// Every field is parsed before any value is stored: an empty or non-numeric field
				// keeps all the old values.
				try {
					double wdx = Double.valueOf(wideX.getText().toString());
					int lon1 = Integer.valueOf(long1.getText().toString());
					int lon2 = Integer.valueOf(long2.getText().toString());
					int lon3 = Integer.valueOf(long3.getText().toString());
					double x15 = Double.valueOf(xy15.getText().toString());
					double x75 = Double.valueOf(xy75.getText().toString());
					float cnt = Float.valueOf(count.getText().toString());
					// wideX and the three lengths go through setSelfDefine, while xy15, xy75 and
					// count are assigned directly.
					StrokeP.setSelfDefine(wdx, lon1, lon2, lon3);
					StrokeP.xy15 = x15;
					StrokeP.xy75 = x75;
					GestureEvent.count = cnt;
				} catch (NumberFormatException e) {
				}
				// Runs on success and after a parse failure alike, so bad input closes the dialog
				// with no message.
				dlg.dismiss();
			}
		});
		dialog.show();
	}
}
