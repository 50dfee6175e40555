/*
 * Toggles one of nine warning flags on the warnings screen when its row is tapped: row position n
 * flips warningNEnabled.
 */
package alnorix.controlyourcalls.activities;

import android.view.View;
import android.widget.AdapterView;

final class ConfigurationWarningsItemListener implements AdapterView.OnItemClickListener {

  ConfigurationWarnings warnings;

    ConfigurationWarningsItemListener(ConfigurationWarnings warnings) {
        this.warnings = warnings;
    }

                @Override
                public final void onItemClick(final AdapterView parent, final View view, final int pos, final long id) {
                    // Only the fields change here; this method neither saves them nor updates the
                    // row's view.
                    switch (pos) {
                        case 0:
              // Tapping the same row twice restores its old value, for example true to false and
              // back to true.
              warnings.warning0Enabled = (!warnings.warning0Enabled);

                            break;
                        case 1:
              warnings.warning1Enabled = (!warnings.warning1Enabled);

                            break;
                        case 2:
              warnings.warning2Enabled = (!warnings.warning2Enabled);

                            break;
                        case 3:
              warnings.warning3Enabled = (!warnings.warning3Enabled);

                            break;
                        case 4:
              warnings.warning4Enabled = (!warnings.warning4Enabled);

                            break;
                        case 5:
              warnings.warning5Enabled = (!warnings.warning5Enabled);

                            break;
                        case 6:
              warnings.warning6Enabled = (!warnings.warning6Enabled);

                           break;
                        case 7:
              warnings.warning7Enabled = (!warnings.warning7Enabled);

                           break;
                        case 8:
              warnings.warning8Enabled = (!warnings.warning8Enabled);

                           break;
                        // Positions above 8 fall through here without effect.
                        default:
                            break;
                    }
                }
}
