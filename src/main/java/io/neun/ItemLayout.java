package io.neun;

/** Layout modes of a favourites tile (FavoriteAdapter). */
public final class ItemLayout {
    public enum LayoutMode { TOP }
}
