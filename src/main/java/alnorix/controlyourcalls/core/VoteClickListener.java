package alnorix.controlyourcalls.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import alnorix.controlyourcalls.config.GlobalSettings;

/**
 * The vote is recorded before the store listing opens, and the dialog is dismissed last.
 */
final class VoteClickListener implements View.OnClickListener {
	
	final GlobalSettings globalSettings; 
	final Context parent; 
	final Dialog dialog;
	
	VoteClickListener(GlobalSettings globalSettings, Context parent, Dialog dialog) {
		this.globalSettings = globalSettings;
		this.parent = parent;
		this.dialog = dialog;
	}
	@Override
	public final void onClick(View w) {
		globalSettings.markVoteForUsShowed();
		final Intent intent = new Intent(Intent.ACTION_VIEW)
		    .setData(Uri.parse("market://details?id=alnorix.controlyourcalls"));
		parent.startActivity(intent);
		dialog.dismiss();
	}
}
