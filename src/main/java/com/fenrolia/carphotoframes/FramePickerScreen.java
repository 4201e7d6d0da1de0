/*
 * Lets the user build an 800x480 picture and save it. compose draws the chosen frame with a photo
 * clipped into each of its windows, then rebuilds the filter strip. The strip immediately reports
 * position 0 through onItemLocked, which filters the picture and calls drawCaption. Caption,
 * colour, texture and font changes only call drawCaption, which writes text onto a copy of the
 * filtered picture and shows it. Each list button swaps the ListView's adapter, and the adapters
 * report taps back through the PickerCallback methods.
 */
package com.fenrolia.carphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.bramerel.frame.filter.effects.FilterConstants;
import com.bramerel.frame.filter.view.FilterThumbnailLoader;
import com.bramerel.frame.filter.view.FilterStripView;
import com.bramerel.frame.filter.view.FittedImageView;
import com.bramerel.frame.filter.view.OnItemLockedListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The app's screen: composes the picture from a frame, a photo in each of the frame's two
 * windows, a filter and a caption, shows it and saves it.
 */
public class FramePickerScreen extends Activity
    implements PickerCallback, OnItemLockedListener
{

    /**
     * The caption's position is derived from these sizes: centred at x 400 with its baseline at y
     * 440.
     */
    private static final int PICTURE_WIDTH = 800;
    private static final int PICTURE_HEIGHT = 480;
    /**
     * Swatch order for the colour list; index 0 is the default caption colour and index 2 is red.
     */
    private static final int colors[] = {
        Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE
    };

    ListView listView;
    private FittedImageView preview;
    private FilterStripView filterStrip;
    private EditText caption;
    private final FilterThumbnailLoader loader = new FilterThumbnailLoader();
    private FontInfo fonts[];
    private int frameId = CarPhotoApp.landFrameIds[0];
    /**
     * One slot per frame window; the index is the request code that pickPhoto sends and
     * onActivityResult receives.
     */
    private final Bitmap photos[] = new Bitmap[2];
    /** The frame with its photos, before the filter. */
    private Bitmap picture;
    /**
     * The picture with the strip's selected filter applied; drawCaption copies it and never draws
     * on it directly.
     */
    private Bitmap filtered;
    private int captionColor = colors[0];
    /** The caption's tiled texture, or null while it is drawn in captionColor. */
    private Shader texture;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_picker_screen);
        listView = findViewById(R.id.listView);
        preview = findViewById(R.id.preview);
        filterStrip = findViewById(R.id.filter_strip);
        caption = findViewById(R.id.caption);
        // This must come before compose, because populate calls the listener at once, and that
        // call sets filtered.
        filterStrip.setOnItemLockedListener(this);
        caption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Every edit redraws the caption over the filtered picture, and an empty text
                // shows the filtered picture alone.
                drawCaption();
            }
        });
        String files[];
        try
        {
            files = getAssets().list("fonts");
        }
        catch(IOException e)
        {
            // A failure to list the fonts becomes unchecked, so the screen fails to start.
            throw new RuntimeException(e);
        }
        fonts = new FontInfo[files.length];
        for(int i = 0; i < files.length; i++)
            fonts[i] = new FontInfo(files[i], "fonts/" + files[i]);
        Arrays.sort(fonts, new NameComparator(this));
        showFrames(null);
        // The first compose also produces the first filtered picture through the strip's callback
        // at position 0.
        compose();
    }

    public void showFrames(View view)
    {
        // The View argument is not read. The screen passes itself as the callback for picks.
        listView.setAdapter(new ThumbnailAdapter(this, R.layout.item_8, CarPhotoApp.landFrameIds, this));
    }

    public void showColours(View view)
    {
        listView.setAdapter(new ColorSwatchAdapter(this, R.layout.item_8, colors, this));
    }

    public void showTextures(View view)
    {
        listView.setAdapter(new TextureSwatchAdapter(this, R.layout.item_8, CarPhotoApp.textureIds, this));
    }

    public void showFonts(View view)
    {
        String paths[] = new String[fonts.length];
        int current = 0;
        for(int i = 0; i < fonts.length; i++)
        {
            paths[i] = fonts[i].getPath();
            // This finds the index of the font in use, or 0 when none matches, so the list can
            // start there.
            if(paths[i].equals(CarPhotoApp.currentFont))
                current = i;
        }
        listView.setAdapter(new FontAdapter(this, R.layout.item_text1, paths, this));
        // post defers the scroll until after this method returns and the list has its new adapter.
        listView.post(new ScrollPositionRunnable(this, current));
    }

    /**
     * The button's tag is the window the photo goes into, and the request code carries it back.
     */
    public void pickPhoto(View view)
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        // The tag must be a numeric string, otherwise parseInt throws.
        startActivityForResult(intent, Integer.parseInt((String)view.getTag()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancelled pick leaves the photos and the picture unchanged.
        if(resultCode != RESULT_OK)
            return;
        try
        {
            InputStream in = getContentResolver().openInputStream(data.getData());
            // decodeStream returns null for data it cannot decode, which empties the slot so
            // compose skips that window.
            photos[requestCode] = BitmapFactory.decodeStream(in);
            in.close();
        }
        catch(IOException e)
        {
            // A stream that cannot be opened also leaves the picture as it was.
            return;
        }
        compose();
    }

    public void save(View view)
    {
        try
        {
            File folder = new File(FilterConstants.effectsPath);
            folder.mkdirs();
            // createTempFile picks a fresh name each time, so saving twice never overwrites. If
            // the folder cannot exist, this throws and the failure toast is shown.
            File file = File.createTempFile("frame_", ".jpg", folder);
            FileOutputStream out = new FileOutputStream(file);
            // Saves what the preview shows: the filtered picture with its caption, at full
            // 800x480.
            preview.getResultBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Toast.makeText(this, getString(R.string.saved, file.getPath()), Toast.LENGTH_LONG).show();
        }
        catch(IOException e)
        {
            Toast.makeText(this, R.string.save_failed, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onThumbnailPicked(int frameId)
    {
        // Ids with no window polygons are ignored, so the current frame stays.
        if(CarPhotoApp.getFramePolygons(frameId) == null)
            return;
        this.frameId = frameId;
        compose();
    }

    @Override
    public void onColorPicked(int color)
    {
        captionColor = color;
        // Clearing the texture matters because a Paint shader takes precedence over the paint
        // colour.
        texture = null;
        drawCaption();
    }

    @Override
    public void onTexturePicked(int textureId)
    {
        texture = new BitmapShader(BitmapFactory.decodeResource(getResources(), textureId),
                Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        drawCaption();
    }

    @Override
    public void onFontPicked(Object fontPath)
    {
        CarPhotoApp.currentFont = (String)fontPath;
        drawCaption();
    }

    @Override
    public void onItemLocked(int position)
    {
        // Always filters the unfiltered picture, so picking filters one after another never stacks
        // them.
        filtered = loader.applyFilter(picture, FilterConstants.effectTypes[position]);
        drawCaption();
    }

    /**
     * Draws the frame, then each photo clipped to its window and scaled to cover the window's
     * bounds around the window's anchor; the new picture rebuilds the filter strip.
     */
    private void compose()
    {
        // polygons[k] lists window k's (x, y) corners, and anchors[k] is the point the photo is
        // centred on.
        float polygons[][][] = CarPhotoApp.getFramePolygons(frameId);
        float anchors[][] = ((CarPhotoApp)getApplication()).getFrameAnchors(frameId);
        // A new bitmap is made on every call, so the picture held before stays unchanged.
        picture = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The frame drawable is stretched over the whole picture.
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), frameId), null,
                new RectF(0, 0, PICTURE_WIDTH, PICTURE_HEIGHT), paint);
        for(int k = 0; k < photos.length; k++)
        {
            // A window with no photo keeps showing the frame.
            if(photos[k] == null)
                continue;
            Path window = new Path();
            window.moveTo(polygons[k][0][0], polygons[k][0][1]);
            for(int i = 1; i < polygons[k].length; i++)
                window.lineTo(polygons[k][i][0], polygons[k][i][1]);
            RectF bounds = new RectF();
            window.computeBounds(bounds, true);
            float x = anchors[k][0];
            float y = anchors[k][1];
            // The smallest uniform scale at which the photo, centred on the anchor, reaches every
            // side of the window's bounds. For a 40x30 photo whose anchor is 200 px from the
            // farther side and 150 px from the farther top or bottom, this is max(400 / 40, 300 /
            // 30) = 10.
            float scale = Math.max(2 * Math.max(x - bounds.left, bounds.right - x) / photos[k].getWidth(),
                    2 * Math.max(y - bounds.top, bounds.bottom - y) / photos[k].getHeight());
            float halfWidth = photos[k].getWidth() * scale / 2;
            float halfHeight = photos[k].getHeight() * scale / 2;
            // save and restore confine the window clip to this photo.
            canvas.save();
            canvas.clipPath(window);
            canvas.drawBitmap(photos[k], null,
                    new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight), paint);
            canvas.restore();
        }
        // The screen width sets the button size, and the new picture becomes every button's
        // starting image. populate resets the selection to 0 and refilters through onItemLocked,
        // so a new frame or photo always returns to the first filter.
        filterStrip.populate(this, loader, picture, null, null,
                new Point(getResources().getDisplayMetrics().widthPixels, 0), FilterConstants.effectTypes);
    }

    /**
     * Shows the filtered picture with the caption on top, in the caption's color or texture and
     * the current font.
     */
    private void drawCaption()
    {
        // A mutable copy is needed to draw on, and it keeps filtered free of text. filtered must
        // already be set, which the strip's first callback ensures.
        Bitmap result = filtered.copy(Bitmap.Config.ARGB_8888, true);
        String text = caption.getText().toString();
        if(text.length() > 0)
        {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(72);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(captionColor);
            paint.setShader(texture);
            // An empty font path keeps the default typeface.
            if(CarPhotoApp.currentFont.length() > 0)
                paint.setTypeface(Typeface.createFromAsset(getAssets(), CarPhotoApp.currentFont));
            new Canvas(result).drawText(text, PICTURE_WIDTH / 2, PICTURE_HEIGHT - 40, paint);
        }
        preview.setBitmap(result);
    }
}
