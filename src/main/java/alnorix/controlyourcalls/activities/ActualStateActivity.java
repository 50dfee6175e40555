/*
 * Shows how much of the current billing period's call time, call count and SMS allowance has been
 * used, against the configured limits. onCreate either hands off to the setup wizard or loads the
 * settings singleton and the percent formatter. onResume then picks a split mobile/landline layout
 * or a single-total layout by the same country-aware flag that updateStats later reads.
 * onPostResume fills that layout through updateStats, and when the call or SMS logs are not yet
 * loaded it also shows a blocking progress dialog and starts ActualStateLoadThread. updateStats
 * looks views up by id, so the content view must already be set when it runs.
 */
package alnorix.controlyourcalls.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.activities.wizard.Wizard1SplashActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.db.SmsRepository;
import alnorix.controlyourcalls.model.CallStats;
import alnorix.controlyourcalls.stats.SmsStatsBuilder;
import alnorix.controlyourcalls.stats.CallStatsBuilder;

import java.text.NumberFormat;

import org.joda.time.DateMidnight;

public class ActualStateActivity extends Activity {
    /**
     * Assigned only in onPostResume's not-yet-loaded branch; it stays null on the other path.
     */
    ProgressDialog loadingDialog;
    GlobalSettings settings;
    /**
     * Per-period limits and flags that every display decision in updateStats reads; it is set in
     * onCreate only when no install setup is pending.
     */
    private CallSettings state;
	private LinearLayout callsLayout;
    private LinearLayout mobileCallsLayout;
    private LinearLayout landlineCallsLayout;
    private TextView remainingDaysText;
    private NumberFormat percentFormat;
    private TextView consumedTimeText;
    private TextView availableTimeText;
    private ProgressBar timeProgressBar;
    private TextView availableCallsText;
    private TextView consumedCallsText;
    private ProgressBar callsProgressBar;
    private TextView timePercentText;
    private TextView callsPercentText;
    private TextView consumedMobileTimeText;
    private TextView availableMobileTimeText;
    private ProgressBar mobileTimeProgressBar;
    private TextView availableMobileCallsText;
    private TextView consumedMobileCallsText;
    private ProgressBar mobileCallsProgressBar;
    private TextView mobileTimePercentText;
    private TextView mobileCallsPercentText;
    private TextView consumedLandlineTimeText;
    private TextView availableLandlineTimeText;
    private ProgressBar landlineTimeProgressBar;
    private TextView availableLandlineCallsText;
    private TextView consumedLandlineCallsText;
    private ProgressBar landlineCallsProgressBar;
    private TextView landlineTimePercentText;
    private TextView landlineCallsPercentText;
    private TextView smsAvailableText;
    private TextView smsConsumedText;
    private TextView smsPercentText;
    private ProgressBar smsProgressBar;
    private LinearLayout smsAvailableLayout;
    private LinearLayout smsProgressLayout;
    Handler handler;

    public ActualStateActivity() {
        handler = new ActualStateHandler(this);
    }

