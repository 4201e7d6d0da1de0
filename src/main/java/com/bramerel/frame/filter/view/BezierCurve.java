/*
 * Samples a cubic Bezier curve into a 1024-entry integer lookup table. The curve's rounded x picks
 * the slot and its rounded y becomes the stored value; buildTable steps the parameter evenly and
 * plot writes each sampled point.
 */
package com.bramerel.frame.filter.view;

import android.graphics.PointF;

public class BezierCurve
{
	private int	 lutSize;
	private PointF startPoint;
	private PointF controlPoint1;
	private PointF controlPoint2;
	private PointF endPoint;

	public BezierCurve(PointF start, PointF control1, PointF control2, PointF end) {

		this.startPoint = start;
		this.controlPoint1 = control1;
		this.controlPoint2 = control2;
		this.endPoint = end;
		this.lutSize = 1024;
	}

	private PointF pointAt(float t)
	{
		return new PointF(xAt(t), yAt(t));
	}
	private void plot(float t, int[] lut)
	{
		// t runs from 0 to 1023, so the parameter goes from 0 up to 1023/1024 and never reaches 1.
		// When two samples round to the same x, the later one overwrites the earlier.
		PointF point = pointAt(t / lutSize);

		int pos = Math.round(point.x);
		int val = Math.round(point.y);

		lut[pos] = val;
	}

	private float xAt(float t)
	{
		// At t = 0 only bernsteinT0 is nonzero, so the curve starts at endPoint and moves toward
		// startPoint as t grows.
		return (startPoint.x * bernsteinT3(t)) +
				(controlPoint1.x * bernsteinT2(t)) +
				(controlPoint2.x * bernsteinT1(t)) +
				(endPoint.x * bernsteinT0(t));
	}
	private float yAt(float t)
	{
		return (startPoint.y * bernsteinT3(t)) +
				(controlPoint1.y * bernsteinT2(t)) +
				(controlPoint2.y * bernsteinT1(t)) +
				(endPoint.y * bernsteinT0(t));
	}

	private float bernsteinT3(float t)
	{
		return t * t * t;
	}
	private float bernsteinT2(float t)
	{
		return 3.0f * t * t * (1.0f - t);
	}
	private float bernsteinT1(float t)
	{
		return 3.0f * t * (1.0f - t) * (1.0f - t);
	}
	private float bernsteinT0(float t)
	{
		return (1.0f - t) * (1.0f - t) * (1.0f - t);
	}

	public int[] buildTable()
	{
		int[] result = new int[lutSize];

		for (int t = 0; t < lutSize; t++)
		{
			plot(t, result);
		}

		return result;
	}
}
