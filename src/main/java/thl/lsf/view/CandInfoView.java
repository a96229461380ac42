/*
 * Draws a pill-shaped label: after the normal TextView drawing, it paints a white rounded
 * rectangle over the whole view and then draws the text in black, roughly centred.
 */
package thl.lsf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.TextView;

public class CandInfoView extends TextView
{
	private int angleRadius = 5;
	
	public CandInfoView(Context context)
	{
		super(context);
	}
	
	public CandInfoView(Context context, float textSize, int angleRadius)
	{
		this(context);
		this.setTextSize(textSize);
		
		this.angleRadius = angleRadius;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The standard text is drawn first, so the white rectangle below covers it and only the
		// black text drawn afterwards stays visible.
		super.onDraw(canvas);
		
		Paint paint = new Paint();
		
		paint.setColor(Color.WHITE);
		RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
		canvas.drawRoundRect(rect, angleRadius, angleRadius, paint);

		paint.setColor(Color.BLACK);
		int textSize = (int)this.getTextSize();
		paint.setTextSize(textSize);
		String text = (String)this.getText();
		// Estimates the text width as characters × text size, as if each glyph were square; for
		// example, a width of 200, 4 characters and size 30 give x = 100 − 60 = 40.
		int x = this.getWidth()/2 - (text.length()*textSize)/2;
		int y = this.getHeight()/2 + textSize/3;
		canvas.drawText(text, x, y, paint);
		
	}

}
