/*
 * Shows a full-screen splash that keeps re-showing a tap prompt, stores the display size and a
 * scaled size in Constant, and asks AppConnect for the user's points. The answer comes back
 * through getUpdatePoints or getUpdatePointsFailed, which set the static wanpuPoints that
 * onTouchEvent reads. A touch opens begin unless the online config value "open_wanpu" is "true"
 * and wanpuPoints is below 138. In that case a dialog is shown whose button opens AppConnect's
 * offer list. Points are requested again in onResume, so returning from the offers refreshes the
 * count before the next touch.
 */
package com.brivavia.play.shenhaishwl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mobclick.android.MobclickAgent;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import utils.Constant;

/**
 * Entry screen. A touch opens begin unless the remote "open_wanpu" flag is "true" and the cached
 * points are below 138. The points arrive through the UpdatePointsNotifier callbacks below.
 */
public class Menu extends Activity implements UpdatePointsNotifier {
	/**
	 * Static and shared between the points callbacks and the touch handler. It is 0 both before
	 * the first callback and after a failed one.
	 */
	public static int wanpuPoints = 0;
	private CountDownTimer mCountDownTimer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindowAttrs();
		setContentView(R.layout.main);
		final Toast toast = Toast.makeText(this, "点击进入游戏...",
				Toast.LENGTH_LONG);
		toast.show();
		// A LENGTH_LONG toast lasts about 3.5 seconds, so re-showing it on each one-second tick
		// and at finish keeps the prompt up for roughly the 5-second countdown.
		mCountDownTimer = new CountDownTimer(5000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				toast.show();
			}

			@Override
			public void onFinish() {
				toast.show();
			}
		};
		mCountDownTimer.start();

		AppConnect.getInstance(this);
		// The reply is asynchronous; until a callback runs, the touch check sees the previous
		// wanpuPoints value.
		AppConnect.getInstance(this).getPoints(this);

		// 自定义通知栏图标
		AppConnect.getInstance(this).setPushIcon(
				android.R.drawable.ic_dialog_info);

		// 获取私信
		AppConnect.getInstance(this).getPushAd();

		// 开启推送声音
		AppConnect.getInstance(this).setPushAudio(true);

		// Refreshes the online parameters that onTouchEvent reads through getConfigParams.
		MobclickAgent.updateOnlineConfig(this);

	}

	/**
	 * Two exact resolutions get fixed scaled sizes and any other gets two thirds of each side with
	 * integer division. For example, 720x1280 gives a width of 480 and a height of 853.
	 */
	private void getWindowAttrs() {
		WindowManager wm = getWindowManager();
		Display d = wm.getDefaultDisplay();
		Constant.androidHeight = d.getHeight();
		Constant.androidWidth = d.getWidth();

		Log.i("Alan", "androidHeight:" + Constant.androidHeight);
		Log.i("Alan", "androidWidth:" + Constant.androidWidth);

		if (Constant.androidHeight == 480 && Constant.androidWidth == 320) {
			Constant.androidHeightPx = 272;
			Constant.androidWidthPx = 180;
		} else if (Constant.androidHeight == 800
				&& Constant.androidWidth == 480) {
			Constant.androidHeightPx = 533;
			Constant.androidWidthPx = 275;
		} else {
			Constant.androidHeightPx = Constant.androidHeight * 2 / 3;
			Constant.androidWidthPx = Constant.androidWidth * 2 / 3;
		}
		Log.i("Alan", "androidHeightPx:" + Constant.androidHeightPx);
		Log.i("Alan", "androidWidthPx:" + Constant.androidWidthPx);
	}

	/**
	 * 根据手机的分辨率把 dp的单位 转成为 px()
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest integer. For
		// example, 10 dp at density 1.5 gives 15.5, which becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px 的单位 转成为 dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// For example, 30 px at density 1.5 gives 20.5, which becomes 20.
		return (int) (pxValue / scale + 0.5f);
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			String open_wanpu = MobclickAgent.getConfigParams(this, "open_wanpu");
			Log.i("Alan", "open_wanpu:" + open_wanpu);
			// Both conditions must hold to block entry; a points value of 138 or more, or any flag
			// other than "true", goes straight to the game.
			if (Menu.wanpuPoints < 138 && open_wanpu.equals(
					"true")) {
				
				// 积分不足时提示下载应用
				int currentPoints = Menu.wanpuPoints == 0 ? 10 : Menu.wanpuPoints;
				new AlertDialog.Builder(this)
						.setMessage(
								"对不起，您的积分已不足138(您目前的积分为" + currentPoints + ")，请下载应用并激活即可[永久免费玩].谢谢您一直以来的支持并祝你游戏开心.(温馨提示:确保安装应用后并打开一次方可获得积分.)")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								AppConnect.getInstance(Menu.this).showOffers(Menu.this);
							}
						}).show();
				// Consuming the touch here keeps begin from being opened while the dialog is up.
				return true;
			}

			// Each ACTION_DOWN that passes the check starts a new begin activity.
			gotoGame();

		}

		return super.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Back does not close the screen directly; only the positive button calls finish.
		String appName = getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setMessage("确定退出" + appName + "吗?")
				.setTitle("提示")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						finish();
					}
				})
				.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						dialog.cancel();
					}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		// Re-requested on every resume so the points check uses a fresh count after leaving and
		// returning.
		AppConnect.getInstance(this).getPoints(this);
		AppConnect.getInstance(this).getPushAd();
		AppConnect.getInstance(this).setPushAudio(true);
		
		super.onResume();

	}
	@Override
	protected void onDestroy() {

		// Releases the AppConnect instance before the activity itself is torn down.
		AppConnect.getInstance(this).finalize();
		super.onDestroy();

	}

	private void gotoGame() {
		Intent intent = new Intent(this, begin.class);
		startActivity(intent);

	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// The total replaces the cached value outright.
		wanpuPoints = pointTotal;
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		// A failure resets the cache to 0, which blocks entry whenever the flag is on.
		wanpuPoints = 0;
	}

}
