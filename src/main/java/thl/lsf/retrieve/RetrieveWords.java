/*
 * Searches four text tables, loaded once from raw resources, with regular expressions from a
 * PostHandler, and builds pages of single-character candidates that fit the candidate view's width
 * after RetrieveExpr's fixed-expression candidates. getCandidates and nextPage call setCandidates,
 * which gets a region-limited Matcher from getMatcher and then either records positions
 * (setPosition) or collects characters (findWords), recursing into the next table while the page
 * has room. The shared field tableNo selects both the table and the ExprIndexProv slot that is
 * read or written. Built pages are cached in historyWords by page number for previousPage and for
 * revisits.
 */
package thl.lsf.retrieve;

import android.inputmethodservice.InputMethodService;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import thl.lsf.mount.Mount;
import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.retrieve.index.ExprIndexProv;
import thl.lsf.service.KeyBService;
import thl.lsf.service.R;
import thl.lsf.view.CandidateView;

/**
 * 根据声母、韵母排列的组合规则，根据提供的regx表达式列表从词库中检索出候选词,并提供翻页功能：nextPage，previousPage
 */
public class RetrieveWords implements Retrieve {

	/**
	 * Cast from the InputMethodService in the constructor; supplies the candidate view and the gap
	 * resource used by the width checks.
	 */
	protected KeyBService kbs;
	//为了适应翻页功能而引入的map，按页码保存每页的候选词
	protected Map<Integer,List<String>> historyWords = new HashMap<Integer,List<String>>();
	//展示字库
	private String wordsTable1 = "";
	private String wordsTable2 = "";
	private String wordsTable3 = "";
	private String wordsTable4 = "";
	//已占宽度,不用每次重新计算，加快效率
	protected int alreadyWidth = 0;
	//初始化时只查找第一个字库
	private int tableNo = 1;
	//候选是否被占满
	protected boolean wordsEnough = false;
	//当前页码
	private int historyPageNum = 0;
	//词或者词的部分（词首）的位置索引，每次查找词语时修改为词的结束位置
	private ExprIndexProv indexProv1;
	/**
	 * Position state for the reverse shengmu search, created lazily in multiExecute and kept apart
	 * from indexProv1 so the two searches keep separate offsets.
	 */
	private ExprIndexProv multiIndexProv;
	//固定词语
	private RetrieveExpr exprRetrieve;

	/**
	 * Leaves every table empty and kbs, indexProv1 and exprRetrieve null.
	 */
	protected RetrieveWords() {
		
	}
	/**
	 * ims must be a KeyBService or the cast throws ClassCastException; the table lengths seed
	 * indexProv1's default region ends.
	 */
	public RetrieveWords(InputMethodService ims) {
		this.kbs = (KeyBService) ims;
		wordsTable1 = FileReaderAndWrite.readFile(R.raw.words1, ims);
		wordsTable2 = FileReaderAndWrite.readFile(R.raw.words2, ims);
		wordsTable3 = FileReaderAndWrite.readFile(R.raw.words3, ims);
		wordsTable4 = FileReaderAndWrite.readFile(R.raw.words4, ims);
		indexProv1 = new ExprIndexProv(wordsTable1.length(),
				wordsTable2.length(), wordsTable3.length(), wordsTable4
						.length());
		this.exprRetrieve = new RetrieveExpr(this.kbs);
	}

