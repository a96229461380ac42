/*
 * Base for the handlers that run once a mount finishes. Each subclass implements handleAfterMount;
 * this class holds the input service, the mount type, three regular expressions, and the mounted
 * elements and flags that retrieval code reads. RetrieveExpr uses the common regex for first
 * lookups and the reverse-shengmu regex for paging. It collects no words while either just-mounted
 * flag is set.
 */
package thl.lsf.mount.postHandler;

import android.inputmethodservice.InputMethodService;

import java.util.List;

import thl.lsf.mount.element.Accent;
import thl.lsf.mount.element.EleStroke;
import thl.lsf.mount.element.ShengMu;
import thl.lsf.mount.element.YunMu;
import thl.lsf.service.KeyBService;

/**
 *挂载结束后的处理模块
 */
public abstract class PostHandler{
	
	protected KeyBService kbs; 
	protected String commonRegx;
	protected String reverseRegx;
	protected String reverseShengmuRegx;
	
	protected boolean shengmuJustMounted;//用来判断声母、鼻音是否刚挂载，
	protected boolean yunmuJustMounted; 
	protected boolean isInitialRegx;
	
	protected int mount_type;

	protected ShengMu shengmu;
	protected YunMu yunmu;
	protected Accent accent;
	protected List<EleStroke> strokeList;
	
	/**
	 * 構造函數，參數對應於相應的挂載。
	 * 
	 * @param ims
	 * @param mount_type 挂载類型
	 * @param strings 依次為普通正則表達式、反查語音時的正則表達式、反查聲母時的正則表達式
	 */
	public PostHandler(InputMethodService ims,int mount_type,
			String ... strings) {
		// The cast throws ClassCastException unless the service passed in is a KeyBService.
		this.kbs = (KeyBService)ims;
		this.mount_type = mount_type;
		// The regexes are set only when exactly three strings are given. Any other count leaves
		// all three null, and a null regex makes RetrieveExpr build no matcher, so no candidates
		// result.
		if(strings.length == 3){
			commonRegx = strings[0];
			reverseRegx = strings[1];
			reverseShengmuRegx = strings[2];
		}
	}
	
	/**
	 * Subclasses decide what the result holds; StrokeHandler, for example, treats a List as
	 * candidate strings.
	 */
	public abstract void handleAfterMount(Object result);

	public int getMount_type() {
		return mount_type;
	}
	public String getCommonRegx() {
		return commonRegx;
	}

	public String getReverseRegx() {
		return reverseRegx;
	}

	public String getReverseShengmuRegx() {
		return reverseShengmuRegx;
	}



	public boolean isShengmuJustMounted() {
		return shengmuJustMounted;
	}

	public void setShengmuJustMounted(boolean shengmuJustMounted) {
		this.shengmuJustMounted = shengmuJustMounted;
	}

	public boolean isYunmuJustMounted() {
		return yunmuJustMounted;
	}

	public void setYunmuJustMounted(boolean yunmuJustMounted) {
		this.yunmuJustMounted = yunmuJustMounted;
	}

	public boolean isInitialRegx() {
		return isInitialRegx;
	}

	public void setInitialRegx(boolean isInitialRegx) {
		this.isInitialRegx = isInitialRegx;
	}

	public ShengMu getShengmu() {
		return shengmu;
	}

	public void setShengmu(ShengMu shengmu) {
		this.shengmu = shengmu;
	}

	public YunMu getYunmu() {
		return yunmu;
	}

	public void setYunmu(YunMu yunmu) {
		this.yunmu = yunmu;
	}

	public Accent getAccent() {
		return accent;
	}

	public void setAccent(Accent accent) {
		this.accent = accent;
	}

	public List<EleStroke> getStrokeList() {
		return strokeList;
	}

	public void setStrokeList(List<EleStroke> strokeList) {
		this.strokeList = strokeList;
	}
	
}
