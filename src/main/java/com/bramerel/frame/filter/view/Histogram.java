/*
 * Counts how often each value from 0 to 255 occurs in the red, green and blue bytes of packed
 * pixels within a rectangular region. The constructor then derives per-channel figures in order:
 * whether all channels match, the value range, the smallest and largest bin counts, and the mean.
 */
package com.bramerel.frame.filter.view;

/** A class that represents an image histogram. */
public class Histogram
{
	/** Per-channel (red, green, blue) value counts. */
	protected int [][] histogram = null;

	/** Total pixel count. */
	protected int pixelCount = 0;

	/**
	 * Flag indicating whether the red, green and blue histograms are identical.
	 */
	protected boolean isGrayscale = true;


	protected int[] minIndex;
	protected int[] maxIndex;

	protected int[] minCount;
	protected int[] maxCount;

	protected float[] mean;

	public Histogram() {
	}

	/**
	 * col is the first column and scan is the row stride, so pixel (x, y) is read from buffer[y *
	 * scan + col + x].
	 */
	public Histogram(int[] buffer, int width, int height, int col, int scan) {
		this.histogram = new int[3][256];
		this.minIndex = new int[4];
		this.maxIndex = new int[4];

		this.minCount = new int[3];
		this.maxCount = new int[3];

		this.mean = new float[3];

		this.pixelCount = width * height;
		this.isGrayscale = true;

		for (int y = 0; y < height; y++) {
			for (int x = 0, pos = y * scan + col; x < width; x++, pos++) {

				int intValue = buffer[pos];

				histogram[0][(intValue >> 16) & 0xff]++;
				histogram[1][(intValue >> 8) & 0xff]++;
				histogram[2][(intValue) & 0xff]++;
			}
		}

		for (int i = 0; i < 256; i++) {
			if (histogram[0][i] != histogram[1][i]
					|| histogram[1][i] != histogram[2][i]) {
				this.isGrayscale = false;
				break;
			}
		}

		// minIndex and maxIndex are the first and last values with a nonzero count; a channel with
		// no counts leaves both at 0.
		for (int j = 0; j < 3; j++) {

			for (int i = 0; i < 256; i++) {
				if (histogram[j][i] > 0) {
					this.minIndex[j] = i;
					break;
				}
			}
			for (int i = 255; i >= 0; i--) {
				if (histogram[j][i] > 0) {
					this.maxIndex[j] = i;
					break;
				}
			}

			// Empty bins count here, so minCount is 0 whenever some value never occurs.
			this.minCount[j] = Integer.MAX_VALUE;
			this.maxCount[j] = 0;

			for (int i = 0; i < 256; i++) {

				this.minCount[j] = Math.min(minCount[j], histogram[j][i]);
				this.maxCount[j] = Math.max(maxCount[j], histogram[j][i]);
				this.mean[j] += (float) histogram[j][i] * i;
			}

			// For two pixels with red 10 and 20, mean[0] = (10 + 20) / 2 = 15; an empty region
			// gives 0 / 0, which is NaN.
			this.mean[j] /= this.pixelCount;
		}

		// Index 3 holds the combined range of the three color channels.
		this.minIndex[3] = Math.min(Math.min(this.minIndex[0], this.minIndex[1]), this.minIndex[2]);
		this.maxIndex[3] = Math.max(Math.max(this.maxIndex[0], this.maxIndex[1]), this.maxIndex[2]);
	}

	public int getPixelCount() {
		return pixelCount;
	}
}
