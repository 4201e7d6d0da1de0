/*
 * When run, smoothly scrolls the owner screen's listView to the position fixed at construction,
 * reading listView only at that moment.
 */
package com.fenrolia.carphotoframes;

class ScrollPositionRunnable
    implements Runnable
{

    private final int position;
    final FramePickerScreen owner;

    ScrollPositionRunnable(FramePickerScreen screen, int i)
    {
        owner = screen;
        position = i;
    }

    @Override
    public void run()
    {
        owner.listView.smoothScrollToPosition(position);
    }
}
