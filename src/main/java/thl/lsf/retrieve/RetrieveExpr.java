/*
 * Finds candidate words by running a regex over one line of an expression resource file, which
 * setExprStr loads for an input prefix. getCandidates and nextPage build a matcher from the
 * handler's regex, start it at an offset cached in an IndexProv, and collect up to eight distinct
 * words while they fit the candidate bar's width. The first match's offset is cached so paging can
 * resume. reset clears both offset caches, the shengmu list and the used width.
 */
package thl.lsf.retrieve;

import android.inputmethodservice.InputMethodService;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thl.lsf.mount.element.ShengMu;
import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.retrieve.index.ExprFileIndexServ;
import thl.lsf.retrieve.index.IndexProv;
import thl.lsf.service.KeyBService;
import thl.lsf.service.R;
import thl.lsf.view.CandidateView;

public class RetrieveExpr extends RetrieveWords{
	
	
	/** 当前字符串*/
	private String tempStr = null;
	
	/** 普通索引*/
	private IndexProv indexProv;
	
	/** 全局索引*/
	private IndexProv multiIndexProv;
	
	/** 声母集合*/
	private List<ShengMu> shmList;

	public RetrieveExpr(InputMethodService ims) {
		kbs = (KeyBService)ims;
		shmList = new ArrayList<ShengMu>();
	}

	/**
	 * 通过前缀读取值,并解析成list
	 */
	@Override
	public List<String> getCandidates(PostHandler handler) {
		List<String> candidates = null;
		
		
		// An unset or blank line gives null rather than an empty list.
		if(tempStr != null && tempStr.trim().length() >0){	
			
			wordsEnough = false;

			/** 宽度置成0 */
			alreadyWidth = 0;
			
			candidates = new ArrayList<String>();
			if(indexProv == null){
				indexProv = new IndexProv();
			}
			
			// normalExecute=true selects the common regex; isPageNext=false starts matching from
			// the cached start index.
			setCandidates(candidates,indexProv,false,true,handler);
			
			
		}
		return candidates;
	}
	
	
	
	
	
	/**
	 * @param isPageNext 是否下一页
	 */
	public void multiExecute(List<String> candidates,boolean isPageNext, PostHandler handler){
		
		if(multiIndexProv == null){
			multiIndexProv = new IndexProv();
		}
		
		setCandidates(candidates,multiIndexProv,isPageNext,false,handler);		
	
	}
	
	
	
	
	/**
	 * 获取與正則表達相匹配的对象Matcher實例
	 * @param regx 普通模式下為commonRegx 其他情況下為reverseShengmuRegx
	 * @return 匹配器matcher
	 */
	private Matcher getMatcher(String regx, IndexProv indexProv,boolean isNext){

		
		Matcher matcher = null;
		if(tempStr!=null && tempStr.trim().length() >0){
			
			if(regx!=null &&regx.trim().length()>0){
				// Each literal [一-龥] class becomes \S+ and each newline becomes an optional
				// asterisk, before appendTail adds the shengmu suffix.
				String regex = regx.replace("[一-龥]", "\\S+").replace("\n", "\\*?");
				
				int totalLength = tempStr.length();
				int index = isNext? indexProv.getEndIndex():indexProv.getStartIndex();
				// region throws for a start past the end, so the index is pulled back to the last
				// character.
				if(index >= totalLength){
					index = totalLength-1;
				}
				// A malformed pattern is logged and leaves matcher null, so no candidates are
				// added.
				try{
					Pattern pattern = Pattern.compile(appendTail(regex));
					matcher = pattern.matcher(tempStr);
					matcher = matcher.region(index, totalLength);
				}catch(Exception e){
					Log.e("RetrieveExpr getMatcher", "Exception has occured! msg:"+e.getMessage());
				}
			}
		}
		return matcher;
	} 
	
	/**
	 * 在正则表达式上携带上列表中声母的信息
	 */
	private String appendTail(String regex){
		StringBuffer sb = new StringBuffer(regex);
		
		// With shengmu entries whose toString gives B and then C, the suffix becomes
		// [A-Z]*B[A-Z]*[A-Z]*C[A-Z]*; with none it is just [A-Z]*.
		if(shmList.size()>0){
			for(ShengMu shm:shmList){
				sb.append("[A-Z]*");
				sb.append(shm.toString());
				sb.append("[A-Z]*");
			}
		}else{
			sb.append("[A-Z]*");
		}
		return sb.toString();
	}
	
	/**
	 * 设置候选词数据集合
	 * @param candidates
	 * @param isPageNext 是否下一页
	 */
	private void setCandidates(List<String> candidates,IndexProv indexProv,boolean isPageNext, 
			boolean normalExecute, PostHandler handler){

		/*获取正则表达式参数*/
		String regx = null;
		if(normalExecute){
			regx = handler.getCommonRegx();
		}else{
			regx = handler.getReverseShengmuRegx();
		}
		
		Matcher matcher = getMatcher(regx,indexProv,isPageNext);
		if(matcher !=null){
			
			// Right after a shengmu or yunmu mount no words are collected; only the first match's
			// start is recorded.
			if(handler.isShengmuJustMounted()||handler.isYunmuJustMounted()){
				
				setPosition(matcher, indexProv,isPageNext);
			
			}else{
				find(candidates,matcher,indexProv,isPageNext,handler);
			}
		}
	
	}
	
	

	
	/**
	 * 判断剩余空间足够显示候选编码相关词组
	 * @param candView 候选视图
	 * @param wordsGap 词间隔
	 * @param alreadyWidth 已占空间
	 * @param temp 最消费字符串
	 * @return
	 */
	@Override
	protected boolean spaceEnough(CandidateView candView,int wordsGap, int alreadyWidth,
			String temp) {
		
		// Width estimate: words of up to three characters take length*textSize, and longer ones
		// are capped at 2.5*textSize. For example, textSize 40 and a two-character word need 80
		// plus two gaps.
		int spaceLeft = candView.getTotalCandiWidth() - alreadyWidth;//剩余空间
		int length = temp.length();
		int textSize = (int)candView.getFirstCandView().getTextSize();
		if(length > 3){
			length = 2 * textSize + textSize/2;
		}else{
			length *= textSize;
		}
		
		int spaceToMinuse = length + 2 * wordsGap;
		boolean spaceEnough = spaceLeft >= spaceToMinuse;////字挨着字，所以左右要空间各要一个间隔
		return spaceEnough;
	}
	
