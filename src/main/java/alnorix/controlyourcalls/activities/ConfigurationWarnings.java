/*
 * Edits nine warning switches shown as a multiple-choice list. onCreate copies each setting into a
 * boolean field and checks the matching row. ConfigurationWarningsItemListener is built with this
 * activity. onPause writes the nine fields back and saves, so a row click persists only if the
 * fields are updated.
 */
package alnorix.controlyourcalls.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;

public class ConfigurationWarnings extends ListActivity {
    CallSettings settings = null;
    /**
     * Row N of configurationWarningsArray pairs with warningNEnabled: 0 toast on a new call, 1
     * show hours, 2 vibrate at the limit, 3 cancel calls at the limit, and 4 to 8 the 25, 50, 75,
     * 98 and 100 percent warnings.
     */
    boolean warning0Enabled = true;
    boolean warning1Enabled = true;
    boolean warning2Enabled = true;
    boolean warning3Enabled = true;
    boolean warning4Enabled = true;
    boolean warning5Enabled = true;
    boolean warning6Enabled = true;
    boolean warning7Enabled = true;
    boolean warning8Enabled = true;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.settings = CallSettings.getInstance(this.getApplicationContext());
        this.warning2Enabled = this.settings.isVibrateWarnAtLimit();
        this.warning3Enabled = this.settings.isCancelCallsAtLimit();
        this.warning4Enabled = this.settings.isWarn25Percent();
        this.warning5Enabled = this.settings.isWarn50Percent();
        this.warning6Enabled = this.settings.isWarn75Percent();
        this.warning7Enabled = this.settings.isWarn98Percent();
        this.warning8Enabled = this.settings.isWarn100Percent();
        this.warning0Enabled = this.settings.isShowToastOnNewCall();
        this.warning1Enabled = this.settings.isShowHours();
        String[] stringArray = this.getResources().getStringArray(R.array.configurationWarningsArray);
        this.setListAdapter(new ArrayAdapter(this, R.layout.warnings_config, stringArray));
        ListView listView = this.getListView();
        listView.setTextFilterEnabled(false);
        // Each row keeps its own checked state.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Row positions must follow the string array's order, since position N is checked from
        // warningNEnabled.
        listView.setItemChecked(0, this.warning0Enabled);
        listView.setItemChecked(1, this.warning1Enabled);
        listView.setItemChecked(2, this.warning2Enabled);
        listView.setItemChecked(3, this.warning3Enabled);
        listView.setItemChecked(4, this.warning4Enabled);
        listView.setItemChecked(5, this.warning5Enabled);
        listView.setItemChecked(6, this.warning6Enabled);
        listView.setItemChecked(7, this.warning7Enabled);
        listView.setItemChecked(8, this.warning8Enabled);
        listView.setOnItemClickListener(new ConfigurationWarningsItemListener(this));
    }

    protected void onPause() {
        super.onPause();
        // Saves from the boolean fields, not from the ListView's checked positions.
        this.settings.setVibrateWarnAtLimit(this.warning2Enabled);
        this.settings.setCancelCallsAtLimit(this.warning3Enabled);
        this.settings.setWarn25Percent(this.warning4Enabled);
        this.settings.setWarn50Percent(this.warning5Enabled);
        this.settings.setWarn75Percent(this.warning6Enabled);
        this.settings.setWarn98Percent(this.warning7Enabled);
        this.settings.setWarn100Percent(this.warning8Enabled);
        this.settings.setShowToastOnNewCall(this.warning0Enabled);
        this.settings.setShowHours(this.warning1Enabled);
        this.settings.save();
    }
}
