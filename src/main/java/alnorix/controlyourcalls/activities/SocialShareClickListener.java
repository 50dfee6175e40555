/*
 * Share button: vibrates and shows a menu built from the social string array; the chosen index
 * goes to SocialShareItemListener, which holds this listener to reach the activity.
 */
package alnorix.controlyourcalls.activities;

import android.app.AlertDialog;
import android.view.View;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.UiHelper;

final class SocialShareClickListener implements View.OnClickListener {


      ActualStateActivity activity;

    SocialShareClickListener(final ActualStateActivity activity) {
        this.activity = activity;
    }

        @Override
        public final void onClick(final View v) {
            UiHelper.vibrate2(activity);

            // Entry order must match the index checks in SocialShareItemListener: store page,
            // share text, then mail.
            final String[] items = activity.getResources().getStringArray(R.array.social);
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setItems(items, new SocialShareItemListener(this));
            builder.show();
        }

}
