/*
 * Builds a two-tab screen whose tabs host the call list and the SMS list activities, each started
 * through an intent as tab content. After both tabs exist, each tab indicator gets a fixed 35 dp
 * height converted to pixels, an inverse white background and black title text, and then the tab
 * strips are hidden. A header info icon is made visible and opens a help dialog. onResume makes
 * the tab host visible again.
 */
package alnorix.controlyourcallsplus.activities;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcallsplus.activities.lists.CallListActivity;
import alnorix.controlyourcallsplus.activities.lists.SmsListActivity;
import alnorix.controlyourcallsplus.util.UiHelper;

/**
 * Displays a tabbed user interface to probe call logs of defined periods.
 * 
 */
public class AllListActivity extends TabActivity {

    /**
     * Set in onCreate and read in onResume, so onResume relies on onCreate having run first.
     */
    private TabHost tabHost = null;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit RGBA surface once the window is attached.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_lists_plus);

        tabHost = getTabHost();

        Intent callListIntent = new Intent(this, CallListActivity.class);
        TabHost.TabSpec spec1 = tabHost.newTabSpec("llamadas");
        spec1.setIndicator(getResources().getString(R.string.calls_title));
        spec1.setContent(callListIntent);
        tabHost.addTab(spec1);

        Intent smsListIntent = new Intent(this, SmsListActivity.class);
        TabHost.TabSpec spec2 = tabHost.newTabSpec("sms");
        spec2.setIndicator(getResources().getString(R.string.sms_title));
        spec2.setContent(smsListIntent);
        tabHost.addTab(spec2);
        
        // Computing the heigth in DP
		int height = 35;
		Resources resources = getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// applyDimension multiplies dp by display density, then the cast truncates; for example 35
		// dp at density 1.5 gives 52.5, stored as 52 pixels.
		height =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				height, metrics);
		
		TabWidget tabWidget = tabHost.getTabWidget();
        // Runs after both addTab calls so it reaches both indicators; a tab added later would keep
        // default styling.
        for (int i = 0; i < tabWidget.getChildCount(); i++) {
        	tabWidget.getChildAt(i).getLayoutParams().height = height;
        	tabWidget.getChildAt(i).setBackgroundResource(
					R.drawable.inverse_white_tab_background);
			// Expects each indicator to contain a TextView with android.R.id.title.
			TextView tv = (TextView) tabWidget.getChildAt(i).findViewById(
					android.R.id.title);
			tv.setTextColor(Color.BLACK);
        }
        UiHelper.hideTabStrips(tabWidget, resources);

        ImageView help = (ImageView) findViewById(R.id.imageInfoHeader);
        help.setVisibility(View.VISIBLE);
        // The listener gets this activity as the context for its dialog and vibration.
        help.setOnClickListener(new AllListHelpClickListener(this));
       
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabHost.setVisibility(View.VISIBLE);
    }

}
