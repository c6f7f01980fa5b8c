package core.internal;

import android.app.Application;
import android.content.Context;

/**
 * The SDK's hold on the application. The application class sets application, then calls init,
 * which gives context and so enables tasks.
 */
public class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    public static Application application;
    public static Context context;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public void init() {
        context = application.getApplicationContext();
    }
}
