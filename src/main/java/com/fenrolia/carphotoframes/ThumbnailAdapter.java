/*
 * Shows thumbnails from drawable resource ids, one row per id, and loads each image through the
 * shared ImageLoader. Each row's ImageView carries its resource id as its view id.
 * ThumbnailClickListener reports that id to the listener's onThumbnailPicked. getItem and
 * getItemId return no data.
 */
package com.fenrolia.carphotoframes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ThumbnailAdapter extends BaseAdapter
{

    Context context;
    PickerCallback listener;
    private int layoutRes;
    private int thumbnailIds[];
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0L;
    }

    public ThumbnailAdapter(Context context, int layoutRes, int thumbnailIds[], PickerCallback listener)
    {
        this.context = context;
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.thumbnailIds = thumbnailIds;
        imageLoader = ImageLoader.getInstance();
        // Rows show im_loader_1 while the image loads, and the system gallery icon when loading
        // fails or the URI is empty.
        options = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.im_loader_1).showImageOnFail(android.R.drawable.ic_menu_gallery)
                .showImageForEmptyUri(android.R.drawable.ic_menu_gallery).build();
    }

    @Override
    public int getCount()
    {
        return thumbnailIds.length;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        View row = LayoutInflater.from(context).inflate(R.layout.item_8, viewgroup, false);
        ImageView imageview = row.findViewById(R.id.album_imageview);
        imageview.setId(thumbnailIds[position]);
        imageLoader.displayImage("drawable://" + thumbnailIds[position], imageview, options);
        imageview.setOnClickListener(new ThumbnailClickListener(this, imageview));
        return row;
    }
}
