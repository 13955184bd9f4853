/*
 * Stand-in for the points callback of the AppConnect offer-wall SDK, which no registry here serves.
 */
package com.waps;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}
