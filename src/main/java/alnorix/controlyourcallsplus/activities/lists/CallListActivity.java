/*
 * Shows the calls of one billing period as rows inflated into a linear layout, with a totals line,
 * a date-range heading and previous/next arrows. onCreate sets the starting period and a
 * MutableDateTime anchor; showPrevious and showNext shift that anchor, rebuild the period through
 * PeriodRanges.rangeAt and call refresh. refresh recomputes totals via StatisticsFactory, hides
 * the next arrow once the anchor reaches the future, and rebuilds every row from a descending
 * CallRepository query. onResume calls refresh, so the list is redrawn each time the tab returns.
 */
package alnorix.controlyourcallsplus.activities.lists;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.db.CallRepository;
import alnorix.controlyourcallsplus.base.call.CallStatistics;
import alnorix.controlyourcallsplus.stats.StatisticsFactory;
import alnorix.controlyourcallsplus.period.Period;
import alnorix.controlyourcallsplus.rows.CallEntry;
import alnorix.controlyourcallsplus.util.PeriodRanges;
import alnorix.controlyourcallsplus.util.UiHelper;

import java.text.DateFormat;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;

/**
 * Displays a list of the calls logged in a defined period.
 * 
 */
public class CallListActivity extends Activity
{
  private CallSettings settings = null;
  private LayoutInflater inflater = null;
  private LinearLayout listLayout = null;
  private TextView callsText = null;
  /**
   * Navigation anchor shared by showPrevious, showNext and refresh; it is mutated in place, so
   * each step builds on the previous one.
   */
  private MutableDateTime calendar = null;
  /**
   * Interval currently shown; replaced by showPrevious and showNext, read by refresh for totals,
   * heading and query.
   */
  private Interval period = null;
  private ImageView nextButton = null;
  private TextView totalText = null;

  final void refresh() 
  {
	UiHelper.clearCallHistory(this);
    // Totals come from a separate statistics object over the same period, not from the rows drawn
    // below.
    CallStatistics summary = StatisticsFactory.create(this, settings, period);

    // Set text and visibility.

    totalText.setText(String.format(getString(R.string.total_text),
    		UiHelper.formatDuration(summary.getTotalDuration(), this, true),
    		summary.getTotalCount()));
    // For the DAY type the value also goes through plusDays(1); isAfterNow() then decides whether
    // the next button is hidden.
    DateMidnight today;
    if (Period.valueOf(settings.getPeriodType()) == Period.DAY) {
          today = new DateMidnight(calendar).plusDays(1);
        }
    else {    
    today = new DateMidnight(calendar);
    }
    // Example for DAY: an anchor at today's midnight becomes tomorrow's midnight, which is after
    // now, so next is hidden; an anchor at yesterday gives today's midnight, already past, so next
    // shows. For other types the anchor is the period end.
    if (today.isAfterNow())
    	nextButton.setVisibility(View.GONE);
    else
    	nextButton.setVisibility(View.VISIBLE);

    // Drops the previous period's rows; without it, each navigation would append to the old list.
    listLayout.removeAllViews();

    // The heading ends one day before the interval end, since a Joda interval excludes its end
    // instant.
    callsText.setText(
        getString(R.string.text_calls_plus, 
    			  DateFormat.getDateInstance(DateFormat.MEDIUM).format(
    			  period.getStartMillis()),
    			  DateFormat.getDateInstance(DateFormat.MEDIUM).format(
    			  period.getEnd().minusDays(1).getMillis())));	

    // Make the list.

    CallRepository helper = new CallRepository(this, false);
    Cursor cursor = helper.queryCallsDescending(settings, period);

    // Indices are looked up once by name before the loop; getColumnIndex returns -1 for a name the
    // query does not return.
    int numberIndex = cursor.getColumnIndex("callPhoneNumber");
    int durationIndex = cursor.getColumnIndex("callDuration");
    int dateIndex = cursor.getColumnIndex("callDate");
    int isPhoneIndex = cursor.getColumnIndex("isPhoneCall");

    while (cursor.moveToNext()) {
      LinearLayout row = (LinearLayout)inflater.inflate(R.layout.call_list_row_plus, null);

      TextView dateText = (TextView)row.findViewById(R.id.textDate);
      TextView phoneNumberText = (TextView)row.findViewById(R.id.textPhoneNumber);
      TextView durationText = (TextView)row.findViewById(R.id.textDuration);
      ImageView typeImage = (ImageView)row.findViewById(R.id.imageType);

      // CallEntry is built from the cursor's current row, so it must be created before the next
      // moveToNext.
      CallEntry rowDetails = new CallEntry(this, cursor, numberIndex, durationIndex, dateIndex, isPhoneIndex);

      dateText.setText(rowDetails.getDateText());
      phoneNumberText.setText(rowDetails.getNumber());
      durationText.setText(UiHelper.formatDuration(rowDetails.getBilledDuration(), this, settings.isShowHours()));
      typeImage.setImageResource(rowDetails.getIconRes());
      
      // Only when rounding changes the billed value is the second duration text shown; otherwise
      // it keeps its layout default.
      if (rowDetails.getRoundedDuration() != rowDetails.getBilledDuration())
      {
    	  TextView realDurationText = (TextView)row.findViewById(R.id.textRealDuration);
    	  realDurationText.setVisibility(TextView.VISIBLE);
    	  realDurationText.setText(UiHelper.formatDuration(rowDetails.getRoundedDuration(), this, settings.isShowHours()));
      }

      // Each row gets its own listener holding that row's CallEntry for the long-press menu.
      row.setOnLongClickListener(new RowLongClickListener(this, rowDetails));

      listLayout.addView(row);
    }

    // The cursor is closed before the repository that produced it.
    cursor.close();
    helper.close();
  }

