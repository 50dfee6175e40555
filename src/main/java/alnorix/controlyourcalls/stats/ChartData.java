/*
 * Holds one chart series and its renderer for a month, year or SMS chart. The constructor lays
 * down a zero point at every x slot, one per day of the interval or one per month for twelve
 * months, and records in indexByLabel which x belongs to each day or month label. Builders then
 * call addValue with dated totals, which land at the slot found through that same label and raise
 * maxValue. buildDataset, called after all values, caps the Y axis at maxValue, and getRenderer
 * supplies the matching renderer.
 */
package alnorix.controlyourcalls.stats;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.Interval;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/**
 * Class to help display charts
 */
public final class ChartData {
    private XYSeries series = new XYSeries("Tiempo");
    private long pointCount = 0;
    private DateTimeFormatter yearFormat = DateTimeFormat.forPattern("yyyy");
    /**
     * dayFormat produces both the day labels and the indexByLabel keys, so the constructor and
     * addValue must use this same pattern.
     */
    private DateTimeFormatter dayFormat = DateTimeFormat.forPattern("dd/MM");
    private XYMultipleSeriesRenderer renderer = null;
    /**
     * maxValue starts at the configured limit where one is set, else 0, and only grows in
     * addValue.
     */
    private double maxValue = 0.0;
    /**
     * Keys are dd/MM strings for month charts and short month names otherwise, mapped to 1-based x
     * positions.
     */
    private HashMap indexByLabel = new HashMap();
    private String graphType = null;
    private String[] monthNames = null;
    String[] shortMonthNames = null;

    /**
     * type selects "month", "year" or "sms". Any other value leaves renderer null, and
     * renderer.addSeriesRenderer(cr) then throws NullPointerException.
     */
    public ChartData(Interval interval, String type, CallSettings settings, Context context) {
        XYSeriesRenderer cr = new XYSeriesRenderer();
        DateTime begin = interval.getStart();
        StringBuilder title = new StringBuilder();

        monthNames = context.getResources().getStringArray(R.array.months);
        shortMonthNames = context.getResources().getStringArray(R.array.months_reduce);
        graphType = type;
        series = new XYSeries("Tiempo");

        if (type.equals("month")) {
            // Number of days in the interval
            long durationMillis = interval.toDurationMillis();
            // This first count only sizes the renderer created on the next line, in whole
            // days, so a 30-day interval gives 30. The loop below replaces the count.
            pointCount = durationMillis / DateTimeConstants.MILLIS_PER_DAY;
            // The title's month comes from startOfPeriod on the interval end. For an interval from
            // 15 Jan to 15 Feb, 15 Feb minus a month and a day gives 14 Jan, so January is shown;
            // the year comes from the interval start.
            renderer = createRenderer(title.append(String.format(context.getString(R.string.monthGraphTitle), monthNames[PeriodUtils.startOfPeriod(settings.getFirstDayOfBilling(), interval.getEnd()).getMonthOfYear() - 1], interval.getStart().toString(yearFormat))).toString(), context.getString(R.string.timeXTitle), context.getString(R.string.timeYTitle));

            int i = 0;
            // A 31-day interval yields x values 1 to 31, each starting at 0.0 and labelled by its
            // date.
            for (; begin.isBefore(interval.getEnd()); begin = begin.plusDays(1)) {
                i++;
                series.add(i, 0.0);
                renderer.addXTextLabel(i, begin.toString(dayFormat));
                indexByLabel.put(begin.toString(dayFormat), i);
            }
            pointCount = i;

            // Only a DAY period takes the minute limit here, summing the mobile and landline
            // limits when country aware; any other period just colours the series.
            if (settings.getPeriodType().equals("DAY")) {
                cr.h();
                cr.b(Color.parseColor("#FFAF15"));

                if (settings.isCountryAware()) {
                    cr.a(settings.getMobileLimitInMinutes() + settings.getLandlineLimitInMinutes());
                    maxValue = (double) settings.getMobileLimitInMinutes() + settings.getLandlineLimitInMinutes();
                } else {
                    cr.a(settings.getLimitInMinutes());
                    maxValue = (double) settings.getLimitInMinutes();
                }

            } else
                cr.setColor(Color.parseColor("#FFAF15"));
        } else if (type.equals("year")) {
            // Year and SMS charts fix pointCount at 12 before createRenderer, so the X axis spans
            // twelve months from the interval start.
            pointCount = 12;
            renderer = createRenderer(title.append(String.format(context.getString(R.string.yearGraphTitle), PeriodUtils.startOfPeriod(settings.getFirstDayOfBilling(), interval.getEnd()).toString(yearFormat))).toString(), context.getString(R.string.timeXTitle), context.getString(R.string.timeYTitle));
            fillLabels(begin);

            // Here the minute limit applies only to a MONTH period, mirroring the DAY check on the
            // month chart.
            if (settings.getPeriodType().equals("MONTH")) {
                cr.h();
                cr.b(Color.parseColor("#FFAF15"));

                if (settings.isCountryAware()) {
                    cr.a(settings.getMobileLimitInMinutes() + settings.getLandlineLimitInMinutes());
                    maxValue = (double) settings.getMobileLimitInMinutes() + settings.getLandlineLimitInMinutes();
                } else {
                    cr.a(settings.getLimitInMinutes());
                    maxValue = (double) settings.getLimitInMinutes();
                }

            } else
                cr.setColor(Color.parseColor("#FFAF15"));
        } else if (type.equals("sms")) {
            pointCount = 12;
            renderer = createRenderer(title.append(String.format(context.getString(R.string.smsGraphTitle), PeriodUtils.startOfPeriod(settings.getFirstDayOfBilling(), interval.getEnd()).toString(yearFormat))).toString(), context.getString(R.string.smsXTitle), context.getString(R.string.smsYTitle));
            fillLabels(begin);

            // An active SMS limit becomes the starting Y maximum of the SMS chart.
            if (settings.isSmsLimitActive()) {
                cr.h();
                cr.b(Color.parseColor("#FFAF15"));
                cr.a(settings.getSmsLimit());
                maxValue = (double) settings.getSmsLimit();
            } else
                cr.setColor(Color.parseColor("#FFAF15"));
        }

        renderer.addSeriesRenderer(cr);
        renderer.Q();
    }

