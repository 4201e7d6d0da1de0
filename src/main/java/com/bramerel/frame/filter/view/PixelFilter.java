/*
 * Applies the subclass's filterPixel to every pixel of a packed row-major image and returns the
 * result in a new array. Each row is copied into a scratch buffer, changed in place from left to
 * right, then copied into the output at the same offset.
 */
package com.bramerel.frame.filter.view;

public abstract class PixelFilter
{
	private int		  width, height;
	protected boolean preserveAlpha = false;

	public abstract int filterPixel(int x, int y, int pixelValue);

	public void setSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int[] filter(int[] buffer, int bufferWidth, int bufferHeight) {
		
	
		this.width = bufferWidth;
		this.height = bufferHeight;
		setSize(width, height);
		// buffer must hold at least bufferWidth × bufferHeight ints, with no padding between rows.
		int[] rowBuffer = new int[width];

		int[] dst = new int[width * height];

		for (int y = 0; y < height; y++) {
			for (int i = 0, k = width * y; k < width * y + width; k++, i++) {
				rowBuffer[i] = buffer[k];
			}

			for (int x = 0; x < width; x++) {
				rowBuffer[x] = filterPixel(x, y, rowBuffer[x]);
			}

			for (int i = 0, k = width * y; k < width * y + width; k++, i++) {
				dst[k] = rowBuffer[i];
			}
		}

		return dst;
	}

}
