/*
 * Shows a fixed list of test entries from a string array resource and sends item clicks to
 * ConfigurationTestItemListener. progressDialog, testRunner and handler are package-private, and
 * both the handler and the listener are built with this activity.
 */
package alnorix.controlyourcalls.activities;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.GlobalSettings;

public class ConfigurationTest extends ListActivity {
    ProgressDialog progressDialog;
    GlobalSettings testRunner;
    Handler handler = new ConfigurationTestHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.testRunner = GlobalSettings.getInstance(this.getApplicationContext());
        String[] stringArray = this.getResources().getStringArray(R.array.configurationTestArray);
        this.setListAdapter(new ArrayAdapter(this, R.layout.test_config, stringArray));
        ListView listView = this.getListView();
        listView.setTextFilterEnabled(false);
        listView.setOnItemClickListener(new ConfigurationTestItemListener(this));
    }
}