	/**
	 * @param regxs
	 *            正则表达式
	 * @param next
	 *            是否上下翻页
	 * @param indexProv
	 *            记录检索位置信息数据 跟据最近一次匹配到的字、词（词首）所在位置，决定下一次匹配位置，
	 *            每次匹配到字或词就会修改indexProv的相关属性值
	 */
	private Matcher getMatcher(String regxs, boolean next,
			ExprIndexProv indexProv) {
		Matcher m = null;
		int startIndex = 0;
		String wordsTable = "";
		int length = 0;
		// A null or empty pattern returns null, which makes setCandidates do nothing for this
		// call.
		if (regxs != null && !"".equals(regxs)) {
			switch (tableNo) {
			case 1:
				// A next-page search resumes after the last character taken from this table, a
				// fresh one at the recorded start; the stored region end is used only when it lies
				// past the end index, so regionEnd 40 with endIndex 55 searches to the table's
				// end.
				startIndex = next ? indexProv.getEndIndex() : indexProv
						.getStartIndex();
				wordsTable = wordsTable1;
				length = indexProv.getRegionEnd() > indexProv.getEndIndex() ? indexProv
						.getRegionEnd()
						: wordsTable.length();
				break;
			case 2:
				startIndex = next ? indexProv.getEndIndex2() : indexProv
						.getStartIndex2();
				wordsTable = wordsTable2;
				length = indexProv.getRegionEnd2() > indexProv.getEndIndex2() ? indexProv
						.getRegionEnd2()
						: wordsTable.length();
				break;
			case 3:
				startIndex = next ? indexProv.getEndIndex3() : indexProv
						.getStartIndex3();
				wordsTable = wordsTable3;
				length = indexProv.getRegionEnd3() > indexProv.getEndIndex3() ? indexProv
						.getRegionEnd3()
						: wordsTable.length();
				break;
			case 4:
				startIndex = next ? indexProv.getEndIndex4() : indexProv
						.getStartIndex4();
				wordsTable = wordsTable4;
				length = indexProv.getRegionEnd4() > indexProv.getEndIndex4() ? indexProv
						.getRegionEnd4()
						: wordsTable.length();
				break;
			}

			//检索区域的结束位置在开始位置之前时，检索到字库末尾
			if (length < startIndex) {
				length = wordsTable.length();
			}

			// Clamps a next-page start past the table end to the end, so region() does not throw
			// when the previous page consumed the last match.
			if (startIndex >= wordsTable.length()) {
				startIndex = wordsTable.length();
			}
			// The pattern is compiled on every call and the matcher searches only within
			// startIndex up to length.
			Pattern p = Pattern.compile(regxs);
			m = p.matcher(wordsTable);
			// If region() throws, the exception is only logged and m keeps the matcher over the
			// whole table.
			try {
				m = m.region(startIndex, length);
			} catch (Exception e) {
				Log
						.e("RetrieveWords getMatcher",
								"Exception has occured");
			}
		}

		return m;
	}


	/**
	 * Builds the first page: fixed expressions first, then forward characters, then, for a multi
	 * mount with room left, the reverse shengmu results; a non-empty page replaces every cached
	 * page and becomes page 0.
	 */
	@Override
	public synchronized List<String> getCandidates(PostHandler handler) {
		List<String> wordsList = new ArrayList<String>();
		//查找符合正则表集的固定词语候选
		List<String> exprList = this.exprRetrieve.getCandidates(handler);
		if (exprList != null && exprList.size() > 0) {
			wordsList.addAll(exprList);
		}
		this.wordsEnough = false;
		// Width taken by the expression candidates is the starting point for findWords' width
		// check.
		this.alreadyWidth = this.exprRetrieve.getAlreadyWidth();
		if (this.indexProv1 == null) {
			this.indexProv1 = new ExprIndexProv(wordsTable1.length(),
					wordsTable2.length(), wordsTable3.length(), wordsTable4
							.length());
		}
		//正向检索，构建候选词语
		setCandidates(wordsList, this.indexProv1, false, true,handler);
		//逆向声母检索
		if (!wordsEnough && handler.getMount_type() == Mount.MULTI_MOUNT) {
			multiExecute(wordsList, false,handler);
		}
		//保存当前整句的候选词
		if(wordsList.size()>0){
			//清除以前的
			clearHistoryWords();
			historyWords.put(historyPageNum, wordsList);
		}
		this.exprRetrieve.resetAlreadyWidth();
		return wordsList;
	}

	//逆向声母（以声母结尾的串）检索
	private void multiExecute(List<String> wordsList, boolean nextPage,PostHandler handler) {
		this.exprRetrieve.multiExecute(wordsList, nextPage,handler);
		if (this.multiIndexProv == null) {
			this.multiIndexProv = new ExprIndexProv(wordsTable1.length(),
					wordsTable2.length(), wordsTable3.length(), wordsTable4
							.length());
		}
		setCandidates(wordsList, this.multiIndexProv, nextPage, false,handler);
	}

