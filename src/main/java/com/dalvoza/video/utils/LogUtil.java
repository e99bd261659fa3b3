/*
 * Gates all logging on a debug flag and sends each message either to the Logger library or, when
 * isOriginal is set, to android.util.Log under one fixed tag with a caller prefix. The static
 * block registers Logger's Android adapter once, when the class loads, so callers need no setup
 * before the first Logger call. The print path lazily creates one private instance, and that
 * instance is used only to find the calling frame in the current stack trace.
 */
package com.dalvoza.video.utils;

import android.util.Log;

import com.dalvoza.video.config.AppConfig;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

public final class LogUtil {
	private static final String TAG = "===>";
	private String mClassName;
	private static LogUtil log;
	private static boolean isOriginal = false;

	/**
	 * Copied from AppConfig once, at class load; because it is public and not final, callers can
	 * switch all output on or off at run time.
	 */
	public static boolean isDebug = AppConfig.isDebug;

	static {
		Logger.addLogAdapter(new AndroidLogAdapter());
	}

	private LogUtil() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static void i(String msg) {
		if (isDebug) {
			if (isOriginal) {
				print(Log.INFO, msg);
			} else {
				Logger.i(msg);
			}
		}
	}

	public static void d(Object msg) {
		if (isDebug) {
			if (isOriginal) {
				print(Log.DEBUG, msg);
			} else {
				Logger.d(msg);
			}
		}
	}

	public static void e(String msg) {
		if (isDebug) {
			if (isOriginal) {
				print(Log.ERROR, msg);
			} else {
				Logger.e(msg);
			}
		}
	}

	public static void v(String msg) {
		if (isDebug) {
			if (isOriginal) {
				print(Log.VERBOSE, msg);
			} else {
				Logger.v(msg);
			}
		}
	}

	public static void w(String msg) {
		if (isDebug) {
			if (isOriginal) {
				print(Log.WARN, msg);
			} else {
				Logger.w(msg);
			}
		}
	}

	public static void xml(String xml) {
		if (isDebug) {
			Logger.xml(xml);
		}
	}

	public static void json(String json) {
		if (isDebug) {
			Logger.json(json);
		}
	}

	/**
	 * Of the two constructors, this is the only one that returns; print builds the single instance
	 * with it, and the name starts every caller prefix.
	 */
	private LogUtil(String name) {
		mClassName = name;
	}

	private String getFunctionName() {
		StackTraceElement[] sts = Thread.currentThread().getStackTrace();
		if (sts == null) {
			return null;
		}
		for (StackTraceElement st : sts) {
			if (st.isNativeMethod()) {
				continue;
			}
			if (st.getClassName().equals(Thread.class.getName())) {
				continue;
			}
			if (st.getClassName().equals(this.getClass().getName())) {
				continue;
			}
			String threadName = Thread.currentThread().getName();
			if (threadName.contains("http://")) {
				threadName = "---";
			}
			return mClassName + "[ " + threadName + ": " + st.getFileName() + ":" + st.getLineNumber() + " "
					+ st.getMethodName() + " ]";
		}
		return null;
	}

	/**
	 * Prefixes the message with the caller text when one is found, then writes at the given level;
	 * a level outside the five handled ones logs nothing.
	 */
	private static void print(int level, Object msg) {
		if (log == null) {
			log = new LogUtil("@tool@");
		}
		String name = log.getFunctionName();
		if (name != null) {
			msg = name + " - " + msg;
		}
		switch (level) {
		case Log.VERBOSE:
			Log.v(TAG, msg.toString());
			break;
		case Log.DEBUG:
			Log.d(TAG, msg.toString());
			break;
		case Log.INFO:
			Log.i(TAG, msg.toString());
			break;
		case Log.WARN:
			Log.w(TAG, msg.toString());
			break;
		case Log.ERROR:
			Log.e(TAG, msg.toString());
			break;
		default:
			break;
		}
	}

}
