package thl.lsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import thl.lsf.retrieve.RetrieveWords;
import thl.lsf.view.CandInfoView;

/** Stroke input through KeyBService's own touch listeners. Gestures: 5 right, 8 left-down ... */
@RunWith(RobolectricTestRunner.class)
public class StrokeInputTest {

	private final ImeHost host = new ImeHost();

	@Test
	public void tapCommitsQuickCharacterAndPressShowsItsPopup() {
		host.send("b", MotionEvent.ACTION_DOWN);
		assertEquals("不＜B＞把别便被边", ((CandInfoView) ImeHost.popup().getContentView()).getText().toString());
		host.send("b", MotionEvent.ACTION_UP);
		assertEquals("不", host.text());
	}

	@Test
	public void strokesListMatchingCharactersTableOneFirst() {
		host.strokes("b", 5, 8);
		RetrieveWords rw = (RetrieveWords) host.kbs.getRetrieve();
		List<String> expected = new ArrayList<String>();
		for (String table : new String[] {rw.getWordsTable1(), rw.getWordsTable2(),
				rw.getWordsTable3(), rw.getWordsTable4()}) {
			for (String line : table.split("\n")) {
				if (line.startsWith("B58", 1)) expected.add(line.substring(0, 1));
			}
		}
		assertEquals(Arrays.asList("不", "百", "布", "奔", "碑"), expected);
		assertEquals(expected, host.candidates().subList(0, expected.size()));
		assertEquals(Arrays.asList(" b ", "一", "丿"), track(0, 3, 4));
		assertEquals("", host.text());
	}

	@Test
	public void cancelledTouchLeavesNoPointsForTheNextStroke() {
		host.send("b", MotionEvent.ACTION_DOWN);
		host.send("b", MotionEvent.ACTION_CANCEL);
		host.touch("g", 5);
		assertEquals(Arrays.asList(" b ", "一"), track(0, 3));
	}

	@Test
	public void strokeLeavingNoCandidateIsTakenBack() {
		host.strokes("b", 5, 8, 7, 6, 8);
		assertEquals(4, host.kbs.getMount().currHandler().getStrokeList().size());
		assertEquals("不", host.candidates().get(0));
	}

	@Test
	public void candidateTapCommitsAndASecondTapReplacesIt() {
		host.touch("b", 5);
		List<String> cands = host.candidates();
		host.touch(host.kbs.getCandView().tvs[1], 5, 5);
		assertEquals(cands.get(1), host.text());
		assertEquals(Color.GREEN, host.kbs.getCandView().tvs[1].getCurrentTextColor());
		host.touch(host.kbs.getCandView().tvs[2], 5, 5);
		assertEquals(cands.get(2), host.text());
	}

	@Test
	public void swipesOnCandidateBarPage() {
		host.touch("b", 5);
		List<String> first = host.candidates();
		TextView bar = host.kbs.getCandView().tvs[0];
		host.touch(bar, 5, 5, 1);
		List<String> second = host.candidates();
		assertNotEquals(first, second);
		for (String word : second) assertTrue(word, !first.contains(word));
		host.touch(bar, 80, 5, 5);
		assertEquals(first, host.candidates());
	}

	@Test
	public void committedCharacterPutsItsPhrasesFirst() {
		host.touch("zh", 7);
		host.touch(host.kbs.getCandView().tvs[host.candidates().indexOf("中")], 5, 5);
		host.touch("g", 7);
		assertEquals(Arrays.asList("国", "国人"), host.candidates().subList(0, 2));
	}

	@Test
	public void strokeTrackUndoesAndRewritesStrokes() {
		host.strokes("b", 5, 8);
		host.touch(trackCell(4), 5, 5, 1);
		assertEquals(Arrays.asList("一", ""), track(3, 4));
		assertEquals("表", host.candidates().get(0));
		host.touch(trackCell(3), 5, 5, 8);
		assertEquals("丿", track(3).get(0));
		assertEquals("八", host.candidates().get(0));
	}

	@Test
	public void tapOnAnotherKeySearchesTheStrokesUnderItsInitial() {
		host.strokes("b", 5, 8);
		host.touch("d");
		assertEquals(Arrays.asList("达", "大", "夺"), host.candidates().subList(0, 3));
		assertEquals(" d ", track(0).get(0));
	}

	@Test
	public void backAndForthGestureCommitsQuickCharacterOrPicksCandidate() {
		host.touch("b", 5, 1);
		assertEquals("把", host.text());
		host.touch("b", 5);
		List<String> cands = host.candidates();
		host.touch("g", 5, 1);
		assertEquals("把" + cands.get(2), host.text());
		assertEquals(Color.GREEN, host.kbs.getCandView().tvs[2].getCurrentTextColor());
	}

	@Test
	public void strokeBeforeAnyInitialCommitsNothingAndLeftSwipeClears() {
		float y = host.key("a")[1];
		host.touch(host.kbs.getKbView(), 2, y, 5);
		assertEquals("", host.text());
		assertTrue(host.candidates().isEmpty());
		host.touch("b", 5);
		host.touch("g", 1);
		assertTrue(host.candidates().isEmpty());
		assertTrue(host.kbs.getMount().currHandler().getStrokeList().isEmpty());
		assertNull(ImeHost.popup());
	}

	private TextView trackCell(int i) {
		return (TextView) ((TableRow) host.kbs.getStkTrView().getChildAt(0)).getChildAt(i);
	}

	private List<String> track(int... cells) {
		List<String> texts = new ArrayList<String>();
		for (int i : cells) texts.add(trackCell(i).getText().toString());
		return texts;
	}
}
