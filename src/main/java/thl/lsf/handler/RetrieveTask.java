package thl.lsf.handler;

import android.os.AsyncTask;

import java.util.List;

import thl.lsf.mount.postHandler.PostHandler;
import thl.lsf.service.KeyBService;

/**
 * function:挂载一个触摸值（PositionInfo或笔画轨迹），检索候选，再在UI线程交给挂载后处理器
 */
public class RetrieveTask extends AsyncTask<Object, Void, List<String>> {

	private KeyBService kbs;
	private PostHandler handler;

	public RetrieveTask(KeyBService kbs) {
		this.kbs = kbs;
	}

	@Override
	protected List<String> doInBackground(Object... params) {
		handler = kbs.getMount().mountAlpha(params[0]);
		if (handler == null || kbs.getRetrieve() == null) return null;
		return kbs.getRetrieve().getCandidates(handler);
	}

	@Override
	protected void onPostExecute(List<String> candidates) {
		// A null handler (a letter press on the Latin keyboard) does nothing.
		if (handler != null) handler.handleAfterMount(candidates);
	}
}
