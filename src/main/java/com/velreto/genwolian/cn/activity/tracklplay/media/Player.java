/*
 * Wraps one MediaPlayer for a single track: playUrl resets it and prepares the source
 * asynchronously, onPrepared marks it prepared and calls play, and play starts playback and posts
 * the progress runnable. The runnable reposts itself every second only while the player is
 * playing, so pause, completion, a new playUrl, stopPlay and destroy only need to remove it. The
 * view has to be set with setTrackPlayView before the first progress tick or completion, since
 * both call it.
 */
package com.velreto.genwolian.cn.activity.tracklplay.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.widget.SeekBar;

import com.velreto.genwolian.cn.activity.tracklplay.view.ITrackPlayView;

import java.io.IOException;

/**
 * Plays one track (a URL or a cached file) with MediaPlayer. While it plays, the seek bar and
 * the screen get the position in whole seconds once a second.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private MediaPlayer mediaPlayer;
    private SeekBar seekBar;
    private ITrackPlayView mTrackPlayView;
    private Handler handler = new Handler();
    /**
     * True once a source is prepared; false again after stop().
     */
    private boolean prepared;

    private Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Once playback has stopped the runnable does not repost, so the updates also end by
            // themselves.
            if (mediaPlayer.isPlaying()) {
                // Positions come in milliseconds and are cut to whole seconds; e.g. 65400 ms gives
                // 65, so the seek bar works in seconds.
                int seconds = mediaPlayer.getCurrentPosition() / 1000;
                seekBar.setProgress(seconds);
                mTrackPlayView.onSeekProgress(seconds);
                handler.postDelayed(this, 1000);
            }
        }
    };

    public Player(SeekBar seekBar, Context context) {
        this.seekBar = seekBar;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
    }

    public void setTrackPlayView(ITrackPlayView trackPlayView) {
        this.mTrackPlayView = trackPlayView;
    }

    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * Loads the source afresh and starts it once prepared.
     */
    public void playUrl(String url) {
        try {
            // Cancels the previous track's updates and clears prepared before the reset, so
            // isPrepared stays false until the new source fires onPrepared.
            handler.removeCallbacks(progress);
            prepared = false;
            // reset returns the player to the idle state, which setDataSource requires whatever
            // state the last track left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void play() {
        mediaPlayer.start();
        // Removing first keeps a single runnable queued when play is called while already playing.
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    public void pause() {
        mediaPlayer.pause();
        handler.removeCallbacks(progress);
    }

    public void stop() {
        // The flag keeps stop from being called on a player that was never prepared.
        if (prepared) {
            mediaPlayer.stop();
        }
        prepared = false;
    }

    /**
     * Ends the progress updates.
     */
    public void stopPlay() {
        handler.removeCallbacks(progress);
    }

    public void destroy() {
        handler.removeCallbacks(progress);
        mediaPlayer.release();
        // Every other method uses mediaPlayer, so the Player cannot be used again after destroy.
        mediaPlayer = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        play();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progress);
        mTrackPlayView.onCompletion();
    }
}
