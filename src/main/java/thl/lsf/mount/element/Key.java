/*
 * Key holds one pressed key as a pair of ints: a position code and a stroke value, where
 * Integer.MIN_VALUE means unset. isFuncKey marks the seven position codes that the function-key
 * handlers switch on.
 */
package thl.lsf.mount.element;

public class Key {
	private int positionValue = Integer.MIN_VALUE;
	private int strokeValue = Integer.MIN_VALUE;

	public int getPositionValue() {
		return positionValue;
	}

	public void setPositionValue(int keyValue) {
		this.positionValue = keyValue;
	}
	
	public boolean isFuncKey(){
		boolean isFunc = false;
		// The result is true only for -1, 123, -8, -7, -6, -4 and -3; every other value, including
		// the unset MIN_VALUE, gives false.
		switch(this.positionValue){
			case -1:isFunc=true;break;
			case 123:isFunc=true;break;
			case -8:isFunc=true;break;
			case -7:isFunc=true;break;
			case -6:isFunc=true;break;
			case -4:isFunc=true;break;
			case -3:isFunc=true;break;
		}
		return isFunc;
	}
	
	public void reset(){
		this.positionValue = Integer.MIN_VALUE;
		this.strokeValue = Integer.MIN_VALUE;
	}

	public int getStrokeValue() {
		return strokeValue;
	}

	public void setStrokeValue(int strokeValue) {
		this.strokeValue = strokeValue;
	}

}
