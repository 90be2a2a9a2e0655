/*
 * Stand-in for the SMS billing SDK's listener (mm.sms.purchasesdk), which can't be had here.
 * It holds only the callbacks that the game's IAPListener implements.
 */
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int statusCode);

	void onBillingFinish(int statusCode, @SuppressWarnings("rawtypes") HashMap orderInfo);
}
