/*
 * Background side of the test list's reset item: it sets the settings flag to true, resets the
 * last call, then dismisses the progress dialog and messages the test handler. Errors in the first
 * two steps are ignored so the last two always run.
 */
package alnorix.controlyourcalls.activities;

import alnorix.controlyourcalls.core.UiHelper;

final class ConfigurationTestThread extends Thread {

      ConfigurationTestItemListener parent;

    ConfigurationTestThread(ConfigurationTestItemListener parent) {
        this.parent = parent;
    }

            @Override
            public final void run() {
                try {
                    UiHelper.setSettingsFlag(parent.test.getParent(), true);

                    parent.test.testRunner.resetLastCall();
                } catch (final Exception exception1) {
                }

                parent.test.progressDialog.dismiss();

                parent.test.handler.sendEmptyMessage(0);
            }
}
