/*
 * Drives the whole screen under Robolectric with native graphics and checks the pixels it
 * produces. The helpers read the preview's bitmap, reach into the filter strip and the list rows,
 * and poll until the background thumbnails and list images have loaded. Each test covers one path:
 * frames, photos, filters, caption text, colour, texture, font, the preview's fit and saving.
 */
package com.fenrolia.carphotoframes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.bramerel.frame.filter.effects.FilterConstants;
import com.bramerel.frame.filter.effects.FilterType;
import com.bramerel.frame.filter.view.FilterStripView;
import com.bramerel.frame.filter.view.FittedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramePickerScreenTest
{
    /**
     * The colours the test expects at frame 1 and frame 2, and the first texture's fill colour.
     */
    private static final int FRAME_1 = 0xFF2E4A7D;
    private static final int FRAME_2 = 0xFF7D2E2E;
    private static final int TEXTURE = 0xFFFF8C00;

    /**
     * setup runs create, start and resume, so the first picture is composed before any test runs.
     */
    private final FramePickerScreen screen = Robolectric.buildActivity(FramePickerScreen.class).setup().get();

    /** Idles the main looper until the frame list's images and the filter thumbnails are in. */
    static void waitUntilLoaded(FramePickerScreen screen) throws InterruptedException
    {
        // This polls for up to 2000 * 25 ms = 50 s. Idling the main looper runs the posts that put
        // thumbnails on the buttons.
        for(int tries = 0; tries < 2000 && !loaded(screen); tries++)
        {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(loaded(screen));
    }

    private static boolean loaded(FramePickerScreen screen)
    {
        ViewGroup strip = strip(screen);
        for(int i = 0; i < strip.getChildCount(); i++)
            if(strip.getChildAt(i).findViewById(R.id.progressBar9).getVisibility() != View.GONE)
                return false;
        for(int i = 0; i < screen.listView.getChildCount(); i++)
            if(ImageLoader.getInstance().getLoadingUriForView((ImageView)row(screen.listView.getChildAt(i))) != null)
                return false;
        // An empty list counts as not loaded, so the loop keeps waiting until rows are laid out.
        return screen.listView.getChildCount() > 0;
    }

    private static ViewGroup strip(FramePickerScreen screen)
    {
        // The strip's only child is the LinearLayout that populate adds, and it holds one item per
        // filter.
        return (ViewGroup)((FilterStripView)screen.findViewById(R.id.filter_strip)).getChildAt(0);
    }

    /** A list row's one view, whose id the adapters overwrite. */
    private static View row(View view)
    {
        return ((ViewGroup)view).getChildAt(0);
    }

    private void tapRow(int position)
    {
        // This makes a fresh row from the adapter and clicks its view, which sends the pick
        // through the adapter's listener.
        row(screen.listView.getAdapter().getView(position, null, screen.listView)).performClick();
    }

    private Bitmap picture()
    {
        return ((FittedImageView)screen.findViewById(R.id.preview)).getResultBitmap();
    }

    private static int[] pixels(Bitmap bitmap)
    {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** Counts the pixels of the caption's band, at the picture's foot, that have this color. */
    private int captionPixels(int color)
    {
        int[] pixels = pixels(picture());
        int count = 0;
        // This starts at row 360 of the 800-wide picture, so it covers rows 360 to 479, where the
        // caption's baseline at y 440 falls.
        for(int i = 360 * 800; i < pixels.length; i++)
            if(pixels[i] == color)
                count++;
        return count;
    }

    private void type(String text)
    {
        ((EditText)screen.findViewById(R.id.caption)).setText(text);
    }

    @Test
    public void startShowsTenFramesAndTheFilterStrip()
    {
        assertTrue(screen.getApplication() instanceof CarPhotoApp);
        assertTrue(screen.listView.getAdapter() instanceof ThumbnailAdapter);
        assertEquals(10, screen.listView.getAdapter().getCount());
        assertEquals(68, strip(screen).getChildCount());
        assertEquals(800, picture().getWidth());
        assertEquals(480, picture().getHeight());
        // With the default Original filter and no caption, the frame's colour comes through
        // unchanged.
        assertEquals(FRAME_1, picture().getPixel(400, 400));
    }

    @Test
    public void tappingAFrameMakesItThePicturesFrame() throws Exception
    {
        waitUntilLoaded(screen);
        ImageView first = (ImageView)row(screen.listView.getChildAt(0));
        // The first row's image is frame 1, which confirms the list shows frames in the order
        // CarPhotoApp gives them.
        assertEquals(FRAME_1, ((BitmapDrawable)first.getDrawable()).getBitmap().getPixel(0, 0));

        tapRow(1);
        assertEquals(FRAME_2, picture().getPixel(790, 470));
        // An id that names no frame leaves the frame as it was.
        screen.onThumbnailPicked(R.drawable.dummy_texture);
        assertEquals(FRAME_2, picture().getPixel(790, 470));
    }

    @Test
    public void aPhotoFillsItsWindowAndACancelledPickChangesNothing() throws Exception
    {
        screen.findViewById(R.id.photo_1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        assertEquals("image/*", request.intent.getType());

        Bitmap before = picture();
        // A cancelled result calls no compose, so the preview still holds a picture with the same
        // pixels.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(before.sameAs(picture()));

        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF00FF00);
        File file = File.createTempFile("photo", ".png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The request code of the pick travels with the result, so the photo lands in that
        // window's slot and compose runs.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // Frame 1's first window: anchor (208, 112), a far corner inside it, and a point inside
        // its bounds but outside the polygon.
        assertEquals(0xFF00FF00, picture().getPixel(208, 112));
        // The far corner is reached because the scale covers the whole of the window's bounds
        // around the anchor.
        assertEquals(0xFF00FF00, picture().getPixel(400, 310));
        // Clipping to the polygon keeps the frame at points that lie in the bounds but outside the
        // window.
        assertEquals(FRAME_1, picture().getPixel(24, 5));
        // The second window has no photo.
        assertEquals(FRAME_1, picture().getPixel(609, 127));
    }

    @Test
    public void theStripShowsEachFilterAndTappingOneAppliesIt() throws Exception
    {
        waitUntilLoaded(screen);
        Bitmap original = picture();
        for(int i = 0; i < 68; i++)
        {
            // The button sits inside its inflated item with its position as its id.
            View button = strip(screen).getChildAt(i).findViewById(i);
            assertEquals(FilterConstants.effectTypes[i], button.getTag());
            Bitmap thumbnail = ((BitmapDrawable)((ImageView)button).getDrawable()).getBitmap();
            // Each thumbnail is a new, filtered, scaled bitmap rather than the picture itself.
            assertNotSame(original, thumbnail);
        }
        View invert = strip(screen).getChildAt(8).findViewById(8);
        assertEquals(FilterType.Invert, invert.getTag());
        // ~ also flips the alpha byte, so the mask puts back full opacity, matching Invert keeping
        // alpha.
        assertEquals(~FRAME_1 | 0xFF000000, ((BitmapDrawable)((ImageView)invert).getDrawable()).getBitmap().getPixel(5, 5));

        // The click goes through the strip's listener to onItemLocked(8), which refilters the
        // preview.
        invert.performClick();
        assertEquals(~FRAME_1 | 0xFF000000, picture().getPixel(400, 400));
        // A new frame rebuilds the strip and resets the filter to Original.
        tapRow(0);
        assertEquals(FRAME_1, picture().getPixel(400, 400));
    }

    @Test
    public void theCaptionIsDrawnAsItIsTyped()
    {
        // This is taken before any caption is typed.
        Bitmap plain = picture();
        type("Car");
        int car = captionPixels(0xFFFFFFFF);
        assertTrue(car > 0);
        type("Car car car");
        assertTrue(captionPixels(0xFFFFFFFF) > car);
        type("");
        // An empty caption skips the text drawing, so the pixels match the plain picture again.
        assertArrayEquals(pixels(plain), pixels(picture()));
    }

    @Test
    public void aColourTappedColoursTheCaption()
    {
        type("WWW");
        screen.findViewById(R.id.colours).performClick();
        assertTrue(screen.listView.getAdapter() instanceof ColorSwatchAdapter);
        // Row 2 of the colour list is red.
        tapRow(2);
        assertTrue(captionPixels(0xFFFF0000) > 0);
        // No white is left because the colour replaces the default white outright.
        assertEquals(0, captionPixels(0xFFFFFFFF));
    }

    @Test
    public void aTextureFillsTheCaptionUntilAColourIsPicked()
    {
        type("WWW");
        screen.findViewById(R.id.textures).performClick();
        assertEquals(CarPhotoApp.textureIds.length, screen.listView.getAdapter().getCount());
        tapRow(0);
        // The texture's shader takes precedence over the white paint colour.
        assertTrue(captionPixels(TEXTURE) > 0);
        assertEquals(0, captionPixels(0xFFFFFFFF));

        screen.findViewById(R.id.colours).performClick();
        // Picking a colour clears the texture, so white from row 0 fills the text again.
        tapRow(0);
        assertEquals(0, captionPixels(TEXTURE));
        assertTrue(captionPixels(0xFFFFFFFF) > 0);
    }

    @Test
    public void theFontsComeSortedByNameAndOneTappedDrawsTheCaption()
    {
        type("WWW");
        int[] before = pixels(picture());
        screen.findViewById(R.id.fonts).performClick();
        ListAdapter fonts = screen.listView.getAdapter();
        String[] paths = new String[fonts.getCount()];
        for(int i = 0; i < paths.length; i++)
            paths[i] = (String)row(fonts.getView(i, null, screen.listView)).getTag();
        assertArrayEquals(new String[] {"fonts/dejavu-sans-mono.ttf", "fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf"}, paths);

        tapRow(0);
        assertEquals("fonts/dejavu-sans-mono.ttf", CarPhotoApp.currentFont);
        assertTrue(captionPixels(0xFFFFFFFF) > 0);
        // The chosen typeface draws different pixels from the default one.
        assertFalse(Arrays.equals(before, pixels(picture())));
    }

    @Test
    public void thePreviewFitsThePictureAndCentresIt()
    {
        FittedImageView preview = screen.findViewById(R.id.preview);
        // A tall view: 300 wide, so the picture is 180 high, from y 210 to 390.
        assertArrayEquals(new int[] {0, FRAME_1, FRAME_1, 0}, drawn(preview, 300, 600, new int[][] {{150, 205}, {150, 215}, {150, 385}, {150, 395}}));
        // A wide view: 200 high, so the picture is 333 wide, from x 133 to 466.
        assertArrayEquals(new int[] {0, FRAME_1, FRAME_1, 0}, drawn(preview, 600, 200, new int[][] {{128, 100}, {138, 100}, {461, 100}, {471, 100}}));
    }

    private static int[] drawn(View view, int width, int height, int[][] points)
    {
        // Measuring and laying out give the view a real size, which onDraw reads through getWidth
        // and getHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] colors = new int[points.length];
        for(int i = 0; i < points.length; i++)
            colors[i] = bitmap.getPixel(points[i][0], points[i][1]);
        return colors;
    }

    @Test
    public void saveWritesAJpegIntoTheEffectsFolderOrSaysItFailed() throws Exception
    {
        screen.findViewById(R.id.save).performClick();
        String text = ShadowToast.getTextOfLatestToast().toString();
        // The toast text has the form "Saved to " followed by the file's path, and the path is
        // taken from it.
        assertTrue(text, text.startsWith("Saved to " + FilterConstants.effectsPath + File.separator));
        File saved = new File(text.substring("Saved to ".length()));
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        assertEquals(800, jpeg.getWidth());
        assertEquals(480, jpeg.getHeight());

        screen.findViewById(R.id.save).performClick();
        // A second save gets a new file name, so its toast differs.
        assertNotEquals(text, ShadowToast.getTextOfLatestToast().toString());

        // A file where the folder should be.
        File folder = new File(FilterConstants.effectsPath);
        for(File file : folder.listFiles())
            file.delete();
        folder.delete();
        // With a plain file where the folder should be, createTempFile throws and the screen shows
        // its failure toast.
        folder.createNewFile();
        try
        {
            screen.findViewById(R.id.save).performClick();
            assertEquals("Could not save the picture", ShadowToast.getTextOfLatestToast());
        }
        finally
        {
            // The file is removed so that the folder can be created on later runs.
            folder.delete();
        }
    }
}
