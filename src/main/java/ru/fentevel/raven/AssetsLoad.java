package ru.fentevel.raven;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the test sheets from the app's assets and cuts them into pictures. imagesTest holds the
 * pictures of one test at a time; the flags tell which.
 */
public class AssetsLoad {

    public static Bitmap[][] imagesTest;
    public static boolean images1Load, images2Load, images3Load;

    private final AssetManager assets;

    public AssetsLoad(AssetManager assets) {
        this.assets = assets;
    }

    /** Frees the pictures now in imagesTest. */
    public void recycleImages() {
        if (imagesTest == null) return;
        for (Bitmap[] task : imagesTest) {
            for (Bitmap image : task) {
                if (image != null) image.recycle();
            }
        }
        imagesTest = null;
    }

    /** The sheet of that name in the given config, or null when it can't be read. */
    public Bitmap newBitmap(String assetName, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        try (InputStream in = assets.open(assetName)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.e("myLogs", "Can't read " + assetName, e);
            return null;
        }
    }

    /** The part of the sheet at x, y of the given width and height. */
    public Bitmap getPartBitmap(Bitmap sheet, int x, int y, int width, int height) {
        return Bitmap.createBitmap(sheet, x, y, width, height);
    }
}
