package com.fenrenix.push.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtil {

	/**
	 * Closes quietly; null is skipped and a failure is ignored.
	 */
	public static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				// Only IOException is caught; a runtime exception from close still propagates.
				closeable.close();
			} catch (IOException e) {
			}
		}
	}
}
