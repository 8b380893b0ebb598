/*
 * Turns a tweet's creation time into a short stamp: a minute count under an hour, an hour count
 * under a day, and otherwise a date such as "Tue, 22nd Mar" in US English. Plural wording comes
 * from the minutes and hours plural resources.
 */
package com.fensanix.module.twitterdisruptions;

import android.content.Context;

import com.fensanix.twitter.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;

final class DateUtils {

	private final static String DAY_OF_WEEK = "EEE";
	private final static String MONTH = "MMM";

	private DateUtils() {
	}

	static String getTwitterDateStamp(DateTime dateToCompare, Context context) {
		DateTime todayDate = new DateTime();

		// Whole minutes, truncated; a tweet from 30 seconds ago gives 0, which is raised to 1 so
		// it never reads as zero minutes.
		int mins = Minutes.minutesBetween(dateToCompare, todayDate).getMinutes();
		if (mins == 0) {
			mins = 1;
		}

		int hours = Hours.hoursBetween(dateToCompare, todayDate).getHours();
		// Hours are also truncated, so 23 hours 59 minutes still takes the relative branch.
		if (hours >= 24) {
			return getExpandedDate(new LocalDate(dateToCompare));
		}

		// The minutes decide the unit, the truncated hours give the count: 90 minutes gives mins
		// 90 and hours 1, so the hours plural with 1 is used.
		return (mins >= 60) ?
				context.getResources().getQuantityString(R.plurals.hours, hours, hours) :
				context.getResources().getQuantityString(R.plurals.minutes, mins, mins);
	}

	private static String getDayOfMonthSuffix(final int n) {
		if (!checkValidDayOfMonth(n)) {
			return "";
		}
		// Checked before the last-digit switch so 11, 12 and 13 get "th" instead of "st", "nd" and
		// "rd".
		if (n >= 11 && n <= 13) {
			return "th";
		}

		switch (n % 10) {
			case 1:
				return "st";
			case 2:
				return "nd";
			case 3:
				return "rd";
			default:
				return "th";
		}
	}

	private static String getExpandedDate(LocalDate date) {
		// Locale.US fixes the day and month abbreviations to English whatever the device locale.
		String dayOfWeekString = new SimpleDateFormat(DAY_OF_WEEK, Locale.US).format(date.toDate());
		String monthString = new SimpleDateFormat(MONTH, Locale.US).format(date.toDate());
		int dayOfMonth = date.getDayOfMonth();
		String dayOfMonthSuffix = getDayOfMonthSuffix(date.getDayOfMonth());
		return dayOfWeekString + ", " + dayOfMonth + dayOfMonthSuffix + " " + monthString;
	}

	private static boolean checkValidDayOfMonth(int dayOfMonth) {
		return dayOfMonth >= 1 && dayOfMonth <= 31;
	}
}
