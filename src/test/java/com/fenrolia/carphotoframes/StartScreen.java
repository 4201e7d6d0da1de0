/*
 * Launches FramePickerScreen under Robolectric, waits for its content to load, then draws the
 * whole window into a bitmap and saves it as a PNG.
 */
package com.fenrolia.carphotoframes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, waits until the frame list and the filter thumbnails have
 * loaded, and writes what the screen shows to target/screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen
{
    @Test
    public void start() throws Exception
    {
        // setup() runs the activity through create, start and resume, so the decor view is laid
        // out and has a size.
        FramePickerScreen screen = Robolectric.buildActivity(FramePickerScreen.class).setup().get();
        FramePickerScreenTest.waitUntilLoaded(screen);
        View decor = screen.getWindow().getDecorView();
        // If layout left either size at zero, createBitmap throws.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The relative path resolves against the working directory, so the target folder must
        // already exist.
        FileOutputStream out = new FileOutputStream("target/screen.png");
        // PNG is lossless, so the quality value of 100 is ignored.
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
