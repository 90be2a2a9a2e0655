package renvoto.common;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.regex.Pattern;

public class Tool {

    /**
     * 按分隔符拆分字符串；字符串里没有分隔符时返回 null。
     */
    public static String[] getStringArray(String s, char separator) {
        if (s.indexOf(separator) < 0) {
            return null;
        }
        return s.split(Pattern.quote(String.valueOf(separator)), -1);
    }

    public static boolean isRectIntersected(int x1, int y1, int w1, int h1,
            int x2, int y2, int w2, int h2) {
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /**
     * Sets the clip to this rectangle and drops the one an earlier call set, as J2ME's setClip
     * does. The frame's own transform (GameCanvas.myDraw's scale) sits below the first save, so it
     * stays; no Region.Op.REPLACE, which devices refuse from targetSdk 28 on.
     */
    public static void setClip(Canvas canvas, int x, int y, int w, int h) {
        canvas.restoreToCount(1);
        canvas.save();
        canvas.clipRect(x, y, x + w, y + h);
    }

    public static void fillAlphaRect(Paint paint, Canvas canvas, int argb, int x, int y, int w, int h) {
        int color = paint.getColor();
        paint.setColor(argb);
        canvas.drawRect(x, y, x + w, y + h, paint);
        paint.setColor(color);
    }

    public static void drawString(Paint paint, Canvas canvas, String s, int x, int y, int color) {
        int old = paint.getColor();
        paint.setColor(color);
        canvas.drawText(s, x, y, paint);
        paint.setColor(old);
    }
}
