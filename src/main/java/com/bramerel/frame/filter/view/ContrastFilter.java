/*
 * A contrast curve that scales a value and then stretches or squeezes it around mid-gray 0.5; with
 * scale 1 and amount 2, an input of 0.75 maps to (0.25 × 2) + 0.5 = 1.0. Each setter clears
 * tablesReady, so the next filter call rebuilds the tables.
 */
package com.bramerel.frame.filter.view;

public class ContrastFilter extends CurveFilter
{
	private float scale = 1.0f;
	private float amount = 1.0f;

	@Override
	protected float	transfer(float value)	{		
			return ((value * scale - 0.5f) * amount) + 0.5f;
	}
	public void setScale(float scale)
	{
		this.scale = scale;
		tablesReady = false;
	}
	public void setAmount(float amount)
	{
		this.amount = amount;
		tablesReady = false;
	}

	@Override
	public String toString()
	{
		return "Colors/Contrast...";
	}
}
