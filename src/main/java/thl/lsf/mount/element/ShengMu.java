/*
 * ShengMu holds one initial-consonant key as an uppercase letter, where '\0' means unset. Unlike
 * Accent and EleStroke, the char is stored as given, with no alias correction. The regex forms
 * match any uppercase letter, or, in reverse form, exclude the stored one. convertToRealStr
 * expands three letters into two-letter initials.
 */
package thl.lsf.mount.element;

public class ShengMu implements Alpha {
	private boolean hasMounted = false;
	/**
	 * This is the regex used when no letter is set: any uppercase letter.
	 */
	private final String primativeStr = "[A-Z]";
	private char ch = '\0';
	
	public ShengMu(){}
	
	public ShengMu(char shengmu){
		this.ch = shengmu;
		if(shengmu!='\0'){
			hasMounted = true;
		}
	}
	
	public char getChar(){
		return this.ch;
	}
	
	public void setChar(char ch){
		this.ch = ch;
		this.hasMounted = true;
	}
	
	public String toString(){
		return this.ch == '\0' ? primativeStr : String.valueOf(this.ch);
	}
	
	public String toReverseString() {
		StringBuffer sb = null;
		
		if(this.ch == '\0'){
			sb = new StringBuffer(primativeStr);
		}else{
			sb = new StringBuffer("[^").append(this.ch).append("|\\d|[\u4e00-\u9fa5]]");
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
	
	@Override
	public String convertToRealStr() {
		String alphaStr = "";
		// 'A', 'E' and 'I' stand for "zh", "ch" and "sh". Any other char is just lowercased, so
		// 'B' gives "b".
		switch(this.ch){
			case '\0':
				alphaStr ="*";
				break;
			case 'A':
				alphaStr ="zh";
				break;
			case 'E':
				alphaStr ="ch";
				break;
			case 'I':
				alphaStr ="sh";
				break;
			default:
				alphaStr = String.valueOf(this.ch);
				alphaStr = alphaStr.toLowerCase();
				break;
						 
		}
		return alphaStr;
	}
}
