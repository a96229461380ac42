/*
 * Holds a static two-part code lookup. setFirstPart stores a first code as text, and only while
 * none is stored, until reset clears it. getResultCode appends a second code and looks the joined
 * text up in codeMap, returning NOT_FOUND when no first part is set or no key matches.
 */
package thl.lsf.mount;

import java.util.HashMap;
import java.util.Map;

public class AssistMount {

	public static final int NOT_FOUND = 11189196;

	private static Map<String,Integer> codeMap = new HashMap<String,Integer>();
	private static String firstPart;

	static{
		codeMap.put("-200197", 120);
		codeMap.put("-200198", 121);
		codeMap.put("-200199", 122);
		codeMap.put("-2001100", 33);
		codeMap.put("-2001102", 126);
		codeMap.put("-2001106", 35);
		codeMap.put("-2001116", 37);
		codeMap.put("-100197", 107);
		codeMap.put("-100199", 108);
		codeMap.put("-1001100", 109);
		codeMap.put("-1001101", 110);
		codeMap.put("-1001102", 111);
		codeMap.put("-1001117", 114);
		codeMap.put("-1001119", 115);
    }

	public static int getResultCode(int code){
		if(firstPart != null && firstPart.length() > 0){
			// The key is the two decimal texts joined, so first part -2001 with code 97 gives
			// "-200197".
			Integer r = codeMap.get(firstPart + code);
			if(r != null) return r;
		}
		return NOT_FOUND;
	}

	public static void setFirstPart(int firCode){
		if((firstPart == null || firstPart.length() < 0)){
			// -3001 is stored as -2001, so both first codes share the same entries.
			if(firCode == -3001) firCode = -2001;
			firstPart = String.valueOf(firCode);
		}
	}

	public static boolean isInitial(){
		return firstPart == null || firstPart.length() < 0;
	}

	public static void reset(){
		firstPart = null;
	}
}
