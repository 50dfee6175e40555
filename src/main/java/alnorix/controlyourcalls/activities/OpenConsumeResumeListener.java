/*
 * Click handler on the state screen that vibrates, then opens ConsumeResumeActivity with an
 * explicit intent.
 */
package alnorix.controlyourcalls.activities;

import android.content.Intent;
import android.view.View;

import alnorix.controlyourcalls.core.UiHelper;

final class OpenConsumeResumeListener implements View.OnClickListener {

    ActualStateActivity activity;

    OpenConsumeResumeListener(final ActualStateActivity activity) {

        this.activity = activity;

    }

                    @Override
                    public final void onClick(final View v) {
                        UiHelper.vibrate2(activity);
                        final Intent consumedResumedIntent;
                        consumedResumedIntent = new Intent(activity.getApplicationContext(), ConsumeResumeActivity.class);
                        // Started through the activity, so the new screen opens in its task and
                        // Back returns to the state screen.
                        activity.startActivity(consumedResumedIntent);
                    }
}
