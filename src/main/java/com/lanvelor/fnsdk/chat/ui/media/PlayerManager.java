package com.lanvelor.fnsdk.chat.ui.media;

import android.media.MediaPlayer;

import com.lanvelor.fnsdk.chat.ui.util.FNLog;

/** Plays one voice message at a time. */
public class PlayerManager {
	private static PlayerManager instance;

	private MediaPlayer player;

	public static synchronized PlayerManager getInstance() {
		if (instance == null) {
			instance = new PlayerManager();
		}
		return instance;
	}

	/** Stops what plays, then plays the file; it stops by itself at the end. */
	public void play(String path) {
		stop();
		MediaPlayer next = new MediaPlayer();
		try {
			next.setDataSource(path);
			next.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					stop();
				}
			});
			next.prepare();
			next.start();
			player = next;
		} catch (Exception e) {
			next.release();
			FNLog.e("cannot play " + path + ": " + e);
		}
	}

	public void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public boolean isPlaying() {
		return player != null;
	}
}
