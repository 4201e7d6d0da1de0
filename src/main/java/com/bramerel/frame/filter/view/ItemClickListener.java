/*
 * Handles clicks on a FilterStripView item: it takes the clicked view's id as the position, stores
 * it as the strip's selected index and passes it to the strip's itemLockedListener.
 */
package com.bramerel.frame.filter.view;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final FilterStripView filterView;

    ItemClickListener(FilterStripView filterView)
    {
        this.filterView = filterView;
    }

    @Override
    public void onClick(View view)
    {
    	filterView.selectedIndex = view.getId();
    	filterView.itemLockedListener.onItemLocked(filterView.selectedIndex);
    }
}
