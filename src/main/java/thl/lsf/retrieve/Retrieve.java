package thl.lsf.retrieve;

import java.util.List;

import thl.lsf.mount.postHandler.PostHandler;

/**
 * Candidate lookup driven by a PostHandler. Implementations may return null instead of a list.
 */
public interface Retrieve {
	
	/**
	 * 
	 * @param handler 挂載結束後的處理器
	 * @return 返回候選数据集合
	 */
	public List<String> getCandidates(PostHandler handler);
	
	

	/**
	 * 
	 * @param handler 挂載結束後的處理器
	 * @return 返回下一页的候選词
	 */
	public List<String> nextPage(PostHandler handler);
	
	
	/**
	 * 
	 * @param handler 挂載結束後的處理器
	 * @return 返回前一页的候選词
	 */
	public List<String> previousPage(PostHandler handler);
	
	
	
	/**重置检索实例数据;
	 */
	public void reset();
	
	
	
}
