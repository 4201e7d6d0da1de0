/*
 * Scales one bitmap uniformly so that the whole of it fits inside the view, and centres it along
 * the axis with spare room. onDraw first tries fitting to the width and falls back to fitting the
 * height when that would overflow, then clips to and draws into the resulting rectangle. setBitmap
 * stores the bitmap and requests a redraw, and getResultBitmap hands the stored bitmap back
 * unscaled.
 */
package com.bramerel.frame.filter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one bitmap scaled to fit the view and centred, keeping its aspect ratio.
 */
public class FittedImageView extends View {

    /**
     * onDraw sets right equal to left and bottom equal to top, so only this rect's left and top
     * carry the drawn image's position.
     */
    public RectF imageRect = new RectF();
    private Bitmap bitmap;

    public FittedImageView(Context context) {
        this(context, null);
    }

    public FittedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FittedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Returns the bitmap last passed to setBitmap, not the scaled drawing.
     */
    public Bitmap getResultBitmap()
    {
    	return bitmap;
    }

    /**
     * Lint is silenced because a new Rect is allocated on every draw.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);



        // First fits to the view width and centres vertically. For a 400x200 bitmap in a 300x600
        // view, ratio is 2, h is 150, and the image is drawn at (0,225)-(300,375).
        if (bitmap != null) {
            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            float width = getWidth();
            float h = getWidth() / ratio;
            float top = (getHeight() - h) / 2.0f;
            float height = h;
            float left = 0;
            imageRect.left = left; imageRect.right = left;
            imageRect.top = top;  imageRect.bottom = top;

            // Too tall, so it fits to the height instead. For a 200x400 bitmap in a 300x300 view,
            // it is drawn at (75,0)-(225,300).
            if (h > getHeight()) {
                top = 0.0f;
                height = getHeight();
                width = getHeight() * ratio;
                left = (getWidth() - width) / 2.0f;

                imageRect.left = left;
                imageRect.right = left;
                imageRect.top = top ;
                imageRect.bottom = top;
            }

            // The image's size comes from the locals width and height, and the edges are truncated
            // to whole pixels.
            Rect screenRect = new Rect((int)imageRect.left, (int)imageRect.top, (int)(width+imageRect.left), (int)(height+imageRect.top));

            // Clipping keeps the drawing inside the fitted rectangle.
            canvas.clipRect(screenRect);

            // A null source rect draws the whole bitmap, scaled into screenRect.
            canvas.drawBitmap(bitmap, null, screenRect, null);
        }
    }

    /**
     * Passing null leaves nothing drawn on the next pass.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }
}
