/*
 * Shows the game screen as a full-screen GameView sized to the display, with an intro dialog and
 * an ad layout laid over it. GameView is used as its own Runnable: onResume calls run on it, and
 * onPause removes its pending callbacks from the view.
 */
package com.brivavia.play.shenhaishwl;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.admogo.AdMogoLayout;

import utils.Constant;

public class ChallengeActivity extends Activity {
	public static final String MYPREFS = "threesame";
	private GameView gameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();
		gameView = new GameView(this, display.getWidth(), display.getHeight());
		setContentView(gameView);
		new AlertDialog.Builder(this)
				.setMessage("三个相同图片连成一横线或竖线时会消去并且得分,点击开始你的游戏旅程吧.加油哦。")
				.setPositiveButton("确定", null).show();
		LinearLayout layout = new LinearLayout(this);
		layout.setGravity(Gravity.BOTTOM);
		LayoutParams rootLayoutParams;
		// On displays up to 480 px tall, the ad layout fills the screen and gravity puts the ad at
		// the very bottom. Otherwise the layout is androidHeight − 90 px tall (800 → 710), so the
		// ad sits at the bottom of that shorter area.
		if (Constant.androidHeight <= 480) {
			rootLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
		} else {
			rootLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
					Constant.androidHeight - 90);
		}
		// addContentView layers the ad layout over the GameView instead of replacing it.
		this.addContentView(layout, rootLayoutParams);
		AdMogoLayout adMogoLayout = new AdMogoLayout(this, "YOUR_ADMOGO_APP_ID", 1);
		LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(adMogoLayout, adParams);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Removing gameView as a callback cancels any pending post of it, which pauses the game
		// loop until onResume calls run again.
		gameView.removeCallbacks(gameView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameView.run();
	}
}
