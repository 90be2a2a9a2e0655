/*
 * Checks Sprite hit testing and mirrored edge rectangles against the ui_back and ui_jiantou
 * assets. Each test first builds a GameCanvas, through which the sprites load their assets.
 */
package renvoto.action;

import static org.junit.Assert.*;

import belnenia.system.GameCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpriteTest {

	@Test
	public void pressHitsOnlyInsideTheEdgeRectangle() {
		new GameCanvas(RuntimeEnvironment.getApplication());
		Sprite back = new Sprite("ui_back", "ui_back.png");
		back.setPos(50, 470);
		assertTrue(back.isDianIntersected2(20, 420));
		assertTrue(back.isDianIntersected2(80, 465));
		// Points above and left of the set position hit, while the position itself misses, so the
		// edge rectangle is offset from the foot point.
		assertFalse(back.isDianIntersected2(90, 440));
		assertFalse(back.isDianIntersected2(50, 470));
	}

	@Test
	public void mirroredRectangleIsReflected() {
		new GameCanvas(RuntimeEnvironment.getApplication());
		Sprite arrow = new Sprite("ui_jiantou", "ui_jiantou.png");
		assertEquals(-30, arrow.getEdgeRect().x);
		arrow.isMirror = true;
		// These values fit mirroring across a foot box 20 wide: 20 - (-30) - 70 = -20.
		assertEquals(-20, arrow.getEdgeRect().x);
		assertEquals(70, arrow.getEdgeRect().width);
	}
}
