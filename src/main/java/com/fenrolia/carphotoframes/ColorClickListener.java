/*
 * Click handler for one color swatch: it ignores the clicked view and reports the captured
 * swatch's id, which holds colors[position], to the adapter's listener.
 */
package com.fenrolia.carphotoframes;

import android.view.View;
import android.widget.ImageView;

class ColorClickListener
    implements View.OnClickListener
{

    final ColorSwatchAdapter adapter;
    private final ImageView swatchView;

    ColorClickListener(ColorSwatchAdapter adapter, ImageView swatchView)
    {
        this.adapter = adapter;
        this.swatchView = swatchView;
    }

    @Override
    public void onClick(View view)
    {
        adapter.listener.onColorPicked(swatchView.getId());
    }
}
