/* Stand-in for IJKPlayer's IMediaPlayer (not served by any registry here): what PurpleVideoView (stand-in) hands its listener. */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    boolean isPlaying();
}
