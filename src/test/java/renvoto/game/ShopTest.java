package renvoto.game;

import static org.junit.Assert.*;

import android.app.ProgressDialog;
import android.os.SystemClock;
import belnenia.system.GameCanvas;
import mm.sms.purchasesdk.SMSPurchase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import renvoto.common.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopTest {

	/** The pause menu stops the clock; music, help, continue, restart, levels */
	@Test
	public void pauseMenu() {
		Game g = Play.level1();
		MainCanvas m = GameCanvas.maincanvas;
		Play.tap(760, 45);
		assertEquals(Game.STATE_Menu, g.State);
		long left = Game.Time.cTime;
		SystemClock.sleep(10000);
		Play.frames(1);
		assertEquals(left, Game.Time.cTime);
		Play.tap(390, 350); // music off
		assertFalse(SoundPlayer.isMusicSt());
		assertEquals(2, g.ui_music.b_CurrentAction);
		Play.tap(215, 350); // help, and back to the pause menu
		assertEquals(MainCanvas.STATE_HELP, m.State);
		Play.tap(50, 440);
		assertEquals(MainCanvas.STATE_GAME, m.State);
		assertEquals(Game.STATE_Menu, g.State);
		Play.tap(380, 230); // continue: the clock runs again
		assertEquals(Game.STATE_Game, g.State);
		SystemClock.sleep(10000);
		Play.frames(1);
		assertEquals(left - 10000, Game.Time.cTime);
		Play.tap(760, 45);
		Play.tap(560, 350); // restart
		assertEquals(Game.STATE_Loading, g.State);
		assertEquals(120000, Game.Time.cTime);
		Play.frames(21);
		Play.tap(760, 45);
		Play.tap(50, 80); // level screen
		assertEquals(MainCanvas.STATE_RANK2, m.State);
	}

	/** The shop's detail panel and buying: unpaid adds nothing, paid adds 5 and saves */
	@Test
	public void shopBuysOnlyWhenPaid() {
		Game g = Play.level1();
		Play.tap(760, 45);
		Play.tap(750, 90);
		assertEquals(Game.STATE_Shop1, g.State);
		Play.tap(430, 260);
		assertEquals(Game.STATE_Shop2, g.State);
		assertEquals(1, g.shopId);
		Play.tap(515, 130); // close
		assertEquals(Game.STATE_Shop1, g.State);
		Play.tap(530, 260);
		Play.frames(1);
		Play.tap(370, 350); // buy, unpaid
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		ShadowLooper.idleMainLooper();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, MainCanvas.daoju[2]);
		SMSPurchase.setPaidForTest(true);
		Play.tap(370, 350);
		assertEquals(6, MainCanvas.daoju[2]);
		assertEquals(6, MainCanvas.save.getValue("daoju2", 0));
		Play.tap(515, 130);
		Play.tap(50, 80);
		assertEquals(Game.STATE_Menu, g.State);
	}

	/** Level 3 asks for the purchase; unpaid goes back to the levels, paid loads and is kept */
	@Test
	public void paidLevelThree() {
		MainCanvas m = Play.start();
		MainCanvas.Rank2KaiFang[0][2] = 1;
		Play.levels();
		Play.tap(510, 100);
		assertEquals(2, MainCanvas.game.cRank2); // asked, answered unpaid, back at the levels
		assertEquals(MainCanvas.STATE_RANK2, m.State);
		assertEquals(0, MainCanvas.isSms);
		SMSPurchase.setPaidForTest(true);
		Play.tap(510, 100);
		assertEquals(MainCanvas.STATE_GAME, m.State);
		assertEquals(Game.STATE_Loading, MainCanvas.game.State);
		assertEquals(2, MainCanvas.game.cRank2);
		assertEquals(1, MainCanvas.save.getValue("isSms", 0));
	}
}
