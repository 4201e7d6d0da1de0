/*
 * Recolors an image through lookup tables built from transfer, a function on 0..1 that subclasses
 * override; the base version returns 0. filter builds the tables the first time it runs, or again
 * after tablesReady is cleared, and then lets PixelFilter call filterPixel for each pixel.
 */
package com.bramerel.frame.filter.view;

public abstract class CurveFilter extends PixelFilter
{
	protected int[] redLut, greenLut, blueLut;
	protected boolean tablesReady = false;

	public CurveFilter()
	{
		preserveAlpha = true;
	}

	protected float transfer(float value)
	{
		return 0.0f;
	}

	@Override
	public int filterPixel(int x, int y, int rgb)
	{
		// Masking with 0xFF000000 keeps the source alpha, and each color byte indexes its own
		// channel's table.
		return ((255 << 24) & rgb) | // Alpha
				(redLut[(rgb >> 16) & 0xFF] << 16) | // Red
				(greenLut[(rgb >> 8) & 0xFF] << 8) | // Green
				(blueLut[(rgb) & 0xFF]);
	}


	protected void initTables()
	{
		tablesReady = true;

		// All three channels share one lookup table.
		int[] lut = buildLut();

		this.redLut = this.greenLut = this.blueLut = lut;
	}

	@Override
	public int[] filter(int[] buffer, int bufferWidth, int bufferHeight)
	{
		if (!tablesReady)
		{
			initTables();
		}

		return super.filter(buffer, bufferWidth, bufferHeight);
	}

	protected int[] buildLut()
	{
		int[] result = new int[256];

		for (int i = 0; i < 256; i++)
		{
			// Transfer function works on values in 0..1
			int value = (int) (transfer(i / 255f) * 255f);
			result[i] = PixelUtils.clamp(value);
		}

		return result;
	}

}
