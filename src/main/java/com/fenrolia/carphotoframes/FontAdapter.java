/*
 * Lists fonts: each entry of fonts is an asset path, and each row shows a label drawn in that
 * typeface, with the path kept as the label's tag. A FontClickListener on the label passes the tag
 * to the adapter's listener. getItem and getItemId carry no data, so the callback is the only way
 * the choice reaches the caller.
 */
package com.fenrolia.carphotoframes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class FontAdapter extends BaseAdapter
{

    Context context;
    PickerCallback listener;
    private int itemLayoutRes;
    private String fonts[];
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

    public FontAdapter(Context context, int itemLayoutRes, String[] fonts, PickerCallback listener)
    {
        this.context = context;
        this.listener = listener;
        this.itemLayoutRes = itemLayoutRes;
        this.fonts = fonts;
        options = (new DisplayImageOptions.Builder()).showImageOnLoading(R.drawable.im_loader_1).showImageOnFail(android.R.drawable.ic_menu_gallery)
                .showImageForEmptyUri(android.R.drawable.ic_menu_gallery).build();
    }

    @Override
    public int getCount()
    {
        return fonts.length;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View view, ViewGroup viewgroup)
    {
        // Inflates item_text1 anew for every position and ignores the recycled view.
        View row = LayoutInflater.from(context).inflate(R.layout.item_text1, viewgroup, false);
        TextView textview = row.findViewById(R.id.textView_Font);
        textview.setTag(fonts[position]);
        // Loads the typeface from assets again on every getView call; createFromAsset throws if
        // the path does not name a font in the assets.
        textview.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        textview.setOnClickListener(new FontClickListener(this, textview));
        return row;
    }
}
