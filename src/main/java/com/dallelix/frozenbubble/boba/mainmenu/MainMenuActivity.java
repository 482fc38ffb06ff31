/*
 * Runs the main menu whose start button is gated by a remote config value and a points balance.
 * onCreate wires three buttons and sets up the AppConnect and MobclickAgent services. A points
 * request goes out in onCreate and again in every onResume, and getUpdatePoints stores the reply
 * in the points field. The start handler reads that field to choose between launching
 * FrozenBubble, spending 50 points first, or showing an ad and the unlock prompt.
 */
package com.dallelix.frozenbubble.boba.mainmenu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.openapi.v4.AppConnect;
import android.openapi.v4.UpdatePointsNotifier;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dallelix.frozenbubble.boba.FrozenBubble;
import com.dallelix.frozenbubble.boba.R;
import com.umeng.analytics.MobclickAgent;

public class MainMenuActivity extends Activity implements
		UpdatePointsNotifier {

	Button startButton;

	Button helpButton;

	Button quitButton;

	/**
	 * Cached balance, written only by getUpdatePoints. It stays 0 until the first callback
	 * arrives, so earlier clicks take the low-balance branch.
	 */
	int points;

	public void showUnlockFailed() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提醒")
		.setMessage("开启失败，您的积分不足")
		.setPositiveButton("免费获取50积分",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AppConnect.getInstance(MainMenuActivity.this).showOffers(
								MainMenuActivity.this);
						Toast.makeText(getApplicationContext(), "免费【下载软件】并【安装】然后【至少打开一次】即可获得积分",
								Toast.LENGTH_LONG).show();
					}
				}).create();

		dialog.show();
	}

	/**
	 * Neither button unlocks anything. The positive one opens the failure dialog, and the negative
	 * one opens the offers list.
	 */
	private void showTips() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提醒")
		.setMessage("你还没开启疯狂彩球射击,开启只需50积分")
		.setPositiveButton("开启", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showUnlockFailed();
			}
		}).setNegativeButton("免费获取50积分",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AppConnect.getInstance(MainMenuActivity.this).showOffers(
								MainMenuActivity.this);
						Toast.makeText(getApplicationContext(), "免费【下载软件】并【安装】然后【至少打开一次】即可获得积分",
								Toast.LENGTH_LONG).show();
					}
				}).create();

		dialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		startButton = findViewById(R.id.episode1);
		helpButton = findViewById(R.id.episode2);
		quitButton = findViewById(R.id.leaderboard);

		// The first call passes the ids. The calls after it fetch the instance by context alone.
		AppConnect.getInstance("YOUR_APP_ID", "360cz", this);
		AppConnect.getInstance(this).setCrashReport(false);
		AppConnect.getInstance(this).initPopAd(this);

		// The balance comes back asynchronously through getUpdatePoints.
		AppConnect.getInstance(this).getPoints(this);
		MobclickAgent.onError(this);

		MobclickAgent.updateOnlineConfig(this);
		startButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MobclickAgent.updateOnlineConfig(MainMenuActivity.this);
				// Online switch: "0" starts the game for free, anything else requires points
				String hiapk = MobclickAgent.getConfigParams(MainMenuActivity.this,
						"hiapk");
				// An empty config value makes the click do nothing.
				if ("".equals(hiapk)) {
				} else {
					if (hiapk.equals("0")) {
						startActivity(new Intent(MainMenuActivity.this,
								FrozenBubble.class));
					} else {
						// For example, a balance of 60 spends 50 and starts the game, while a
						// balance of 30 shows the pop ad and the tips dialog.
						if (points >= 50) {
							AppConnect.getInstance(MainMenuActivity.this).spendPoints(50, MainMenuActivity.this);
							startActivity(new Intent(MainMenuActivity.this,
									FrozenBubble.class));
						} else {
							AppConnect.getInstance(MainMenuActivity.this).showPopAd(MainMenuActivity.this);
							showTips();
						}
					}
				}

			}

		});

		helpButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				AlertDialog dialog = new AlertDialog.Builder(
						MainMenuActivity.this).setTitle("游戏帮助")
						.setMessage(R.string.help).setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).create();
				dialog.show();

			}
		});

		quitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Ends the whole process, not just this activity.
				System.exit(0);
			}
		});
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		// Closes the connection before the superclass tears the activity down.
		AppConnect.getInstance(this).close();
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Refreshes the balance on each resume, such as after returning from the offers list or
		// the game.
		AppConnect.getInstance(this).getPoints(this);
	}

	@Override
	public void getUpdatePoints(String currency, int total) {
		// Replaces the cached value with the reported total rather than adding to it.
		points = total;
	}

	@Override
	public void getUpdatePointsFailed(String error) {
	}

}
