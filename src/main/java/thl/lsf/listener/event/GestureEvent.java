/*
 * Collects the points of one touch stroke and classifies it when the finger lifts. setMotionEvent
 * appends each event's x and y to two parallel vectors, and ACTION_CANCEL empties them. getEvent
 * returns 0 until ACTION_UP. It then passes the first point, the last point and the full path to
 * StrokeP.xy60 and archives the stroke through clear().
 */
package thl.lsf.listener.event;

import android.view.MotionEvent;

import java.util.Vector;

public class GestureEvent
{
    /**
     * Direction codes run clockwise from LEFT = 1 in 45° steps. They are the values StrokeP.xy360
     * returns, with screen y growing downward.
     */
    public final static int CLICKED = 0,// 左击或右击	
            LEFT = 1,// 向左	
            LEFT_UP = 2,// 上左	
            UP = 3,// 向上	
            RIGHT_UP = 4,// 上右	
            RIGHT = 5,// 向右	
            RIGHT_DOWN = 6,// 下右	
            DOWN = 7,// 向下	
            LEFT_DOWN = 8,// 下左
            OTHER = 9;// 其它
    private MotionEvent event;
    private Vector<Float> xCoordinates = new Vector<Float>();
    private Vector<Float> yCoordinates = new Vector<Float>();
    int j = 0;
    private static boolean isFingureMode = false;
    private Vector<Float[]> xCoordinates1 = new Vector<Float[]>();
    private Vector<Float[]> yCoordinates1 = new Vector<Float[]>();
    private boolean hasMoved = false;
    public float xStart = 0,yStart = 0;
    public final static int CLICKED_DOWN = CLICKED;//笔压笔下		

    public void setMotionEvent(MotionEvent event)
    {
        this.event = null;
        this.event = event;
        int index = xCoordinates.size() - 1;
        if (index >= 0 && !hasMoved) moved(index);
        xCoordinates.add(event.getX());
        yCoordinates.add(event.getY());
        // A cancelled touch ends without ACTION_UP: its points are dropped, not archived, so the
        // next stroke starts from its own ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            xCoordinates.clear();
            yCoordinates.clear();
            hasMoved = false;
        }
    }

    private void moved(int index)
    {

    }

    public int getAction()
    {
        return event != null ? event.getAction() : -1;
    }
    static public float count = 60;

    /**
     * Requires a prior setMotionEvent. Before ACTION_UP the result is 0, the same as CLICKED. The
     * UP point is already stored last, so it serves as the stroke's end.
     */
    public int getEvent()
    {
        int eventNO = 0;
        if (event.getAction() != MotionEvent.ACTION_UP)
        {
            eventNO = 0;
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            eventNO = StrokeP.xy60(this.getRawX(), this.getRawY(), xCoordinates.get(xCoordinates.size() - 1),
                    yCoordinates.get(yCoordinates.size() - 1), xCoordinates, yCoordinates);
            // The point lists are empty afterwards, so calling getEvent again for the same
            // ACTION_UP fails when it reads index -1.
            clear();

        }
        return eventNO;
    }

    /**
     * Copies the stroke into new arrays before clearing, so archived entries stay unchanged by
     * later strokes. The archive grows by one array pair per call.
     */
    public void clear()
    {
        //先将其转为单独的数组,防意外
        xCoordinates1.add(xCoordinates.toArray(new Float[xCoordinates.size()]));
        yCoordinates1.add(yCoordinates.toArray(new Float[xCoordinates.size()]));

        xCoordinates.clear();
        yCoordinates.clear();
        hasMoved = false;
    }

    /**
     * First point of the current stroke, or -1 when none is stored.
     */
    public float getRawX()
    {
        return xCoordinates.size() > 0 ? xCoordinates.get(0) : -1;
    }

    public float getRawY()
    {
        return yCoordinates.size() > 0 ? yCoordinates.get(0) : -1;
    }

    public Vector<Float> getXCoordinates()
    {
        return xCoordinates;
    }

    public Vector<Float> getYCoordinates()
    {
        return yCoordinates;
    }

    public Vector<Float[]> getXCoordinates1()
    {
        return xCoordinates1;
    }

    public Vector<Float[]> getYCoordinates1()
    {
        return yCoordinates1;
    }

    public int getStartX()
    {
        return (int) Math.floor(xCoordinates.get(0));
    }

    public int getStartY()
    {
        return (int) Math.floor(yCoordinates.get(0));
    }

    public static void setFingureMode(boolean isFingureMode)
    {
        GestureEvent.isFingureMode = isFingureMode;
    }

    public static boolean isFingureMode()
    {
        return isFingureMode;
    }
}
