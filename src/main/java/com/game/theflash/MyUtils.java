/*
 * Static helpers for audio, actor origins, distance and a once-a-day check. Sound and music obey
 * the switches stored in Settings, so Settings.load must already have run.
 */
package com.game.theflash;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.brinetor.burger.Settings;

import java.util.Date;
import java.util.HashMap;

public class MyUtils {
    /**
     * Each sound is loaded once per name and reused for every later play.
     */
    static HashMap<String, Sound> sounds = new HashMap<String, Sound>();
    /** The audio the cached sounds belong to; a restarted app brings a new one. */
    static Audio audio;

    /** Plays sound/name.wav when sound is on. */
    public static void playSound(String name) {
        if (!Settings.isSoundOn()) return;
        // A different Gdx.audio means the cached Sounds belong to an older one, so the cache
        // starts over.
        if (audio != Gdx.audio) {
            sounds.clear();
            audio = Gdx.audio;
        }
        Sound s = sounds.get(name);
        if (s == null) {
            s = Gdx.audio.newSound(Gdx.files.internal("sound/" + name + ".wav"));
            sounds.put(name, s);
        }
        s.play();
    }

    public static void playBgMusic(Music music) {
        if (!Settings.isMusicOn()) return;
        music.setLooping(true);
        music.play();
    }

    public static void stopMusic(Music music) {
        music.stop();
    }

    public static void setCenterOrigin(Actor actor) {
        actor.setOrigin(Align.center);
    }

    public static float getDistance(float x1, float y1, float x2, float y2) {
        return Vector2.dst(x1, y1, x2, y2);
    }

    /** True once a day: stores today's start (seconds, as MyActivity.getDate) as "last_login_time". */
    public static boolean shouldUpdateLoginDays() {
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        // Seconds since the epoch minus the local clock's hours, minutes and seconds: at 10:30:15
        // that takes off 37815, which leaves local midnight.
        long today = time / 1000 - date.getHours() * 3600 - date.getMinutes() * 60 - date.getSeconds();
        // The same midnight as the stored one means today was already counted; otherwise the new
        // day is stored before true is returned.
        if (today == Settings.prefs.getLong("last_login_time", 0)) return false;
        Settings.prefs.putLong("last_login_time", today).flush();
        return true;
    }
}
