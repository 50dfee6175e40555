package alnorix.controlyourcalls.activities;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.core.UiHelper;

final class ConfigurationTestHandler extends Handler {


      ConfigurationTest test;

    ConfigurationTestHandler(ConfigurationTest test) {
        this.test = test;
    }

            /**
             * Runs when the test thread has ended: clears the keep-screen-on flag set before it
             * started and shows a short finished toast on the parent activity.
             */
            @Override
            public final void handleMessage(final Message msg) {
                            test.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                UiHelper.showToast(test.getParent(), test.getParent().getString(R.string.finished), Toast.LENGTH_SHORT);
            }
}
