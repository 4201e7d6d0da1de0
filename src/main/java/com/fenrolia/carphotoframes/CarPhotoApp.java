/*
 * Holds the app-wide frame data and sets up the image loader at startup. Each of the ten drawables
 * in landFrameIds has two closed polygons in framePolygons and two points in frameAnchors, stored
 * at the same index. getFramePolygons and getFrameAnchors use a switch to turn a drawable resource
 * id into that index, and return null for any other id. The polygons are static and are built when
 * the class loads. The anchors belong to the instance and are built in the constructor, so
 * getFrameAnchors needs the Application object.
 */
package com.fenrolia.carphotoframes;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CarPhotoApp extends Application
{

    /**
     * Shared mutable state that any code in the process can read or replace; nothing in this class
     * reads it.
     */
    public static String currentFont = "";
    /**
     * Index k here is the frame whose data sits at framePolygons[k] and frameAnchors[k], and both
     * switches hard-code the same mapping, so a new frame must be added to this array, both tables
     * and both switches.
     */
    public static final int landFrameIds[] = {
        R.drawable.frame_land_1, R.drawable.frame_land_2, R.drawable.frame_land_3, R.drawable.frame_land_4,
        R.drawable.frame_land_5, R.drawable.frame_land_6, R.drawable.frame_land_7, R.drawable.frame_land_8,
        R.drawable.frame_land_9, R.drawable.frame_land_10
    };
    /**
     * Not final, so other code can swap the array; both entries are the same drawable.
     */
    public static int textureIds[] = {
        R.drawable.dummy_texture, R.drawable.dummy_texture
    };
    /**
     * Indexed as [frame][polygon][point][x or y]; every polygon repeats its first point as its
     * last, so five points outline a quadrilateral, and in these tables x stays within 0 to 800
     * and y within 0 to 480.
     */
    public static final float framePolygons[][][][];
    /**
     * Indexed as [frame][point][x or y], with two points per frame; being an instance field, it
     * exists only once the Application object has been constructed.
     */
    public final float frameAnchors[][][];

    static
    {
        // One entry per frame in landFrameIds.
        float polygons[][][][] = new float[landFrameIds.length][][][];
        // For frame_land_1 the first outline runs (31,0), (23,321), (403,315), (408,0) and back to
        // (31,0).
        polygons[0] = new float[][][] {
            {{31F, 0.0F}, {23F, 321F}, {403F, 315F}, {408F, 0.0F}, {31F, 0.0F}},
            {{416F, 0.0F}, {422F, 342F}, {800F, 355F}, {800F, 0.0F}, {416F, 0.0F}}
        };
        polygons[1] = new float[][][] {
            {{0.0F, 0.0F}, {362F, 0.0F}, {347F, 345F}, {0.0F, 351F}, {0.0F, 0.0F}},
            {{491F, 0.0F}, {495F, 304F}, {800F, 315F}, {800F, 0.0F}, {491F, 0.0F}}
        };
        polygons[2] = new float[][][] {
            {{0.0F, 0.0F}, {360F, 0.0F}, {360F, 370F}, {0.0F, 387F}, {0.0F, 0.0F}},
            {{470F, 0.0F}, {464F, 396F}, {800F, 393F}, {800F, 0.0F}, {470F, 0.0F}}
        };
        polygons[3] = new float[][][] {
            {{0.0F, 0.0F}, {364F, 0.0F}, {361F, 292F}, {0.0F, 304F}, {0.0F, 0.0F}},
            {{435F, 0.0F}, {431F, 480F}, {800F, 480F}, {800F, 0.0F}, {435F, 0.0F}}
        };
        polygons[4] = new float[][][] {
            {{47F, 43F}, {286F, 18F}, {322F, 322F}, {92F, 361F}, {47F, 43F}},
            {{534F, 18F}, {767F, 46F}, {730F, 354F}, {495F, 331F}, {534F, 18F}}
        };
        polygons[5] = new float[][][] {
            {{0.0F, 0.0F}, {380F, 0.0F}, {370F, 393F}, {0.0F, 400F}, {0.0F, 0.0F}},
            {{414F, 0.0F}, {426F, 385F}, {800F, 364F}, {800F, 0.0F}, {414F, 0.0F}}
        };
        polygons[6] = new float[][][] {
            {{0.0F, 0.0F}, {423F, 0.0F}, {432F, 352F}, {0.0F, 352F}, {0.0F, 0.0F}},
            {{458F, 0.0F}, {458F, 348F}, {800F, 348F}, {800F, 0.0F}, {458F, 0.0F}}
        };
        polygons[7] = new float[][][] {
            {{0.0F, 0.0F}, {373F, 0.0F}, {373F, 463F}, {0.0F, 463F}, {0.0F, 0.0F}},
            {{332F, 0.0F}, {332F, 393F}, {800F, 393F}, {800F, 0.0F}, {332F, 0.0F}}
        };
        polygons[8] = new float[][][] {
            {{8F, 34F}, {340F, 22F}, {380F, 306F}, {22F, 321F}, {8F, 34F}},
            {{397F, 16F}, {437F, 348F}, {753F, 304F}, {674F, 3F}, {397F, 16F}}
        };
        polygons[9] = new float[][][] {
            {{0.0F, 0.0F}, {431F, 0.0F}, {431F, 375F}, {0.0F, 375F}, {0.0F, 0.0F}},
            {{474F, 0.0F}, {474F, 390F}, {800F, 390F}, {800F, 0.0F}, {474F, 0.0F}}
        };
        framePolygons = polygons;
    }

    /**
     * Android creates the Application before any activity, so this table is filled before screens
     * can call getFrameAnchors.
     */
    public CarPhotoApp()
    {
        // Sized by landFrameIds.length, as the polygons are.
        float anchors[][][] = new float[landFrameIds.length][][];
        anchors[0] = new float[][] {{208F, 112F}, {609F, 127F}};
        anchors[1] = new float[][] {{142F, 166F}, {644F, 154F}};
        anchors[2] = new float[][] {{83F, 91F}, {698F, 108F}};
        anchors[3] = new float[][] {{152F, 115F}, {701F, 144F}};
        anchors[4] = new float[][] {{167F, 167F}, {638F, 156F}};
        anchors[5] = new float[][] {{131F, 141F}, {687F, 141F}};
        anchors[6] = new float[][] {{157F, 126F}, {668F, 130F}};
        anchors[7] = new float[][] {{104F, 163F}, {660F, 130F}};
        anchors[8] = new float[][] {{203F, 165F}, {561F, 168F}};
        anchors[9] = new float[][] {{98F, 109F}, {711F, 90F}};
        frameAnchors = anchors;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // ImageLoader rejects displayImage calls until init has run, and ThumbnailAdapter calls
        // displayImage, so this must run before any screen loads images.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * Case order does not matter; for example, R.drawable.frame_land_10 yields framePolygons[9].
     * The shared table itself is returned, not a copy.
     */
    public static float[][][] getFramePolygons(int i)
    {
        float result[][][];
        switch(i)
        {
        default:
            result = null;
            break;
        case R.drawable.frame_land_1:
            result = framePolygons[0];
            break;
        case R.drawable.frame_land_10:
            result = framePolygons[9];
            break;
        case R.drawable.frame_land_2:
            result = framePolygons[1];
            break;
        case R.drawable.frame_land_3:
            result = framePolygons[2];
            break;
        case R.drawable.frame_land_4:
            result = framePolygons[3];
            break;
        case R.drawable.frame_land_5:
            result = framePolygons[4];
            break;
        case R.drawable.frame_land_6:
            result = framePolygons[5];
            break;
        case R.drawable.frame_land_7:
            result = framePolygons[6];
            break;
        case R.drawable.frame_land_8:
            result = framePolygons[7];
            break;
        case R.drawable.frame_land_9:
            result = framePolygons[8];
            break;
        }
        return result;
    }

    /**
     * Uses the same mapping as getFramePolygons; for example, R.drawable.frame_land_3 gives
     * {{83,91},{698,108}}, and unknown ids give null.
     */
    public final float[][] getFrameAnchors(int i)
    {
        float result[][];
        switch(i)
        {
        default:
            result = null;
            break;
        case R.drawable.frame_land_1:
            result = frameAnchors[0];
            break;
        case R.drawable.frame_land_10:
            result = frameAnchors[9];
            break;
        case R.drawable.frame_land_2:
            result = frameAnchors[1];
            break;
        case R.drawable.frame_land_3:
            result = frameAnchors[2];
            break;
        case R.drawable.frame_land_4:
            result = frameAnchors[3];
            break;
        case R.drawable.frame_land_5:
            result = frameAnchors[4];
            break;
        case R.drawable.frame_land_6:
            result = frameAnchors[5];
            break;
        case R.drawable.frame_land_7:
            result = frameAnchors[6];
            break;
        case R.drawable.frame_land_8:
            result = frameAnchors[7];
            break;
        case R.drawable.frame_land_9:
            result = frameAnchors[8];
            break;
        }
        return result;
    }
}
