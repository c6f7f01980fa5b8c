/*
 * Robolectric test, with native graphics so bitmaps hold real pixels, of
 * ImageLoader.displayScaledImage: it scales a file to fit a box over a background colour, and
 * shows a placeholder resource or nothing for a file it cannot decode.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fennolor.Learn.to.draw.flowers.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final ImageView view = new ImageView(RuntimeEnvironment.getApplication());

    @Test
    public void scaledImageFitsTheBoxOverTheBackground() throws Exception {
        // Left half see-through, right half red.
        Bitmap picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        // Only x from 400 to 799 is painted; the left half keeps the new bitmap's transparent
        // pixels.
        for (int x = 400; x < 800; x++) {
            for (int y = 0; y < 400; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File file = folder.newFile("picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ImageLoader.getInstance().displayScaledImage(file.getPath(), view, 100, 100, 0, Color.BLUE);

        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // 800x400 in a 100x100 box keeps the 2:1 ratio: the width limits, scale 100/800 = 1/8,
        // giving 100x50 rather than a stretched square.
        assertEquals(100, shown.getWidth());
        assertEquals(50, shown.getHeight());
        // Pixel (10,25) maps to the transparent half, so blue shows the background was drawn
        // behind the image.
        assertEquals(Color.BLUE, shown.getPixel(10, 25));
        assertEquals(Color.RED, shown.getPixel(90, 25));
    }

    @Test
    public void unreadableFileShowsPlaceholderOrNothing() throws Exception {
        File file = folder.newFile("broken.png");
        Files.writeString(file.toPath(), "not a picture");

        ImageLoader.getInstance().displayScaledImage(file.getPath(), view, 100, 100, R.drawable.hand, Color.BLACK);
        // A placeholder id replaces the undecodable image; 48 is the hand drawable's intrinsic
        // width.
        assertEquals(48, view.getDrawable().getIntrinsicWidth());

        ImageLoader.getInstance().displayScaledImage(file.getPath(), view, 100, 100, 0, Color.BLACK);
        // With 0 as the placeholder the view is cleared, not left showing the earlier placeholder.
        assertNull(view.getDrawable());
    }
}
