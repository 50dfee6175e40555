/*
 * Static helpers shared by the screens and the call logic. They read and format durations against
 * limits, normalize phone numbers, decide whether a time or call quota is used up, and build the
 * app's dialogs, toasts and vibrations. The formatting helpers pass seconds to formatDuration,
 * which splits them according to CallSettings. launchStartup picks at most one startup dialog per
 * call, and the listeners of those dialogs record the outcome in GlobalSettings.
 */
package alnorix.controlyourcalls.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import alnorix.controlyourcalls.R;
import alnorix.controlyourcalls.activities.ActualStateActivity;
import alnorix.controlyourcalls.config.CallSettings;
import alnorix.controlyourcalls.config.GlobalSettings;
import alnorix.controlyourcalls.db.CallRepository;
import alnorix.controlyourcalls.db.SmsRepository;
import alnorix.controlyourcalls.model.CallStats;
import alnorix.controlyourcalls.stats.PeriodUtils;

import java.lang.reflect.Field;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Months;

public final class UiHelper {
	
    /**
     * One shared libphonenumber instance, used by normalizePhone.
     */
    private static final PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

	/**
	 * Returns the field's text as an int, or defaultValue when the text is empty, not an integer
	 * or outside the int range: "42" gives 42, and "" gives defaultValue.
	 */
	public static int readInt(EditText input, int defaultValue) {
		int result = defaultValue;
		try {
			Integer intValueInt = Integer.valueOf(input.getText().toString());
			result = intValueInt;
		} catch (Exception e) {
			/* Value filtered if not integer */
		}
		return result;
	}
	
	/**
	 * With rounding on, any started minute counts in full: 61 s gives ceil(1.02) × 60 = 120, 60 s
	 * stays 60 and 0 stays 0. With rounding off, the seconds pass through unchanged.
	 */
	public static int roundUpToMinute(CallSettings settings, int duration) {
		int result = duration;
		if (settings.isRoundDurationToMinutes()) {
			//seconds rounded up to whole minutes
			result = (int)(Math.ceil((double)duration / (double)60) * 60);
		}
		return result;
	}
	
	/**
	 * Seconds left before the limit as a plain number, never negative: total 100 with limit 300
	 * gives "200", and total 400 gives "0".
	 */
	public static String formatRemaining(int totalDuration, int limitInSeconds) {
		return totalDuration < limitInSeconds ? String.valueOf(limitInSeconds - totalDuration) : "0";
	}
	/**
	 * No clamping here: a used-up limit passes a zero or negative value on, and formatDuration
	 * renders that as all zeros.
	 */
	public static String formatRemainingTime(int limitInSeconds, int totalDuration, Context context, CallSettings settings) {
		return formatDuration(limitInSeconds - totalDuration, context, settings);
	}
	/**
	 * Splits the seconds according to showHours: 3725 gives 1 h 2 min 5 s with hours shown, or 62
	 * min 5 s without. Zero or negative input leaves every part at 0, but the same resource
	 * pattern still builds the string.
	 */
	public static String formatDuration(int timeInSeconds, Context context, CallSettings settings) {
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		if (timeInSeconds > 0) {
			if (settings.isShowHours()) {
				hours   = (int) (timeInSeconds / 3600);
				minutes = (int) ((timeInSeconds % 3600) / 60);
				seconds = timeInSeconds % 60;
			} else {
				minutes = (int) (timeInSeconds / 60);
				seconds = timeInSeconds % 60;
			}
        }
		if (settings.isShowHours()) {
			return context.getString(R.string.hours_time_expression, hours, minutes, seconds);
		} else {
			return context.getString(R.string.minutes_time_expression, minutes, seconds);
		}

    }
    /**
     * Counts whole days from today's midnight to the end of the billing interval that PeriodUtils
     * computes for today and the first billing day. Exactly one day uses the singular string; any
     * other count, zero included, goes through the plural format.
     */
    public static String formatRemainingDays(Context context, CallSettings settings) {
		DateMidnight now = new DateMidnight();
		DateTime startOfRange = PeriodUtils.intervalFor(now, settings.getFirstDayOfBilling()).getEnd();
		
		Days d = Days.daysBetween(now, startOfRange);
		
		int days = d.getDays();
		
		if (days == 1) {
			return context.getString(R.string.remainingDay);
		} else {
			return String.format(context.getString(R.string.remainingDays), days);
		}
    }
	
