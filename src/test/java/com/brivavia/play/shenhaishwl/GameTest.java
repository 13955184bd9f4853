/*
 * Runs the score and challenge screens under Robolectric and reaches into their GameView. Tests
 * read and set body, gameScore, the selection and the animation flags directly. The open helper
 * sets begin.gameMode before building, since that is what picks the mode. Most tests first let the
 * board settle, then overwrite it with a known layout, and then drive logic() tick by tick, so
 * that each step of a swap, clear, fall and refill can be checked between ticks. Scores go through
 * the shared preferences file named by GameActivity.MYPREFS, under the key "score".
 */
package com.brivavia.play.shenhaishwl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static final String RULES = "三个相同图片连成一横线或竖线时会消去并且得分,点击开始你的游戏旅程吧.加油哦。";
	private GameView view;

	private <T extends Activity> ActivityController<T> open(Class<T> type, int mode) {
		begin.gameMode = mode;
		ActivityController<T> controller = Robolectric.buildActivity(type).setup();
		// The game view is the first and only child of the content frame, so the cast fails if the
		// activity's layout changes.
		view = (GameView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
		return controller;
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(GameActivity.MYPREFS, Context.MODE_PRIVATE);
	}

	private static String message(Object dialog) {
		return shadowOf((AlertDialog) dialog).getMessage().toString();
	}

	/** Lets the view's own 50 ms loop run until the board has settled. */
	private void settle() {
		// Thirty seconds of idled time is hundreds of the view's 50 ms steps, which is enough for
		// the opening falls and clears to end.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertFalse(view.isDown || view.isClear || view.isExchange || view.isReExchange);
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			view.logic();
		}
	}

	private void assertFullWithoutLines() {
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				int piece = view.body[i][j];
				assertTrue(piece >= 1 && piece <= 8);
				// The j < 6 guard keeps j + 2 at 7 or less. Any three equal pieces in a row or
				// column fail here.
				assertFalse(j < 6 && piece == view.body[i][j + 1] && piece == view.body[i][j + 2]);
				assertFalse(i < 6 && piece == view.body[i + 1][j] && piece == view.body[i + 2][j]);
			}
		}
	}

	/** No two neighbours alike, except (0,5) and (1,5), which (2,6) joins when it moves up. */
	private int[][] knownBoard() {
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 8; j++) {
				// body is indexed [x][y]. Cells side by side differ by 1 mod 8 and cells stacked
				// above each other differ by 3 mod 8, so no two neighbours match, and every value
				// stays within 1 to 8.
				view.body[i][j] = (i + 3 * j) % 8 + 1;
			}
		}
		// (2,6) holds (2 + 18) % 8 + 1 = 5, so (0,5) and (1,5) become 5 as well. Moving (2,6) up
		// then makes three 5s in row 5.
		view.body[0][5] = view.body[1][5] = view.body[2][6];
		int[][] copy = new int[8][];
		for (int i = 0; i < 8; i++) {
			// Each row is cloned, so the snapshot stays fixed while the view changes body.
			copy[i] = view.body[i].clone();
		}
		return copy;
	}

	private void touch(int x, int y) {
		// The touch lands at the centre of the 40-pixel cell, shifted down by the board's top
		// offset beginDrawY.
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x * 40 + 20, view.beginDrawY + y * 40 + 20, 0));
	}

	/** Selects (2,6), swaps it up and lets the swap animation end, so row 5 clears. */
	private void makeLine() {
		touch(2, 6);
		assertTrue(view.isSelected);
		touch(2, 5);
		// Three logic ticks finish the swap animation, which is when the match is found.
		tick(3);
	}

	private void key(int keyCode) {
		view.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	@Test
	public void scoreModeShowsRulesBoardAndLevelRestoresAndSavesScore() {
		prefs().edit().putInt("score", 120).commit();
		ActivityController<GameActivity> controller = open(GameActivity.class, 0);
		// In score mode the rules dialog is shown first and the level dialog last.
		assertEquals(RULES, message(ShadowDialog.getShownDialogs().get(0)));
		assertEquals("你目前的等级是:初学者。继续加油哦！", message(ShadowAlertDialog.getLatestAlertDialog()));
		// The saved score is loaded into gameScore when the screen opens.
		assertEquals(120, view.gameScore);
		settle();
		assertFullWithoutLines();

		view.gameScore = 120000;
		controller.pause();
		// Pausing writes the current score to the preferences.
		assertEquals(120000, prefs().getInt("score", 0));
		controller.resume();
		// Resuming shows the level dialog again, now worked out from the new score.
		assertEquals("你目前的等级是:神之手。继续加油哦！", message(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void touchSwapClearsLineScoresFallsAndRefills() {
		open(GameActivity.class, 0);
		settle();
		int[][] before = knownBoard();
		int score = view.gameScore;
		int bombs = view.bomb.vector.size();
		makeLine();
		// Three pieces are cleared, giving 10 points and one bomb entry each.
		assertEquals(score + 30, view.gameScore);
		assertEquals(0, view.body[0][5]);
		assertEquals(bombs + 3, view.bomb.vector.size());
		// After three more ticks column 0 has fallen by one row: (0,5) holds the old (0,4) and
		// (0,1) holds the old (0,0).
		tick(3);
		assertEquals(before[0][4], view.body[0][5]);
		assertEquals(before[0][0], view.body[0][1]);
		settle();
		assertFullWithoutLines();
	}

	@Test
	public void touchSwapWithoutLineSwapsBackAndTouchesWaitForTheAnimation() {
		open(GameActivity.class, 0);
		settle();
		int[][] before = knownBoard();
		int score = view.gameScore;
		touch(4, 2);
		touch(6, 5);
		assertEquals(before[5][3], view.body[4][2]);
		// A touch made while the swap animation runs only clears the selection; it starts no
		// second swap.
		touch(0, 0);
		assertFalse(view.isSelected);
		// Six ticks run the swap and the swap back. The board then matches the snapshot and the
		// score is unchanged.
		tick(6);
		assertArrayEquals(before, view.body);
		assertEquals(score, view.gameScore);

		touch(3, 3);
		// Touching the selected cell a second time drops the selection.
		touch(3, 3);
		assertFalse(view.isSelected);
	}

	@Test
	public void dpadMovesWrapsSelectsAndSwaps() {
		open(GameActivity.class, 0);
		settle();
		int[][] before = knownBoard();
		// Centre before any cursor move selects nothing.
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertFalse(view.isSelected);
		key(KeyEvent.KEYCODE_DPAD_RIGHT);
		key(KeyEvent.KEYCODE_DPAD_DOWN);
		key(KeyEvent.KEYCODE_DPAD_CENTER);
		assertTrue(view.isSelected);
		// Left wraps the cursor across the board edge to (7,0). A wrapped move is not a neighbour
		// swap, so it drops the selection and leaves the board as it was.
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(7, view.currentX);
		assertEquals(0, view.currentY);
		assertFalse(view.isSelected);
		assertArrayEquals(before, view.body);

		key(KeyEvent.KEYCODE_DPAD_CENTER);
		// With (7,0) selected, left swaps it with (6,0) and starts the exchange animation.
		key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertTrue(view.isExchange);
		assertEquals(before[7][0], view.body[6][0]);
		assertEquals(before[6][0], view.body[7][0]);
	}

	@Test
	public void levelUpShowsOnceAndTheHeaderFollows() {
		open(GameActivity.class, 0);
		settle();
		knownBoard();
		// 1990 + 30 = 2020 crosses into the next level, so the line itself triggers the level-up
		// dialog.
		view.gameScore = 1990;
		makeLine();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("恭喜你晋级，你目前的等级是:宝石爱好者。继续加油哦！", message(dialog));
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 455, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// The level name is the first text the header draws.
		assertEquals("宝石爱好者", shadowOf(canvas).getDrawnTextEvent(0).text);

		dialog.dismiss();
		settle();
		knownBoard();
		makeLine();
		// A second line within the same level shows no new dialog.
		assertFalse(dialog.isShowing());

		settle();
		knownBoard();
		// 99990 + 30 = 100020 reaches the top level. The same dialog object is reused, now
		// carrying the top-level message.
		view.gameScore = 99990;
		makeLine();
		assertEquals("您现在已经是神级人物，牛B的一塌糊涂，足以让万人景仰。你目前的等级是:神之手。", message(dialog));
	}

	@Test
	public void challengeModeHasNoLevelDialogsAndSavesNoScore() {
		prefs().edit().putInt("score", 777).commit();
		ActivityController<ChallengeActivity> controller = open(ChallengeActivity.class, 1);
		assertEquals(RULES, message(ShadowAlertDialog.getLatestAlertDialog()));
		settle();
		assertFullWithoutLines();
		knownBoard();
		view.gameScore = 1990;
		makeLine();
		// Challenge mode still scores 30 for a line.
		assertEquals(2020, view.gameScore);
		// No level dialog appears, so the rules dialog is still the latest one.
		assertEquals(RULES, message(ShadowAlertDialog.getLatestAlertDialog()));

		controller.pause();
		// Pausing in challenge mode leaves the stored score untouched.
		assertEquals(777, prefs().getInt("score", 0));
	}
}
