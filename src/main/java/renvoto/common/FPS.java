package renvoto.common;

public class FPS {
    static int g_fps = 0, cFPS;
    static long g_time = 0;
    static long g_lastTime = 0;

    public static int GetFPS() {
        g_time = System.currentTimeMillis() / 1000L;
        if (g_lastTime == 0)
            g_lastTime = System.currentTimeMillis() / 1000L;

        // Once the whole-second clock advances, publish the previous second's call count and
        // restart counting with this call, the first of the new second.
        if (g_time - g_lastTime >= 1) {
            g_lastTime = g_time;
            cFPS = g_fps;
            g_fps = 1;
        } else
            g_fps++;
        return cFPS;
    }

}
