/*
 * A menu entry whose private fields are written only by the nested Builder's chained with-methods
 * and then read through getters. The entry can also be flattened into a Parcel.
 */
package brinenia.tv.videoplayer.ui.models;

import android.os.Parcel;

/**
 * One entry of a menu (dashboard, settings, refresh): its key, shown name, request code and icon.
 * Built only through Builder.
 */
public class ModelCommonMenu extends BaseModel {
    private String menuname;
    private String menudisplayname;
    private int menureq;
    private int mMenubgimage;
    private int menuicon;

    public String getMenuname() {
        return menuname;
    }

    public String getMenudisplayname() {
        return menudisplayname;
    }

    public int getMenureq() {
        return menureq;
    }

    public int getmMenubgimage() {
        return mMenubgimage;
    }

    public int getMenuicon() {
        return menuicon;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(menuname);
        parcel.writeString(menudisplayname);
        parcel.writeInt(menureq);
        parcel.writeInt(mMenubgimage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class Builder {
        /**
         * build() returns this same instance, so with-calls made after build still change the
         * entry already handed out.
         */
        private final ModelCommonMenu menu = new ModelCommonMenu();

        public Builder withMenuname(String menuname) {
            menu.menuname = menuname;
            return this;
        }

        public Builder withmenudisplayname(String menudisplayname) {
            menu.menudisplayname = menudisplayname;
            return this;
        }

        public Builder withMenuRequest(int menureq) {
            menu.menureq = menureq;
            return this;
        }

        /**
         * Sets icon and background alike. Calling withMenuicon(a) then withMenubgimage(b) gives
         * background b; the reverse order leaves both a.
         */
        public Builder withMenuicon(int icon) {
            menu.mMenubgimage = icon;
            menu.menuicon = icon;
            return this;
        }

        public Builder withMenubgimage(int image) {
            menu.mMenubgimage = image;
            return this;
        }

        public ModelCommonMenu build() {
            return menu;
        }
    }
}
