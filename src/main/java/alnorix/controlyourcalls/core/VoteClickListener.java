package alnorix.controlyourcalls.core;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.GlobalSettings;

/**
 * The vote is recorded before the store listing opens, and the dialog is dismissed last, also
 * when no app opens the store link.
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
		try {
			parent.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			UiHelper.showToast(parent, parent.getString(R.string.no_web_program), Toast.LENGTH_LONG);
		}
		dialog.dismiss();
	}
}
