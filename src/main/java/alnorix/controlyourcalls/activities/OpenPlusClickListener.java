/*
 * Opens the store page of the controlyourcallsplus app through a market: link; unlike the other
 * buttons, it does not vibrate.
 */
package alnorix.controlyourcalls.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.UiHelper;

final class OpenPlusClickListener implements View.OnClickListener {

        ActualStateActivity activity;

    OpenPlusClickListener(final ActualStateActivity activity) {
        this.activity = activity;
    }

        @Override
        public final void onClick(final View v) {
            // Starting the intent throws when no app handles market: links, so that failure
            // becomes a long toast instead of a crash.
            try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=alnorix.controlyourcallsplus")));
                    } catch (final Exception exception) {
                        UiHelper.showToast(activity, activity.getString(R.string.open_plus_exeception), Toast.LENGTH_LONG);
                    }
                }
}
