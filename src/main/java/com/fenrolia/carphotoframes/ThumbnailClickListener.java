/*
 * Click handler for a thumbnail: it reports the captured view's id, which ThumbnailAdapter set to
 * the thumbnail's drawable resource id, to the adapter listener's onThumbnailPicked.
 */
package com.fenrolia.carphotoframes;

import android.view.View;
import android.widget.ImageView;

class ThumbnailClickListener
    implements View.OnClickListener
{

    final ThumbnailAdapter adapter;
    private final ImageView thumbnailView;

    ThumbnailClickListener(ThumbnailAdapter adapter, ImageView thumbnailView)
    {
        this.adapter = adapter;
        this.thumbnailView = thumbnailView;
    }

    @Override
    public void onClick(View view)
    {
        adapter.listener.onThumbnailPicked(thumbnailView.getId());
    }
}
