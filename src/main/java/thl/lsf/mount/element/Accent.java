/*
 * Accent holds one tone key as a single char, where '\0' means no tone is chosen. It is built
 * either by the constructor or by setChar. Both pass the char through correntChar, which folds
 * aliases. toString and toReverseString then turn the stored char into regex text, and
 * convertToRealStr turns it into a display label. reset clears both the char and the mounted flag.
 */
package thl.lsf.mount.element;

public class Accent implements Alpha {
	private boolean hasMounted = false;
	private final String primativeStr = "\\d";
	private char ch ='\0';
	
	public Accent(){}
	
	public Accent(char ch){
		this.ch = correntChar(ch);
		// The test reads the raw argument, not the corrected value, so a '0' is stored as '\0' but
		// still counts as mounted.
		if(ch!='\0'){
			hasMounted = true;
		}
	}
	
	public char getChar(){
		return this.ch;
	}
	
	public void setChar(char ch){
		this.ch = correntChar(ch);
		this.hasMounted = true;
	}
	
	/**
	 * 纠正声调符号：'3'视为'9'，'8'、'7'、'0'视为未输入
	 */
	private char correntChar(char ch){
		// Key '3' is folded into '9', and '8', '7' and '0' all fold to '\0'. For example,
		// setChar('3') then makes convertToRealStr return "3".
		if(ch=='3'){
			ch='9';
		}else if(ch=='8'||ch=='7'||ch=='0'){
			ch='\0';
		}
		return ch;
	}
	
	public String toString(){
		return this.ch == '\0' ? primativeStr : String.valueOf(this.ch);
	}
	
	public String toReverseString() {
		StringBuffer sb = null;
		if(this.ch == '\0'){
			sb = new StringBuffer(primativeStr);
		}else{
			// For a stored '5' this yields "[^5|\D]", a class that matches any digit except '5'.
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
	
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}

	@Override
	public boolean isPrimative() {
		return this.ch=='\0';
	}

	@Override
	public String convertToRealStr() {
		String accentStr = "";
		// Only '\0', '5', '4', '9' and '6' have labels; any other char yields an empty string.
		switch(this.ch){
			case '\0':
				accentStr ="*";
				break;
			case '5':
				accentStr ="1";
				break;
			case '4':
				accentStr ="2";
				break;
			case '9':
				accentStr ="3";
				break;
			case '6':
				accentStr ="4";
				break;
		}
		return accentStr;
	}
}