	/**
	 * isNormalExecute picks the common regex, whose starts also narrow the region end, while false
	 * uses the reverse shengmu regex; when the page is not full, tableNo advances and the search
	 * repeats on the next table up to table 4, then wraps to 1.
	 */
	private void setCandidates( 
			final List<String> wordsList, ExprIndexProv indexProv,
			boolean nextPage, boolean isNormalExecute,PostHandler handler) {
		String regx = isNormalExecute?handler.getCommonRegx():handler.getReverseShengmuRegx();
		Matcher m = getMatcher(regx, nextPage, indexProv);
		if (m != null) {
			// Right after a shengmu or yunmu is mounted, only the start position is recorded and
			// no candidates are collected.
			if (handler.isShengmuJustMounted()
					|| handler.isYunmuJustMounted()) {
				//初始是字首（如果第一个匹配的是词语的第一个字）的位置索引,设置startIndex在前，endIndex在后
				setPosition(m, nextPage, indexProv, isNormalExecute,handler);
			} else {
				findWords(wordsList, m, indexProv, nextPage, isNormalExecute
						,handler);
			}

			if (!wordsEnough) {
				//递归获取候选，在后面的字库查找
				tableNo ++;
				if (tableNo <= 4) {
					setCandidates(wordsList, indexProv, nextPage,
							isNormalExecute,handler);
				} else {
					//表循环到尾部，重置开头索引
					tableNo = 1;
				}
			} else {
				//查找够了，参数恢复到初始
				tableNo = 1;
			}
		}
	}

	/**
	 * Stores the first match's start only on a fresh search; on a next-page call the match is
	 * consumed and nothing is stored.
	 */
	private void setPosition(Matcher m, boolean nextPage,
			ExprIndexProv indexProv, boolean isNormalExecute, PostHandler handler) {
		if (m.find() && !nextPage) {
			setRegionIndex(m.start(), indexProv, isNormalExecute, handler
					.getReverseRegx());
		}
	}

	/**
	 * Takes the first character of each match, skips any already listed, and adds it while width
	 * remains and fewer than 8 entries exist; the first refusal sets wordsEnough and stops the
	 * loop.
	 */
	private void findWords(List<String> wordsList, Matcher m,
			ExprIndexProv indexProv, boolean nextPage, boolean isNormalExecute,
			PostHandler handler) {
		String temp;
		int count = 0;
		CandidateView candView = this.kbs.getCandView();
		int wordsGap = Integer.valueOf(this.kbs
				.getString(R.string.candidate_wordsGap));
		while (m.find()) {
			// The first match of a fresh search fixes this table's start index for later pages.
			if (count == 0 && !nextPage) {
				setRegionIndex(m.start(), indexProv, isNormalExecute, handler.getReverseRegx());
			}
			temp = m.group().substring(0, 1);
			boolean tempExists = wordExists(temp, wordsList,
					nextPage);
			if (tempExists) {
				// A duplicate is never added; when expression candidates occupy width and this is
				// the first match, count is bumped so the next match does not overwrite the start
				// index stored above.
				if (this.exprRetrieve.getAlreadyWidth() > 0 && count == 0) {
					count++;
					continue;
				} else {
					continue;
				}
			}
			if (spaceEnough(candView, wordsGap,
					this.alreadyWidth, temp)
					&& wordsList.size() < 8) {
				wordsList.add(temp);
			} else {
				wordsEnough = true;
				break;
			}

			// Same cost formula that spaceEnough tests: one character at text size 40 with gap 10
			// adds 40 + 20 = 60.
			this.alreadyWidth += temp.length()
					* (int) candView.getFirstCandView().getTextSize() + wordsGap
					* 2;
			count++;
			// Moving the end index after each added character lets the next page resume right
			// after it.
			setEndIndex(m.end(), indexProv);
		}
	}