    /**
     * Counts the period's calls and SMS into one CallStats, then writes each figure into the views
     * of whichever layout onResume set. Both isCountryAware branches must pick the same layout,
     * because the first branch finds the view fields that the second branch uses.
     */
    final void updateStats() {
        CallStats callStatsAccumulated = new CallStats(state);
        // Fills the accumulator in place with call durations and counts; the getters read below
        // all come from this object.
        CallStatsBuilder.collectCallDurations(state, getApplicationContext(), callStatsAccumulated);
        Context context = getApplicationContext();
        DateMidnight currentPeriod = new DateMidnight();
        SmsRepository smsRepository = new SmsRepository(context, false);
        // The interval runs from the configured first billing day to the present day's midnight,
        // the same period the call totals cover.
        Cursor cursor = smsRepository.querySmsInRange(state, SmsStatsBuilder.intervalFor(currentPeriod, state.getFirstDayOfBilling()));
        // Each SMS row in the period bumps the ignored counter once; that counter is what the SMS
        // section shows below.
        while(cursor.moveToNext()){
            callStatsAccumulated.incrementIgnored();
        }
        // Both the cursor and the repository are closed before any view work, so the database is
        // released even if the display code that follows fails.
        cursor.close();
        smsRepository.close();
        if(state.isCountryAware()){
            consumedMobileTimeText = (TextView)findViewById(R.id.textConsumedMobileTime);
            availableMobileTimeText = (TextView)findViewById(R.id.textAvailableMobileTime);
            mobileTimeProgressBar = (ProgressBar)findViewById(R.id.progressBarMobileTime);
            availableMobileCallsText = (TextView)findViewById(R.id.textAvailableMobileCalls);
            consumedMobileCallsText = (TextView)findViewById(R.id.textConsumedMobileCalls);
            mobileCallsProgressBar = (ProgressBar)findViewById(R.id.progressBarMobileCalls);
            mobileTimePercentText = (TextView)findViewById(R.id.textMobileTimePercent);
            mobileCallsPercentText = (TextView)findViewById(R.id.textCallsMobilePercent);
            consumedLandlineTimeText = (TextView)findViewById(R.id.textConsumedLandlineTime);
            availableLandlineTimeText = (TextView)findViewById(R.id.textAvailableLandlineTime);
            landlineTimeProgressBar = (ProgressBar)findViewById(R.id.progressBarLandlineTime);
            availableLandlineCallsText = (TextView)findViewById(R.id.textAvailableLandlineCalls);
            consumedLandlineCallsText = (TextView)findViewById(R.id.textConsumedLandlineCalls);
            landlineCallsProgressBar = (ProgressBar)findViewById(R.id.progressBarLandlineCalls);
            landlineTimePercentText = (TextView)findViewById(R.id.textLandlineTimePercent);
            landlineCallsPercentText = (TextView)findViewById(R.id.textCallsLandlinePercent);
            // In this layout the matched duration feeds the mobile row and the other duration
            // feeds the landline row.
            String consumedMobile = UiHelper.formatDuration(callStatsAccumulated.getMatchedDuration(), this, state);
            consumedMobileTimeText.setText(consumedMobile);
            String availableMobile = UiHelper.formatRemainingTime(state.getMobileLimitInSeconds(), callStatsAccumulated.getMatchedDuration(), this, state);
            availableMobileTimeText.setText(availableMobile);
            // A ProgressBar clamps progress to its max, so an overrun shows a full bar while the
            // percent text can pass 100%.
            mobileTimeProgressBar.setMax(state.getMobileLimitInSeconds());
            mobileTimeProgressBar.setProgress(callStatsAccumulated.getMatchedDuration());
            // A zero limit would divide by zero, so it is shown as fully used. Example: 1800 s of
            // 3600 s gives 0.5, which prints as "50%"; 4500 s gives "125%".
            float mobilePercent = state.getMobileLimitInSeconds() > 0 ? ((float)callStatsAccumulated.getMatchedDuration() / (float)state.getMobileLimitInSeconds()) : 1.0F;
            mobileTimePercentText.setText(percentFormat.format(mobilePercent));
            String consumedLandline = UiHelper.formatDuration(callStatsAccumulated.getOtherDuration(), this, state);
            consumedLandlineTimeText.setText(consumedLandline);
            String availableLandline = UiHelper.formatRemainingTime(state.getLandlineLimitInSeconds(), callStatsAccumulated.getOtherDuration(), this, state);
            availableLandlineTimeText.setText(availableLandline);
            landlineTimeProgressBar.setMax(state.getLandlineLimitInSeconds());
            landlineTimeProgressBar.setProgress(callStatsAccumulated.getOtherDuration());
            float landlinePercent = state.getLandlineLimitInSeconds() > 0 ? (float)callStatsAccumulated.getOtherDuration() / (float)state.getLandlineLimitInSeconds() : 1.0F;
            landlineTimePercentText.setText(percentFormat.format(landlinePercent));
            // Only looked up here; their visibility is set after the call counts, according to
            // whether the call limit is active.
            mobileCallsLayout = (LinearLayout)findViewById(R.id.mobileCallsData);
            landlineCallsLayout = (LinearLayout)findViewById(R.id.landlineCallsData);
        } else {
            availableCallsText = (TextView)findViewById(R.id.textAvailableCalls);
            availableTimeText = (TextView)findViewById(R.id.textAvailableTime);
            timeProgressBar = (ProgressBar)findViewById(R.id.progressBarTime);
            consumedCallsText = (TextView)findViewById(R.id.textConsumedCalls);
            callsProgressBar = (ProgressBar)findViewById(R.id.progressBarCalls);
            consumedTimeText = (TextView)findViewById(R.id.textConsumedTime);
            timePercentText = (TextView)findViewById(R.id.textTimePercent);
            callsPercentText = (TextView)findViewById(R.id.textCallsPercent);
            String consumed = UiHelper.formatDuration(callStatsAccumulated.getTotalDuration(), this, state);
            consumedTimeText.setText(consumed);
            String available = UiHelper.formatRemainingTime(state.getLimitInSeconds(), callStatsAccumulated.getTotalDuration(), this, state);
            availableTimeText.setText(available);
            timeProgressBar.setMax(state.getLimitInSeconds());
            timeProgressBar.setProgress(callStatsAccumulated.getTotalDuration());
            // Same zero-limit rule as the split layout: no limit is shown as 100% used.
            float percent = 1.0F;
            if (state.getLimitInSeconds() > 0) {
            	percent = (float)callStatsAccumulated.getTotalDuration() / (float)state.getLimitInSeconds();
            }
            timePercentText.setText(percentFormat.format(percent));
            callsLayout = (LinearLayout)findViewById(R.id.callsData);
        }
        // Call counts reuse the view fields found by the matching branch above, so this test must
        // stay identical to the first one.
        if(state.isCountryAware()){
            // Remaining calls never go below zero. Example: limit 100 with 30 matched calls shows
            // "70"; with 120 matched calls it shows "0".
            String availableMobile = (state.getMobileLimitInCalls() - callStatsAccumulated.getMatchedCount() > 0) ? String.valueOf(state.getMobileLimitInCalls() - callStatsAccumulated.getMatchedCount()) : "0";
            availableMobileCallsText.setText(availableMobile);
            consumedMobileCallsText.setText(String.valueOf(callStatsAccumulated.getMatchedCount()));
            mobileCallsProgressBar.setMax(state.getMobileLimitInCalls());
            mobileCallsProgressBar.setProgress(callStatsAccumulated.getMatchedCount());
            float mobilePercent = state.getMobileLimitInCalls() > 0 ? ((float)callStatsAccumulated.getMatchedCount() / (float)state.getMobileLimitInCalls()) : 1.0F;
            mobileCallsPercentText.setText(percentFormat.format(mobilePercent));
            String availableLandline = (state.getLandlineLimitInCalls() - callStatsAccumulated.getOtherCount() > 0) ? String.valueOf(state.getLandlineLimitInCalls() - callStatsAccumulated.getOtherCount()) : "0";
            availableLandlineCallsText.setText(availableLandline);
            consumedLandlineCallsText.setText(String.valueOf(callStatsAccumulated.getOtherCount()));
            landlineCallsProgressBar.setMax(state.getLandlineLimitInCalls());
            landlineCallsProgressBar.setProgress(callStatsAccumulated.getOtherCount());
            float landlinePercent = state.getLandlineLimitInCalls() > 0 ? ((float)callStatsAccumulated.getOtherCount() / (float)state.getLandlineLimitInCalls()) : 1.0F;
            landlineCallsPercentText.setText(percentFormat.format(landlinePercent));
            // The count rows are filled even when the call limit is off; the flag only controls
            // whether they are visible.
            if(state.isCallLimitActive()){
            	mobileCallsLayout.setVisibility(View.VISIBLE);
            	landlineCallsLayout.setVisibility(View.VISIBLE);
            } else {
            	mobileCallsLayout.setVisibility(View.GONE);
            	landlineCallsLayout.setVisibility(View.GONE);
            }
        } else {
            // Same clamping as the split layout: limit 40 with 45 calls shows "0" available.
            String available = (state.getLimitInCalls() - callStatsAccumulated.getCount() > 0) ? String.valueOf(state.getLimitInCalls() - callStatsAccumulated.getCount()) : "0";
            availableCallsText.setText(available);
            consumedCallsText.setText(String.valueOf(callStatsAccumulated.getCount()));
            callsProgressBar.setMax(state.getLimitInCalls());
            callsProgressBar.setProgress(callStatsAccumulated.getCount());
            float percent = 1.0F;
            if (state.getLimitInCalls() > 0) {
            	percent = (float)callStatsAccumulated.getCount() / (float)state.getLimitInCalls();
            }
            callsPercentText.setText(percentFormat.format(percent));
            if(state.isCallLimitActive()){
            	callsLayout.setVisibility(View.VISIBLE);
            } else {
            	callsLayout.setVisibility(View.GONE);
            }
        }
        // The SMS views exist in both layouts, so they are looked up outside the country-aware
        // branches.
        smsAvailableText = (TextView)findViewById(R.id.textAvailableSms);
        smsConsumedText = (TextView)findViewById(R.id.textConsumedSms);
        smsPercentText = (TextView)findViewById(R.id.textSMSPercent);
        smsProgressBar = (ProgressBar)findViewById(R.id.progressBarSms);
        smsAvailableLayout = (LinearLayout)findViewById(R.id.linearLayoutAvailableSms);
        smsProgressLayout = (LinearLayout)findViewById(R.id.linearLayoutProgressSms);
        // The used SMS count is written even when no SMS limit is active; only the available
        // figure and progress rows are hidden then.
        smsConsumedText.setText(String.valueOf(callStatsAccumulated.getIgnored()));
        float smsFraction;
        if(state.isSmsLimitActive()){
            String available = (state.getSmsLimit() - callStatsAccumulated.getIgnored() > 0) ? String.valueOf(state.getSmsLimit() - callStatsAccumulated.getIgnored()) : "0";
            smsAvailableText.setText(available);
            smsProgressBar.setMax(state.getSmsLimit());
            smsProgressBar.setProgress(callStatsAccumulated.getIgnored());
            // Example: 25 messages against a limit of 100 gives 0.25, which prints as "25%". A
            // zero limit shows as 100% used.
            smsFraction = state.getSmsLimit() > 0 ? (float)callStatsAccumulated.getIgnored() / (float)state.getSmsLimit() : 1.0F;
            smsPercentText.setText(percentFormat.format(smsFraction));
            smsAvailableLayout.setVisibility(View.VISIBLE);
            smsProgressLayout.setVisibility(View.VISIBLE);
        }else{
        	smsAvailableLayout.setVisibility(View.GONE);
        	smsProgressLayout.setVisibility(View.GONE);
        }
        remainingDaysText = (TextView)findViewById(R.id.textRemainingDays);
        // Days left in the billing period are formatted from the settings alone, with no
        // dependence on the stats gathered above.
        String remaining = UiHelper.formatRemainingDays(this, state);
        remainingDaysText.setText(remaining);
        ((ImageView)findViewById(R.id.imageShareHeader)).setOnClickListener(new SocialShareClickListener(this));
        ((ImageView)findViewById(R.id.imageGraphsHeader)).setOnClickListener(new OpenConsumeResumeListener(this));
        ((ImageView)findViewById(R.id.imageCallListHeader)).setOnClickListener(new OpenCallListListener(this));
        ((ImageView)findViewById(R.id.imageConfigHeader)).setOnClickListener(new OpenConfigurationListener(this));
    }

