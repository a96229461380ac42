/*
 * Shows long-duration toasts and keeps one static text log for the whole process. Each appended
 * entry ends with a newline, and reset() empties the log in place.
 */
package thl.lsf.service;

import android.content.Context;
import android.widget.Toast;

public class ToastServ {

	private static StringBuffer consoleInfo = new StringBuffer();
	
	public static void showInfo(Context context, String str){
		Toast.makeText(context, str, Toast.LENGTH_LONG).show();
	}
	
	public static void appendConsoleInfo(String info){
		consoleInfo.append(info);
		consoleInfo.append("\n");
	}
	
	public static String getConsoleInfo(){
		return consoleInfo.toString();
	}
	
	public static void reset(){
		consoleInfo.setLength(0);
	}
}
