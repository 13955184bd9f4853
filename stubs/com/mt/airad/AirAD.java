/*
 * Stand-in for the AirAD ad SDK, which no registry here serves. Ads are not rebuilt: it keeps no
 * setting and shows nothing.
 */
package com.mt.airad;

public class AirAD {
	public static void setGlobalParameter(String appId, boolean testMode) {
	}
}
