package renvoto.game;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import belnenia.system.GameCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import renvoto.common.FPS;
import renvoto.common.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

	/** Progress is saved and read back on the next start; the first level is always open */
	@Test
	public void progressIsKeptAcrossStarts() {
		Play.start();
		MainCanvas.Rank1KaiFang[1] = 1;
		MainCanvas.Rank2KaiFang[0][0] = 0;
		MainCanvas.Rank2KaiFang[0][5] = 1;
		MainCanvas.RankLv[0][4] = 2;
		MainCanvas.money = 35;
		MainCanvas.daoju[1] = 7;
		MainCanvas.isSms = 1;
		MainCanvas.SaveGame();
		MainCanvas.money = 0;
		MainCanvas.daoju[1] = 0;
		Play.start();
		assertEquals(1, MainCanvas.Rank1KaiFang[1]);
		assertEquals(1, MainCanvas.Rank2KaiFang[0][0]);
		assertEquals(1, MainCanvas.Rank2KaiFang[0][5]);
		assertEquals(2, MainCanvas.RankLv[0][4]);
		assertEquals(35, MainCanvas.money);
		assertEquals(7, MainCanvas.daoju[1]);
		assertEquals(1, MainCanvas.isSms);
	}

	/** The back key asks before quitting; "返回" stays in the game */
	@Test
	public void backKeyAsksBeforeQuitting() {
		MainCanvas m = Play.start();
		Play.app.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		assertFalse(Play.app.get().isFinishing());
		assertEquals(MainCanvas.STATE_MAINMENU, m.State);
	}

	/** Going to the background stops music and sound and pauses play; coming back restarts them */
	@Test
	public void pauseAndResume() throws Exception {
		Game g = Play.level1();
		Play.app.pause();
		assertFalse(Play.musicPlaying());
		assertEquals(Game.STATE_Menu, g.State);
		Play.app.resume();
		assertTrue(Play.musicPlaying());
		assertTrue(SoundPlayer.isMusicSt());
		assertEquals(Game.STATE_Menu, g.State);
		Play.app.recreate(); // as after a language change: the new activity gets a canvas of its own
		assertSame(Play.app.get(), GameCanvas.myGameCanvas.getContext());
		assertTrue(Play.musicPlaying());
	}

	/** GetFPS gives the number of calls made in the last whole second */
	@Test
	public void fpsCountsCallsPerWholeSecond() throws Exception {
		int[] calls = new int[3], firstAnswer = new int[3];
		long first = System.currentTimeMillis() / 1000 + 1;
		while (true) {
			long ms = System.currentTimeMillis();
			int i = (int) (ms / 1000 - first);
			if (i == 3) {
				break;
			}
			if (i >= 0 && ms % 1000 > 100 && ms % 1000 < 900) { // away from the second's edges
				int fps = FPS.GetFPS();
				if (calls[i]++ == 0) {
					firstAnswer[i] = fps;
				}
			}
			Thread.sleep(20);
		}
		assertEquals(calls[1], firstAnswer[2]);
	}
}
