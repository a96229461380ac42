/*
 * Adapts Android touch callbacks: each MotionEvent is loaded into one GestureEvent reused across
 * touches, and the subclass's onTouch(View, GestureEvent) returns the result.
 */
package thl.lsf.listener;

import android.view.MotionEvent;
import android.view.View;

import thl.lsf.listener.event.GestureEvent;

public abstract class GestureListener implements View.OnTouchListener
{
    private GestureEvent gEvent=new GestureEvent();

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        gEvent.setMotionEvent(event);
        return this.onTouch(v, gEvent);
    }

    protected abstract boolean onTouch(View v, GestureEvent event);
}
