package thl.lsf.service;

import android.app.Activity;

/**
 * <b>function:</b> 输入法通用Activity,不含任何布局
 */
public class IntentActivity extends Activity{
	
}
