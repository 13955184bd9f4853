/*
 * Main menu with three buttons. The score and challenge buttons set the static gameMode to 0 or 1
 * before starting GameActivity or ChallengeActivity. The exit button finishes the activity, first
 * showing a promotional dialog when the online config value "open_back" is "true". The display
 * size is stored in Constant at creation, and the status and title bar heights are stored each
 * time window focus changes. Back presses go through onKeyDown, which uses backCount and the same
 * flag to pick between the dialog and normal back handling.
 */
package com.brivavia.play.shenhaishwl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobclick.android.MobclickAgent;
import com.mt.airad.AirAD;

import utils.Constant;

public class begin extends Activity  {
	/**
	 * Set just before starting the next activity: 0 for the score button, 1 for the challenge
	 * button.
	 */
	public static int gameMode = 0; 
	private Button scoreButton = null;
	private Button challengeButton = null;//对战模式
	private Button exitButton = null;//退出
	/**
	 * Grows only on back presses that skip the dialog, and the dialog needs it to be 0. So while
	 * the flag is "true" it stays 0.
	 */
	private int backCount = 0; //退出对话框的计数器
	
	
	static {
		AirAD.setGlobalParameter("YOUR_AIRAD_APP_ID", false);
	}
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Stores only the raw display size; the scaled sizes in Constant are left as Menu set
		// them.
		getWindowAttrs();
		setContentView(R.layout.gamemain);
		 
		scoreButton = findViewById(R.id.scoreButton);
		challengeButton = findViewById(R.id.challengeButton);
		exitButton = findViewById(R.id.exitButton);
		scoreButton.setOnClickListener(new scoreButtonListener());
		challengeButton.setOnClickListener(new challengeButtonListener());
		exitButton.setOnClickListener(new exitButtonlistener());
		
		// 广告条布局，位于底部居中
		LinearLayout.LayoutParams ardLayoutParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
		LinearLayout.LayoutParams.FILL_PARENT);
		
		LinearLayout airAdLayout = new LinearLayout(this);
		airAdLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		
		addContentView(airAdLayout,ardLayoutParams );
	}
	
	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only once the window is laid out do the visible frame and the content top hold the bars.
		getBarAttrs();
	}
	
	private void getWindowAttrs(){
		WindowManager wm = this.getWindowManager();
		
		Display d = wm.getDefaultDisplay();
		Constant.androidHeight = d.getHeight();
		Constant.androidWidth = d.getWidth();
		
	}
	
	private void getBarAttrs(){
		Rect outRect= new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		// Bar heights are derived from the visible frame. For example, a frame top of 25 and a
		// content top of 73 give a status bar of 25 and a title bar of 48.
		Constant.statusBarHeight = outRect.top ;
		int contentViewTop = getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
		Constant.titleBarHeight = contentViewTop - outRect.top ;
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	
	///////////////////////////////////////////////////////
	// 实现退出选项////////////////////////////////////////
///////////////////////////////////////////////////////
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			String open_back = MobclickAgent.getConfigParams(this, "open_back");
			// The dialog's cancel button finishes the activity, and its confirm button only closes
			// the dialog. Returning true keeps the back key from closing the screen.
			if(this.backCount==0&&open_back.equals(
					"true")){
				
				new AlertDialog.Builder(this).setMessage(
						"什么？没有重量级应用？淘不到你喜欢的应用？没关系，更多精品应用尽在爱淘，请立即来VIP专区免费下载吧...")
						.setTitle("恭喜")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
									}
								}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										begin.this.finish();
									}
								}).show();
				
				return true;
			}else{
				// Reached when the flag is not "true" or backCount is nonzero; the key then goes
				// to default handling, which closes the activity.
				this.backCount++;
				//按原路返回退出游戏
				super.onKeyDown(keyCode,event);
			}
			
		}
		return super.onKeyDown(keyCode, event);
	}
	
	class challengeButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			gameMode = 1; 
			 
			Intent intent= new Intent();
			intent.setClass(begin.this, ChallengeActivity.class);
			 
			startActivity(intent);
		}
		
	}
	class exitButtonlistener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Reads the same online flag as the back key but ignores backCount, so the dialog
			// appears on every press while the flag is "true".
			String open_back = MobclickAgent.getConfigParams(begin.this, "open_back");
			if(open_back.equals(
					"true")){
				
				new AlertDialog.Builder(begin.this).setMessage(
						"什么？没有重量级应用？淘不到你喜欢的应用？没关系，更多精品应用尽在爱淘，请立即来VIP专区免费下载吧...")
						.setTitle("恭喜")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
									}
								}).setNeutralButton("取消", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										begin.this.finish();
									}
								}).show();
			}else{
				begin.this.finish();
			}
			
			 
		}
		
	}
	class scoreButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			gameMode = 0; 
			
			Intent intent= new Intent();
			intent.setClass(begin.this, GameActivity.class);
			 
			startActivity(intent);
		}
		
	}
	
}
