package com.syronex.android.util;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.syronex.android.App;
import com.syronex.android.R;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Speaks the run's voice prompts: raw clips played one after another, in the order given.
 */
public class SoundPlayer {
    private static final SoundPlayer instance = new SoundPlayer();

    private final Queue<Integer> queue = new ArrayDeque<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;

    public static SoundPlayer getInstance() {
        return instance;
    }

    /** The volume keys of the screen turn the voice's volume. */
    public void init(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /** "3, 2, 1", a second apart like the countdown on screen, then the start of a run (0) or a walk. */
    public void playStartCountdown(int type) {
        final int[] clips = {R.raw.time_3, R.raw.time_2, R.raw.time_1, type == 0 ? R.raw.start_run : R.raw.start_walk};
        for (int i = 0; i < clips.length; i++) {
            final int clip = clips[i];
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playSounds(clip);
                }
            }, i * 1000L);
        }
    }

    /** Queues the clips after any still playing; an id of 0 (no such clip) is skipped. */
    public void playSounds(int... resIds) {
        for (int id : resIds) {
            if (id != 0) queue.add(id);
        }
        if (player == null) playNext();
    }

    private void playNext() {
        Integer next = queue.poll();
        if (next == null) return;
        player = MediaPlayer.create(App.getContext(), next);
        if (player == null) {
            playNext();
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
                player = null;
                playNext();
            }
        });
        player.start();
    }
}
