/*
 * Turns a FilterType into per-pixel arithmetic and uses it both for the full picture and for small
 * strip thumbnails. applyFilter copies the source's pixels into an array and asks filterFor for a
 * PixelFilter. Contrast and Gama get library filters. Every other type gets one anonymous filter
 * whose switch picks the rule, with a tone curve for the looks and a hue tint for the DXeffect
 * types. loadThumbnail scales the picture down on a worker thread, filters it there, and posts the
 * result back to the main looper.
 */
package com.bramerel.frame.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.bramerel.frame.filter.effects.FilterType;

import java.util.Arrays;
import java.util.List;

/**
 * Applies a FilterType to a bitmap, and makes the filtered thumbnails of the filter strip.
 */
public class FilterThumbnailLoader {

	/**
	 * Thumbnail height follows the picture's aspect ratio; an 800x480 picture gives 160 * 480 /
	 * 800 = 96 rows.
	 */
	private static final int THUMBNAIL_WIDTH = 160;

	/**
	 * The looks; each uses the row of LOOK_ROWS at its own index.
	 */
	private static final List<FilterType> LOOKS = Arrays.asList(FilterType.Slumber,
			FilterType.Perpeta, FilterType.EarlyBird, FilterType.EarlyBird2, FilterType.Lomo,
			FilterType.Pop1, FilterType.Pop2, FilterType.Anna1, FilterType.Anna2,
			FilterType.Toster);

	/**
	 * The tone curve's y at x = 341 and x = 682, then the red, green and blue multipliers.
	 */
	private static final float[][] LOOK_ROWS = { { 400, 700, 1.0f, 0.95f, 1.1f },
			{ 300, 720, 0.9f, 1.05f, 1.1f }, { 420, 760, 1.15f, 1.0f, 0.8f },
			{ 380, 740, 1.2f, 1.05f, 0.85f }, { 250, 780, 1.05f, 1.1f, 0.9f },
			{ 280, 800, 1.1f, 1.1f, 1.1f }, { 260, 820, 1.2f, 0.9f, 1.2f },
			{ 360, 700, 1.1f, 1.0f, 1.0f }, { 320, 680, 0.95f, 1.0f, 1.15f },
			{ 400, 800, 1.3f, 1.0f, 0.75f } };

	/**
	 * Row k gives output channel k (red, green, blue) as a weighted sum of the input red, green
	 * and blue.
	 */
	private static final float[][] SEPIA = { { .393f, .769f, .189f }, { .349f, .686f, .168f },
			{ .272f, .534f, .131f } };
	/**
	 * Added to the luma per channel, which tints a gray image warm: red +40, green +20, blue -20.
	 */
	private static final int[] SEPIA2_SHIFT = { 40, 20, -20 };
	/**
	 * Red keeps the luma, green gets half and blue a fifth, using integer division. A luma of 100
	 * gives (100, 50, 20).
	 */
	private static final int[] REDSCALE_DIVISOR = { 1, 2, 5 };
	private static final float[] BLUEGREEN = { 0.7f, 1.1f, 1.2f };
	/**
	 * The weights sum to 1, so a flat area keeps its value while differences from the neighbours
	 * are amplified.
	 */
	private static final int[] SHARPEN = { 0, -1, 0, -1, 5, -1, 0, -1, 0 };
	/**
	 * A box blur; the sum is divided by 9 where it is used.
	 */
	private static final int[] BLUR = { 1, 1, 1, 1, 1, 1, 1, 1, 1 };

