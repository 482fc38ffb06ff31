// Stand-in for the points and ads SDK: no ads, no points; the total is 0 and spending fails.
package android.openapi.v4;

import android.content.Context;

public class AppConnect {
	public static AppConnect getInstance(String appId, String channel, Context context) {
		return new AppConnect();
	}

	public static AppConnect getInstance(Context context) {
		return new AppConnect();
	}

	public void setCrashReport(boolean report) {
	}

	public void initPopAd(Context context) {
	}

	public void showPopAd(Context context) {
	}

	public void showOffers(Context context) {
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", 0);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		notifier.getUpdatePointsFailed("积分不足");
	}

	public void close() {
	}
}
