package thl.lsf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.retrieve.RetrieveWords;

/** The patterns the stroke mount builds and the paging rules the candidate bar rests on. */
@RunWith(RobolectricTestRunner.class)
public class MountRulesTest {

	private final ImeHost host = new ImeHost();

	@Test
	public void strokeMountBuildsForwardAndReversePatterns() {
		host.strokes("b", 5, 8);
		PostHandler handler = host.kbs.getMount().currHandler();
		assertEquals("[\u4e00-\u9fa5]B58[0-9]*.\\d\n", handler.getCommonRegx());
		assertEquals("[\u4e00-\u9fa5]B5[^8|\\D][0-9]*.\\d\n", handler.getReverseRegx());
		assertEquals("[\u4e00-\u9fa5][^B|\\d|[\u4e00-\u9fa5]]58[0-9]*.\\d\n",
				handler.getReverseShengmuRegx());
	}

	@Test
	public void openInitialKeySearchesStrokesUnderEveryInitial() {
		host.strokes("*", 5, 8, 7, 6);
		assertEquals(new HashSet<String>(Arrays.asList("不", "还", "否", "歪")),
				new HashSet<String>(host.candidates()));
	}

	@Test
	public void pagingStopsAtBothEnds() {
		host.touch("b", 5);
		RetrieveWords rw = (RetrieveWords) host.kbs.getRetrieve();
		PostHandler handler = host.kbs.getMount().currHandler();
		List<String> first = host.candidates();
		assertNull(rw.previousPage(handler));
		List<String> page = first, last;
		int pages = 0;
		do {
			last = page;
			page = rw.nextPage(handler);
			pages++;
		} while (!page.equals(last) && pages < 100);
		assertTrue(pages > 1 && pages < 100);
		assertEquals(last, rw.nextPage(handler));
		for (int i = 1; i < pages; i++) rw.previousPage(handler);
		assertEquals(first, rw.currCandWords());
	}
}
