/*
 * Keeps process-wide audio state in static fields. init must receive a Context before initMusic or
 * initSound, since both read it. Music is one looping MediaPlayer chosen by index into MUSIC and
 * switched by setMusicSt. Effects are preloaded into a SoundPool keyed by raw resource id, and
 * startSound plays them only while the sound flag is on.
 */
package renvoto.common;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import belnenia.system.R;

import java.util.HashMap;

/**
 * 背景音乐（MediaPlayer）和音效（SoundPool）。音效按资源 id 播放。
 */
public class SoundPlayer {
    static final int[] MUSIC = {R.raw.music};
    static final int[] SOUND = {R.raw.fail, R.raw.key, R.raw.get, R.raw.rote,
            R.raw.success, R.raw.move, R.raw.moverail};

    static Context context;
    static MediaPlayer music;
    static SoundPool soundPool;
    static HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();
    static boolean musicSt = false;
    static boolean soundSt = false;

    public static void init(Context c) {
        context = c;
    }

    public static void initMusic(int index) {
        music = MediaPlayer.create(context, MUSIC[index]);
        // MediaPlayer.create returns null when it cannot prepare the resource; setMusicSt then
        // only records the flag.
        if (music != null) {
            music.setLooping(true);
        }
    }

    public static void initSound() {
        soundPool = new SoundPool.Builder().setMaxStreams(4)
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME).build())
                .build();
        for (int resId : SOUND) {
            // Maps each resource id to the pool's sample id. SoundPool loads asynchronously, so a
            // play right after loading may be silent.
            soundIds.put(resId, soundPool.load(context, resId, 1));
        }
    }

    public static void startSound(int resId) {
        // Ids outside SOUND are ignored, and before initSound the map is empty, so nothing plays.
        if (soundSt && soundIds.containsKey(resId)) {
            soundPool.play(soundIds.get(resId), 1, 1, 0, 0, 1);
        }
    }

    public static void setMusicSt(boolean on) {
        musicSt = on;
        if (music == null) {
            return;
        }
        // The isPlaying checks avoid a double start or pause. pause keeps the position, so the
        // next start resumes from there.
        if (on && !music.isPlaying()) {
            music.start();
        } else if (!on && music.isPlaying()) {
            music.pause();
        }
    }

    public static void setSoundSt(boolean on) {
        soundSt = on;
    }

    public static boolean isMusicSt() {
        return musicSt;
    }
}