	/**
	 * Remaining width is total candidate width minus alreadyWidth; with total 480, used 420 and an
	 * item costing 60, it still fits because 60 >= 60.
	 */
	protected boolean spaceEnough(CandidateView candView, int wordsGap,
			int alreadyWidth, String temp) {
		int candidXwidth = candView.getTotalCandiWidth() - alreadyWidth;
		int textSize = (int) candView.getFirstCandView().getTextSize();
		int tempTextWidth = temp.length() * textSize + wordsGap * 2;
		return candidXwidth >= tempTextWidth;
	}

	/**
	 * Compares with equals against the current list and, when paging, against cached pages keyed 0
	 * up to size minus 1.
	 */
	protected boolean wordExists(String temp, List<String> wordsList, boolean nextPage) {
		boolean result = false;
		for (String wordText : wordsList) {
			if (temp.equals(wordText)) {
				result = true;
				break;
			}
		}
		//可能与historyWords.get(i)列表里的值相同
		if (!result && nextPage) {
			wordOutside: for (int i = 0; i < historyWords.size(); i++) {
				List<String> list = historyWords.get(i);
				if (list != null) {
					for (String str : historyWords.get(i)) {
						if (temp.equals(str)) {
							result = true;
							break wordOutside;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Writes the start for the current table; for the forward search, it also sets the region end
	 * to where the reverse pattern first matches, so the next search stops before that text.
	 */
	private void setRegionIndex(int startIndex, ExprIndexProv indexProv,
			boolean isNormalExecute, String reverseRegx) {
		switch (tableNo) {
		case 1:
			indexProv.setStartIndex(startIndex);
			if (isNormalExecute) {
				indexProv.setRegionEnd(getRegionEnd(indexProv.getStartIndex(),
						reverseRegx, indexProv));
			}
			break;
		case 2:
			indexProv.setStartIndex2(startIndex);
			if (isNormalExecute) {
				indexProv.setRegionEnd2(getRegionEnd(indexProv
						.getStartIndex2(), reverseRegx, indexProv));
			}
			break;
		case 3:
			indexProv.setStartIndex3(startIndex);
			if (isNormalExecute) {
				indexProv.setRegionEnd3(getRegionEnd(indexProv
						.getStartIndex3(), reverseRegx, indexProv));
			}
			break;
		}
	}

	private void setEndIndex(int endIndex, ExprIndexProv indexProv) {
		switch (tableNo) {
		case 1:
			indexProv.setEndIndex(endIndex);
			break;
		case 2:
			indexProv.setEndIndex2(endIndex);
			break;
		case 3:
			indexProv.setEndIndex3(endIndex);
			break;
		}
	}

	/**
	 * Returns 0 when tableNo is outside 1 to 3.
	 */
	private int getEndIndex(ExprIndexProv indexProv) {
		int endIndex = 0;
		switch (tableNo) {
		case 1:
			endIndex = indexProv.getEndIndex();
			break;
		case 2:
			endIndex = indexProv.getEndIndex2();
			break;
		case 3:
			endIndex = indexProv.getEndIndex3();
			break;
		}
		return endIndex;
	}

	/**
	 * Returns null when tableNo is outside 1 to 4.
	 */
	private String getCurrWordsTable() {
		String table = null;
		switch (tableNo) {
		case 1:
			table = wordsTable1;
			break;
		case 2:
			table = wordsTable2;
			break;
		case 3:
			table = wordsTable3;
			break;
		case 4:
			table = wordsTable4;
			break;
		}
		return table;
	}

	/**
	 * 根据输入的声母得到逆向声母的开头索引，此索引是下次检索的最后位置
	 * @param startIndex
	 */
	private int getRegionEnd(int startIndex, String reverseRegx,
			ExprIndexProv indexProv) {
		// The stored region end is narrowed only when it lies past the end index and reverseRegx
		// is non-null; with no match, or bounds rejected by region(), it is returned unchanged.
		String currWordsTable = getCurrWordsTable();
		int regionEnd = getRegionEnd(indexProv);
		if (reverseRegx != null && regionEnd > getEndIndex(indexProv)) {
			Pattern pt = Pattern.compile(reverseRegx);
			Matcher m = pt.matcher(currWordsTable);
			try {
				m = m.region(startIndex, regionEnd);
				if (m.find()) {
					regionEnd = m.start();
				}
			} catch (IllegalArgumentException e) {
				Log.e("RetrieveWords getRegionEnd",
						"Exception has occured");
			}
		}
		return regionEnd;
	}

	private int getRegionEnd(ExprIndexProv indexProv) {
		// Stays -1 when tableNo is outside 1 to 3.
		int regionEnd = -1;
		switch (tableNo) {
		case 1:
			regionEnd = indexProv.getRegionEnd();
			break;
		case 2:
			regionEnd = indexProv.getRegionEnd2();
			break;
		case 3:
			regionEnd = indexProv.getRegionEnd3();
			break;
		}
		return regionEnd;
	}

	/**
	 * A cached page is returned as is; otherwise a new page is searched from the stored end
	 * indexes and cached, or, if nothing is found, the page number steps back and an empty list is
	 * returned.
	 */
	@Override
	public List<String> nextPage(PostHandler handler) {
		List<String> wordsList;
		if (historyWords.size() <= ++historyPageNum) {
			wordsList= new ArrayList<String>();
			List<String> exprList = this.exprRetrieve.nextPage(handler);
			if (exprList != null && exprList.size() > 0) {
				wordsList.addAll(exprList);
			}
			this.wordsEnough = false;
			this.alreadyWidth = this.exprRetrieve.getAlreadyWidth();

			//正向检索，构建候选词语
			setCandidates(wordsList, this.indexProv1, true, true,
					handler);
			//逆向声母检索
			if (!wordsEnough && handler.getMount_type() == Mount.MULTI_MOUNT) {
				multiExecute(wordsList, true,handler);
			}
			
			if(wordsList.size()>0){
				historyWords.put(historyPageNum, wordsList);
			}else{
				historyPageNum--;
			}
		}else{
			wordsList = historyWords.get(historyPageNum);
		}
		return wordsList;
	}

	/**
	 * Returns the cached earlier page, or null when already at page 0, where the number stays 0.
	 */
	@Override
	public List<String> previousPage(PostHandler handler) {
		List<String> wordsList = null;
		if (--historyPageNum >= 0) {
			wordsList = historyWords.get(historyPageNum);
		} else {
			//已经到头了
			historyPageNum = 0;
		}

		return wordsList;
	}

	@Override
	public void reset() {
		clearHistoryWords();
		resetParams();
		this.exprRetrieve.reset();
	}

	private void resetParams() {
		this.alreadyWidth = 0;
		this.tableNo = 1;
		int length1 = wordsTable1.length();
		int length2 = wordsTable2.length();
		int length3 = wordsTable3.length();
		int length4 = wordsTable4.length();
		// A multiIndexProv not yet created stays null.
		if (this.indexProv1 != null) {
			this.indexProv1.reset(length1, length2, length3, length4);
		}
		if (this.multiIndexProv != null) {
			this.multiIndexProv.reset(length1, length2, length3, length4);
		}
	}

	public RetrieveExpr getExprRetrieve() {
		return exprRetrieve;
	}

	protected boolean isWordsEnough() {
		return wordsEnough;
	}

	protected int getAlreadyWidth() {
		return alreadyWidth;
	}

	public List<String> currCandWords() {
		// Null when nothing is cached under the current page number.
		return historyWords.get(historyPageNum);
	}

	private void clearHistoryWords() {
		historyWords.clear();
		historyPageNum = 0;
	}

	public String getWordsTable1() {
		return wordsTable1;
	}

	public String getWordsTable2() {
		return wordsTable2;
	}

	public String getWordsTable3() {
		return wordsTable3;
	}

	public String getWordsTable4() {
		return wordsTable4;
	}

	public ExprIndexProv getIndexProv() {
		return indexProv1;
	}

	public ExprIndexProv getMultiIndexProv() {
		return multiIndexProv;
	}

	
}
