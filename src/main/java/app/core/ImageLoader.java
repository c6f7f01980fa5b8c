package app.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * Decodes picture files into image views.
 */
public class ImageLoader {
    private static ImageLoader sInstance;

    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    /**
     * Shows the picture at path, sampled down to about width x height; 0 x 0 keeps its own size.
     */
    public void displayImage(String path, ImageView view, int width, int height) {
        Bitmap bitmap = decode(path, width, height);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows the picture at path scaled down to fit width x height, painted over backgroundColor.
     * When the file can't be read, placeholderRes shows instead (0 shows nothing).
     */
    public void displayScaledImage(String path, ImageView view, int width, int height,
                                   int placeholderRes, int backgroundColor) {
        Bitmap decoded = decode(path, width, height);
        if (decoded == null) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            } else {
                view.setImageDrawable(null);
            }
            return;
        }
        float scale = Math.min(1f, Math.min(width / (float) decoded.getWidth(),
                height / (float) decoded.getHeight()));
        int w = Math.max(1, Math.round(decoded.getWidth() * scale));
        int h = Math.max(1, Math.round(decoded.getHeight() * scale));
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(backgroundColor);
        canvas.drawBitmap(decoded, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        decoded.recycle();
        view.setImageBitmap(result);
    }

    /**
     * Reads the bounds first, then decodes with the largest power-of-two sample size that keeps
     * the picture at least width x height. Returns null when the file can't be decoded.
     */
    private static Bitmap decode(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        if (width > 0 && height > 0) {
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
