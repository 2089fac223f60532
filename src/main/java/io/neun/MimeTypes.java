/*
 * Matches MIME strings against type/subtype filters, where "*" stands for any type or any subtype.
 * Every public method splits its inputs on "/" and defers to matchesMimeFilter. findMatchingType
 * picks the first filter that fits one type, while findMatchingFilter and filterMimeTypes test
 * many types against one filter. A null type or array yields null, false or an empty array instead
 * of an exception.
 */
package io.neun;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Helper methods for matching MIME types against type/subtype filters. */
public final class MimeTypes {

  @Nullable
  public static String findMatchingType(
      @Nullable String mimeType, @NonNull String[] mimeTypeFilters) {
    if (mimeType == null) {
      return null;
    }
    final String[] mimeTypeParts = mimeType.split("/");
    for (String mimeTypeFilter : mimeTypeFilters) {
      // Filters are tried in array order and the first match returns, so a malformed filter placed
      // after a match is never validated.
      if (matchesMimeFilter(mimeTypeParts, mimeTypeFilter.split("/"))) {
        return mimeTypeFilter;
      }
    }
    return null;
  }

  @Nullable
  public static String findMatchingFilter(
      @Nullable String[] mimeTypes, @NonNull String mimeTypeFilter) {
    if (mimeTypes == null) {
      return null;
    }
    final String[] filterParts = mimeTypeFilter.split("/");
    for (String mimeType : mimeTypes) {
      if (matchesMimeFilter(mimeType.split("/"), filterParts)) {
        return mimeType;
      }
    }
    return null;
  }

  public static boolean matchesMimeType(@Nullable String mimeType, @NonNull String mimeTypeFilter) {
    if (mimeType == null) return false;
    return matchesMimeFilter(mimeType.split("/"), mimeTypeFilter.split("/"));
  }

  @NonNull
  public static String[] filterMimeTypes(
      @Nullable String[] mimeTypes, @NonNull String mimeTypeFilter) {
    if (mimeTypes == null) {
      return new String[0];
    }
    List<String> filteredList = new ArrayList<>();
    final String[] filterParts = mimeTypeFilter.split("/");
    for (String mimeType : mimeTypes) {
      if (matchesMimeFilter(mimeType.split("/"), filterParts)) {
        filteredList.add(mimeType);
      }
    }
    return filteredList.toArray(new String[filteredList.size()]);
  }

  public static boolean matchesMimeFilter(@NonNull String[] mimeType, @NonNull String[] filter) {
    if (filter.length != 2) {
      throw new IllegalArgumentException("Ill-formatted MIME type filter. Must be type/subtype.");
    }
    if (filter[0].isEmpty() || filter[1].isEmpty()) {
      throw new IllegalArgumentException(
          "Ill-formatted MIME type filter. Type or subtype empty.");
    }
    if (mimeType.length != 2) {
      return false;
    }
    // Both parts are compared case-sensitively, so "Image/png" does not match "image/png".
    if (!"*".equals(filter[0]) && !filter[0].equals(mimeType[0])) {
      return false;
    }
    return "*".equals(filter[1]) || filter[1].equals(mimeType[1]);
  }
}
