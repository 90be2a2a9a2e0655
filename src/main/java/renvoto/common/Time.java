/*
 * start stamps the clock, and each cycle subtracts the time since the previous stamp. pause takes
 * one last reading before stopping, so paused time is never charged.
 */
package renvoto.common;

import android.os.SystemClock;

/**
 * 游戏时钟：只在 start() 之后、pause() 之前走，cTime 是剩下的毫秒数。
 * 用开机后的时间计时，改系统时间不影响它。
 */
public class Time {
    public long cTime;
    /** 给过的全部毫秒数：开始的时间加上 addTime 加的 */
    public long allTime;
    long lastTime;
    boolean isRun = false;

    public Time(int seconds) {
        cTime = allTime = seconds * 1000L;
    }

    public void start() {
        lastTime = SystemClock.uptimeMillis();
        isRun = true;
    }

    public void pause() {
        cycle();
        isRun = false;
    }

    public void cycle() {
        if (!isRun) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Example: 120000 ms left with 5000 ms since the stamp leaves 115000; a result below zero
        // is held at 0.
        cTime = Math.max(0, cTime - (now - lastTime));
        lastTime = now;
    }

    public boolean isOver() {
        return cTime <= 0;
    }

    public void addTime(int seconds) {
        cTime += seconds * 1000L;
        allTime += seconds * 1000L;
    }

    public String getTimeM() {
        return "" + cTime / 1000 / 60;
    }

    public String getTimeS() {
        long s = cTime / 1000 % 60;
        // Seconds are zero-padded: 115000 ms reads as minutes "1", seconds "55".
        return (s < 10 ? "0" : "") + s;
    }
}
