package com.jalnono.arrivalarm;

import android.content.Context;

import java.io.File;

public class ComUtil {

	/**
	 * Returns the fallback when the value is null or empty, so preference reads and intent extras
	 * can be parsed without further checks.
	 */
	public static String nvl(String value, String fallback) {
		return (value == null || "".equals(value)) ? fallback : value;
	}

	// 캐시 폴더 안의 파일 삭제
	public static void clearCache(Context context) {
		File[] files = context.getCacheDir().listFiles();
		if (files != null) {
			for (File file : files) {
				deleteAll(file);
			}
		}
	}

	private static void deleteAll(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteAll(child);
			}
		}
		file.delete();
	}
}
