/*
 * Exercises the common helpers under Robolectric with native graphics: the game clock against the
 * fake uptime clock, clip replacement under a scale, rotated region drawing and bitmap reload,
 * saved values, and text wrapping with scroll reset.
 */
package renvoto.common;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import belnenia.system.GameCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommonTest {

	@Test
	public void clockRunsOnlyWhileStarted() {
		Time t = new Time(120);
		// Under Robolectric, SystemClock.sleep advances the fake uptime clock, so these waits are
		// instant and exact.
		SystemClock.sleep(5000);
		t.cycle();
		assertEquals(120000, t.cTime);
		t.start();
		SystemClock.sleep(5000);
		t.cycle();
		assertEquals(115000, t.cTime);
		assertEquals("1", t.getTimeM());
		assertEquals("55", t.getTimeS());
		t.pause();
		SystemClock.sleep(5000);
		t.cycle();
		assertEquals(115000, t.cTime);
		// 115000 plus 90000 is 205000 ms, which reads as 3 minutes 25 seconds.
		t.addTime(90);
		assertEquals("3", t.getTimeM());
		assertEquals("25", t.getTimeS());
		t.start();
		// Five minutes exceed the 205 seconds left, so cTime is held at 0 instead of going
		// negative.
		SystemClock.sleep(300000);
		t.cycle();
		assertTrue(t.isOver());
		assertEquals("00", t.getTimeS());
	}

	@Test
	public void setClipReplacesTheClipAndKeepsTheScale() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(1600, 960, Bitmap.Config.ARGB_8888));
		// The scale is set before any save, so setClip's restoreToCount(1) keeps it; clip bounds
		// are reported in the scaled coordinates.
		canvas.scale(2, 2);
		Tool.setClip(canvas, 0, 0, 100, 100);
		Tool.setClip(canvas, 300, 200, 50, 40);
		// The second clip replaces the first; intersecting them would have given an empty area.
		assertEquals(new Rect(300, 200, 350, 240), canvas.getClipBounds());
		Tool.setClip(canvas, 0, 0, 800, 480);
		assertEquals(new Rect(0, 0, 800, 480), canvas.getClipBounds());
		// mapRadius(1) returning 2 confirms that the 2x scale survived all three restores.
		assertEquals(2, canvas.getMatrix().mapRadius(1), 0);
	}

	@Test
	public void imageDrawsATurnedRegionAndReloadsARecycledBitmap() {
		new GameCanvas(RuntimeEnvironment.getApplication());
		Image image = new Image("shopnum.png", 1);
		image.recycle();
		image = new Image("shopnum.png", 1);
		assertFalse(image.getBitmap().isRecycled());
		// A 3x2 bitmap with distinct pixels makes the copied source pixel identifiable: the 1x1
		// region at (1,0) is 0xff000002.
		image.bitmap = Bitmap.createBitmap(new int[]{0xff000001, 0xff000002, 0xff000003, 0xff000004, 0xff000005, 0xff000006},
				3, 2, Bitmap.Config.ARGB_8888);
		Bitmap out = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		image.drawRegion(new Canvas(out), new Paint(), 1, 0, 1, 1, Image.TRANS_ROT90, 5, 5);
		// The single rotated pixel still lands on the destination point (5,5).
		assertEquals(0xff000002, out.getPixel(5, 5));
	}

	@Test
	public void savedValueComesBack() {
		new Save(RuntimeEnvironment.getApplication()).setValue("money", 35);
		assertEquals(35, new Save(RuntimeEnvironment.getApplication()).getValue("money", 0));
		// A key that was never written returns the given default.
		assertEquals(4, new Save(RuntimeEnvironment.getApplication()).getValue("none", 4));
	}

	@Test
	public void scrollTextWrapsAndStartsOver() {
		Paint paint = new Paint();
		paint.setTextSize(20);
		// The first line holds five characters at width 100, so the ten-character paragraph takes
		// two lines and 甲 a third.
		ScrollText text = new ScrollText("一二三四五六七八九十\n甲", 100, 300, 25, 10, paint);
		assertEquals(3, text.lines.size());
		assertEquals("一二三四五", text.lines.get(0));
		for (int i = 0; i < 7; i++) {
			text.cycle();
		}
		assertEquals(70, text.offset);
		text.cycle();
		// On the eighth cycle, 80 exceeds 3 × 25 = 75, so the offset restarts at 0.
		assertEquals(0, text.offset);
		text.cycle();
		// init resets the offset after the previous cycle moved it to 10.
		text.init();
		assertEquals(0, text.offset);
	}
}