	/**
	 * 候选词缓存索引位置
	 * @param matcher 匹配器
	 * @param indexProv 索引缓存器
	 * @param isNext 是否向下
	 */
	private void setPosition(Matcher matcher, IndexProv indexProv, boolean isNext){
		boolean found = matcher.find();
		if(found && !isNext){
			setRegionIndex(matcher.start(), indexProv);
		}
	}
	
	/**
	 * 通过匹配器，添加相关候选词
	 * @param candidatesList 候选词集合
	 * @param matcher 匹配器
	 * @param indexProv 索引缓存器
	 * @param isNext 是否向下
	 */
	private void find(List<String> candidatesList, Matcher matcher, IndexProv indexProv, boolean isNext, PostHandler handler){
		int cnt = 0;
		boolean found,existed,isEnough;
		int length,textSize,start,end;
		String temp;
		CandidateView candView = this.kbs.getCandView();
		int wordsGap = Integer.valueOf(kbs.getString(R.string.candidate_wordsGap));
		
		while(true){
			
			found = matcher.find();
			if(found){
				
				
				// Only the first match of a non-next fetch moves the cached start, so a later
				// fetch can begin at this page's first word.
				if(cnt == 0 && !isNext){
					start = matcher.start();
					setRegionIndex(start, indexProv);
				}
				temp = getChinaWords(matcher.group());
				// Duplicates are skipped without counting toward the eight slots.
				existed = wordExists(temp, candidatesList, isNext);
				if(!existed){	//没有重复
					
					isEnough = spaceEnough(candView,wordsGap, alreadyWidth,temp);//是否有足够空间显示
					// Stops at eight candidates or when width runs out and sets wordsEnough; a
					// duplicate does not end the loop.
					if(isEnough && candidatesList.size() < 8){

						candidatesList.add(temp);
						
						// This mirrors the estimate in spaceEnough, so alreadyWidth grows by
						// exactly what the check assumed.
						length = temp.length();
						textSize = (int)candView.getFirstCandView().getTextSize();
						if(length > 3){
							length = 2 * textSize + textSize/2;
						}else{
							length *= textSize;
						}
						alreadyWidth += 2 * wordsGap + length;
						
						cnt ++;
						end = matcher.end();
						// The end offset advances after each added word, so nextPage resumes right
						// after the last word shown.
						indexProv.setEndIndex(end);
					}else{
						wordsEnough = true;
						break;
					}
				}
			}else{
				break;
			}
		}
	
	}
	
	/**
	 * 设置缓冲缓存开始位置
	 * @param startIndex 开始位置索引
	 * @param indexProv 索引缓存
	 */
	private void setRegionIndex(int startIndex, IndexProv indexProv){
		indexProv.setStartIndex(startIndex);
	}
	
	
	/**
	 * @param str
	 */
	private String getChinaWords(String str){
	
		//获取中文
		
		Pattern repPattern = Pattern.compile("[A-Z][0-9]*.\\d\\*?");
		// Cuts the match at its first code tail (an uppercase letter, digits, any character, a
		// digit and an optional asterisk), keeping the word text before it; a match with no such
		// tail is returned unchanged.
		Matcher repMatcher = repPattern.matcher(str);
		boolean found;
		int pos;
		found = repMatcher.find();
		if(found){
			pos = repMatcher.start();
		     str = str.substring(0, pos);
		}
		return str;
	}

	



	@Override
	public List<String> nextPage(PostHandler handler) {
		List<String> candidates = null;
		if(tempStr != null && tempStr.trim().length() >0){	
			
			wordsEnough = false;

			/** 宽度置成0 */
			alreadyWidth = 0;
			
			candidates = new ArrayList<String>();
			if(indexProv == null){
				indexProv = new IndexProv();
			}
			// Paging uses the reverse-shengmu regex from the cached end offset, not the common
			// regex.
			setCandidates(candidates,indexProv,true,false,handler);
			
		}
		return candidates;
	}

	@Override
	public List<String> previousPage(PostHandler handler) {
		return null;
	}
	
	
	
	
	
	public void setExprStr(String word){
		if(word != null && word.trim().length() >0){
			// Loads the line matching word from the resource that ExprFileIndexServ picks; a blank
			// word clears it, so candidate calls then return null.
			tempStr = FileReaderAndWrite.matchLine(ExprFileIndexServ.getExprResId(word),kbs, word);
		}else{
			tempStr = null;
		}
	}

	@Override
	public void reset() {
		if(indexProv!=null){
			indexProv.reset(0);
		}
		
		if(multiIndexProv != null){
			multiIndexProv.reset(0);
		}
		// An empty shmList makes appendTail fall back to the plain [A-Z]* suffix.
		shmList.clear();
		alreadyWidth = 0;
		
	}
	
	
	public void resetAlreadyWidth(){
		this.alreadyWidth = 0;
	}
	
}
