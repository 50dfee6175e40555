/*
 * Click handler that builds a new help dialog on every click: it gives a short vibration, sets the
 * info_only_text layout on a fresh Dialog, and fills its helpLayout container with inflated
 * paragraph rows taken from a string-array resource. The package-private constructor, used by
 * HelpHeaderBinder, fixes the array to help_wizard_3, while the public one accepts any array id.
 * Tapping outside closes the dialog.
 */
package alnorix.controlyourcalls.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import alnorix.controlyourcalls.R;

/**
 * Shows a help dialog with one paragraph row for each string in help_wizard_3, or in the array
 * given.
 */
public final class HelpClickListener implements View.OnClickListener {

	final Activity activity;
	final int paragraphsRes;
	
	
	HelpClickListener(Activity activity) {
		this.activity = activity;
		this.paragraphsRes = R.array.help_wizard_3;
	}
	
	public HelpClickListener(Activity activity, int paragraphsRes) {
		this.activity = activity;
		this.paragraphsRes = paragraphsRes;
	}
	
	@Override
	public final void onClick(View v) {
		LayoutInflater li = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		UiHelper.vibrate2(activity);
		
		Dialog d = new Dialog(this.activity);
		d.setTitle(R.string.help);
		
		d.setContentView(R.layout.info_only_text);
		
		LinearLayout l = (LinearLayout)d.findViewById(R.id.helpLayout);
		
		// An empty array still opens the dialog, showing only the title.
		String[] helpLines = this.activity.getResources().getStringArray(paragraphsRes);
		for (int i = 0; i < helpLines.length; i++) {
			LinearLayout row = (LinearLayout)li.inflate(R.layout.info_only_text_paragraph, null);
			((TextView)row.findViewById(R.id.paragraph)).setText(helpLines[i]);
			l.addView(row);
		}
		
		
		d.setCanceledOnTouchOutside(true);
		d.show();
	}

}
