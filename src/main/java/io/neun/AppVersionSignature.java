/*
 * Builds a Glide cache key for the running app's package from its version code and keeps one key
 * per package name in a shared concurrent map. getSignature checks the map and, on a miss, calls
 * createSignature, which resolves PackageInfo through getPackageInfo2 and turns it into a string
 * with getVersionString. putIfAbsent makes threads that race on a miss all return the first key
 * stored. A key stays fixed until clearCache empties the map and the next getSignature call
 * rebuilds it.
 */
package io.neun;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;

import org.jetbrains.annotations.TestOnly;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A class for generating stable keys for an app's version (basically it's version code).
 */
public final class AppVersionSignature {

  public static final String TAG = "AppVersionSignature";

  /**
   * Keyed by package name; entries are only removed by clearCache.
   */
  public static final ConcurrentMap<String, Key> signatureCache =
      new ConcurrentHashMap<>();

  @Nullable
  public static PackageInfo getPackageInfo2(@NonNull Context context) {
    try {
      return context
          .getPackageManager()
          .getPackageInfo(context.getPackageName(), /* flags= */ 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
    }
    return null;
  }

  @NonNull
  public static String getVersionString(@Nullable PackageInfo packageInfo) {
    // A version code of 42 gives "42"; a failed lookup gives a fresh random UUID, so the key is
    // not reproducible across cache clears or processes.
    return packageInfo != null
        ? String.valueOf(packageInfo.versionCode)
        : UUID.randomUUID().toString();
  }

  @NonNull
  public static Key getSignature(@NonNull Context context) {

    String packageName = context.getPackageName();
    Key result = signatureCache.get(packageName);
    // Avoid inserting a null value into the concurrent map.
    if (result == null) {
      result = createSignature(context);
      // putIfAbsent returns the existing key when another thread stored one first, so only one key
      // per package is ever handed out.
      Key alreadyPutResult = signatureCache.putIfAbsent(packageName, result);
      if (alreadyPutResult != null) {
        // There was a signature in the cache already created by another thread.
        result = alreadyPutResult;
      }
    }

    return result;
  }

  @NonNull
  public static Key createSignature(@NonNull Context context) {
    String version = getVersionString(getPackageInfo2(context));
    return new ObjectKey(version);
  }

  @TestOnly
  public static void clearCache() {
    signatureCache.clear();
  }
}
