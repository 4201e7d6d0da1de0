package com.fenrolia.carphotoframes;

import android.view.View;
import android.widget.ImageView;

class TextureClickListener
    implements android.view.View.OnClickListener
{

    final TextureSwatchAdapter adapter;
    private final ImageView swatchView;

    TextureClickListener(TextureSwatchAdapter textureswatchadapter, ImageView imageview)
    {
        adapter = textureswatchadapter;
        swatchView = imageview;
    }

    @Override
    public void onClick(View view)
    {
        // Reports the value stored as the view id, which is colors[position] from
        // TextureSwatchAdapter.getView.
        adapter.listener.onTexturePicked(swatchView.getId());
    }
}
