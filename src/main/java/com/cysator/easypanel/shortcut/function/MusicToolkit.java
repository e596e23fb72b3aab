/*
 * Sends play/pause, previous and next commands to a music player by trying a fixed list of known
 * player services in turn. The five arrays are parallel: entry i of each names the package,
 * service class and command action of the same player, so they must keep the same length and
 * order. The three public methods differ only in which action array they pass to sendCommand.
 */
package com.cysator.easypanel.shortcut.function;

import android.content.Intent;
import android.util.Log;

import com.cysator.easypanel.LPApplication;
import com.cysator.easypanel.util.PanelUtil;

/**
 * 该类包含音乐相关的feature
 */
public final class MusicToolkit {
	/**
	 * "com.miui.player" is listed twice, each time with a different service class, so both service
	 * locations in that package are tried.
	 */
	private final static String [] packageNames = {"com.meizu.media.music", "com.android.music", "com.miui.player", "com.samsung.music", "com.miui.player"};
	private final static String [] serviceClassNames = {"com.meizu.media.music.player.PlaybackService", "com.android.music.MediaPlaybackService", "com.miui.player.MediaPlaybackService", "com.samsung.music.MediaPlaybackService", "com.miui.player.service.MediaPlaybackService"};
	private final static String [] togglePauseActions = {"com.meizu.media.music.player.musicservicecommand.togglepause", "com.android.music.musicservicecommand.togglepause", "com.miui.player.musicservicecommand.togglepause", "com.samsung.music.musicservicecommand.togglepause", "com.miui.player.musicservicecommand.togglepause"};
	private final static String [] previousActions = {"com.meizu.media.music.player.musicservicecommand.previous", "com.android.music.musicservicecommand.previous", "com.miui.player.musicservicecommand.previous", "com.samsung.music.musicservicecommand.previous", "com.miui.player.musicservicecommand.previous"};
	private final static String [] nextActions = {"com.meizu.media.music.player.musicservicecommand.next", "com.android.music.musicservicecommand.next", "com.miui.player.musicservicecommand.next", "com.samsung.music.musicservicecommand.next", "com.miui.player.musicservicecommand.next"};

	public static void togglePlayback() {
		sendCommand(togglePauseActions);
	}

	public static void playPrevious() {
		sendCommand(previousActions);
	}

	public static void playNext() {
		sendCommand(nextActions);
	}

	/**
	 * Tries each player in order and stops at the first one whose service actually starts, or that
	 * refuses with a SecurityException and gets the fallback. A null result moves on to the next
	 * player.
	 */
	private static void sendCommand(String [] actions) {
		// If every player returns null, the loop ends having done nothing.
		for (int i = 0; i < packageNames.length; i++) {
			final Intent intent = new Intent(actions[i]);
			// The explicit component means the action reaches only this player's service.
			intent.setClassName(packageNames[i], serviceClassNames[i]);
			try {
				// startService returns null when no such service exists, as happens for a player
				// that is not installed. A non-null result means the command reached a service.
				if (LPApplication.context.startService(intent) != null) {// 服务已启动，不再尝试其他播放器
					return;
				}
			} catch (SecurityException se) {
				Log.d("MusicToolkit", "Music Service SecurityException");
				// A running service that refused the explicit start gets the action as a
				// broadcast. If it is not running, the music app selector activity opens. In both
				// cases the loop stops and later players are not tried.
				if (PanelUtil.isServiceRunning(serviceClassNames[i])) {
					Intent broadcastAction = new Intent(actions[i]);
					LPApplication.context.sendBroadcast(broadcastAction);
					Log.d("MusicToolkit", "send broadcast"
							+ broadcastAction.getAction());
				} else {
					final Intent mediaIntent = Intent.makeMainSelectorActivity(
							Intent.ACTION_MAIN, Intent.CATEGORY_APP_MUSIC);
					mediaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					LPApplication.context.startActivity(mediaIntent);
					Log.d("MusicToolkit", "start activity"
							+ intent.getComponent().getPackageName());
				}
				return;
			}
		}
	}
	
}
