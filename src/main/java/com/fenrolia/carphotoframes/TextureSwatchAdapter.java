/*
 * Feeds a list of texture swatches from an int array, one row per entry. A click on a swatch
 * reaches the listener's onTexturePicked through TextureClickListener. The chosen value travels
 * only as the view id, since getItem returns null and getItemId returns 0 for every position. It
 * works like ColorSwatchAdapter, except that the first two positions show fixed images.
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

public class TextureSwatchAdapter extends BaseAdapter
{

    Context context;
    PickerCallback listener;
    private int layoutRes;
    private int textureIds[];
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

    public TextureSwatchAdapter(Context context, int layoutRes, int textureIds[], PickerCallback listener)
    {
        this.context = context;
        this.listener = listener;
        this.layoutRes = layoutRes;
        this.textureIds = textureIds;
        imageLoader = ImageLoader.getInstance();
        options = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.im_loader_1).showImageOnFail(android.R.drawable.ic_menu_gallery)
                .showImageForEmptyUri(android.R.drawable.ic_menu_gallery).build();
    }

    @Override
    public int getCount()
    {
        // The row count follows the array passed in, so an empty array shows no rows.
        return textureIds.length;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        // Inflates item_8 fresh on each call and ignores the recycled view, so every row gets its
        // own id and listener.
        View row = LayoutInflater.from(context).inflate(R.layout.item_8, viewgroup, false);
        ImageView imageview = row.findViewById(R.id.album_imageview);
        // The view id is overwritten with textureIds[position], which TextureClickListener reads back
        // on click.
        imageview.setId(textureIds[position]);
        // Positions 0 and 1 show fixed images, and from position 2 on the entry is painted as a
        // color; every position still reports textureIds[position].
        if(position == 0)
            imageview.setImageResource(R.drawable.image_text_5);
        else
        if(position == 1)
            imageview.setImageResource(R.drawable.image_text_4);
        else
            imageview.setBackgroundColor(textureIds[position]);
        // The listener keeps this imageview, whose id was just set, and reads that view rather
        // than the clicked one.
        imageview.setOnClickListener(new TextureClickListener(this, imageview));
        return row;
    }
}
