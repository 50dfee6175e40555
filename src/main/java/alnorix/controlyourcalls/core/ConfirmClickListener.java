/*
 * Dialog button handler that records the plus-version notice as handled in the shared
 * GlobalSettings, then cancels the dialog; the record is made first, so it stays even once the
 * dialog closes.
 */
package alnorix.controlyourcalls.core;

import android.content.DialogInterface;

import alnorix.controlyourcalls.config.GlobalSettings;

final class ConfirmClickListener implements DialogInterface.OnClickListener  {
	
	final GlobalSettings globalSettings;
	
	ConfirmClickListener(GlobalSettings globalSettings) {
		this.globalSettings = globalSettings;
	}
	
    @Override
    public final void onClick(DialogInterface dialog, int id) {
    	globalSettings.markPlusAppVersionExecuted();
    	dialog.cancel();
    }

}
