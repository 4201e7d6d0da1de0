package com.fenrolia.carphotoframes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.b.d_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;

public class ThumbnailAdapter extends BaseAdapter
{

    Context context;
    PickerCallback listener;
    private int layoutRes;
    private int thumbnailIds[];
    private g_2 imageLoader;
    private d_2 options;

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
        imageLoader = g_2.a();
        options = (new f_2()).b(R.drawable.im_loader_1).d(android.R.drawable.ic_menu_gallery)
                .c(android.R.drawable.ic_menu_gallery).a();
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
        // A fresh row is inflated on every call and the recycled view is ignored.
        View view1 = LayoutInflater.from(context).inflate(R.layout.item_8, viewgroup, false);
        ImageView imageview = (ImageView)view1.findViewById(R.id.album_imageview);
        // The view id becomes the drawable resource id, which ThumbnailClickListener reports on
        // click.
        imageview.setId(thumbnailIds[position]);
        imageLoader.a((new StringBuilder("drawable://")).append(thumbnailIds[position]).toString(), imageview, options);
        imageview.setOnClickListener(new ThumbnailClickListener(this, imageview));
        return view1;
    }
}
