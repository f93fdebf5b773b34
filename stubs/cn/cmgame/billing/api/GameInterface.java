/*
 * Stand-in for the operator's billing SDK (not rebuilt): it answers every purchase unpaid,
 * reports nothing activated, asks the exit question in a plain dialog and shows a toast for
 * "more games".
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class GameInterface {
	/** The result code this stand-in answers with: not paid (cancelled). */
	public static final int RESULT_UNPAID = 3;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static Activity activity;

	public static void initializeApp(Activity a) {
		activity = a;
	}

	public static boolean isMusicEnabled() {
		return true;
	}

	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}

	public static void doBilling(Activity a, boolean useSms, boolean isRepeated, final String billingIndex,
			String cpParam, final IPayCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(RESULT_UNPAID, billingIndex, null);
			}
		});
	}

	public static void exit(Activity a, final GameExitCallback callback) {
		new AlertDialog.Builder(a).setMessage("退出游戏？").setCancelable(false)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						callback.onCancelExit();
					}
				}).show();
	}

	public static void viewMoreGames(Context context) {
		Toast.makeText(context, "更多游戏", Toast.LENGTH_SHORT).show();
	}
}
