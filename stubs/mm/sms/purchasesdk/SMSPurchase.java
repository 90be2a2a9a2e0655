/*
 * Stand-in for the SMS billing SDK (mm.sms.purchasesdk), which can't be had here. It sends no SMS
 * and takes no payment: every order answers unpaid, unless a test's own call to setPaidForTest
 * says otherwise. Like the SDK, it answers later on the main thread's Looper, never inside the
 * call.
 */
package mm.sms.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SMSPurchase {
	static final int INIT_OK = 100;
	static final int ORDER_OK = 1001;
	static final int ORDER_UNPAID = 1002;

	private static SMSPurchase instance;
	private static boolean paid = false;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/** Tests only: later orders answer paid (1001) when true, unpaid when false. */
	public static void setPaidForTest(boolean isPaid) {
		paid = isPaid;
	}

	/** The stand-in has no server to identify the app to. */
	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, final OnSMSPurchaseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void smsOrder(Context context, String payCode, final OnSMSPurchaseListener listener, String userData) {
		final int status = paid ? ORDER_OK : ORDER_UNPAID;
		final HashMap<String, String> orderInfo = new HashMap<String, String>();
		orderInfo.put("paycode", payCode);
		orderInfo.put("userdata", userData);
		handler.post(new Runnable() {
			public void run() {
				listener.onBillingFinish(status, orderInfo);
			}
		});
	}

	public static String getReason(int statusCode) {
		switch (statusCode) {
		case INIT_OK:
			return "初始化成功";
		case ORDER_OK:
			return "订购成功";
		case ORDER_UNPAID:
			return "未付费（计费替身）";
		default:
			return "未知状态 " + statusCode;
		}
	}
}
