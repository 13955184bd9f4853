/*
 * Drives the begin mode menu under Robolectric. Each test builds a fresh activity with window
 * focus, then clicks a button or sends back and reads what was started, stored or shown. The mode
 * buttons are checked twice: once for the activity they start, and once for the static
 * begin.gameMode they write, which GameTest sets itself before opening a game screen. Exit and
 * back both lead to the same congratulation dialog, and the button pressed in it decides whether
 * the menu finishes.
 */
package com.brivavia.play.shenhaishwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import utils.Constant;

@RunWith(RobolectricTestRunner.class)
public class BeginTest {
	private begin modeMenu;

	@Before
	public void open() {
		// The statics live for the whole run, so they are zeroed here; otherwise a value left by
		// an earlier launch could pass the size test.
		Constant.androidHeight = Constant.androidWidth = Constant.titleBarHeight = 0;
		// Focus is given after setup, because the size test reads Constant as soon as the activity
		// is built.
		modeMenu = Robolectric.buildActivity(begin.class).setup().windowFocusChanged(true).get();
	}

	private Button button(int id) {
		return (Button) modeMenu.findViewById(id);
	}

	private String clickAndGetStarted(int id) {
		button(id).performClick();
		// This takes the next recorded start intent off the shadow's queue. If the click started
		// nothing, the intent is null and this line throws.
		return shadowOf(modeMenu).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void openStoresWindowSizeAndShowsThreeButtons() {
		Display display = modeMenu.getWindowManager().getDefaultDisplay();
		assertEquals(display.getHeight(), Constant.androidHeight);
		assertEquals(display.getWidth(), Constant.androidWidth);
		// Only the sum of the two bar heights is checked, against the content view's top offset;
		// neither height is checked alone.
		assertEquals(modeMenu.findViewById(android.R.id.content).getTop(), Constant.statusBarHeight + Constant.titleBarHeight);
		assertEquals("积分模式", button(R.id.scoreButton).getText().toString());
		assertEquals("挑战模式", button(R.id.challengeButton).getText().toString());
		assertEquals("退出", button(R.id.exitButton).getText().toString());
	}

	@Test
	public void scoreButtonStartsScoreMode() {
		// The mode is first set to the other value, so the check after the click proves the button
		// wrote it.
		begin.gameMode = 1;
		assertEquals(GameActivity.class.getName(), clickAndGetStarted(R.id.scoreButton));
		assertEquals(0, begin.gameMode);
	}

	@Test
	public void challengeButtonStartsChallengeMode() {
		begin.gameMode = 0;
		assertEquals(ChallengeActivity.class.getName(), clickAndGetStarted(R.id.challengeButton));
		assertEquals(1, begin.gameMode);
	}

	private void answerPromotion(int which, boolean finishes) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("恭喜", shadowOf(dialog).getTitle().toString());
		dialog.getButton(which).performClick();
		// The dialog delivers its button listener as a message on the main looper, so that message
		// must run before isFinishing is read.
		ShadowLooper.idleMainLooper();
		assertEquals(finishes, modeMenu.isFinishing());
	}

	@Test
	public void exitButtonShowsThePromotionAndCancelFinishes() {
		button(R.id.exitButton).performClick();
		// The positive button leaves the menu open, which is why the dialog can be opened a second
		// time; the neutral button then finishes the menu.
		answerPromotion(DialogInterface.BUTTON_POSITIVE, false);
		button(R.id.exitButton).performClick();
		answerPromotion(DialogInterface.BUTTON_NEUTRAL, true);
	}

	@Test
	public void backShowsThePromotionAndIsConsumed() {
		// Back is consumed and only opens the dialog; the menu finishes only once the dialog's
		// neutral button is pressed.
		assertTrue(modeMenu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(modeMenu.isFinishing());
		answerPromotion(DialogInterface.BUTTON_NEUTRAL, true);
	}
}
