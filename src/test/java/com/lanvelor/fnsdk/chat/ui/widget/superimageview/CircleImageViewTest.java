/*
 * Draws CircleImageView into a 100 px square bitmap and reads pixels back to check shape numbers,
 * border, padding fill and merged pictures. A second test calls BitmapMerger.merge directly with
 * solid 30 px pictures to check which count of pictures gives which grid.
 */
package com.lanvelor.fnsdk.chat.ui.widget.superimageview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

/** CircleImageView's shapes, border, fill and merged pictures, drawn and read back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleImageViewTest {
	/**
	 * One distinct color per picture, so each grid cell's color tells which input landed there.
	 */
	private static final int[] COLORS = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA,
			Color.WHITE, Color.BLACK, Color.GRAY, Color.DKGRAY };

	private static Bitmap solid(int color) {
		Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	private static CircleImageView image(int shape) {
		CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication());
		view.setImageShape(shape);
		view.setImageBitmap(solid(Color.RED));
		return view;
	}

	/** The view laid out 100 px square and drawn into a bitmap. */
	private static Bitmap draw(CircleImageView view) {
		int size = MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY);
		view.measure(size, size);
		view.layout(0, 0, 100, 100);
		Bitmap out = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(out));
		return out;
	}

	@Test
	public void shapesBorderFillShadeAndMergedPicturesDraw() {
		CircleImageView circle = image(3);
		circle.setBorderWidth(10);
		circle.setBorderColor(Color.BLUE);
		circle.setFillColor(Color.GREEN);
		circle.setPaddingWidth(10);
		Bitmap out = draw(circle);
		// Outward from the centre: the picture at 50, a 10 px padding band filled green at 15, a
		// 10 px blue border at 5, and a transparent corner outside the drawn shape.
		assertEquals(Color.TRANSPARENT, out.getPixel(2, 2));
		assertEquals(Color.RED, out.getPixel(50, 50));
		assertEquals(Color.GREEN, out.getPixel(50, 15));
		assertEquals(Color.BLUE, out.getPixel(50, 5));

		// Shape 4 leaves no transparent corner: the picture reaches pixel 1,1.
		assertEquals(Color.RED, draw(image(4)).getPixel(1, 1));

		out = draw(image(6));
		int shaded = out.getPixel(50, 50);
		// The centre keeps its full red while green rises into a narrow band, so a shade lies over
		// the picture; the corner holds a fixed opaque color.
		assertEquals(255, Color.red(shaded));
		assertTrue(Color.green(shaded) > 40 && Color.green(shaded) < 90);
		assertEquals(0xFFDDDDDD, out.getPixel(1, 1));

		CircleImageView merged = image(4);
		// Four pictures share the square in quadrants, left to right then top to bottom.
		merged.setImageBitmap(new Bitmap[] { solid(COLORS[0]), solid(COLORS[1]), solid(COLORS[2]), solid(COLORS[3]) });
		out = draw(merged);
		assertEquals(Color.RED, out.getPixel(25, 25));
		assertEquals(Color.GREEN, out.getPixel(75, 25));
		assertEquals(Color.BLUE, out.getPixel(25, 75));
		assertEquals(Color.YELLOW, out.getPixel(75, 75));
	}

	@Test
	public void mergerKeepsOnePictureGridsTwoToFourTwoByTwoAndUpToNineThreeByThree() {
		Bitmap[] pictures = new Bitmap[10];
		for (int i = 0; i < 10; i++) {
			pictures[i] = solid(COLORS[i]);
		}
		// A single picture comes back as the same object, not a copy.
		assertSame(pictures[0], BitmapMerger.merge(new Bitmap[] { pictures[0] }));

		// Two pictures give a 30 px image in a two by two grid of 15 px cells; cell 2 stays empty.
		Bitmap two = BitmapMerger.merge(Arrays.copyOf(pictures, 2));
		assertEquals(30, two.getWidth());
		assertEquals(Color.RED, two.getPixel(7, 7));
		assertEquals(Color.GREEN, two.getPixel(22, 7));
		assertEquals(Color.TRANSPARENT, two.getPixel(7, 22));
		assertEquals(Color.YELLOW, BitmapMerger.merge(Arrays.copyOf(pictures, 4)).getPixel(22, 22));

		// Five pictures switch to a three by three grid of 10 px cells: 15,15 is cell 4, cyan, and
		// cell 8 at 25,25 is empty.
		Bitmap five = BitmapMerger.merge(Arrays.copyOf(pictures, 5));
		assertEquals(Color.CYAN, five.getPixel(15, 15));
		assertEquals(Color.TRANSPARENT, five.getPixel(25, 25));

		Bitmap ten = BitmapMerger.merge(pictures);
		for (int i = 0; i < 9; i++) {
			// Only the first nine of ten are used; picture i sits at column i%3 and row i/3, so
			// picture 5 is checked at 25,15.
			assertEquals(COLORS[i], ten.getPixel(i % 3 * 10 + 5, i / 3 * 10 + 5));
		}
	}
}
