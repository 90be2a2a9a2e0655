/*
 * Shows the billing init result to the player: only INIT_FINISH messages are handled, and their
 * obj must be a String.
 */
package belnenia.system;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理计费过程中的消息：IAPListener 把初始化结果放在 10000 号消息里，这里把它告诉玩家。
 */
public class IAPHandler extends Handler {
	public static final int INIT_FINISH = 10000;

	private Activity context;

	public IAPHandler(Activity context) {
		// The main looper makes the toast run on the UI thread, whichever thread sent the message.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == INIT_FINISH) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
