/*
 * EleStroke holds one stroke key as a char, where '\0' means any stroke. It follows the same
 * lifecycle as the other Alpha slots. The constructor or setChar runs correntChar, toString and
 * toReverseString give regex text, and convertToRealStr maps the digit to a stroke character.
 * isInitial reports true until a char has been mounted, and reset restores that state.
 */
package thl.lsf.mount.element;

public class EleStroke implements Alpha {
	private boolean hasMounted = false;
	/**
	 * ANY is the label returned for an unset stroke.
	 */
	public static final String ANY = "*";
	private final String HENG = "一",SHU = "丨",PIE = "丿",NA = "丶",ZHE = "乙"
			,primativeStr = "\\d";
	private char ch = '\0';
	
	public EleStroke(){}
	
	public EleStroke(char ch){
		this.ch = correntChar(ch);
		// The check uses the uncorrected argument, so '0' is stored as '\0' yet still marks the
		// slot as mounted.
		if(ch!='\0'){
			hasMounted = true;
		}
	}
	
	@Override
	public char getChar() {
		return this.ch;
	}

	@Override
	public void setChar(char ch) {
		this.ch = correntChar(ch);
		this.hasMounted = true;
	}

	@Override
	public String toString(){
		return this.ch == '\0' ? primativeStr : String.valueOf(this.ch);
	}

	public String toReverseString() {
		StringBuffer sb = null;
		if(this.ch == '\0'){
			sb = new StringBuffer(primativeStr);
		}else{
			sb = new StringBuffer("[^");
			sb.append(this.ch).append("|\\D]");
		}
		return sb.toString();
	}
	
	public boolean isInitial() {
		return !hasMounted;
	}

	public void reset() {
		this.ch = '\0';
		this.hasMounted = false;
	}

	@Override
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}

	@Override
	public boolean isPrimative() {
		return this.ch=='\0';
	}
	
	/**
	 * 纠正笔画值：'4'视为'5'，'3'视为'9'，'0'视为未输入
	 */
	private char correntChar(char ch){
		// Key '4' becomes '5', '3' becomes '9', and '0' clears the slot. This leaves '5' to '9' as
		// the working stroke codes.
		if(ch=='4'){
			ch='5';
		}else if(ch=='3'){
			ch='9';
		}else if(ch=='0'){
			ch='\0';
		}
		return ch;
	}
	
	@Override
	public String convertToRealStr() {
		String realStr ="";
		// The digit picks a stroke constant: '5' gives HENG, '7' SHU, '8' PIE, '6' NA and '9' ZHE.
		// For example, new EleStroke('4') corrects to '5' and returns "一". Unlisted chars return
		// an empty string.
		switch(this.ch){
			case '\0':
				realStr = ANY;
				break;
			case '6':
				realStr = NA;
				break;
			case '5':
				realStr = HENG;
				break;
			case '7':
				realStr = SHU;
				break;
			case '8':
				realStr = PIE;
				break;
			case '9':
				realStr = ZHE;
				break;
		}
		return realStr;
	}
		
}
