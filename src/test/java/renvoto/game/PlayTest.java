package renvoto.game;

import static org.junit.Assert.*;

import android.os.SystemClock;
import belnenia.system.GameCanvas;
import belnenia.system.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {
	static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3;

	/** Level 1 won by dragging tiles and driving the cart */
	@Test
	public void levelOneIsWonByDraggingTilesAndDrivingTheCart() throws Exception {
		Game g = Play.level1();
		assertEquals(Game.STATE_Game, g.State);
		g.daoju.add(new DaoJu(0, 30, 560, 320)); // a second gate, next to the first in the list
		Play.move(0, RIGHT); // tile 2 opens only downward: no way onto the rock
		assertEquals(0, g.huocheid);
		Play.move(0, DOWN); // drives onto the joined tile below
		assertEquals(8, g.huocheid);
		assertTrue(Play.played(R.raw.move));
		Play.move(8, DOWN); // rides its tile into the empty cell
		assertEquals(16, g.huocheid);
		assertEquals(-1, g.guanka01[8]);
		assertEquals(5, g.guanka01[16]);
		Play.move(16, DOWN); // a coin
		assertEquals(5, MainCanvas.money);
		assertTrue(Play.played(R.raw.get));
		Play.move(24, RIGHT);
		Play.move(25, RIGHT);
		Play.move(26, UP);
		Play.move(18, UP); // the key opens the gate
		assertTrue(g.isYaoShi);
		assertTrue(Play.played(R.raw.key));
		for (DaoJu d : g.daoju) {
			assertNotEquals(0, d.Id);
		}
		Play.move(18, DOWN); // a tile without the cart slides alone
		assertEquals(9, g.guanka01[26]);
		assertTrue(Play.played(R.raw.moverail));
		int[][] route = {{10, DOWN}, {18, RIGHT}, {19, DOWN}, {27, RIGHT}, {28, RIGHT}, {29, UP}, {21, UP},
				{13, UP}, {5, RIGHT}, {6, RIGHT}, {7, DOWN}, {15, DOWN}};
		for (int[] step : route) {
			Play.move(step[0], step[1]);
		}
		g.isYaoShi = false; // without the key the end tile stays shut
		Play.move(23, DOWN);
		assertEquals(23, g.huocheid);
		g.isYaoShi = true;
		Play.move(23, DOWN);
		assertEquals(Game.STATE_Win, g.State);
		assertTrue(Play.played(R.raw.success));
		assertEquals(3, g.cxingxing);
		assertEquals(3, MainCanvas.RankLv[0][0]);
		assertEquals(1, MainCanvas.save.getValue("Rand2KaiFang0x1", 0));

		Play.tap(590, 410); // next level
		assertEquals(1, g.cRank2);
		assertEquals(Game.STATE_Loading, g.State);
	}

	/** Stars from the time left; the best stars stay; restart and back to levels */
	@Test
	public void winScreenKeepsTheBestStars() {
		Game g = Play.level1();
		g.toWin();
		SystemClock.sleep(10000);
		Play.tap(390, 410); // restart
		Play.frames(21);
		SystemClock.sleep(80000);
		Play.frames(1);
		g.toWin();
		assertEquals(1, g.cxingxing);
		assertEquals(80, g.time);
		assertEquals(3, MainCanvas.RankLv[0][0]);
		g.Loading(1, 0); // chapter 2 starts at 100 s; the time item adds 90
		Play.frames(21);
		Play.tap(580, 440);
		SystemClock.sleep(30000);
		Play.frames(1);
		g.toWin();
		assertEquals(30, g.time);
		Play.tap(190, 410); // back to levels
		assertEquals(MainCanvas.STATE_RANK2, GameCanvas.maincanvas.State);
	}

	/** The clock counts down and the level is lost when it runs out */
	@Test
	public void levelIsLostWhenTheClockRunsOut() throws Exception {
		Game g = Play.level1();
		SystemClock.sleep(30500);
		Play.frames(1);
		assertEquals("1", Game.Time.getTimeM());
		assertEquals("29", Game.Time.getTimeS());
		SystemClock.sleep(90000);
		Play.frames(2);
		assertEquals(Game.STATE_Fail, g.State);
		assertTrue(Play.played(R.raw.fail));
		Play.tap(610, 410); // restart
		assertEquals(Game.STATE_Loading, g.State);
		Play.frames(21);
		g.toFail();
		Play.tap(220, 410); // back to levels
		assertEquals(MainCanvas.STATE_RANK2, GameCanvas.maincanvas.State);
	}

	/** A rotator turns every rotating tile */
	@Test
	public void rotatorsTurnTheRotatingTiles() throws Exception {
		Game g = Play.level1();
		g.Loading(0, 4); // level 5: cart on tile 0 at cell 24, rotating tiles 10 at cells 23 and 25
		Play.frames(21);
		g.daoju.add(new DaoJu(3, 16, 80, 240));
		Play.move(24, UP);
		assertEquals(16, g.huocheid);
		assertEquals(13, g.guanka01[23]);
		assertEquals(13, g.guanka01[25]);
		assertTrue(Play.played(R.raw.rote));
		g.XuanZhuan(90);
		assertEquals(10, g.guanka01[23]);
		g.XuanZhuan(180);
		assertEquals(12, g.guanka01[25]);
		for (TieGui t : g.tiegui) {
			assertEquals(g.guanka01[t.gameid], t.Id);
		}
	}

	/** The time item adds 90 s once, then says none is left */
	@Test
	public void timeItem() {
		Game g = Play.level1();
		long left = Game.Time.cTime;
		Play.tap(580, 440);
		assertEquals(left + 90000, Game.Time.cTime);
		assertEquals(0, MainCanvas.daoju[0]);
		assertEquals(0, MainCanvas.save.getValue("daoju0", 1));
		Play.tap(580, 440);
		assertEquals(left + 90000, Game.Time.cTime);
		assertEquals("时间道具不足请前往商城购买", g.wenzi.s);
	}

	/** Dig marks the tiles that can go, back cancels, a tap removes one */
	@Test
	public void digItem() {
		Game g = Play.level1();
		Play.tap(660, 440);
		assertEquals(Game.STATE_WaJue, g.State);
		for (renvoto.action.Sprite s : g.daojuS) {
			assertTrue(s.Tid != 0 && g.guanka01[s.Tid] != -1 && g.guanka01[s.Tid] < 16);
		}
		assertEquals(21, g.daojuS.size());
		Play.tap(50, 440); // back
		assertEquals(Game.STATE_Game, g.State);
		assertEquals(1, MainCanvas.daoju[1]);
		Play.tap(660, 440);
		Play.tap(200, 120); // the rock at cell 1
		assertEquals(Game.STATE_Game, g.State);
		assertEquals(-1, g.guanka01[1]);
		assertEquals(0, MainCanvas.save.getValue("daoju1", 1));
		Play.tap(660, 440);
		assertEquals("挖掘道具不足请前往商城购买", g.wenzi.s);
	}

	/** Teleport marks the cells the cart can land on; a tap moves it there */
	@Test
	public void teleportItem() {
		Game g = Play.level1();
		Play.tap(750, 440);
		assertEquals(Game.STATE_ChuanSong, g.State);
		for (renvoto.action.Sprite s : g.daojuS) {
			assertTrue(s.Tid != 0 && g.guanka01[s.Tid] != -1 && g.guanka01[s.Tid] < 15);
		}
		Play.tap(50, 440); // back
		assertEquals(0, g.huocheid);
		Play.tap(750, 440);
		Play.tap(280, 200); // the key tile at cell 10
		assertEquals(10, g.huocheid);
		assertEquals(0, MainCanvas.save.getValue("daoju2", 1));
		Play.tap(750, 440);
		assertEquals(Game.STATE_Game, g.State);
		assertEquals("传送道具不足请前往商城购买", g.wenzi.s);
	}
}
