/*
 * Checks the pixel rules of FilterThumbnailLoader.applyFilter on a 4x1 bitmap with known channel
 * values. One test compares exact output pixels for a sample of filters and confirms the source is
 * untouched. The other applies every filter in FilterConstants.effectTypes and requires each to
 * give a different result.
 */
package com.bramerel.frame.filter.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bramerel.frame.filter.effects.FilterConstants;
import com.bramerel.frame.filter.effects.FilterType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilterThumbnailLoaderTest {

	/** (a, r, g, b): (128, 100, 50, 10), (255, 150, 50, 110), (255, 124, 50, 60), (255, 128, 50, 128). */
	private static final int[] SOURCE = { 0x8064320A, 0xFF96326E, 0xFF7C323C, 0xFF803280 };

	private final FilterThumbnailLoader loader = new FilterThumbnailLoader();
	/**
	 * The bitmap is built from SOURCE, so its pixels are exactly those four values.
	 */
	private final Bitmap source = Bitmap.createBitmap(SOURCE, 4, 1, Bitmap.Config.ARGB_8888);

	/**
	 * Each call also checks that the result is a new bitmap of the same 4x1 size.
	 */
	private int[] apply(FilterType type) {
		Bitmap result = loader.applyFilter(source, type);
		assertNotSame(source, result);
		assertEquals(4, result.getWidth());
		assertEquals(1, result.getHeight());
		int[] pixels = new int[4];
		result.getPixels(pixels, 0, 4, 0, 0, 4, 1);
		return pixels;
	}

	@Test
	public void effectsFollowTheirRules() {
		assertArrayEquals(SOURCE, apply(FilterType.Original));
		// Each channel becomes 255 minus itself while alpha is kept; for example, 0x64 becomes
		// 0x9B.
		assertArrayEquals(new int[] { 0x809BCDF5, 0xFF69CD91, 0xFF83CDC3, 0xFF7FCD7F },
				apply(FilterType.Invert));
		// The first pixel's luma is (29900 + 29350 + 1140) / 1000 = 60, which is 0x3C in all three
		// channels.
		assertArrayEquals(new int[] { 0x803C3C3C, 0xFF565656, 0xFF494949, 0xFF525252 },
				apply(FilterType.Gray));
		assertArrayEquals(new int[] { 0x80555500, 0xFFAA5555, 0xFF555555, 0xFFAA55AA },
				apply(FilterType.Posterize));
		assertArrayEquals(new int[] { 0x4064320A, 0x7F96326E, 0x7F7C323C, 0x7F803280 },
				apply(FilterType.Alpha));
		// ContrastFilter at 1.5: ((c / 255 - 0.5) * 1.5 + 0.5) * 255, truncated and clamped.
		assertArrayEquals(new int[] { 0x80560B00, 0xFFA10B65, 0xFF7A0B1A, 0xFF800B80 },
				apply(FilterType.Contrast));
		// Red 100..150 and blue 10..128 stretch to 0..255; green holds one value and stays.
		assertArrayEquals(new int[] { 0x80003200, 0xFFFF32D8, 0xFF7A326C, 0xFF8F32FF },
				apply(FilterType.Adjust));
		// The edge pixel repeats at the border, and the sums clamp to 0..255.
		assertArrayEquals(new int[] { 0x80323200, 0xFFE232FF, 0xFF5E3200, 0xFF8432C4 },
				apply(FilterType.Sharpen));
		// Hue 13 * 360 / 39 = 120 degrees is pure green.
		assertArrayEquals(new int[] { 0x80463507, 0xFF693D4D, 0xFF57392A, 0xFF5A3C5A },
				apply(FilterType.DXeffect13));
		// Toster's curve maps 128 to table[513] = 580, so 144, and 50 to table[200] = 233, so 58;
		// then R * 1.3 and B * 0.75.
		assertEquals(0xFFBB3A6C, apply(FilterType.Toster)[3]);

		int[] after = new int[4];
		source.getPixels(after, 0, 4, 0, 0, 4, 1);
		// Reading the source again proves that filtering wrote only into new bitmaps.
		assertArrayEquals(SOURCE, after);
	}

	@Test
	public void everyFilterGivesItsOwnResult() {
		Set<String> results = new HashSet<String>();
		for (FilterType type : FilterConstants.effectTypes) {
			// The pixels are turned into a string so the set compares contents; add returns false
			// on a repeat, and the assertion names that filter.
			assertTrue(type.name(), results.add(Arrays.toString(apply(type))));
		}
		// 68 distinct results means 68 types in effectTypes, with no two of them alike on this
		// input.
		assertEquals(68, results.size());
	}
}
