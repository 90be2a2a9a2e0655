package renvoto.game;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;

import belnenia.system.GameCanvas;
import belnenia.system.SystemActivity;
import java.lang.reflect.Field;
import mm.sms.purchasesdk.SMSPurchase;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import renvoto.common.SoundPlayer;

/** The player's steps: start the app, touch the 800x480 game screen, run frames. */
class Play {
	static ActivityController<SystemActivity> app;
	static Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

	static MainCanvas start() {
		SystemActivity.canvas = null;
		SystemActivity.isMusic = true;
		SMSPurchase.setPaidForTest(false);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		app = Robolectric.buildActivity(SystemActivity.class).setup();
		ShadowLooper.idleMainLooper();
		return GameCanvas.maincanvas;
	}

	/** from the main menu to the level screen of chapter 1 */
	static void levels() {
		tap(400, 340);
		tap(230, 230);
	}

	/** level 1 of chapter 1, tutorial declined, loading wipe done */
	static Game level1() {
		start();
		levels();
		tap(150, 100);
		tap(610, 420);
		frames(21);
		return MainCanvas.game;
	}

	static void touch(int action, int x, int y) {
		GameCanvas.myGameCanvas.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	static void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		ShadowLooper.idleMainLooper();
	}

	/** drags the tile of a board cell toward a neighbour (0 up, 1 down, 2 left, 3 right), then lets it move */
	static void move(int cell, int direction) {
		int x = cell % 8 * 80 + 120, y = cell / 8 * 80 + 120;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + new int[]{0, 0, -80, 80}[direction], y + new int[]{-80, 80, 0, 0}[direction]);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(3);
	}

	/** n frames as GameCanvas.run() makes them: logic, then paint */
	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			GameCanvas.TouchE = 0;
			GameCanvas.maincanvas.cycle();
			GameCanvas.maincanvas.paint(new Canvas(screen), GameCanvas.paint);
		}
		ShadowLooper.idleMainLooper();
	}

	static Object field(String name) throws Exception {
		Field f = SoundPlayer.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	static boolean played(int resId) throws Exception {
		return shadowOf((SoundPool) field("soundPool")).wasResourcePlayed(resId);
	}

	static boolean musicPlaying() throws Exception {
		return ((MediaPlayer) field("music")).isPlaying();
	}
}