	/**
	 * Strips dashes, parentheses and spaces. A number that then starts with "+" is parsed by
	 * libphonenumber, which reads the country from the prefix, and is replaced by its national
	 * number without the country code: "+34 912-345-678" becomes "+34912345678", then "912345678".
	 * Numbers without "+", and numbers the parser rejects, are only stripped.
	 */
	public static String normalizePhone(String number) {
		String result = number
				.replace("-", "")
				.replace("(", "")
				.replace(")", "")
				.replace(" ", "")
				;
        try {
        	if (result.startsWith("+")) {
        		result = String.valueOf(phoneUtil.parse(result, null).getNationalNumber());
        	}
        } catch (NumberParseException e) {
        	// unparsable: keep the stripped number
        }
        return result;
	}
	
	/**
	 * Short tap feedback; HelpClickListener calls it before opening help.
	 */
	public static void vibrate2(Context context) {
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Start immediately
		// Vibrate for 25 milliseconds
		long[] pattern = {0, 25};

		// -1 means no repeat
		v.vibrate(pattern, -1); 
	}
	/**
	 * Builds the plus-version notice, which setCancelable(false) keeps open until a button is
	 * pressed. The positive button (labelled cancel) and the market button both mark the notice as
	 * handled; the later button only closes it and records nothing.
	 */
	public static void showChangeLogPlus(final Context context, final GlobalSettings globalSettings) {
		
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		View v = li.inflate(R.layout.change_log_plus, null);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setCancelable(false)
    		.setPositiveButton(R.string.cancel, new ConfirmClickListener(globalSettings))
    		.setNeutralButton(R.string.later, new CancelClickListener())
    		.setNegativeButton(R.string.view_in_market, new MarketClickListener(globalSettings, context))
    		.setView(v)
    		.setTitle(R.string.change_log_plus_dialog_title)
    		.setIcon(R.drawable.ic_plus)
    	;
		
		LinearLayout l = (LinearLayout)v.findViewById(R.id.layoutVersionData);
		
		String[] versionTitles = context.getResources().getStringArray(R.array.plus_version_titles);
		String[] versionTexts = context.getResources().getStringArray(R.array.plus_version_texts);
		// One row per title, paired with the text at the same index, so plus_version_texts needs
		// at least as many entries as plus_version_titles or the loop throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < versionTitles.length; i++) {
			LinearLayout row = (LinearLayout)li.inflate(R.layout.change_log_plus_row, null);
			((TextView)row.findViewById(R.id.textTitle)).setText(versionTitles[i]);
			((TextView)row.findViewById(R.id.textText)).setText(versionTexts[i]);
			l.addView(row);
		}
		AlertDialog alert = dialog.create();
		alert.show();
	}
	/**
	 * Plays the enum's pattern once, since -1 means no repeat.
	 */
	public static void vibratePattern(Context ctx, VibrationPattern pattern) {
		Vibrator v = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(pattern.getPattern(), -1);
	}
	public static void showToast(Context ctx, String message, int duration) {
		showToastDelayed(ctx, message, duration, 0);
	}
	/**
	 * The toast is shown at once. A positive delayInMillis then cancels it that many milliseconds
	 * later, cutting its normal duration short; 0 lets it time out by itself. new Handler() binds
	 * to the calling thread's Looper, so this must run on a thread that has one, such as the main
	 * thread.
	 */
	public static void showToastDelayed(Context ctx, String message, int duration, int delayInMillis) {
		//toasts
	    Toast t = Toast.makeText(ctx, message, duration);
	    t.setGravity(Gravity.CENTER, 0, 0);
	    t.show();
	    
	    if (delayInMillis > 0) {
		    Handler h = new Handler();

		    h.postDelayed(new ToastCanceler(t), delayInMillis);
	    }
	}
	public static void setSettingsFlag(Context ctx, boolean deleteAllData) {
		new CallRepository(ctx, true).synchronize(deleteAllData);
		new SmsRepository(ctx, true).synchronize(deleteAllData);
	}
	
	/**
	 * From startup, shows at most one dialog, in this order of priority: the plus-version notice,
	 * then the app change log, then the vote prompt when wantsCheckVote is set and GlobalSettings
	 * allows it. Called from elsewhere, the same three conditions only decide whether
	 * ActualStateActivity is started.
	 */
	public static void launchStartup(final Context parent, boolean wantsCheckVote, boolean comesFromStartup) {
		final GlobalSettings globalSettings = GlobalSettings.getInstance(parent);
		
		if (comesFromStartup) {
			
			if (globalSettings.isOlderThanPlusVersion()) {
				showChangeLogPlus(parent, globalSettings);
			} else if (globalSettings.isOlderThanAppVersion()) {
				// Marked before showing, because showChangeLog's dialog has no button that could
				// record anything.
				globalSettings.markAppVersionExecuted();
				showChangeLog(parent);
			} else if (wantsCheckVote && globalSettings.shouldShowVoteForUs()) {
				try {
					// firstInstallTime is read by reflection, so a missing field raises
					// NoSuchFieldException. That exception is caught below, and any failure in
					// this block simply means no vote prompt.
					PackageInfo packageInfo = parent.getPackageManager().getPackageInfo("alnorix.controlyourcalls", 0);

					Field firstInstallTime;

					firstInstallTime = PackageInfo.class.getField("firstInstallTime");

					long firstInstallMillis = firstInstallTime.getLong(packageInfo);

					DateTime firstExecution = new DateTime(firstInstallMillis);
					DateTime now = new DateTime();

					// Counts whole months only: an install 2.5 months old gives 2, so the prompt
					// waits until 3 full months have passed.
					Months period = Months.monthsBetween(firstExecution, now);

					if (period.getMonths() > 2) {
						// Title-less, transparent, non-cancelable dialog that closes only through
						// its buttons. Vote records the vote and opens the store listing; later
						// records that the prompt was shown today.
						final Dialog d = new Dialog(parent);
						d.requestWindowFeature(Window.FEATURE_NO_TITLE);
						d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						d.setCancelable(false);
						d.setContentView(R.layout.vote_for_us);

						
						((Button)d.findViewById(R.id.buttonVote)).setOnClickListener(new VoteClickListener(globalSettings, parent, d));
												
						((Button)d.findViewById(R.id.buttonLater)).setOnClickListener(new LaterClickListener(globalSettings, d));
						
						d.show();
					}

				} catch (PackageManager.NameNotFoundException e) {
					//do nothing
				} catch (SecurityException e) {
					//do nothing
					
				} catch (IllegalArgumentException e) {
					//do nothing
				} catch (NoSuchFieldException e) {
					//do nothing
				} catch (IllegalAccessException e) {
					//do nothing
				}
			}

		} else {
			if (globalSettings.isOlderThanPlusVersion() || globalSettings.isOlderThanAppVersion() || (wantsCheckVote && globalSettings.shouldShowVoteForUs())) {
				Intent intent = new Intent(parent, ActualStateActivity.class);
				// FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				parent.startActivity(intent);
			}
		}
	}
	/**
	 * Time quota check. Country-aware settings compare mobile numbers with the mobile limit and
	 * matched duration, and landline numbers with the landline limit and other duration. A number
	 * matching neither keeps maxTime at 0 and is never over. Without country awareness, the
	 * overall limit and total duration apply.
	 */
	public static boolean isQuotaExceeded(CallStats callStats, CallSettings settings, String normalizedNumber) {
		boolean result = false;
		int maxTime = 0, currentTime = 0;
		
		if (settings.isCountryAware()) {
			if (settings.getEffectiveCountry().matchesMobile(normalizedNumber)) {
				maxTime 	= settings.getMobileLimitInSeconds();
				currentTime = callStats.getMatchedDuration();
			} else if (settings.getEffectiveCountry().matchesLandline(normalizedNumber)) {
				maxTime 	= settings.getLandlineLimitInSeconds();
				currentTime = callStats.getOtherDuration();
			}
		} else {
			maxTime 		= settings.getLimitInSeconds();
			currentTime 	= callStats.getTotalDuration();
		}
		// A limit of 0 means no time limit. Otherwise reaching the limit already counts: limit 600
		// with 600 s used gives true.
		if (maxTime > 0) {
			if (currentTime >= maxTime) {
				result = true;
			}		
		}
		return result;
	}
	
	/**
	 * Seconds over the limit, never negative: total 650 with limit 600 gives "50", and total 500
	 * gives "0".
	 */
	public static String formatOverdue(int totalDuration, int limitInSeconds) {
		return limitInSeconds < totalDuration ? String.valueOf(totalDuration - limitInSeconds) : "0";
	}
	/**
	 * Unlike its neighbours, this takes the limit in minutes: limit 10 with total 650 s gives 650
	 * - 600 = 50 s. Under the limit, the negative result renders as all zeros.
	 */
	public static String formatOverdueTime(int limitInMinutes, int totalDuration, Context context, CallSettings settings) {
		return formatDuration(totalDuration - limitInMinutes * 60, context, settings);
	}
	/**
	 * Non-cancelable notice for a paid feature. The cancel button dismisses it, and the see button
	 * is handled by SeeClickListener.
	 */
	public static void showPaidFeatureDialog(Context context) {
		final Dialog d = new Dialog(context);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		d.setCancelable(false);
		d.setContentView(R.layout.feature_in_paid_version);
		
		((Button)d.findViewById(R.id.buttonSee)).setOnClickListener(new SeeClickListener(context, d));
		
		((Button)d.findViewById(R.id.buttonCancel)).setOnClickListener(new DismissClickListener(d));
		
		d.show();		
		
	}
	/**
	 * Call-count quota check, applied only while the call limit is active. It uses the same
	 * mobile, landline and overall split as isQuotaExceeded, but on call counts.
	 */
	public static boolean isQuotaReached(CallStats callStats, CallSettings settings, String normalizedNumber) {
		boolean result = false;
		int maxTime = 0, currentTime = 0;
		if (settings.isCallLimitActive()) {
			
			if (settings.isCountryAware()) {
				if (settings.getEffectiveCountry().matchesMobile(normalizedNumber)) {
					maxTime 	= settings.getMobileLimitInCalls();
					currentTime = callStats.getMatchedCount();
				} else if (settings.getEffectiveCountry().matchesLandline(normalizedNumber)) {
					maxTime 	= settings.getLandlineLimitInCalls();
					currentTime = callStats.getOtherCount();
				} else {
					// neither mobile nor landline: never reached
					currentTime = -1;
				}
			} else {
				maxTime 		= settings.getLimitInCalls();
				currentTime 	= callStats.getCount();
			}
			// Unlike the time check, a limit of 0 is compared as well: limit 5 with 5 calls gives
			// true, and limit 0 gives true even with no calls. The -1 set above keeps unmatched
			// numbers below their 0 limit.
			if (currentTime >= maxTime) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Change-log dialog that closes on a touch outside it. Each title is prefixed with the
	 * localized version word, and version_texts needs at least as many entries as version_titles.
	 */
	public static void showChangeLog(Context context) {
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		Dialog d = new Dialog(context);
		d.setTitle(R.string.version_title);
		
		d.setContentView(R.layout.change_log);
		
		d.setCanceledOnTouchOutside(true);
		
		LinearLayout l = (LinearLayout)d.findViewById(R.id.layoutVersionData);
		
		String[] versionTitles = context.getResources().getStringArray(R.array.version_titles);
		String[] versionTexts = context.getResources().getStringArray(R.array.version_texts);
		for (int i = 0; i < versionTitles.length; i++) {
			LinearLayout row = (LinearLayout)li.inflate(R.layout.change_log_row, null);
			((TextView)row.findViewById(R.id.textTitle)).setText(context.getString(R.string.version) + " " + versionTitles[i]);
			((TextView)row.findViewById(R.id.textText)).setText(versionTexts[i]);
			l.addView(row);
		}
		d.show();
	}
}
