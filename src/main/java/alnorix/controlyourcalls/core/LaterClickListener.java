/*
 * Button handler for the vote prompt's later choice: it records in GlobalSettings that the prompt
 * was shown today, then dismisses the dialog.
 */
package alnorix.controlyourcalls.core;

import android.app.Dialog;
import android.view.View;

import alnorix.controlyourcalls.config.GlobalSettings;

final class LaterClickListener implements View.OnClickListener {
	
	final GlobalSettings globalSettings; 
	final Dialog dialog;
		
	LaterClickListener(GlobalSettings globalSettings, Dialog dialog) {
		this.globalSettings = globalSettings;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View w) {
		globalSettings.markVoteForUsShownToday();
		dialog.dismiss();
	}

}
