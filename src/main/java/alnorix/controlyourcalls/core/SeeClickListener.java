/*
 * Holds the context that launches the store view and the dialog to close. Both are fixed at
 * construction, and the store intent is started before the dialog is dismissed.
 */
package alnorix.controlyourcalls.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * "See" button of the paid-feature dialog: opens the plus app's store listing, then closes the
 * dialog.
 */
final class SeeClickListener implements View.OnClickListener {
	
	final Context context;
	final Dialog dialog;
	
	SeeClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View w) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=alnorix.controlyourcallsplus")));
		dialog.dismiss();
	}
}
