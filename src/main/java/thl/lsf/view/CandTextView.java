/*
 * A TextView subclass for candidate slots; its three constructors pass straight to the matching
 * TextView constructors and add no behaviour.
 */
package thl.lsf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CandTextView extends TextView
{
    public CandTextView(Context context) {
        super(context);
    }

    public CandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public CandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