    /**
     * Requests a 32-bit window surface, which draws gradients without the banding of 16-bit
     * formats.
     */
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * The settings singleton is loaded first because it decides whether the wizard must run before
     * this screen.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = GlobalSettings.getInstance(this);
        if (settings.needsInstallSetup()) {
            // Finishing before starting the wizard keeps this activity from staying behind it in
            // the back stack.
            finish();
            Intent intent = new Intent(getApplicationContext(), Wizard1SplashActivity.class);
            startActivity(intent);
        } else {
            state = CallSettings.getInstance(getApplicationContext());
            // Created here so it is ready before onPostResume first calls updateStats.
            percentFormat = NumberFormat.getPercentInstance();
            UiHelper.launchStartup(this, true, true);
        }
    }

    /**
     * Runs after onResume has set the layout, which is why updateStats is called from here and not
     * from onCreate.
     */
    protected void onPostResume() {
        super.onPostResume();
        String loadingTitle = getString(R.string.updating_data_dialog_title);
        String loadingMessage = getString(R.string.updating_data_dialog_message);
        // Both logs must be loaded; if either is missing, the loading path below runs.
        if (settings.isCallLogLoaded() && settings.isSmsLogLoaded()) {
            try {
                // Failures while clearing the flag or resetting the last call are swallowed, so
                // the stats are still shown.
                UiHelper.setSettingsFlag(getApplicationContext(), false);
                settings.resetLastCall();
            } catch (Exception exception) {}
            updateStats();
        } else {
            // The stats already stored are drawn at once; the dialog then covers the screen while
            // the load thread refreshes the data.
            updateStats();
            // Indeterminate progress dialog, because no progress amount is reported.
            loadingDialog = ProgressDialog.show(this, loadingTitle, loadingMessage, true);
            // Keeps the screen on while the data refreshes; ActualStateHandler clears the flag.
            // Set here, on the UI thread, as a window may only be changed from there.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            (new ActualStateLoadThread(this)).start();
        }
    }

    protected void onResume() {
        super.onResume();
        // A new content view is inflated on every resume, so the layout follows a country-aware
        // setting changed elsewhere. It also replaces every view the earlier updateStats filled
        // in.
        if (state.isCountryAware()) {
            setContentView(R.layout.actual_state_by_phone_type);
        } else {
            setContentView(R.layout.actual_state);
        }
        ((LinearLayout)findViewById(R.id.includeAdvertisment)).setOnClickListener(new OpenPlusClickListener(this));
    }
}
