/*
 * Click handler for a font label: it passes the label's tag, which is the asset path FontAdapter
 * stored there, to onFontPicked as an Object.
 */
package com.fenrolia.carphotoframes;

import android.view.View;
import android.widget.TextView;

class FontClickListener
    implements View.OnClickListener
{

    final FontAdapter adapter;
    private final TextView fontLabel;

    FontClickListener(FontAdapter adapter, TextView fontLabel)
    {
        this.adapter = adapter;
        this.fontLabel = fontLabel;
    }

    @Override
    public void onClick(View view)
    {
        adapter.listener.onFontPicked(fontLabel.getTag());
    }
}
