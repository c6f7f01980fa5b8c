package common.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.fennolor.Learn.to.draw.flowers.R;
import com.fennolor.learn_to_draw.BuildConfig;

/**
 * Rating and feedback from the menu.
 */
public final class AppFeedback {

    private AppFeedback() {
    }

    /**
     * Opens the store page of target in a store app, or the web store page when none answers.
     */
    public static void rateApp(Context context, String target) {
        try {
            context.startActivity(view("market://details?id=" + target));
        } catch (ActivityNotFoundException e) {
            try {
                context.startActivity(view("https://play.google.com/store/apps/details?id=" + target));
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * Opens an e-mail composer whose subject names the app and its version.
     */
    public static void sendFeedback(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT,
                context.getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_email_app, Toast.LENGTH_SHORT).show();
        }
    }

    private static Intent view(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
