package thl.lsf.handler;

import android.os.AsyncTask;
import android.view.inputmethod.InputConnection;

import thl.lsf.retrieve.RetrieveWords;
import thl.lsf.service.KeyBService;

/**
 * function:上屏所选的字词，并载入其末字的词组行，供下一字联想
 * 参数依次为KeyBService、字词、InputConnection
 */
public class ExprTask extends AsyncTask<Object, Void, Object[]> {

	@Override
	protected Object[] doInBackground(Object... params) {
		KeyBService kbs = (KeyBService) params[0];
		String words = params[1].toString();
		((RetrieveWords) kbs.getRetrieve()).getExprRetrieve()
				.setExprStr(words.substring(words.length() - 1));
		return params;
	}

	@Override
	protected void onPostExecute(Object[] params) {
		KeyBService kbs = (KeyBService) params[0];
		CharSequence words = (CharSequence) params[1];
		InputConnection conn = (InputConnection) params[2];
		if (conn != null) conn.commitText(words, 1);
		// The next touch clears the input, and a second candidate tap replaces these words.
		kbs.getCandView().setLatestSendWords(words);
	}
}
