/*
 * Keyboard view that draws gesture feedback on top of the keys. When a GestureEvent is set, each
 * of its recorded strokes is drawn as a green polyline. Without one, a yellow eight-ray star of
 * length z is drawn at (x, y). The fields startX, startY, endX and endY are shared by drawline1,
 * setCurrentXY and clear, with −1 meaning "no previous point", and onDraw resets them after every
 * frame.
 */
package thl.lsf.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import thl.lsf.listener.event.GestureEvent;

public class LatinKeyboardView extends KeyboardView
{
	private static final float strokeWidth = 3;
	
	private GestureEvent event;
	
	private float x;
	private float y;
	private float z;
	
	/**
	 * A sentinel value: any segment whose start has an x or y equal to −1 is skipped, so a real
	 * point at −1 is treated as unset.
	 */
	private final float initXY = -1;
	
	private boolean showTrack = true;
	
	private float startX = -1;
	private float startY = -1;
	private float endX = -1;
	private float endY = -1;
	
	public LatinKeyboardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
	}
	
	@Override  
	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// When showTrack is false, both overlays are skipped and only the keys are drawn.
		if (showTrack)
		{
			 Paint paint = new Paint(); 
			 paint.setColor(Color.GREEN);
			 paint.setStrokeWidth(strokeWidth);
			 
			 if (event != null)
			 {
				 // Each entry of the two coordinate lists is one stroke; the X and Y lists are
				 // read at the same index and are expected to line up.
				 int size = event.getXCoordinates1().size();
				 
				 if (size > 0)
				 {
					 Float[] X1;
					 Float[] Y1;
					 for (int j = 0; j < size; j++)
					 {
						 X1 = event.getXCoordinates1().get(j);
						 Y1 = event.getYCoordinates1().get(j);
					 
						 drawline1(X1, Y1, canvas, paint);
						 
						 // Resetting the start after each stroke keeps the first point of the next
						 // stroke from being joined to the last point of this one.
						 startX = initXY;
						 startY = initXY;
					 }
				 }
			 }else {
				 // With no event, draws a star with horizontal and vertical rays of length z and
				 // diagonal rays reaching z on both axes; for example, z = 20 gives diagonals of
				 // about 28 px.
				 paint.setColor(Color.YELLOW);
				 paint.setStrokeWidth(1.5f);
				 
				 canvas.drawLine(this.x, this.y, this.x, this.y + z, paint);			 
				 canvas.drawLine(this.x, this.y, this.x, this.y - z, paint);
				 canvas.drawLine(this.x, this.y, this.x + z, this.y, paint);
				 canvas.drawLine(this.x, this.y, this.x - z, this.y, paint);
				 canvas.drawLine(this.x, this.y, this.x + z, this.y + z, paint);
				 canvas.drawLine(this.x, this.y, this.x + z, this.y - z, paint);
				 canvas.drawLine(this.x, this.y, this.x - z, this.y + z, paint);
				 canvas.drawLine(this.x, this.y, this.x - z, this.y - z, paint);
			 }
			
			 // The coordinates are reset after each frame, so nothing set by setCurrentXY carries
			 // over into the next draw.
			 clear();
		}
	}
	
	/**
	 * The landscape keyboards place every key themselves, with one key per row past the right
	 * edge; KeyboardView would squeeze those rows into the view's width (Keyboard.resize), so it
	 * is given the keyboard's own width.
	 */
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		int minWidth = getKeyboard() == null ? w : getKeyboard().getMinWidth();
		super.onSizeChanged(Math.max(w, minWidth), h, oldw, oldh);
	}
	
	/**
	 * Joins consecutive points of one stroke. The first point only becomes the start because the
	 * start is still −1.
	 */
	private void drawline1(Float[] X1, Float[] Y1, Canvas canvas, Paint paint)
	{
		int size = X1.length;
		for (int i = 0; i < size; i++)
		{
			endX = X1[i];
			endY = Y1[i];
			
			//画线段
			if (startX != initXY && startY != initXY)
			{
				canvas.drawLine(startX, startY, endX, endY, paint);
			}
			
			startX = endX;
			startY = endY;
		}
	}
	
	/**
	 * Moves the previous end point into the start and records the new point as the end.
	 */
	public void setCurrentXY(float x, float y)
	{
		startX = endX;
		startY = endY;
		
		endX = x;
		endY = y;
	}
	
	/**
	 * clear the coordinates of drawing
	 */
	public void clear()
	{
		startX = initXY;
		startY = initXY;
		
		endX = initXY;
		endY = initXY;
	}
	
	/**
	 * set the GestureEvent drawline by
	 * 
	 * @param event
	 */
	public void setEvent(GestureEvent event)
	{
		this.event = event;
	}
	
	/**
	 * Passing a null event together with a point and a length selects the star overlay in onDraw.
	 */
	public void setEvent2(GestureEvent event, float x, float y, float z)
	{
		this.event = event;
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	public void setShowTrack(boolean showTrack)
	{
		this.showTrack = showTrack;
	}
}
