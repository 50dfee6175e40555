package alnorix.controlyourcalls.activities;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * The UI side of the load thread: it clears the keep-screen-on flag set before the thread started
 * and refreshes the stats.
 */
final class ActualStateHandler extends Handler {

                ActualStateActivity activity;

    ActualStateHandler(final ActualStateActivity activity) {
        this.activity = activity;
    }

                    @Override
                    public final void handleMessage(final Message msg) {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        activity.updateStats();
                    }
}
