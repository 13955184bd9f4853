/*
 * Stand-in for the AppConnect points and offer-wall SDK, which no registry here serves. It answers
 * unpaid: every points request reports 0. The offer wall, push ads and sounds show nothing.
 */
package com.waps;

import android.content.Context;

public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		// This calls back at once on the caller's thread, whereas the real SDK answers later,
		// after a server request.
		notifier.getUpdatePoints("积分", 0);
	}

	public void setPushIcon(int icon) {
	}

	public void getPushAd() {
	}

	public void setPushAudio(boolean audio) {
	}

	public void showOffers(Context context) {
	}

	@Override
	public void finalize() {
	}
}
