/*
 * Holds the text, image and video fields of one notification behind getters. The nested Builder
 * sets only title, message and the reminder flag.
 */
package brinenia.tv.videoplayer.ui.models;

/**
 * A message or reminder shown by DialogMessageActivity; parsed with Gson, or built for a reminder.
 */
public class ModelNotifications {
    private String title;
    private String msg;
    private String imgUrl;
    /**
     * isimage and isvideo are Strings, not booleans, so callers compare their text rather than
     * test them directly.
     */
    private String isimage;
    private String isvideo;
    private String vdo_url;
    private boolean isreminder;

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIsimage() {
        return isimage;
    }

    public String getIsvideo() {
        return isvideo;
    }

    public String getVdo_url() {
        return vdo_url;
    }

    public boolean isIsreminder() {
        return isreminder;
    }

    /**
     * Built instances keep imgUrl, isimage, isvideo and vdo_url null, and isreminder stays false
     * unless withIsremainder(true) is called. build() hands back the same object every time.
     */
    public static class Builder {
        private final ModelNotifications notification = new ModelNotifications();

        public Builder withIsremainder(boolean isreminder) {
            notification.isreminder = isreminder;
            return this;
        }

        public Builder withMsg(String msg) {
            notification.msg = msg;
            return this;
        }

        public Builder withTitle(String title) {
            notification.title = title;
            return this;
        }

        public ModelNotifications build() {
            return notification;
        }
    }
}
