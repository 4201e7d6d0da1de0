/*
 * Feeds a list of color swatches, one row per int in colors, where each row shows its color and
 * also carries it as its view id. A ColorClickListener sends that id to the adapter's listener on
 * click. getItem and getItemId return no data, so the chosen color reaches the caller only through
 * that callback.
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

public class ColorSwatchAdapter extends BaseAdapter
{

    Context context;
    PickerCallback listener;
    private int layoutRes;
    private int colors[];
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

    public ColorSwatchAdapter(Context context, int layoutRes, int colors[], PickerCallback listener)
    {
        this.context = context;
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.colors = colors;
        imageLoader = ImageLoader.getInstance();
        options = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.im_loader_1).showImageOnFail(android.R.drawable.ic_menu_gallery)
                .showImageForEmptyUri(android.R.drawable.ic_menu_gallery).build();
    }

    @Override
    public int getCount()
    {
        return colors.length;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        // A fresh row is inflated from item_8 on every call and the recycled view is ignored, so
        // rows never share stale ids or listeners.
        View row = LayoutInflater.from(context).inflate(R.layout.item_8, viewgroup, false);
        ImageView imageview = row.findViewById(R.id.album_imageview);
        imageview.setId(colors[position]);
        // Position 0 shows a fixed image instead of a color but still reports colors[0]; for
        // example, colors[2] = 0xFFFF0000 paints row 2 red and reports 0xFFFF0000 when clicked.
        if(position == 0)
            imageview.setImageResource(R.drawable.image_text_4);
        else
            imageview.setBackgroundColor(colors[position]);
        imageview.setOnClickListener(new ColorClickListener(this, imageview));
        return row;
    }
}
