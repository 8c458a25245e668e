/*
 * Decides whether to start an app throughput measurement and keeps a daily measurement budget in
 * AppThroughputPreference. startAppThroughput first checks whether the stored count was set on
 * another calendar day or in another time zone. If so, it recomputes the start probability and
 * refills the count to the daily maximum. It then draws a random number against the stored
 * probability. On success it starts a task through AppThroughputService, decrements the count and
 * records the measurement date and zone. Times of day are compared as milliseconds since midnight,
 * so windows that cross midnight still work.
 */
package jp.co.ixvano.areainfomodule.log.appthroughput;

import android.content.Context;
import android.util.Pair;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * AppThroughput用のロジックを集めたclass
 *
 */
public class AppThroughputUtils {
	private static final String TAG = AppThroughputUtils.class.getSimpleName();

	private AppThroughputUtils() {
	}

	/**
	 * indicates whether specified date-and-time is in the logging time
	 *
	 * @param timeToJudge {@link Date#getTime()} date-and-time to judge
	 * @param currentTimeZone date-and-time zone
	 * @param loggingTime logging time
	 * @return true: if specified date-and-time is in the logging time
	 */
	public static boolean isInLoggingTime(long timeToJudge, TimeZone currentTimeZone, long[] loggingTime) {
		// avoid the influence of the date difference by normlizing
		timeToJudge = getNormalizedDate(timeToJudge, currentTimeZone);
		// The window bounds are taken as UTC times of day, while the judged time uses the caller's
		// zone.
		long loggingStartTime = getNormalizedDate(loggingTime[0], TimeZone.getTimeZone("UTC"));
		final long loggingEndTime = getNormalizedDate(loggingTime[1], TimeZone.getTimeZone("UTC"));
		if (loggingStartTime == loggingEndTime) {
			// no limit
			return true;
		} else if (loggingStartTime < loggingEndTime) {
			return loggingStartTime <= timeToJudge && timeToJudge <= loggingEndTime;
		} else {
			// Start after end means the window wraps past midnight: with 22:00 to 02:00, both
			// 23:00 and 01:30 pass and 12:00 fails.
			return loggingEndTime >= timeToJudge || timeToJudge >= loggingStartTime;
		}
	}

	/**
	 * drawing in AppThroughput<p>
	 * start recoding AppThroughput when drawing result is true.
	 *
	 * @param context Context
	 * @param intervalDays interval (days) before AppThroughput data will be collected
	 * @param throughputId AppThroughput ID
	 * @param nowDate current date
	 * @param tz current TimeZone
	 * @return String throughput id if drawing result is true; null otherwise
	 */
	public static String startAppThroughput(Context context, long intervalDays, String throughputId,
									 long nowDate, TimeZone tz) {
		// The probability is recomputed before the reset because calculateProbability reads the
		// previous day's remaining count, which the reset overwrites with the daily maximum.
		if (needsLastMeasureCountReset(context, nowDate, tz)) {
			AppThroughputPreference.putProbability(context, calculateProbability(context));
			resetLastMeasureCount(context, nowDate, tz);
		}
		int lastMeasureCount = AppThroughputPreference.getLastMeasureCount(context);
		if (lastMeasureCount > 0) {
			// With no stored probability the default of 1 makes every draw succeed.
			if (drawLots(AppThroughputPreference.getProbability(context, 1d))) {
				String throughputIdForStart = AppThroughputService.startTask(context, throughputId, intervalDays);
				lastMeasureCount--;
				AppThroughputPreference.putLastMeasureCount(context, lastMeasureCount);
				// This date and zone are what calculateProbability compares against on the next
				// reset.
				AppThroughputPreference.putLastMeasureDateAndTimeZone(context, nowDate, tz.getID());
				return throughputIdForStart;
			}
		}
		return null;
	}

	static void resetLastMeasureCount(Context context, long currentTime, TimeZone currentTimeZone) {
		AppThroughputPreference.putLastMeasureCount(context, AppThroughputPreference.getMaxMeasureCountPerDay(context));
		AppThroughputPreference.putLastMeasureCountInitDate(context, currentTime, currentTimeZone.getID());
	}

	static boolean needsLastMeasureCountReset(Context context, long nowDate, TimeZone tz) {

		Pair<Long, String> lastMeasureCountInitDateAndTimeZoneId = AppThroughputPreference.getLastMeasureCountInitDateAndTimeZoneId(context, null);
		// With no recorded init date, the first call always resets.
		if (null == lastMeasureCountInitDateAndTimeZoneId) {
			return true;
		}
		return needsLastMeasureCountReset(nowDate, tz, lastMeasureCountInitDateAndTimeZoneId.first, TimeZone.getTimeZone(lastMeasureCountInitDateAndTimeZoneId.second));
	}

	static boolean needsLastMeasureCountReset(long currentTime, TimeZone currentTimeZone, long lastMeasureCountInitDate, TimeZone lastMeasureCountInitTimeZone) {
		// A change of zone ID forces a reset even within the same calendar day.
		if (!currentTimeZone.getID().equals(lastMeasureCountInitTimeZone.getID())) {
			return true;
		} else if (getIntervalDays(currentTime, currentTimeZone, lastMeasureCountInitDate, lastMeasureCountInitTimeZone) >= 1) {
			return true;
		}
		return false;
	}

	static boolean drawLots(double probability) {
		return new SecureRandom().nextDouble() < probability;
	}

