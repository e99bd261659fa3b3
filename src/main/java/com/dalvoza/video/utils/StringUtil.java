/*
 * Reads string resources through the shared library context and returns an empty string, rather
 * than throwing, when the lookup or the format fails.
 */
package com.dalvoza.video.utils;

import com.dalvoza.video.MhxqLibCore;

public final class StringUtil {

	public static String getResourceStr(int id) {
		try {
			return MhxqLibCore.mContext.getResources().getString(id);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getResourceStrFormat(int id, Object obj) {
		try {
			return String.format(getResourceStr(id), obj);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
