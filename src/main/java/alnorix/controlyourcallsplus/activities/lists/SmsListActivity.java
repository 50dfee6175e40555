/*
 * Shows the SMS of one billing period as rows inflated into a linear layout, with a count line, a
 * date-range heading and previous/next arrows. onCreate sets the starting period and a
 * MutableDateTime anchor; showPrevious and showNext shift that anchor, rebuild the period through
 * PeriodRanges.rangeAt and call refresh. refresh counts messages through SmsSummary, hides the
 * next arrow once the anchor reaches the future, and builds each row straight from a descending
 * SmsRepository query. onResume calls refresh, so the list is redrawn each time the tab returns.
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
import alnorix.controlyourcalls.db.SmsRepository;
import alnorix.controlyourcallsplus.base.sms.SmsStatistics;
import alnorix.controlyourcallsplus.period.Period;
import alnorix.controlyourcallsplus.summary.sms.SmsSummary;
import alnorix.controlyourcallsplus.util.PeriodRanges;
import alnorix.controlyourcallsplus.util.UiHelper;

import java.text.DateFormat;

import org.joda.time.DateMidnight;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;

/**
 * Displays a list of the SMS logged in a defined period.
 * 
 */
public class SmsListActivity extends Activity {
	private CallSettings settings = null;
	private LayoutInflater inflater = null;
	private LinearLayout listLayout = null;
	private TextView periodText = null;
	/**
	 * Navigation anchor shared by showPrevious, showNext and refresh; mutated in place, so steps
	 * accumulate.
	 */
	private MutableDateTime calendar = null;
	/**
	 * Interval currently shown; replaced on navigation and read by refresh.
	 */
	private Interval period = null;
	private ImageView nextButton = null;
	private TextView totalText = null;

	private void refresh() {
		UiHelper.clearSmsHistory(this);
		// The count comes from a separate summary over the same period, not from the rows drawn
		// below.
		SmsStatistics summary = new SmsSummary(this, period);

		// Set text and visibility.

		totalText.setText(String.format(getString(R.string.sms_total_text),
				summary.getTotalCount()));
		// For the DAY type the value also goes through plusDays(1); isAfterNow() then decides
		// whether the next button is hidden.
		DateMidnight today;
		if (Period.valueOf(settings.getPeriodType()) == Period.DAY) {
			today = new DateMidnight(calendar).plusDays(1);
		} else {
			today = new DateMidnight(calendar);
		}
		// Example for DAY: an anchor at today's midnight plus one day is tomorrow's midnight,
		// after now, so next is hidden; for other types the anchor is the period end.
		if (today.isAfterNow())
			nextButton.setVisibility(View.GONE);
		else
			nextButton.setVisibility(View.VISIBLE);

		// Drops the previous period's rows so navigation does not append to the old list.
		listLayout.removeAllViews();

		// The heading ends one day before the interval end, since a Joda interval excludes its end
		// instant.
		periodText.setText(getString(
				R.string.text_calls_plus,
				DateFormat.getDateInstance(DateFormat.MEDIUM).format(
						period.getStartMillis()),
				DateFormat.getDateInstance(DateFormat.MEDIUM).format(
						period.getEnd().minusDays(1).getMillis())));

		// Make the list.

		SmsRepository helper = new SmsRepository(this, false);
		Cursor cursor = helper.querySmsDescending(settings, period);

		// Indices are looked up once by name; getColumnIndex returns -1 for a name the query does
		// not return.
		int numberIndex = cursor
				.getColumnIndex("smsPhoneNumber");
		int dateIndex = cursor.getColumnIndex("smsSendDate");
		while (cursor.moveToNext()) {
			LinearLayout row = (LinearLayout) inflater.inflate(
					R.layout.sms_list_row_plus, null);

			TextView dateText = (TextView) row.findViewById(R.id.textDate);
			// The send date is read as epoch milliseconds and shown with a medium date and a short
			// time.
			long date = cursor.getLong(dateIndex);
			dateText.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
					DateFormat.SHORT).format(date));
			TextView phoneNumberText = (TextView) row
					.findViewById(R.id.textPhoneNumber);
			String phoneNumber = cursor.getString(numberIndex);
			phoneNumberText.setText(phoneNumber);
			// A non-VIP row's icon is made INVISIBLE, not GONE, so it still takes its space in the
			// row.
			ImageView typeImage = (ImageView) row.findViewById(R.id.imageType);
			// Check if sms is Vip
			if (settings.isVipSmsNumber(phoneNumber))
				typeImage.setImageResource(R.drawable.vip_call);
			else
				typeImage.setVisibility(View.INVISIBLE);

			listLayout.addView(row);
		}

		cursor.close();
		// The cursor is closed before the repository that produced it.
		helper.close();
	}

	/**
	 * Moves the kept calendar back seven days for WEEK, one day for DAY and one month
	 * otherwise, then builds the period from the new first day.
	 */
	public final void showPrevious() {
		// WEEK and the month branch pass the day before the anchor, DAY the anchor itself,
		// matching onCreate taking the anchor from the period end for non-DAY types and from the
		// start for DAY.
		Period periodType = Period.valueOf(settings.getPeriodType());
		DateMidnight firstDay;
		if (periodType == Period.WEEK) {
			calendar.addDays(-7);
			firstDay = new DateMidnight(calendar).minusDays(1);
		} else {
			if (periodType == Period.DAY) {
				calendar.addDays(-1);
				firstDay = new DateMidnight(calendar);
			} else {
				calendar.addMonths(-1);
				firstDay = new DateMidnight(calendar).minusDays(1);
			}
		}

		period = PeriodRanges
				.rangeAt(settings, firstDay, settings.getFirstDayOfBilling());

		refresh();
	}

	/**
	 * Mirror of showPrevious: the anchor moves forward seven days for WEEK, one day for DAY and
	 * one month otherwise, then period is rebuilt and refresh runs.
	 */
	public final void showNext() {
		Period periodType = Period.valueOf(settings.getPeriodType());
		DateMidnight firstDay;
		if (periodType == Period.WEEK) {
			calendar.addDays(7);
			firstDay = new DateMidnight(calendar).minusDays(1);
		} else {
			if (periodType == Period.DAY) {
				calendar.addDays(1);
				firstDay = new DateMidnight(calendar);
			} else {
				calendar.addMonths(1);
				firstDay = new DateMidnight(calendar).minusDays(1);
			}
		}

		period = PeriodRanges
				.rangeAt(settings, firstDay, settings.getFirstDayOfBilling());

		refresh();
	}

	/**
	 * Only wires views and listeners; the list is first drawn by onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sms_list_plus);

		settings = CallSettings.getInstance(this);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listLayout = (LinearLayout) findViewById(R.id.listLayout);
		periodText = (TextView) findViewById(R.id.periodText);
		period = PeriodRanges
				.rangeFor(settings, settings.getFirstDayOfBilling());

		// The calendar comes from period.getStart() for DAY and period.getEnd() otherwise; only it
		// is moved by navigation.
		if (Period.valueOf(settings.getPeriodType()) == Period.DAY) {
			calendar = new MutableDateTime(period.getStart());
		} else {
			calendar = new MutableDateTime(period.getEnd());
		}
		ImageView button = (ImageView) findViewById(R.id.imagePrevious);
		button.setOnClickListener(new SmsPreviousClickListener(this));

		// Kept as a field because refresh toggles its visibility.
		nextButton = (ImageView) findViewById(R.id.imageNext);
		nextButton.setOnClickListener(new SmsNextClickListener(this));

		totalText = (TextView) findViewById(R.id.textTotal);

	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}
}
