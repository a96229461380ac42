/*
 * A preference screen that builds its items from the settings XML resource and reacts when one of
 * them is clicked. Each click is matched to an item by comparing the item's title with string
 * resources. The precision item switches the stroke parameters between thin and thick presets. The
 * self-define item opens the stroke-parameter dialog in UserHelper. Every click also raises the
 * shared paramsChanged flag. The options menu adds two entries, and either one closes the screen.
 */
package thl.lsf.service;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import thl.lsf.listener.event.StrokeP;

public class SettingsActivity extends PreferenceActivity implements View.OnClickListener {

	private final int CONFIRM = 1;
	private final int CANCEL = 2;
	
	/**
	 * Static, so it can be read without an instance; this class only ever sets it to true and
	 * never clears it.
	 */
	public static boolean paramsChanged = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
	
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		// Assumes every clickable item in the tree is a CheckBoxPreference, because the cast would
		// throw for any other preference type.
		CheckBoxPreference cbp = (CheckBoxPreference)preference;
		String itemStr = cbp.getTitle().toString();
		if(getString(R.string.settings_fingure).equals(itemStr)){
			//do nothing
		}
		else if(getString(R.string.settinngs_precision).equals(itemStr)){
			// Checked selects the thin-stroke preset and unchecked selects the thick one.
			if(cbp.isChecked())
				StrokeP.setThinStroke();
			else
				StrokeP.setThickStroke();
		}
		else if(getString(R.string.settings_phrase_self_define).equals(itemStr)){
			// Passes this activity so that the dialog can inflate its layout with this activity's
			// inflater.
			UserHelper.showInfo(this);
		}
		else if(getString(R.string.settings_togo_track).equals(itemStr)){
			//do nothing
		}
		else if(getString(R.string.settings_slide_track).equals(itemStr)){
			//do nothing
		}
		else if(getString(R.string.settinngs_keyboard_change).equals(itemStr)){
			//do nothing
		}
		
		// Set after every click, including clicks on items whose branch does nothing.
		paramsChanged = true;
		
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	@Override
	public void onClick(View v) {
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, CONFIRM, 1, getString(R.string.settings_confirm));
		menu.add(0, CANCEL, 2, getString(R.string.settings_cancel));
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Confirm and cancel take the same action here: each one only finishes the activity, and
		// neither saves nor rolls back anything in this method.
		switch (item.getItemId()) {
		case CONFIRM:
			finish();
			break;
		case CANCEL:
			finish();
			break;

		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}

}
