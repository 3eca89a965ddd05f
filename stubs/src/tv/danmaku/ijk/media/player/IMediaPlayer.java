/*
 * Stand-in for the ijkplayer media player interface (tv.danmaku.ijk.media.player), which no
 * registry serves; lives in stubs/. Only the info listener the app sets; the stand-in player has no
 * player object behind it, so the mp handed to listeners is null.
 */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}
}
