// Stand-in for the points and ads SDK's callback for points totals.
package android.openapi.v4;

public interface UpdatePointsNotifier {
	void getUpdatePoints(String currency, int points);

	void getUpdatePointsFailed(String error);
}
