package com.fenrolia.carphotoframes;

/**
 * Receives what the picker lists report: a frame's drawable id, a color value, a texture's
 * drawable id or a font's asset path.
 */
public interface PickerCallback
{

    public abstract void onThumbnailPicked(int i);

    public abstract void onColorPicked(int i);

    public abstract void onTexturePicked(int i);

    public abstract void onFontPicked(Object obj);
}
