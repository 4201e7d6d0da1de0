/*
 * Orders FontInfo objects by getName, ignoring case; the raw compare casts both arguments, so any
 * other type in the sorted collection throws ClassCastException.
 */
package com.fenrolia.carphotoframes;

import java.util.Comparator;

class NameComparator implements Comparator
{
    final FramePickerScreen owner;

    NameComparator(FramePickerScreen screen)
    {
        owner = screen;
    }

    public int compareItems(FontInfo first, FontInfo second)
    {
        return first.getName().compareToIgnoreCase(second.getName());
    }

    @Override
    public int compare(Object first, Object second)
    {
        return compareItems((FontInfo)first, (FontInfo)second);
    }
}
