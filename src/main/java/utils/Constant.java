/*
 * Static, unguarded sizes: each field starts at zero and keeps whatever the last writer stored, so
 * tests reset them first.
 */
package utils;

/**
 * Screen and bar sizes that Menu and begin store for the other screens.
 */
public class Constant {
	public static int androidHeight;
	public static int androidWidth;
	public static int statusBarHeight;
	public static int titleBarHeight;
	public static int androidHeightPx;
	public static int androidWidthPx;
}
