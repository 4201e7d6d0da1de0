/*
 * Lets the list adapters report a tap back to the screen, which redraws the picture or the caption
 * for each kind of pick.
 */
package com.fenrolia.carphotoframes;

/**
 * Receives what the picker lists report: a frame's drawable id, a color value, a texture's
 * drawable id or a font's asset path.
 */
public interface PickerCallback
{

    void onThumbnailPicked(int frameId);

    void onColorPicked(int color);

    void onTexturePicked(int textureId);

    void onFontPicked(Object fontPath);
}
