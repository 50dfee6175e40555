/*
 * Dialog button handler that marks the plus-version notice as handled, opens the plus app's store
 * listing through an ACTION_VIEW intent on a market URI, and cancels the dialog. The mark is
 * recorded before startActivity, so it is kept even if that call throws.
 */
package alnorix.controlyourcalls.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import alnorix.controlyourcalls.config.GlobalSettings;

final class MarketClickListener implements DialogInterface.OnClickListener {
	
	final GlobalSettings globalSettings;
	final Context context;
	
	MarketClickListener(GlobalSettings globalSettings, Context context) {
		this.globalSettings = globalSettings;
		this.context = context;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int id) {
		globalSettings.markPlusAppVersionExecuted();
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=alnorix.controlyourcallsplus")));
		dialog.cancel();
	}

}
