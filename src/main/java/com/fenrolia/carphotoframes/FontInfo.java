/*
 * Holds one font asset; the screen sorts these by name and hands their paths to the font list.
 */
package com.fenrolia.carphotoframes;

/**
 * A font file: its name and its path under assets.
 */
class FontInfo
{
    private final String name;
    private final String path;

    FontInfo(String name, String path)
    {
        this.name = name;
        this.path = path;
    }

    public String getName()
    {
        return name;
    }

    public String getPath()
    {
        return path;
    }
}
