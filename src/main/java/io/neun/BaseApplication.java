package io.neun;

import android.app.Application;

/**
 * Base of MyApplication; it adds nothing to Application.
 */
public class BaseApplication extends Application {
}
