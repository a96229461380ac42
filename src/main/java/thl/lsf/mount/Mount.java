/*
 * Contract for mounts that match keyboard input to character elements, with an integer identifier
 * for each mount type.
 */
package thl.lsf.mount;

import thl.lsf.mount.postHandler.PostHandler;

//挂接器，负责执行键盘数据与字符元素数据的匹配，每一种挂接器，可以手动切换到key 1 上

public interface Mount {
	
	int ONE_MOUNT = 16720588;
	
	int MULTI_MOUNT = 16716219;
	
	int TWO_MOUNT = 16729326;
	
	int SELF_MOUNT = 16724957;
	
	int ABC_MOUNT = 16711850;
	
	PostHandler currHandler();
	PostHandler mountAlpha(Object object);
	void reset();
	void backStep();

}
