package com.fenrenix.push.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static final String FORMATOR_TIME_HM = "HH:mm";

	/**
	 * Formats a time in milliseconds with the given SimpleDateFormat pattern, in the default time
	 * zone.
	 */
	public static String getDateStr(long time, String pattern) {
		// A new instance each call; SimpleDateFormat isn't thread-safe.
		return new SimpleDateFormat(pattern).format(new Date(time));
	}
}
