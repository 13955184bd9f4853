/*
 * Stand-in for the MobclickAgent analytics SDK, which no registry here serves. It records
 * nothing, and every online switch answers "true", so the publisher's switches stay on.
 */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/**
	 * The key is ignored, unlike the real lookup of the value set online.
	 */
	public static String getConfigParams(Context context, String key) {
		return "true";
	}
}
