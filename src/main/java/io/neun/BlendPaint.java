package io.neun;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

import androidx.annotation.NonNull;

/**
 * Paint that can be created with a {@link PorterDuffXfermode} compositing mode.
 */
public class BlendPaint extends Paint {

    public BlendPaint() {
        super();
    }

    public BlendPaint(int color) {
        super(color);
    }

    /**
     * Installs a new PorterDuffXfermode for the mode on an otherwise default paint.
     */
    public BlendPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public BlendPaint(int color, PorterDuff.Mode mode) {
        super(color);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Any locale list passed here leaves the paint's current text locales unchanged.
     */
    @Override
    public void setTextLocales(@NonNull LocaleList locales) {
        // Text locales are intentionally ignored.
    }
}
