/*
 * On run, smooth-scrolls owner.listView to the stored position, looking up the list only at that
 * time.
 */
package com.fenrolia.carphotoframes;

class ScrollPositionTask
    implements Runnable
{

    private final int position;
    final FramePickerScreen owner;

    ScrollPositionTask(FramePickerScreen screen, int i)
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
