package renvoto.game;

import static org.junit.Assert.*;

import android.view.WindowManager;
import belnenia.system.SystemActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import renvoto.common.SoundPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	/** Full screen, the billing init answer shown, music on, main menu */
	@Test
	public void startShowsTheMainMenu() throws Exception {
		MainCanvas m = Play.start();
		assertEquals(MainCanvas.STATE_MAINMENU, m.State);
		assertTrue((Play.app.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals("初始化结果：初始化成功", ShadowToast.getTextOfLatestToast());
		assertTrue(Play.musicPlaying());
		Play.frames(1);
	}

	/** The music button turns music and sound off and on, and its look follows */
	@Test
	public void musicToggle() throws Exception {
		MainCanvas m = Play.start();
		Play.tap(640, 440);
		assertFalse(SystemActivity.isMusic);
		assertFalse(Play.musicPlaying());
		assertEquals(2, m.ui_music.b_CurrentAction);
		Play.tap(640, 440);
		assertTrue(SoundPlayer.isMusicSt());
		assertTrue(Play.musicPlaying());
		assertEquals(0, m.ui_music.b_CurrentAction);
	}

	/** Help and about scroll their text; back returns to the main menu */
	@Test
	public void helpAndAbout() {
		MainCanvas m = Play.start();
		Play.tap(740, 440);
		assertEquals(MainCanvas.STATE_HELP, m.State);
		Play.frames(50);
		Play.tap(50, 440);
		assertEquals(MainCanvas.STATE_MAINMENU, m.State);
		Play.tap(60, 440);
		assertEquals(MainCanvas.STATE_ABOUT, m.State);
		Play.frames(50);
		Play.tap(50, 440);
		assertEquals(MainCanvas.STATE_MAINMENU, m.State);
	}

	/** Chapter 2 stays shut until level 12 of chapter 1 is won; back to the main menu */
	@Test
	public void chapterTwoOpensAfterLevelTwelve() {
		MainCanvas m = Play.start();
		Play.tap(400, 340);
		Play.tap(600, 230);
		assertEquals(MainCanvas.STATE_RANK1, m.State);
		assertEquals(2, m.rank1sp2.b_CurrentAction);
		MainCanvas.Rank2KaiFang[0][11] = 1;
		Play.tap(230, 230);
		Play.tap(690, 420); // level 12
		Play.frames(21);
		MainCanvas.game.toWin();
		Play.tap(590, 410); // no next level after 12
		assertEquals(Game.STATE_Win, MainCanvas.game.State);
		Play.tap(190, 410);
		Play.tap(50, 440);
		assertEquals(0, m.rank1sp2.b_CurrentAction);
		Play.tap(600, 230);
		assertEquals(MainCanvas.STATE_RANK2, m.State);
		assertEquals(1, m.Rank1);
		Play.tap(50, 440);
		Play.tap(50, 440);
		assertEquals(MainCanvas.STATE_MAINMENU, m.State);
	}

	/** Locked levels don't start, open ones do, stars shown; back to the chapters */
	@Test
	public void levelGrid() {
		MainCanvas m = Play.start();
		MainCanvas.RankLv[0][0] = 2;
		Play.levels();
		assertEquals(MainCanvas.STATE_RANK2, m.State);
		assertEquals(12, m.rank2sp.length);
		Play.frames(1);
		assertEquals(0xffffd600, Play.screen.getPixel(117, 28)); // two filled stars, then an empty one
		assertEquals(0xff9e9e9e, Play.screen.getPixel(187, 28));
		Play.tap(330, 100); // level 2, locked
		assertEquals(MainCanvas.STATE_RANK2, m.State);
		MainCanvas.Rank2KaiFang[0][1] = 1;
		Play.tap(50, 440);
		Play.tap(230, 230);
		Play.tap(330, 100);
		assertEquals(MainCanvas.STATE_GAME, m.State);
		assertEquals(1, MainCanvas.game.cRank2);
		m.toRank2();
		Play.tap(50, 440);
		assertEquals(MainCanvas.STATE_RANK1, m.State);
	}

	/** The tutorial before level 1: six pages, arrows, close starts the level */
	@Test
	public void tutorial() {
		MainCanvas m = Play.start();
		Play.levels();
		Play.tap(150, 100);
		assertEquals(MainCanvas.STATE_IsJiaoXue, m.State);
		Play.tap(215, 420); // yes
		assertEquals(MainCanvas.STATE_JiaoXue, m.State);
		for (int i = 0; i < 7; i++) {
			Play.tap(780, 430);
			Play.frames(1);
		}
		assertEquals(5, m.c_jiaoxue);
		Play.tap(20, 410);
		assertEquals(4, m.c_jiaoxue);
		Play.tap(760, 40); // close
		assertEquals(MainCanvas.STATE_GAME, m.State);
		assertEquals(Game.STATE_Loading, MainCanvas.game.State);
	}
}
