/*
 * Checks that a point added to Bomb survives ten paint-and-move frames on a 320 by 455 canvas and
 * is gone from vector after the eleventh.
 */
package com.brivavia.play.shenhaishwl;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BombTest {
	@Test
	public void pointIsDroppedOnceItsInsetPassesHalfTheWidth() {
		Bomb bomb = new Bomb(new Bitmap[] { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888) }, 320, 455);
		bomb.add(0, 67, 0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 455, Bitmap.Config.ARGB_8888));
		// One frame is a paint followed by a move. The eleventh pair, below the loop, is the one
		// that must remove the point.
		for (int frame = 0; frame < 10; frame++) {
			bomb.paint(canvas, new Paint());
			bomb.move();
		}
		assertEquals(1, bomb.vector.size());
		bomb.paint(canvas, new Paint());
		bomb.move();
		assertEquals(0, bomb.vector.size());
	}
}
