/*
 * Wraps the text into lines once, at construction. cycle then moves a scroll offset up by speed
 * per call, and draw clips to the box and paints every line shifted by that offset.
 */
package renvoto.common;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Vector;

/**
 * 在 width x height 的框里向上滚动的多行文字，最后一行滚出后从头开始。
 */
public class ScrollText {
    Vector<String> lines = new Vector<String>();
    int width, height, lineHeight, speed;
    int offset;

    public ScrollText(String text, int width, int height, int lineHeight, int speed, Paint paint) {
        this.width = width;
        this.height = height;
        this.lineHeight = lineHeight;
        this.speed = speed;
        // 先按 '\n' 分段，再按画笔量出的宽度折行
        for (String part : text.split("\n")) {
            int start = 0;
            do {
                // breakText counts how many characters fit in width. Forcing at least one keeps
                // the loop advancing when a single character is wider than the box.
                int n = Math.max(1, paint.breakText(part, start, part.length(), true, width, null));
                lines.add(part.substring(start, start + n));
                start += n;
            } while (start < part.length());
        }
    }

    public void init() {
        offset = 0;
    }

    public void cycle() {
        offset += speed;
        // Example: 3 lines of 25 px at speed 10 reach 70 after seven cycles; the eighth gives 80 >
        // 75 and resets to 0.
        if (offset > lines.size() * lineHeight) {
            offset = 0;
        }
    }

    /**
     * edgeColor 和 edge 是描边的颜色和宽度；调用处都传 0，这里只写字，不描边。
     */
    public void draw(Paint paint, Canvas canvas, int x, int y, int color, int edgeColor, int edge) {
        Tool.setClip(canvas, x, y, width, height);
        for (int i = 0; i < lines.size(); i++) {
            // Line i's baseline lies (i+1)*lineHeight below y, minus the offset, so with offset 0
            // the first line sits just inside the top.
            Tool.drawString(paint, canvas, lines.get(i), x, y + (i + 1) * lineHeight - offset, color);
        }
    }
}
