/*
 * Keeps one process-wide SoundPool of three preloaded effects in static fields. initSound must run
 * before playSound has any effect. After cleanUpIfEnd releases the pool, playSound stays silent
 * until initSound is called again.
 */
package com.zenvevo.olapaysdk.emv.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.zenvevo.olapaysdk.R;

/**
 * Plays Sounds
 */
public class SoundManager extends Activity
{

    static SoundPool soundPool;
    static int[] sounds;
    static AudioManager audioManager;
    private static final String TAG = "SoundManager";

    /**
     * Initial Sound Pool
     */
    public static void initSound(Context context)
    {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

        sounds = new int[3];

        sounds[0] = soundPool.load(context, R.raw.card_error, 1);
        sounds[1] = soundPool.load(context, R.raw.card_remove, 1);
        sounds[2] = soundPool.load(context, R.raw.pinpad, 1);

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Play sounds based on the sound id given
     *
     * @param sound int
     * @param loop  int
     */
    public static void playSound(final int sound, final int loop)
    {
        // Index 0 plays card_error, 1 plays card_remove and 2 plays pinpad, each at full volume
        // and normal rate; any other index throws ArrayIndexOutOfBoundsException. loop follows
        // SoundPool: 0 plays once and -1 repeats.
        if(sounds != null && soundPool!= null) {
                soundPool.play(sounds[sound], 1f, 1f, 1, loop, 1f);
        }
    }

    /**
     * Requires a prior initSound, since it calls release on the pool directly.
     */
    public final void cleanUpIfEnd() {
        sounds = null;
        soundPool.release();
        soundPool = null;
    }
}
