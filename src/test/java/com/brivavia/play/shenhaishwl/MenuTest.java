/*
 * Drives the Menu launcher activity under Robolectric, with the stub AppConnect as its points
 * source. The test sets Menu.wanpuPoints, launches Menu through the package's launch intent and
 * then checks the full-screen flag, the repeating hint toast, the points gate on touch, the exit
 * dialog and the dp and pixel conversion. The points callbacks are called directly to move the
 * stored points across the gate.
 */
package com.brivavia.play.shenhaishwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.WindowManager;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private Menu menu;

	@Before
	public void start() {
		// 500 is set so that reading 0 after launch proves the points request ran during setup and
		// overwrote it.
		Menu.wanpuPoints = 500;
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Menu must be the launcher activity.
		assertEquals(Menu.class.getName(), launcher.getComponent().getClassName());
		menu = Robolectric.buildActivity(Menu.class, launcher).setup().get();
	}

	private void touch() {
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	private String nextStarted() {
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void startIsFullScreenShowsTheHintForFiveSecondsAndAsksPoints() {
		assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The hint toast appears when the menu starts.
		assertEquals("点击进入游戏...", ShadowToast.getTextOfLatestToast());
		// The stub answers the points request at once with 0, so the new value is already stored
		// when setup returns.
		assertEquals(0, Menu.wanpuPoints);
		ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
		int shown = ShadowToast.shownToastCount();
		// Idling from 4.5 s to 5.5 s must show at least one more toast, so the hint is shown again
		// around the five-second mark.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(ShadowToast.shownToastCount() > shown);
	}

	@Test
	public void touchBelow138PointsOffersAppsAndFrom138StartsTheModeMenu() {
		touch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("对不起，您的积分已不足138(您目前的积分为10)"));
		// A touch below the gate shows the dialog and starts no activity.
		assertNull(nextStarted());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// The points callback is called directly. 137 is one below the gate and 138 is the first
		// value that passes.
		menu.getUpdatePoints("积分", 137);
		touch();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("(您目前的积分为137)"));
		assertNull(nextStarted());

		menu.getUpdatePoints("积分", 138);
		touch();
		assertEquals(begin.class.getName(), nextStarted());

		// After a failed points update, a touch starts nothing.
		menu.getUpdatePointsFailed("offline");
		touch();
		assertNull(nextStarted());
	}

	@Test
	public void backAsksBeforeExit() {
		menu.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出" + menu.getString(R.string.app_name) + "吗?", shadowOf(dialog).getMessage().toString());
		// The neutral button only closes the dialog.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		menu.onBackPressed();
		// The positive button finishes the menu.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(menu.isFinishing());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dpAndPxRoundToNearest() {
		// hdpi has a density of 1.5. So 11 dp times 1.5 is 16.5 px, which rounds to 17, and 25 px
		// divided by 1.5 is 16.67 dp, which also rounds to 17.
		assertEquals(17, Menu.dip2px(menu, 11));
		assertEquals(17, Menu.px2dip(menu, 25));
	}
}
