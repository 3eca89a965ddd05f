/*
 * Stand-in for the cloud video service SDK's player (com.easefun.polyvsdk.ijk), which no registry
 * serves; lives in stubs/. Called on the main looper once the vid's facts are in; mp is null (no
 * player object behind the stand-in).
 */
package com.easefun.polyvsdk.ijk;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface OnPreparedListener {
	void onPrepared(IMediaPlayer mp);
}
