/*
 * Application entry point that stores itself in a static field during onCreate. The static
 * accessors then hand out the context, a lazily created PrefManager, a remote configuration parsed
 * with Gson from JSON kept in preferences, and a placeholder drawable decoded once at startup.
 * Every accessor except getExternalStoragePath and getRoundedCornerBitmap needs onCreate to have
 * run first, because mInstance and placeholderDrawable are assigned only there.
 */
package brinenia.tv.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import androidx.annotation.Keep;

import com.gms.ads.vsdk.BluePlayer;
import com.google.gson.Gson;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.tv.sansat.launcher.player.R;

import brinenia.tv.videoplayer.ui.models.RemoteConfigModel;
import brinenia.tv.videoplayer.ui.models.Weather;

import io.neun.BaseApplication;
import io.neun.Initializer;
import io.neun.PrefManager;

import java.io.File;

@Keep
public class MyApplication extends BaseApplication {

    /**
     * Decoded once in onCreate from the placer drawable and shared by every caller of
     * getPlaceholder; it is null until then.
     */
    public static Drawable placeholderDrawable;

    private static final String TAG = "MyApplication";
    public static int focuspreventinterval = 2000;
    public static boolean isInternetActive = true;
    private static MyApplication mInstance;
    private PrefManager pref;
    public static Weather todayWeather;

    @Keep
    public static Context getAppContext() {
        return MyApplication.mInstance;
    }

    /**
     * Prefers the application context and falls back to the instance itself; it throws
     * NullPointerException if called before onCreate has assigned mInstance.
     */
    public static Context getContext() {
        return (mInstance.getApplicationContext() != null) ? mInstance.getApplicationContext() : mInstance;
    }

    public static File getExternalStoragePath() {
        return Environment.getExternalStorageDirectory();
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static Drawable getPlaceholder() {
        return placeholderDrawable;
    }

    public static PrefManager getPref() {
        return getInstance().getPrefManager();
    }

    /**
     * Returns a new ARGB_8888 bitmap whose corners, of radius pixels, are transparent. An opaque
     * rounded rectangle is drawn first as a mask, then SRC_IN keeps source pixels only where the
     * mask is opaque. For a 100x100 bitmap with pixels 10, each corner loses a quarter circle of
     * radius 10; the input bitmap is not drawn on.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = pixels;

        paint.setAntiAlias(true);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static RemoteConfigModel getremoteconfig() {
        // Builds a fresh Gson and a new model on each call, so the result reflects whatever JSON
        // is stored at that moment.
        return new Gson().fromJson(getInstance().getPrefManager().getRemoteConfigJson(), RemoteConfigModel.class);
    }

    @Keep
    public static String fjaoiigjeusirgn(){
        return "https://config.example/app/rb_v1.json";
    }
    /**
     * Created on first use and then reused for the life of the application.
     */
    public PrefManager getPrefManager() {
        if (this.pref == null) {
            this.pref = new PrefManager(this);
        }
        return this.pref;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new BluePlayer(this, "main");
        // Must come before the decode below, which reads resources through mInstance.
        this.mInstance = this;
        AppCenter.start(  MyApplication.this,"<APP_CENTER_APP_SECRET>", Analytics.class, Crashes.class);
        Initializer.init(getApplicationContext());
        todayWeather = new Weather();

        Bitmap placeHolder= BitmapFactory.decodeResource(mInstance.getResources(), R.drawable.placer);
        placeholderDrawable=new BitmapDrawable(mInstance.getResources(),placeHolder);

    }
}
