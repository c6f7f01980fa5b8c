/*
 * Checks the picture dialogs shown over MainActivity: NewOrContinueDialog, ShopDialog,
 * UnlockSuccessDialog and EvaluateDialog. setUp writes a 400×200 PNG to a temporary folder for the
 * dialogs to load. Each dialog's clicks are recorded in heard, so the tests can check both the
 * order and the content of the callbacks. The static image-purchase flag is cleared after every
 * test, so a value set by one test does not carry into the next.
 */
package com.fennolor.learn_to_draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.activity.MainActivity;
import com.fennolor.learn_to_draw.dialog.EvaluateDialog;
import com.fennolor.learn_to_draw.dialog.NewOrContinueDialog;
import com.fennolor.learn_to_draw.dialog.ShopDialog;
import com.fennolor.learn_to_draw.dialog.UnlockSuccessDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.core.FeatureFlags;

/**
 * Native graphics mode makes bitmaps really compress and decode, so the PNG written in setUp has
 * pixels and sizes the dialogs can read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureDialogsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity activity;
    private String picture;
    /**
     * Callback log shared by the listeners in each test; JUnit creates a new instance for every
     * test, so the log starts empty each time.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.setupActivity(MainActivity.class);
        ShadowLooper.idleMainLooper();
        picture = writePicture(folder.newFile("flower.png"), 400, 200);
    }

    @After
    public void clearFlag() {
        // Without this, the TRUE set in the shop test would stay in the static flag for every
        // later test.
        FeatureFlags.imagePurchaseEnabled.setValue(null);
    }

    static String writePicture(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A solid fill is enough, since the tests check only the decoded image's size.
        bitmap.eraseColor(0xffe53935);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static Bitmap shown(AlertDialog dialog, int id) {
        // Expects the ImageView to hold a BitmapDrawable; the cast fails otherwise.
        return ((BitmapDrawable) ((ImageView) dialog.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void newOrContinueShowsPictureAndHandsEachChoiceOn() {
        int[] ids = {R.id.mask, R.id.dialog_edit, R.id.dialog_new, R.id.dialog_save, R.id.dialog_share};
        // Builds a new dialog for each id, since each click closes the dialog it was made on.
        for (int id : ids) {
            NewOrContinueDialog builder = new NewOrContinueDialog(activity, picture);
            // Records the resource name of the clicked view, so heard ends up listing the ids in
            // click order.
            builder.setListener(v -> heard.add(activity.getResources().getResourceEntryName(v.getId())));
            AlertDialog dialog = builder.show();
            // The 400px-wide picture is shown at its full width here.
            assertEquals(400, shown(dialog, R.id.img).getWidth());
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals(List.of("mask", "dialog_edit", "dialog_new", "dialog_save", "dialog_share"), heard);
    }

    @Test
    public void shopOffersOnlyBuyAllUntilImagePurchaseIsEnabled() {
        ShopDialog builder = new ShopDialog(activity);
        builder.setImagePath(picture);
        builder.setPrice("$4.99");
        builder.setPurchaseListener(listener());
        AlertDialog dialog = builder.show();
        // The same picture comes back 100 wide in the shop dialog, a quarter of its 400.
        assertEquals(100, shown(dialog, R.id.purchase_img).getWidth());
        assertEquals("$4.99", ((TextView) dialog.findViewById(R.id.purchase_all_button)).getText().toString());
        View buyOne = dialog.findViewById(R.id.purchase_img_button);
        // While the flag is unset, the single-picture button is disabled, but buy-all still works
        // and closes the dialog.
        assertFalse(buyOne.isEnabled());
        dialog.findViewById(R.id.purchase_all_button).performClick();
        assertFalse(dialog.isShowing());

        FeatureFlags.imagePurchaseEnabled.setValue(Boolean.TRUE);
        // A second dialog built after the flag is set must enable the single-picture button.
        builder = new ShopDialog(activity);
        builder.setPurchaseListener(listener());
        dialog = builder.show();
        assertTrue(dialog.findViewById(R.id.purchase_img_button).isEnabled());
        dialog.findViewById(R.id.purchase_img_button).performClick();
        assertFalse(dialog.isShowing());
        // Confirms the order: buy-all from the first dialog, then the single picture from the
        // second.
        assertEquals(List.of("all", "img"), heard);
    }

    @Test
    public void shopOnlyPurchaseAllHidesTheSinglePicture() {
        ShopDialog builder = new ShopDialog(activity);
        builder.onlyPurchaseAll();
        AlertDialog dialog = builder.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.purchase_view).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.purchase_img_text).getVisibility());
        assertTrue(dialog.findViewById(R.id.purchase_all_button).isShown());
    }

    @Test
    public void unlockSuccessShowsPictureThenClosesBeforePlay() {
        UnlockSuccessDialog builder = new UnlockSuccessDialog(activity);
        builder.setImagePath(picture);
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // see the dialog assigned after the lambda is made.
        final AlertDialog[] dialog = new AlertDialog[1];
        builder.setListener(() -> heard.add("play, showing " + dialog[0].isShowing()));
        dialog[0] = builder.show();
        // The picture is shown 50 pixels high here, a quarter of its 200.
        assertEquals(50, shown(dialog[0], R.id.purchase_img).getHeight());
        dialog[0].findViewById(R.id.purchase_img_button).performClick();
        // The listener already saw the dialog closed, so the dialog is dismissed before the play
        // callback runs.
        assertEquals(List.of("play, showing false"), heard);
    }

    @Test
    public void evaluateButtonsReachTheOneListener() {
        // One listener serves both dialogs; which is the button constant, so the log records which
        // button was pressed.
        DialogInterface.OnClickListener listener = (d, which) -> heard.add(String.valueOf(which));
        AlertDialog dialog = new EvaluateDialog(activity, listener).show();
        assertEquals(activity.getString(R.string.like), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog = new EvaluateDialog(activity, listener).show();
        assertEquals(activity.getString(R.string.feedback), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets any click handling posted to the main looper run before the log is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(String.valueOf(AlertDialog.BUTTON_POSITIVE), String.valueOf(AlertDialog.BUTTON_NEGATIVE)), heard);
    }

    private ShopDialog.PurchaseListener listener() {
        return new ShopDialog.PurchaseListener() {
            @Override
            public void onPurchaseImg() {
                heard.add("img");
            }

            @Override
            public void onPurchaseAll() {
                heard.add("all");
            }
        };
    }
}
