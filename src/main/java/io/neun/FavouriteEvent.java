package io.neun;

import brinenia.tv.videoplayer.ui.models.BaseModel;

/**
 * Posted on the EventBus when an item's favourite flag changes (or an item is selected), so the
 * screens showing it can refresh.
 */
public class FavouriteEvent {
    public final int position;
    public final boolean favourite;
    public final BaseModel model;

    public FavouriteEvent(int position, boolean favourite, BaseModel model) {
        this.position = position;
        this.favourite = favourite;
        this.model = model;
    }

    public FavouriteEvent(int position, boolean favourite) {
        this(position, favourite, null);
    }

    public int getPosition() {
        return position;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public BaseModel getModel() {
        return model;
    }

    // Other names the subscribers read the same values under.
    public int getSelectedPosition() { return position; }
    public int getCurrentSelectedPosition() { return position; }
    public boolean isAdd() { return favourite; }
    public boolean isRefresh() { return favourite; }
    public boolean isFromDetail() { return favourite; }
    public BaseModel getSource() { return model; }
}
