/*
 * Contract shared by every input slot: a char that may be '\0', its regex forms, a mounted flag
 * and a display string.
 */
package thl.lsf.mount.element;

public interface Alpha extends Cloneable{
	public final char initChar = '\0';
	public char getChar();
	public void setChar(char ch);
	public String toReverseString();
	public boolean isInitial();
	public void reset();
	public boolean isPrimative();
	public String convertToRealStr();
}
