/*
 * Builds a scrolling row with one square button per filter type. Each button starts out showing
 * the unfiltered picture, and FilterThumbnailLoader later swaps in that filter's thumbnail from a
 * background thread. populate throws away the old row on every call and, at the end, reports
 * position 0 to the listener, so setOnItemLockedListener has to be called before it. Each button's
 * id is its position and its tag is its FilterType, and click handling and callers read these
 * back.
 */
package com.bramerel.frame.filter.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenrolia.carphotoframes.R;
import com.bramerel.frame.filter.effects.FilterConstants;
import com.bramerel.frame.filter.effects.FilterType;

import java.util.ArrayList;

/**
 * Horizontal strip of square filter-preview buttons. Clicking a button reports its index through
 * OnItemLockedListener.
 */
public class FilterStripView extends HorizontalScrollView {
	private Bitmap thumbnail;
	private Context context;
	private FilterThumbnailLoader loader;
	private Point size;
	OnItemLockedListener itemLockedListener;
	private long createdTime = System.currentTimeMillis();
	private ArrayList items = null;
	private Bitmap overlayBitmap;
	/**
	 * Every populate resets this to 0, and the listener is told that same position.
	 */
	int selectedIndex = 0;

	public FilterStripView(Context context) {
		super(context);
	}

	public FilterStripView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FilterStripView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Rebuilds the strip from scratch. setOnItemLockedListener must be called first, because this
	 * method notifies the listener at the end. filterTypes needs at least as many entries as
	 * FilterConstants.effectTypes.
	 */
	public void populate(final Context context, final FilterThumbnailLoader imageLoader,
			final Bitmap selected, final Bitmap overlayBitmap,
			final ArrayList items, Point size, FilterType[] filterTypes) {

		this.context = context;
		this.loader = imageLoader;
		this.thumbnail = selected;
		this.items = items;
		this.overlayBitmap = overlayBitmap;
		this.size = size;
		selectedIndex = 0;
		// Clears the previous strip so that repeated calls do not stack rows.
		this.removeAllViews();

		// HorizontalScrollView hosts only one direct child, so the buttons go inside this single
		// horizontal LinearLayout rather than into the scroll view itself.
		LinearLayout content = new LinearLayout(getContext());
		content.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		content.setOrientation(LinearLayout.HORIZONTAL);
		addView(content);

		// Six buttons fit across the given width. For example, size.x = 720 gives 120 px squares.
		int imageSize = size.x / 6;

		for (int i = 0; i <= FilterConstants.effectTypes.length - 1; i++) {

			RelativeLayout itemLayout = (RelativeLayout) View.inflate(getContext(),
					R.layout.dialog_loading2, null);

			// Each inflated item becomes an imageSize square; only size.x affects the size.
			itemLayout.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));

			ImageButton imageButton = itemLayout
					.findViewById(R.id.item_imageview2);

			ProgressBar progressBar = itemLayout
					.findViewById(R.id.progressBar9);
			// The view id doubles as the position that ItemClickListener reports.
			imageButton.setId(i);

			imageButton.setOnClickListener(new ItemClickListener(this));

			// Shows the unfiltered image until the loader replaces it with the filtered thumbnail.
			imageButton.setImageBitmap(selected);
			imageButton.setTag(filterTypes[i]);

			// loadThumbnail reads the button's current drawable as a BitmapDrawable, so the
			// setImageBitmap call above must come first. Each call starts its own thread, so one
			// thread runs per button.
			imageLoader.loadThumbnail(filterTypes[i], "", context, imageButton,
					progressBar);			
			content.addView(itemLayout);
		}

		selectedIndex = 0;
		// Reports position 0 so that the caller starts in step with the reset selection.
		itemLockedListener.onItemLocked(selectedIndex);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring is left entirely to HorizontalScrollView.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setOnItemLockedListener(OnItemLockedListener listener) {
		itemLockedListener = listener;
	}
}
