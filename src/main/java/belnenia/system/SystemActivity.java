/*
 * Hosts the game. onCreate makes the window fullscreen, builds the progress dialog, IAPHandler and
 * IAPListener, initialises SMSPurchase and sets a GameCanvas as the content view. SSSSS records
 * the item index in the static IDXXXXx, shows the dialog and places the matching order;
 * IAPListener reads that index when billing finishes and calls dismissProgressDialog. Pause and
 * resume mute and restore sound, and both send the game from state 4 back to the menu. Back opens
 * a confirm dialog whose exit saves, stops the loop and kills the process.
 */
package belnenia.system;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import mm.sms.purchasesdk.SMSPurchase;

import renvoto.common.SoundPlayer;
import renvoto.game.MainCanvas;

public class SystemActivity extends Activity {
    private  ProgressDialog  mProgressDialog;
    private  IAPListener mListener;
    /**
     * Sound setting; pause and resume touch the players only when it is true.
     */
    public static  boolean isMusic=true;
    /**
     * Set on pause so onResume restores sound only after a real pause, not on the resume that
     * follows the first launch.
     */
    boolean  isPaused =false;
    public static int IDXXXXx=0;
    public static SystemActivity activity;
    public static  GameCanvas   canvas;
    public SMSPurchase purchase ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to run before setContentView at the end of this method, or
        // Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //创建进度条对话框
        mProgressDialog = new ProgressDialog(this);
  	    mProgressDialog.setIndeterminate(true);
  	    mProgressDialog.setMessage("请稍候...");
  	    IAPHandler   iapHandler    = new  IAPHandler(this);
  	    mListener      = new IAPListener(this, iapHandler);
        purchase       = SMSPurchase.getInstance();
        purchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");//初始化接入代码
        purchase.smsInit(activity, mListener);
    	// canvas is static and can outlive the activity, so a canvas bound to another activity's
    	// context is replaced with a new one.
    	if(canvas==null||canvas.getContext()!=this){
       	    canvas=new GameCanvas(this);
       	}
    	SystemActivity.this.setContentView(canvas);
    }
    /**
     * Only indexes 0 to 3 place an order, each with its own pay code and the index as the extra
     * argument.
     */
    public void SSSSS(int Index){
    	IDXXXXx=Index;
    	showProgressDialog();
        if(IDXXXXx==0){
       	    purchase.smsOrder(this, "YOUR_PAYCODE_0", mListener,"0");
        }else if(IDXXXXx==1){
    	    purchase.smsOrder(this, "YOUR_PAYCODE_1", mListener,"1");
        }else if(IDXXXXx==2){
    	    purchase.smsOrder(this, "YOUR_PAYCODE_2", mListener,"2");
        }else if(IDXXXXx==3){
    	    purchase.smsOrder(this, "YOUR_PAYCODE_3", mListener,"3");
        } 
    }
  
    private void showProgressDialog() {
		// Rebuilds the dialog when the field is null, so showing it never depends on onCreate
		// having kept it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}

		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}
    
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			 mProgressDialog.dismiss();
		}
		
	 }
	@Override
	public void onPause(){
	    super.onPause();
	    isPaused=true;
	  	  if(isMusic){
			      SoundPlayer.setMusicSt(false);
			      SoundPlayer.setSoundSt(false);
	  	  }
		// A game in state 4 is sent to the menu on pause, and again on resume.
		if(GameCanvas.maincanvas.State==4){
		    MainCanvas.game.toMenu();
		}
	}
	@Override
	public void onResume() {
	    super.onResume();
	  	  if(isMusic&&isPaused){
	  		  SoundPlayer.setMusicSt(true);
	  		  SoundPlayer.setSoundSt(true);   
	  	  }
	  	if(GameCanvas.maincanvas.State==4){
	  		 MainCanvas.game.toMenu();
	  	}
	}
	@Override
 	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	 this.ExitGame();
	     }
	     return false;
	 }
	public void ExitGame() {
	     new AlertDialog.Builder(this).setTitle("游戏提示").setMessage("确定退出游戏?")
	     .setNegativeButton("返回", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {

		      }
	      }).setPositiveButton("退出", new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int whichButton) {
			       exit();
		      }
	      }).show();
	}

	public void exit() {
        	 // The game is saved first because killProcess ends the process before any later step
        	 // can be relied on.
        	 MainCanvas.SaveGame();
		    GameCanvas.bRunning = false;
		    canvas = null;
		    this.finish();
		    android.os.Process.killProcess(android.os.Process.myPid());
		    System.exit(0);
		    activity = null;		 
	}
}