	/**
	 * Filters a smaller copy of the picture that the button shows off the UI thread, then puts it
	 * on the button and hides the progress bar on the UI thread.
	 */
	public void loadThumbnail(final FilterType type, String path, Context context,
			final ImageButton button, final ProgressBar progressBar) {
		// This throws a ClassCastException unless the button already shows a bitmap.
		final Bitmap picture = ((BitmapDrawable) button.getDrawable()).getBitmap();
		// Views may only be touched on the main thread, so the result is posted through a Handler
		// bound to the main looper.
		final Handler handler = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The scaled copy is a new bitmap, so the button's picture is never modified. Its
				// height is computed with integer arithmetic and truncated.
				final Bitmap thumbnail = applyFilter(Bitmap.createScaledBitmap(picture,
						THUMBNAIL_WIDTH, THUMBNAIL_WIDTH * picture.getHeight() / picture.getWidth(),
						true), type);
				handler.post(new Runnable() {
					@Override
					public void run() {
						button.setImageBitmap(thumbnail);
						progressBar.setVisibility(View.GONE);
					}
				});
			}
		}).start();
	}

	/**
	 * Returns a new bitmap of the source's size with the filter applied; the source is untouched.
	 */
	public Bitmap applyFilter(Bitmap source, FilterType type) {
		// All pixels go into one array, row by row with a stride of width, which is also the
		// layout that convolve and the Histogram read.
		int width = source.getWidth();
		int height = source.getHeight();
		int[] pixels = new int[width * height];
		source.getPixels(pixels, 0, width, 0, 0, width, height);
		// filterFor receives the same pixel array so that Sharpen, Blur and Adjust can look at
		// pixels other than the one being filtered.
		return Bitmap.createBitmap(filterFor(type, pixels, width, height)
				.filter(pixels, width, height), width, height, Bitmap.Config.ARGB_8888);
	}

	private static PixelFilter filterFor(final FilterType type, final int[] source,
			final int width, final int height) {
		// Contrast and Gama return before any of the per-pixel setup below is done.
		if (type == FilterType.Contrast) {
			ContrastFilter contrast = new ContrastFilter();
			contrast.setAmount(1.5f);
			return contrast;
		}
		if (type == FilterType.Gama) {
			return new CurveFilter() {
				@Override
				protected float transfer(float value) {
					// The 1/1.8 exponent lifts dark and middle values; for example, 0.25 becomes
					// about 0.46.
					return (float) Math.pow(value, 1 / 1.8);
				}
			};
		}
		// The histogram is built only for Adjust, whose case reads each channel's lowest and
		// highest value from it.
		final Histogram histogram = type == FilterType.Adjust
				? new Histogram(source, width, height, 0, width) : null;
		// indexOf gives -1 for types that are not looks, which leaves curve null.
		final int look = LOOKS.indexOf(type);
		// The curve runs from (0,0) to (1023,1023), and its two middle control points come from
		// the look's row. The table is indexed by a 0..1023 value, which the default case derives
		// from each 0..255 channel.
		final int[] curve = look < 0 ? null : new BezierCurve(new PointF(0, 0),
				new PointF(341, LOOK_ROWS[look][0]), new PointF(682, LOOK_ROWS[look][1]),
				new PointF(1023, 1023)).buildTable();
		// DXeffect n tints with the hue n * 360 / 39 degrees.
		final int dx = type.ordinal() - FilterType.DXeffect1.ordinal() + 1;
		// Types that come before DXeffect1 get dx ≤ 0 and no tint. The tint is the hue at full
		// saturation and full value.
		final int tint = dx > 0 ? Color.HSVToColor(new float[] { dx * 360f / 39, 1, 1 }) : 0;

		return new PixelFilter() {
			@Override
			public int filterPixel(int x, int y, int pixel) {
				// The unsigned shift keeps alpha in 0..255 even when the pixel's top bit is set.
				int alpha = pixel >>> 24;
				int[] c = { (pixel >> 16) & 0xFF, (pixel >> 8) & 0xFF, pixel & 0xFF };
				// Integer luma with weights of 0.299, 0.587 and 0.114. For (100, 50, 10) this is
				// (29900 + 29350 + 1140) / 1000 = 60.
				int luma = (299 * c[0] + 587 * c[1] + 114 * c[2]) / 1000;
				float[] out = new float[3];
				for (int k = 0; k < 3; k++) {
					switch (type) {
					case Original:
						// Original returns the pixel untouched, alpha included, on the first
						// channel.
						return pixel;
					case Sepia:
						out[k] = SEPIA[k][0] * c[0] + SEPIA[k][1] * c[1] + SEPIA[k][2] * c[2];
						break;
					case Sepia2:
						out[k] = luma + SEPIA2_SHIFT[k];
						break;
					case Gray:
						out[k] = luma;
						break;
					case RedScale:
						// This is integer division, so the result is truncated before clamping.
						out[k] = luma / REDSCALE_DIVISOR[k];
						break;
					case Saturate:
						// Moves each channel half as far again from the luma, so gray pixels stay
						// unchanged.
						out[k] = luma + 1.5f * (c[k] - luma);
						break;
					case Sharpen:
						out[k] = convolve(source, width, height, x, y, k, SHARPEN);
						break;
					case Blur:
						out[k] = convolve(source, width, height, x, y, k, BLUR) / 9f;
						break;
					case Posterize:
						// Snaps to the nearest of 0, 85, 170 and 255. For example, 100 / 85 ≈ 1.18
						// gives 85, and 150 / 85 ≈ 1.76 gives 170.
						out[k] = Math.round(c[k] / 85f) * 85;
						break;
					case Invert:
						out[k] = 255 - c[k];
						break;
					case Alpha:
						out[k] = c[k];
						break;
					case Brighten:
						// Values that go past 255 are clamped when the pixel is packed.
						out[k] = c[k] + 40;
						break;
					case Expose:
						out[k] = c[k] * 1.4f;
						break;
					case BoostRed:
						out[k] = c[k] * (k == 0 ? 1.3f : 1);
						break;
					case Greenish:
						out[k] = c[k] * (k == 1 ? 1.3f : 0.9f);
						break;
					case Bluegreen:
						out[k] = c[k] * BLUEGREEN[k];
						break;
					case Adjust:
						int min = histogram.minIndex[k];
						int max = histogram.maxIndex[k];
						// Stretches the channel's range across the image to 0..255. With red
						// between 100 and 150, a red of 124 becomes 24 * 255 / 50 ≈ 122. If every
						// pixel shares one value, the channel is left as it is, which also avoids
						// dividing by zero.
						out[k] = max == min ? c[k] : (c[k] - min) * 255f / (max - min);
						break;
					default:
						if (curve != null) {
							// 128 maps to index 128 * 1023 / 255 = 513. The table value is
							// rescaled with integer math (580 * 255 / 1023 = 144) and then
							// multiplied by the look's factor for this channel.
							out[k] = curve[c[k] * 1023 / 255] * 255 / 1023 * LOOK_ROWS[look][2 + k];
						} else {
							// Takes this channel of the tint. The result keeps 70% of the original
							// and adds 30% of the tint weighted by brightness. With a green tint
							// and (100, 50, 10), luma 60, the result is (70, 35 + 18, 7).
							int hue = (tint >> (16 - 8 * k)) & 0xFF;
							out[k] = 0.7f * c[k] + 0.3f * hue * luma / 255f;
						}
					}
				}
				if (type == FilterType.Alpha) {
					// Halves the opacity, so 0xFF becomes 0x7F and 0x80 becomes 0x40.
					alpha /= 2;
				}
				// Channels are rounded and limited to 0..255, and alpha is kept unless Alpha
				// halved it above.
				return (alpha << 24) | (PixelUtils.clamp(Math.round(out[0])) << 16)
						| (PixelUtils.clamp(Math.round(out[1])) << 8) | PixelUtils.clamp(Math.round(out[2]));
			}
		};
	}

	/**
	 * The weighted sum of channel k over the 3 x 3 block around (x, y); at the border the edge
	 * pixel repeats.
	 */
	private static int convolve(int[] source, int width, int height, int x, int y, int k,
			int[] weights) {
		int sum = 0;
		for (int i = 0; i < 9; i++) {
			// i % 3 - 1 and i / 3 - 1 walk the offsets -1..1 across and down, and clamping the
			// coordinates reuses the edge pixel outside the image.
			int sx = Math.min(width - 1, Math.max(0, x + i % 3 - 1));
			int sy = Math.min(height - 1, Math.max(0, y + i / 3 - 1));
			// A shift of 16, 8 or 0 selects red, green or blue for k = 0, 1 or 2.
			sum += weights[i] * ((source[sy * width + sx] >> (16 - 8 * k)) & 0xFF);
		}
		return sum;
	}
}
