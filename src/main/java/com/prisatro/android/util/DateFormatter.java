/*
 * Joda-Time helpers that parse ISO-8601 timestamps and durations, turn a duration into a short
 * countdown label, test whether a date has passed, and print dates as month/day/year. timeUntil
 * builds on parseDuration. main is a standalone demo that prints a parsed duration as hours,
 * minutes and seconds.
 */
package com.prisatro.android.util;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.MutablePeriod;
import org.joda.time.Period;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;
import org.joda.time.format.ISODateTimeFormat;
import org.joda.time.format.ISOPeriodFormat;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class DateFormatter {
	public static DateTime parseIso(String isoDate) {
		DateTime date = null;		
		// dateTimeParser accepts ISO forms with or without a time part. Malformed input throws
		// IllegalArgumentException to the caller.
		date = ISODateTimeFormat.dateTimeParser().parseDateTime(isoDate);
		return date;
	}

	public static Duration parseDuration(String duration) {
		PeriodFormatter iso = ISOPeriodFormat.standard();
		MutablePeriod p = new MutablePeriod();
		iso.parseInto(p,duration,0);
		// Anchoring at the epoch turns the period's fields into milliseconds, e.g. PT21H52M6S
		// becomes 78,726,000 ms. Months and years are measured from the epoch instant in the
		// default time zone.
		Duration d = p.toDurationFrom(new DateTime(0));
		return d;
	}

	public static void main(String... args) {
		Duration duration = DateFormatter.parseDuration("PT21H52M6S");
		Period period = duration.toPeriod();
		PeriodFormatter formatter = new PeriodFormatterBuilder()
				.appendHours()
				.appendSeparatorIfFieldsBefore(" Hours ")
				.appendMinutes()
				.appendSeparatorIfFieldsBefore(" Minutes ")
				.appendSeconds()
				.appendSeparatorIfFieldsBefore(" Seconds ")
				.toFormatter();
		String formatted = formatter.print(period);
		System.out.println(formatted);
	}

	public static String timeUntil(String duration, String defaultString) {
		Duration finalTime = DateFormatter.parseDuration(duration);
		try {
			// Returns the largest whole unit that is above zero. For PT21H52M6S the day count is
			// 0, so the hours branch returns "21h+".
			Long d = finalTime.getStandardDays();
			if(d > 0) return d + ((d == 1)? "d+" :"d+");

			Long h = finalTime.getStandardHours();
			if(h > 0) return h + ((h == 1)?"h+" :"h+");

			Long m = finalTime.getStandardMinutes();
			if(m > 0) return m + "m+";

			Long s = finalTime.getStandardSeconds();
			if(s > 0) return s + "s+";

		} catch (IllegalArgumentException e) {/*issue reading time*/}

		// Reached for durations under one second, zero or negative durations, and any
		// IllegalArgumentException raised while reading the fields.
		return defaultString;
	}

	public static boolean isPast(DateTime createdDate) {
		// an interval whose end lies before its start throws, so the date is in the past
		boolean result = false;
		try {
			// A date equal to the current instant gives a zero-length interval, which does not
			// throw, so it counts as not past.
			Duration duration = new Interval(new DateTime(), createdDate).toDuration();
		} catch(IllegalArgumentException e) { result = true; }
		return result;
	}

	public static String formatWithSlashes(DateTime date) {
		// Pads month and day to two digits and prints a four-digit year, so month 3 and day 7
		// print as "03/07/" followed by the year.
		DateTimeFormatter shortDateFormatter = new DateTimeFormatterBuilder()
				.appendMonthOfYear(2).appendLiteral("/").appendDayOfMonth(2).appendLiteral("/").appendYear(4, 4)
				.toFormatter();
		return date.toString(shortDateFormatter);
	}
}
