/*
 * Robolectric tests of the main menu, run against the points and analytics SDK classes in this
 * build. In those classes the points total always comes back as 0 and every spend fails. The
 * online switch is read from the "online_config" preferences. Each test gets a fresh activity from
 * the field initializers, drives it with clicks and dialog buttons, and checks the started
 * intents, dialogs, toasts and the points field.
 */
package com.dallelix.frozenbubble.boba.mainmenu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;

import com.dallelix.frozenbubble.boba.FrozenBubble;
import com.dallelix.frozenbubble.boba.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {
	ActivityController<MainMenuActivity> controller = Robolectric.buildActivity(MainMenuActivity.class);
	/**
	 * setup() runs create, start and resume, so the activity is already resumed before any test
	 * body runs.
	 */
	MainMenuActivity activity = controller.setup().get();

	/**
	 * commit() writes synchronously, so the "hiapk" value is in place before the click reads it
	 * through getConfigParams.
	 */
	void clickStart(String hiapk) {
		activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit().putString("hiapk", hiapk).commit();
		activity.findViewById(R.id.episode1).performClick();
	}

	void assertGameStarted() {
		// getNextStartedActivity removes the intent it returns, so a later null check only sees
		// activities started after this call.
		assertEquals(FrozenBubble.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	static AlertDialog dialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling the main looper runs posted work, such as a dismiss or a follow-up dialog, before
		// the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launchShowsButtonsAndKeepsThePointsTotal() {
		controller = Robolectric.buildActivity(MainMenuActivity.class);
		// The 7 is set before setup, so the expected 0 shows that the total reported during launch
		// replaces it.
		controller.get().points = 7;
		activity = controller.setup().get();
		assertEquals("开始游戏 游戏帮助 退出", text(R.id.episode1) + " " + text(R.id.episode2) + " " + text(R.id.leaderboard));
		assertEquals(0, activity.points);
	}

	@Test
	public void startFollowsTheOnlineSwitchAndThePointsGate() {
		// An empty switch value is expected to do nothing: no game and no dialog.
		clickStart("");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		clickStart("0");
		assertGameStarted();
		clickStart("1");
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Switch "1" with 0 points shows the unlock prompt; after a reported total of 50, the same
		// click starts the game.
		dialog("你还没开启疯狂彩球射击,开启只需50积分");
		activity.getUpdatePoints("积分", 50);
		clickStart("1");
		assertGameStarted();
	}

	@Test
	public void tipsDialogLeadsToTheOffersWall() {
		clickStart("1");
		AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
		press(tips, AlertDialog.BUTTON_POSITIVE);
		// Spending always fails here, so the positive button leads to the insufficient-points
		// dialog.
		press(dialog("开启失败，您的积分不足"), AlertDialog.BUTTON_POSITIVE);
		press(tips, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("免费【下载软件】并【安装】然后【至少打开一次】即可获得积分", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void helpShowsTheHelpTextAndClosesOnOk() {
		activity.findViewById(R.id.episode2).performClick();
		AlertDialog dialog = dialog(activity.getString(R.string.help));
		assertEquals("游戏帮助", shadowOf(dialog).getTitle().toString());
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void quitEndsTheProcessWithStatusZero() {
		// Turning the exitVM permission check into an exception lets the test read the exit
		// status, "exitVM.0", without ending the JVM.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission permission) {
				if (permission.getName().startsWith("exitVM"))
					throw new SecurityException(permission.getName());
			}
		});
		try {
			activity.findViewById(R.id.leaderboard).performClick();
			fail();
		} catch (SecurityException e) {
			assertEquals("exitVM.0", e.getMessage());
		} finally {
			// Removing the manager in finally keeps it from affecting later tests.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void failedUpdateKeepsTheTotalAndResumeAsksAgain() {
		activity.getUpdatePoints("积分", 60);
		activity.getUpdatePointsFailed("积分不足");
		assertEquals(60, activity.points);
		// The resume after pause asks for the total again and receives 0.
		controller.pause().resume();
		assertEquals(0, activity.points);
	}
}