  /**
   * Moves the kept calendar back seven days for WEEK, one day for DAY and one month
   * otherwise, then builds the period from the new first day. Steps add up over repeated clicks.
   */
  public final void showPrevious()
  {
	Period periodType = Period.valueOf(settings.getPeriodType());
    DateMidnight firstDay;
    if (periodType == Period.WEEK)
    {
      calendar.addDays(-7);
      // WEEK and the month branch pass the day before the anchor, while DAY passes the anchor
      // itself, matching onCreate taking the anchor from the period end for non-DAY types and from
      // the start for DAY.
      firstDay = new DateMidnight(calendar).minusDays(1);
    }
    else
    {
      if (periodType == Period.DAY)
      {
    	  calendar.addDays(-1);
          firstDay = new DateMidnight(calendar);
      }
      else {calendar.addMonths(-1);
      firstDay = new DateMidnight(calendar).minusDays(1);}
    }

    // The returned interval replaces period before refresh reads it.
    period = PeriodRanges.rangeAt(settings, firstDay, settings.getFirstDayOfBilling());

    refresh();
  }

  /**
   * Mirror of showPrevious: the anchor moves forward seven days for WEEK, one day for DAY and one
   * month otherwise. Example for DAY: an anchor at the first of a month becomes the second, which
   * is passed on as firstDay.
   */
  public final void showNext()
  {
	Period periodType = Period.valueOf(settings.getPeriodType());
    DateMidnight firstDay;
    if (periodType == Period.WEEK)
    {
      calendar.addDays(7);
      firstDay = new DateMidnight(calendar).minusDays(1);
    }
    else
    {
      if (periodType == Period.DAY)
      {
    	  calendar.addDays(1);
          firstDay = new DateMidnight(calendar);
      }
      else {calendar.addMonths(1);
      firstDay = new DateMidnight(calendar).minusDays(1);}
    }

    period = PeriodRanges.rangeAt(settings, firstDay, settings.getFirstDayOfBilling());

    refresh();
  }

  /**
   * Only wires views and listeners; the list is first drawn by onResume, which runs after
   * onCreate.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.call_list_plus);

    settings = CallSettings.getInstance(this);
    inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    listLayout = (LinearLayout)findViewById(R.id.listLayout);
    callsText = (TextView)findViewById(R.id.textCalls);
    // Starts at the configured billing period; the calendar comes from period.getStart() for DAY and
    // period.getEnd() otherwise, and only it is moved by navigation.
    period = PeriodRanges.rangeFor(settings, settings.getFirstDayOfBilling());
    if (Period.valueOf(settings.getPeriodType()) == Period.DAY){
    calendar = new MutableDateTime(period.getStart());
    }
    else{
    	calendar = new MutableDateTime(period.getEnd());
    }
    ImageView button = (ImageView)findViewById(R.id.imagePrevious);
    button.setOnClickListener(new CallPreviousClickListener(this));

    // Kept as a field because refresh toggles its visibility.
    nextButton = (ImageView)findViewById(R.id.imageNext);
    nextButton.setOnClickListener(new CallNextClickListener(this));
    
    totalText = (TextView)findViewById(R.id.textTotal);
    
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    refresh();
  }
}
