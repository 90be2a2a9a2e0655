/*
 * Receives the SMS purchase SDK callbacks for SystemActivity. An init result is forwarded as a
 * message to IAPHandler. A billing result is applied to the item chosen earlier in
 * SystemActivity.IDXXXXx: on status 1001, index 0 sets MainCanvas.isSms and starts loading,
 * indexes 1 to 3 add 5 to daoju slots 0 to 2, and the game is saved; on any other status, index 0
 * sends the game to toRank2. Either way the progress dialog shown when ordering is dismissed.
 */
package belnenia.system;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import renvoto.game.MainCanvas;

public class IAPListener implements OnSMSPurchaseListener {
	
	private final String TAG = "IAPListener";

	private SystemActivity context;
	
	private IAPHandler iapHandler;

	/**
	 * IAPListener的构造函数
	 * 
	 * @param context
	 *            调用计费代码的Activity对象
	 * @param iapHandler
	 *            处理计费过程中消息的Handler对象
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		// The cast requires a SystemActivity; any other Context throws ClassCastException here.
		this.context = (SystemActivity) context;
		this.iapHandler = iapHandler;
	}

	/**
	 * 初始化回调函数。请求SDK初始化时，触发这个函数。
	 * 
	 * @param statusCode
	 *            返回初始化信息码
	 */
	@Override
	public void onInitFinish(int statusCode) {
		Log.d(TAG, "Init finish, status code = " + statusCode);
		Message msg = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		// getReason turns the SDK status code into readable text for the message.
		String result = "初始化结果：" + SMSPurchase.getReason(statusCode);
		msg.obj = result;
		msg.sendToTarget();
	}

	/**
	 * 计费请求完成时的回调，交易结果取决于statusCode的取值。
	 * 
	 * @param statusCode
	 *            返回交易信息码
	 * @param orderInfo
	 *            返回订单信息
	 */
	@Override
	public void onBillingFinish(int statusCode,
			@SuppressWarnings("rawtypes") HashMap orderInfo) {		
		Log.d(TAG, "billing finish, status code = " + statusCode);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(10001);
		//statusCode == 1001 订购成功
		if(statusCode==1001){
		    // IDXXXXx was set by SystemActivity.SSSSS just before ordering, so it tells which item
		    // this result belongs to.
		    if(SystemActivity.IDXXXXx==0){
		    	MainCanvas.isSms=1;
		    	MainCanvas.game.toLoading();
		    }else if(SystemActivity.IDXXXXx==1){
			    	MainCanvas.daoju[0]+=5;
		    }else if(SystemActivity.IDXXXXx==2){
			    	MainCanvas.daoju[1]+=5;
		    }else if(SystemActivity.IDXXXXx==3){
			    	MainCanvas.daoju[2]+=5;
		    } 
		    MainCanvas.SaveGame();
		    Toast.makeText(SystemActivity.activity, "付费成功", Toast.LENGTH_SHORT).show();
		}else{
			if(SystemActivity.IDXXXXx==0){
		    	GameCanvas.maincanvas.toRank2();
		    }
			result = "订购结果：" + SMSPurchase.getReason(statusCode);
		}
		context.dismissProgressDialog();
		System.out.println(result);
	}
}
