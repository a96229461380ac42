package thl.lsf.exception;

/**
 * function:找不到对象（键位、数据）时抛出的异常
 */
public class ObjectNotFindException extends Exception {

	private static final long serialVersionUID = 1L;

	public ObjectNotFindException(String msg) {
		super(msg);
	}
}
