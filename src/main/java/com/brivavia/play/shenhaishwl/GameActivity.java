/*
 * Runs the main game screen: a full-screen GameView with an intro dialog and ad overlays, plus
 * score persistence and level messages. onResume loads the saved score into the view and
 * recomputes the level before restarting the loop with run. onPause writes the score to the
 * "threesame" preferences and then removes the view's pending callbacks. alert shows a level
 * message, reusing one dialog across calls.
 */
package com.brivavia.play.shenhaishwl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.admogo.AdMogoLayout;

import utils.Constant;

public class GameActivity extends Activity {
	private GameView gameView;
	public static final String MYPREFS = "threesame";
	/**
	 * Created on the first alert call and reused afterwards, so repeated level messages update one
	 * dialog rather than stacking new ones.
	 */
	private AlertDialog alertDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 拿到显示屏属性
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
		if (Constant.androidHeight <= 480) {
			rootLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT);
		} else {
			rootLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT,
					Constant.androidHeight - 90);
		}
		this.addContentView(layout, rootLayoutParams);
		AdMogoLayout adMogoLayout = new AdMogoLayout(this, "YOUR_ADMOGO_APP_ID", 1);
		LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layout.addView(adMogoLayout, adParams);	
		
		LinearLayout.LayoutParams ardLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);			
		LinearLayout ardLayout = new LinearLayout(this);
		ardLayout.setGravity(Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL);
		addContentView(ardLayout, ardLayoutParams);
		

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The score is saved on every pause, so a later resume reads back the value from this
		// session.
		savePreferences();
		gameView.removeCallbacks(gameView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading comes before run, so the loop restarts with the restored score and level.
		loadPreferences();
		gameView.run();
	}

	protected void savePreferences() {
		SharedPreferences settings = getSharedPreferences(MYPREFS,
				MODE_WORLD_READABLE);
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt("score", gameView.gameScore);
		ed.commit();
	}

	public void loadPreferences() {
		SharedPreferences settings = getSharedPreferences(MYPREFS,
				MODE_WORLD_READABLE);
		// With no saved score, as on first launch, the score starts at 0.
		gameView.gameScore = settings.getInt("score", 0);
		// Called after gameScore is assigned, so it works from the restored value.
		gameView.setLevelIndex();
	}

	/**
	 * levelIndex must be a valid index into gameView.levelName.
	 */
	public void alert(int levelIndex, boolean isUp) {
		String temp = "";
		// When isUp is true, index 0 gets a starting message, 14 or above gets the top-rank
		// message, and anything else gets a promotion message. When isUp is false, only the
		// current level is reported.
		if (isUp) {
			if (levelIndex == 0) {
				temp = "您目前的等级是:" + gameView.levelName[levelIndex] + ".快来挑战最高等级吧。";
			} else if (levelIndex >= 14) {
				temp = "您现在已经是神级人物，牛B的一塌糊涂，足以让万人景仰。你目前的等级是:"
						+ gameView.levelName[levelIndex] + "。";
			} else {
				temp = "恭喜你晋级，你目前的等级是:"
						+ gameView.levelName[levelIndex] + "。继续加油哦！";
			}
		} else {
			temp = "你目前的等级是:" + gameView.levelName[levelIndex] + "。继续加油哦！";
		}
		// A later call only replaces the message and shows the existing dialog again.
		if (alertDialog == null) {
			alertDialog = new AlertDialog.Builder(this).setMessage(temp)
					.setPositiveButton("确定", null).show();

		} else {
			alertDialog.setMessage(temp);
			alertDialog.show();
		}
	}

}
