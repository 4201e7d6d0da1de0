package com.fenrolia.carphotoframes;

import android.view.View;
import android.widget.ImageView;

class ColorClickListener
    implements android.view.View.OnClickListener
{

    final ColorSwatchAdapter adapter;
    private final ImageView swatchView;

    ColorClickListener(ColorSwatchAdapter colorswatchadapter, ImageView imageview)
    {
        adapter = colorswatchadapter;
        swatchView = imageview;
    }

    @Override
    public void onClick(View view)
    {
        // The id holds the color value set in ColorSwatchAdapter.getView, not a resource id.
        adapter.listener.onColorPicked(swatchView.getId());
    }
}