    /**
     * Reads pointCount and graphType, so the constructor must set both before calling it.
     */
    private XYMultipleSeriesRenderer createRenderer(String title, String xTitle, String yTitle) {
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.setChartTitle(title);
        renderer.setXTitle(xTitle);
        renderer.setYTitle(yTitle);

        // Chart appearance settings
        renderer.N();

        renderer.setXAxisMax(pointCount);
        renderer.O();

        renderer.h();
        renderer.j();

        renderer.aj();
        renderer.ak();

        renderer.q();

        renderer.ab();
        renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.RIGHT);

        renderer.b(Color.parseColor("#eeeeee"));
        renderer.m(Color.parseColor("#eeeeee"));
        renderer.f();

        renderer.V();
        renderer.t();
        renderer.m();
        renderer.af();

        renderer.a(1.0f);

        if (graphType.equals("month"))
            renderer.setBarSpacing(0.7);
        else
            renderer.setBarSpacing(2.5);

        return renderer;
    }

    private void fillLabels(DateTime begin) {
        // Each of the twelve slots takes the short name of the month reached by stepping from
        // begin, so a start in March gives labels March to February and every name is unique.
        for (int i = 1; i <= pointCount; i++, begin = begin.plusMonths(1)) {
            series.add(i, 0.0);
            renderer.addXTextLabel(i, shortMonthNames[begin.getMonthOfYear() - 1]);
            indexByLabel.put(shortMonthNames[begin.getMonthOfYear() - 1], i);
        }
    }

    /**
     * Builds a dataset for chart using the points
     * @return the dataset built
     */
    public final XYMultipleSeriesDataset buildDataset() {
        XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
        dataset.addSeries(series);

        // The Y maximum is applied here rather than in addValue, so all values must be added
        // before this call.
        renderer.setYAxisMax(maxValue);
        return dataset;
    }

    /**
     * Adds a data point to the series in the dataset
     * @param label X axe label
     * @param value Y axe value
     */
    public final void addValue(DateTime label, double value) {
        // The date must map to a slot. On a month chart its dd/MM must lie inside the interval,
        // otherwise get returns null and the int cast throws NullPointerException. Year and SMS
        // charts match on the month name alone, ignoring the year.
        if (graphType.equals("month"))
            series.add((int) indexByLabel.get(label.toString(dayFormat)), value);
        else if (graphType.equals("year") || graphType.equals("sms"))
            series.add((int) indexByLabel.get(shortMonthNames[label.getMonthOfYear() - 1]), value);

        if (value > maxValue)
            maxValue = value;
    }

    public final XYMultipleSeriesRenderer getRenderer() { return renderer; }
}
