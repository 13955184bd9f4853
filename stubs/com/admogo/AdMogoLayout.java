/*
 * Stand-in for the AdMogo ad view, which no registry here serves. Ads are not rebuilt: it is an
 * empty view that shows nothing.
 */
package com.admogo;

import android.app.Activity;
import android.view.View;

public class AdMogoLayout extends View {
	public AdMogoLayout(Activity activity, String appId, int type) {
		super(activity);
	}
}
