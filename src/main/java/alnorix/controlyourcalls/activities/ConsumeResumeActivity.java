/*
 * Shows a bar chart of usage that the user flips through with swipes. Vertical swipes cycle
 * between month-calls, year-calls and SMS charts. Horizontal swipes move the shown period back, or
 * forward but not past today. periodOrder maps the cycling index to a chart kind, currentPeriod
 * holds the date the chart is built for, and refreshChart rebuilds the chart from those two.
 * SwipeListener is built with this activity and attached to each new chart view.
 */
package alnorix.controlyourcalls.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.core.SwipeListener;
import alnorix.controlyourcalls.core.UiHelper;
import alnorix.controlyourcalls.core.animation.SlideAnimation;
import alnorix.controlyourcalls.stats.CallStatsBuilder;
import alnorix.controlyourcalls.stats.ChartData;
import alnorix.controlyourcalls.stats.SmsStatsBuilder;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.joda.time.DateMidnight;

public class ConsumeResumeActivity extends Activity implements SlideAnimation {
    /**
     * Chart kinds are 0 for month calls, 1 for year calls and 2 for SMS; each array fixes the
     * cycling order.
     */
    private static final int[] DEFAULT_PERIOD_ORDER = new int[]{0, 1, 2};
    /**
     * Used when the period type is MONTH, so the year chart comes first.
     */
    private static final int[] ALTERNATE_PERIOD_ORDER = new int[]{1, 0, 2};
    private CallSettings settings = null;
    private GraphicalView chartView = null;
    private SwipeListener chartTouchListener = null;
    private ChartData chartData = null;
    private LinearLayout chartContainer = null;
    /**
     * Set once when the activity is constructed; it bounds forward navigation and is the reset
     * target of setPeriodIndex.
     */
    private DateMidnight today = new DateMidnight();
    private DateMidnight currentPeriod = null;
    /**
     * Index into periodOrder, kept within 0..length-1 by setPeriodIndex.
     */
    private int periodIndex = 0;
    private int[] periodOrder;
    GlobalSettings appState;

    public ConsumeResumeActivity() {
        this.periodOrder = ConsumeResumeActivity.DEFAULT_PERIOD_ORDER;
        this.appState = null;
    }

