/*
 * YunMu holds one final (rhyme) key as a single char, where '\0' means unset. The char is stored
 * as given. toString and toReverseString produce regex text: "." for any character, or a negated
 * class. convertToRealStr looks the char up in a fixed table of pinyin finals. The keys are
 * lowercase letters plus a few punctuation marks, so finals never clash with the uppercase letters
 * used by ShengMu.
 */
package thl.lsf.mount.element;

public class YunMu implements Alpha {

	private boolean hasMounted = false;
	/**
	 * A dot matches any single character, so an unset final puts no constraint on the pattern.
	 */
	private final String primativeStr = ".";
	private char ch = '\0';
	
	public YunMu(){}
	
	public YunMu(char yunmu){
		this.ch = yunmu;
		if(yunmu!='\0'){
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
			sb = new StringBuffer("[^");
			// For 'c', this gives "[^c|\d|[A-Z]]", which excludes the stored key, digits and
			// uppercase initials.
			sb.append(this.ch).append("|\\d|[A-Z]]");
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
		String yunmuStr = "";
		// Letters 'a' to 'z' map in alphabetical order of the finals, with '/', '~', '#', ';', '%'
		// and '!' filling the rest. For example, 'd' gives "ang" and '/' gives "ü". The 'w' key
		// carries two readings, "u/er". Any char not listed returns an empty string.
		switch(this.ch){
			case '\0':
				yunmuStr ="*";
				break;
			case 'a':
				yunmuStr ="a";
				break;
			case 'b':
				yunmuStr ="ai";
				break;
			case 'c':
				yunmuStr ="an";
				break;
			case 'd':
				yunmuStr ="ang";
				break;
			case 'e':
				yunmuStr ="ao";
				break;
			case 'f':
				yunmuStr ="e";
				break;
			case 'g':
				yunmuStr ="ei";
				break;
			case 'h':
				yunmuStr ="en";
				break;
			case 'i':
				yunmuStr ="eng";
				break;
			case 'j':
				yunmuStr ="i";
				break;
			case 'k':
				yunmuStr ="ia";
				break;
			case 'l':
				yunmuStr ="ian";
				break;
			case 'm':
				yunmuStr ="iang";
				break;
			case 'n':
				yunmuStr ="iao";
				break;
			case 'o':
				yunmuStr ="ie";
				break;
			case 'p':
				yunmuStr ="in";
				break;
			case 'q':
				yunmuStr ="ing";
				break;
			case '/':
				yunmuStr ="\u00fc";
				break;
			case 'r':
				yunmuStr ="iong";
				break;
			case 's':
				yunmuStr ="iu";
				break;
			case 't':
				yunmuStr ="o";
				break;
			case 'u':
				yunmuStr ="ong";
				break;
			case 'v':
				yunmuStr ="ou";
				break;
			case 'w':
				yunmuStr ="u/er";
				break;
			case 'x':
				yunmuStr ="ua";
				break;
			case 'y':
				yunmuStr ="uai";
				break;
			case 'z':
				yunmuStr ="uan";
				break;
			case '~':
				yunmuStr ="ue";
				break;
			case '#':
				yunmuStr ="ui";
				break;
			case ';':
				yunmuStr ="un";
				break;
			case '%':
				yunmuStr ="uo";
				break;
			case '!':
				yunmuStr ="uang";
				break;
		}
		return yunmuStr;
	}
}
