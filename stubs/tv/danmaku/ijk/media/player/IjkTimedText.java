/* Stand-in for IJKPlayer's IjkTimedText (not served by any registry here): a listener parameter type only; no subtitles are decoded. */
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
}