    /**
     * Builds chart data for the current kind and period, replaces the container's content with a
     * new chart view, and reattaches the swipe listener, since each rebuild creates a fresh view.
     * It needs settings, chartContainer and chartTouchListener, which onCreate sets before
     * onResume first calls this.
     */
    private void refreshChart() {
        if(this.periodOrder[this.periodIndex] == 0) {
            this.chartData = CallStatsBuilder.buildMonthChart(this.currentPeriod, this.settings, this.getApplicationContext());
        } else if(this.periodOrder[this.periodIndex] == 1) {
            this.chartData = CallStatsBuilder.buildYearChart(this.currentPeriod, this.settings, this.getApplicationContext());
        } else if(this.periodOrder[this.periodIndex] == 2) {
            this.chartData = SmsStatsBuilder.buildSmsChart(this.currentPeriod, this.settings, this.getApplicationContext());
        }

        this.chartView = ChartFactory.getBarChartView(this, this.chartData.buildDataset(), this.chartData.getRenderer(), BarChart.Type.DEFAULT);
        this.chartContainer.removeAllViews();
        this.chartContainer.addView(this.chartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.chartView.setOnTouchListener(this.chartTouchListener);
    }

    /**
     * Wraps newIndex around and resets currentPeriod to today, so switching chart kind drops any
     * browsed period. With three kinds, 3 becomes 0 and -1 becomes 2. A delayed toast then names
     * the new chart kind.
     */
    private void setPeriodIndex(int newIndex) {
        this.currentPeriod = this.today;
        if(newIndex >= this.periodOrder.length) {
            this.periodIndex = 0;
        } else if(newIndex < 0) {
            this.periodIndex = this.periodOrder.length - 1;
        } else {
            this.periodIndex = newIndex;
        }

        if(this.periodOrder[this.periodIndex] == 0) {
            UiHelper.showToastDelayed(this, this.getString(R.string.monthGraphToast), Toast.LENGTH_SHORT, 1500);
        } else if(this.periodOrder[this.periodIndex] == 1) {
            UiHelper.showToastDelayed(this, this.getString(R.string.yearGraphToast), Toast.LENGTH_SHORT, 1500);
        } else if(this.periodOrder[this.periodIndex] == 2) {
            UiHelper.showToastDelayed(this, this.getString(R.string.smsGraphToast), Toast.LENGTH_SHORT, 1500);
        }

    }

    /**
     * Upward swipe: next chart kind, wrapping from the last back to the first.
     */
    public void bottom2top(View view) {
        this.setPeriodIndex(this.periodIndex + 1);
        this.refreshChart();
    }

    /**
     * Rightward swipe: shows an earlier period, a month back for the month chart; there is no
     * lower bound.
     */
    public void left2right(View view) {
        if(this.periodOrder[this.periodIndex] == 0) {
            this.currentPeriod = this.currentPeriod.minusMonths(1);
        } else if(this.periodOrder[this.periodIndex] == 1 || this.periodOrder[this.periodIndex] == 2) {
            // step one year back
            this.currentPeriod = this.currentPeriod.minusYears(1);
        }

        this.refreshChart();
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = this.getWindow();
        window.setFormat(PixelFormat.RGBA_8888);
    }

    /**
     * Chooses periodOrder from the period type before setPeriodIndex(0), so the first chart kind
     * follows the settings; the chart itself is first built in onResume. The hint dialog appears
     * only while GlobalSettings reports a first visit, and it cannot be dismissed without pressing
     * a button.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.resume);
        this.settings = CallSettings.getInstance(this.getApplicationContext());
        this.chartTouchListener = new SwipeListener(this);
        this.chartContainer = (LinearLayout)this.findViewById(R.id.timeChart);
        this.currentPeriod = this.today;
        if(this.settings.getPeriodType().equals("MONTH")) {
            this.periodOrder = ConsumeResumeActivity.ALTERNATE_PERIOD_ORDER;
        } else {
            this.periodOrder = ConsumeResumeActivity.DEFAULT_PERIOD_ORDER;
        }

        this.setPeriodIndex(0);
        this.appState = GlobalSettings.getInstance(this);
        if(this.appState.isFirstTimeInGraph()) {
            (new AlertDialog.Builder(this)).setMessage(this.getString(R.string.graphHint)).setCancelable(false).setPositiveButton(R.string.on, new ConsumeResumeCancelListener(this)).setNegativeButton(R.string.off, new ConsumeResumeConfirmListener(this)).show();
        }

    }

    /**
     * Rebuilds the chart each time the screen returns, after clearing the settings flag and
     * resetting the last-call state.
     */
    protected void onResume() {
        super.onResume();
        UiHelper.setSettingsFlag(this.getApplicationContext(), false);
        this.appState.resetLastCall();
        this.refreshChart();
    }

    /**
     * Leftward swipe: moves forward only while the next period is not after today. For the month
     * chart, starting from today minus one month, adding a month gives today, so the step is
     * taken. Starting from today itself, the next month lies after today, and a toast is shown
     * instead. The year and SMS charts apply the same rule with years.
     */
    public void right2left(View view) {
        if(this.periodOrder[this.periodIndex] == 0) {
            if(!this.currentPeriod.plusMonths(1).isBefore(this.today) && !this.currentPeriod.plusMonths(1).isEqual(this.today)) {
                UiHelper.showToastDelayed(this, this.getString(R.string.warningInActualMonth), Toast.LENGTH_SHORT, 500);
            } else {
                this.currentPeriod = this.currentPeriod.plusMonths(1);
                this.refreshChart();
            }
        }

        if(this.periodOrder[this.periodIndex] == 1 || this.periodOrder[this.periodIndex] == 2) {
            if(this.currentPeriod.plusYears(1).isBefore(this.today) || this.currentPeriod.plusYears(1).isEqual(this.today)) {
                this.currentPeriod = this.currentPeriod.plusYears(1);
                this.refreshChart();
            } else {
                UiHelper.showToastDelayed(this, this.getString(R.string.warningInActualYear), Toast.LENGTH_SHORT, 500);
            }
        }

    }

    /**
     * Downward swipe: previous chart kind, wrapping from the first to the last.
     */
    public void top2bottom(View view) {
        this.setPeriodIndex(this.periodIndex - 1);
        this.refreshChart();
    }
}
