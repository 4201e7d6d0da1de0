package com.fenrolia.carphotoframes;

import android.view.View;
import android.widget.ImageView;

class TextureClickListener
    implements View.OnClickListener
{

    final TextureSwatchAdapter adapter;
    private final ImageView swatchView;

    TextureClickListener(TextureSwatchAdapter adapter, ImageView swatchView)
    {
        this.adapter = adapter;
        this.swatchView = swatchView;
    }

    @Override
    public void onClick(View view)
    {
        // Reports the value stored as the view id, which is textureIds[position] from
        // TextureSwatchAdapter.getView.
        adapter.listener.onTexturePicked(swatchView.getId());
    }
}
