/*
 * Attaches the default help dialog to the activity's imageInfoHeader icon; call it after the
 * content view is set, or findViewById finds nothing.
 */
package alnorix.controlyourcalls.core;

import android.app.Activity;
import android.widget.ImageView;

import alnorix.controlyourcalls.R;

public final class HelpHeaderBinder {

	public static void bindHelpHeader(Activity activity) {
		((ImageView)activity.findViewById(R.id.imageInfoHeader)).setOnClickListener(new HelpClickListener(activity));
	}
	
	
}
