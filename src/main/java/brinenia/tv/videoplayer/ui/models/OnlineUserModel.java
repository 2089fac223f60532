package brinenia.tv.videoplayer.ui.models;

/**
 * The account a QR or code login returns.
 */
public class OnlineUserModel {
}