	/**
	 * Each date becomes year*365 + day of year in its own zone, and the absolute difference is
	 * returned; the same calendar day gives 0, and Dec 31 of a 365-day year versus the next Jan 1
	 * gives 1.
	 */
	static int getIntervalDays(long date1, TimeZone originTz, long date2, TimeZone targetTz) {
		Calendar calendar = Calendar.getInstance(originTz);
		calendar.setTimeInMillis(date1);
		int currentTimeHash = calendar.get(Calendar.YEAR) * 365 + calendar.get(Calendar.DAY_OF_YEAR);

		calendar = Calendar.getInstance(targetTz);
		calendar.setTimeInMillis(date2);
		int intervalHash = calendar.get(Calendar.YEAR) * 365 + calendar.get(Calendar.DAY_OF_YEAR);
		return Math.abs(intervalHash - currentTimeHash);
	}

	/**
	 * Calculate the probability the AppThrpyut process be start.
	 *
	 * @param context Context
	 * @return probability
	 */
	static double calculateProbability(Context context) {
		final String TAG_METHOD = TAG + ":calculateProbability()";

		long nowDate = System.currentTimeMillis();
		TimeZone currentTz = TimeZone.getDefault();

		Pair<Long, String> lastMeasureDateAndTimeZone = AppThroughputPreference.getLastMeasureDateAndTimeZone(context, null);
		// With no earlier measurement, the probability starts at 1.
		if (null == lastMeasureDateAndTimeZone) {
			return 1d;
		}

		long lastMeasureDate = lastMeasureDateAndTimeZone.first;
		TimeZone lastMeasureTimeZone = TimeZone.getTimeZone(lastMeasureDateAndTimeZone.second);
		double oldProbability = AppThroughputPreference.getProbability(context, -1d);
		// -1 marks that no probability has been stored yet.
		if (oldProbability == -1d) {
			return 1d;
		}

		int lastMeasureCount = AppThroughputPreference.getLastMeasureCount(context);
		int maxMeasureCountPerDay = AppThroughputPreference.getMaxMeasureCountPerDay(context);
		long[] loggingTime = AppThroughputPreference.getLoggingTime(context);
		if (loggingTime == null) {
			// With no logging window, measurement is never drawn.
			return 0d;
		}
		return calculateProbability(TAG_METHOD, nowDate, currentTz, lastMeasureDate, lastMeasureTimeZone, oldProbability, lastMeasureCount, maxMeasureCountPerDay, loggingTime[0], loggingTime[1]);
	}


	static double calculateProbability(String tagMethod, long nowDate, TimeZone currentTz, long lastMeasureDate, TimeZone lastMeasureTimeZone, double oldProbability, int lastMeasureCount, int maxMeasureCountPerDay, long dailyLogStartTime, long dailyLogEndTime) {
		if (!currentTz.getID().equals(lastMeasureTimeZone.getID())) {
			return 1d;
		} else if (getIntervalDays(lastMeasureDate, lastMeasureTimeZone, nowDate, currentTz) > 1) {
			return 1d;
		} else {
			// This is the number of measurements used in the counted period; for example, max 10
			// with 4 left gives 6.
			int lastMeasureCountForToday = Math.max(maxMeasureCountPerDay - lastMeasureCount, 0);
			if (0 < lastMeasureCount) {
				if (lastMeasureCountForToday == 0) {
					// If none were used, the probability goes back to 1.
					double newProbability = 1d;
					return newProbability;
				} else {
					// Fewer uses than the maximum raises the probability; for example, old 0.3,
					// max 10, used 6 gives 0.5, capped at 1.
					double newProbability = oldProbability * ((double) maxMeasureCountPerDay / (double) lastMeasureCountForToday);
					newProbability = Math.min(newProbability, 1d);
					return newProbability;
				}
			} else {
				// 計測回数を使い切った場合は、計測開始から最終計測までの経過時間の割合で確率を調整する。

				// 日をまたいで時刻が逆転した場合にも計算が合うように実装する
				long dailyLoggingTimeNormalized = getNormalizedDate(dailyLogStartTime, TimeZone.getTimeZone("UTC"));
				long logEndTimeNormalized = getNormalizedDate(dailyLogEndTime, TimeZone.getTimeZone("UTC"));
				long logDuration = getNormalizedTimeDuration(dailyLoggingTimeNormalized, logEndTimeNormalized);

				long lastMeasureDateNormalized = getNormalizedDate(lastMeasureDate, lastMeasureTimeZone);
				// With the count used up, the probability is scaled by how far into the window the
				// last measurement fell; for example, window 09:00–17:00 (8h), last at 11:00, old
				// 0.8 gives 0.8*2/8 = 0.2.
				long currentDurationFromLoggingStart = getNormalizedTimeDuration(dailyLoggingTimeNormalized, lastMeasureDateNormalized);
				double newProbability = oldProbability * ((double) currentDurationFromLoggingStart / logDuration);
				newProbability = Math.min(newProbability, 1d);
				return newProbability;
			}
		}
	}

	/**
	 * Gives the forward distance between two times of day; 22:00 to 02:00 is -20h + 24h = 4h, and
	 * equal times count as a full day, which also keeps the divisor above non-zero.
	 */
	static long getNormalizedTimeDuration(long startTime, long toTime) {
		long duration = toTime - startTime;
		if (duration == 0) {
			duration = TimeUnit.DAYS.toMillis(1);
		} else if (duration < 0) {
			duration = duration + TimeUnit.DAYS.toMillis(1);
		}
		return duration;
	}

	/**
	 * Drops the date and returns milliseconds since midnight in the given zone; for example,
	 * 01:30:00.250 gives 5,400,250.
	 */
	static long getNormalizedDate(long date, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.setTimeInMillis(date);
		return TimeUnit.HOURS.toMillis(calendar.get(Calendar.HOUR_OF_DAY))
			+ TimeUnit.MINUTES.toMillis(calendar.get(Calendar.MINUTE))
			+ TimeUnit.SECONDS.toMillis(calendar.get(Calendar.SECOND))
			+ calendar.get(Calendar.MILLISECOND);
	}

}
