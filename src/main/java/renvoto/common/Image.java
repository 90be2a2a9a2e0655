/*
 * Wraps an Android bitmap read from the app's assets and draws it onto a Canvas whole, stretched,
 * or as a sub-region under one of eight mirror and rotation codes. The constructors resolve an
 * asset path and load the bitmap through the current GameCanvas's AssetManager; the typed
 * constructor first reuses a live bitmap from the static resCache. Each draw first sets a clip
 * through Tool.setClip, and most draws record the last draw position in x and y. drawRegion builds
 * a matrix for the chosen code and shifts it so the region lands at the destination, and
 * drawImageNum uses it to paint digit strings from a strip of glyphs.
 */
package renvoto.common;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import belnenia.system.GameCanvas;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Image {
    // 没有变换
    public static final int TRANS_NONE = 0;
    // 镜像左右翻转后旋转270度
    public static final int TRANS_MIRROR_ROT270 = 4;
    // 镜像左右翻转后旋转180度
    public static final int TRANS_MIRROR_ROT180 = 1;
    // 镜像左右翻转后旋转90度
    public static final int TRANS_MIRROR_ROT90 = 7;
    // 旋转270度
    public static final int TRANS_ROT270 = 6;
    // 旋转180度
    public static final int TRANS_ROT180 = 3;
    // 旋转90度
    public static final int TRANS_ROT90 = 5;
    // 镜像左右翻转
    public static final int TRANS_MIRROR = 2;

    /**
     * Row-major 3x3 matrix that scales x by -1. getFlipXMatrix overwrites entry 2, the x
     * translation, on each use, so this shared static array keeps the width from the last flip.
     */
    private static final float[] MATRIX_FLIPX = new float[]{
        -1.0f, 0f, 0f, 0f, 1.0f, 0f, 0f, 0f, 1.0f};

    /**
     * Scales y by -1. Entry 5, the y translation, is set by getFlipYMatrix on each use.
     */
    private static final float[] MATRIX_FLIPY = new float[]{1.0f, 0f, 0f, 0f,
            -1.0f, 0f, 0f, 0f, 1.0f};

    /**
     * Reused by every transformed drawRegion call and reset at the start of each one, rather than
     * allocated per call.
     */
    private Matrix m_transMatrix = new Matrix();
    private Matrix m_flipXMatrix = new Matrix();
    private Matrix m_flipYMatrix = new Matrix();
    /**
     * Keyed by full asset path and shared by every Image built with a type. Recycling one such
     * Image recycles the bitmap for all of them; an Image built after that loads it again.
     */
    public static Hashtable<String, Bitmap> resCache = new Hashtable<String, Bitmap>();
    String bitmap_Route;
    Bitmap bitmap;
    public int w, h, x, y;

    /**
     * This constructor neither reads nor fills resCache. A failed load leaves bitmap null, so
     * getWidth then throws a NullPointerException.
     */
    public Image(String fileName) {
        bitmap_Route = fileName;
        bitmap = loadBitmap(fileName);
        w = bitmap.getWidth();
        h = bitmap.getHeight();
    }

    /**
     * type＝0时图片路径写完整的形式如：ui/xxx.png；1为ui/，2为map/，3为action/目录下的图片
     */
    public Image(String imgName, int type) {
        // A type outside 0..3 leaves the path null, and Hashtable rejects a null key with a
        // NullPointerException.
        String imgPath = null;
        switch (type) {
            case 0:
                imgPath = imgName;
                break;
            case 1:
                imgPath = "ui/" + imgName;
                break;
            case 2:
                imgPath = "map/" + imgName;
                break;
            case 3:
                imgPath = "action/" + imgName;
                break;
        }

        bitmap_Route = imgPath;
        // A cached bitmap that was recycled elsewhere is loaded again and replaces the old entry
        // under the same key.
        if (resCache.containsKey(bitmap_Route) && !resCache.get(bitmap_Route).isRecycled()) {
            bitmap = resCache.get(bitmap_Route);
        } else {
            bitmap = loadBitmap(bitmap_Route);
            resCache.put(bitmap_Route, bitmap);
        }
        w = bitmap.getWidth();
        h = bitmap.getHeight();
    }

    /**
     * Example: getFlipXMatrix(100) gives x' = -x + 100. A pixel at x 0 lands at 100 and one at x
     * 99 lands at 1, which mirrors the image within 0..100.
     */
    private Matrix getFlipXMatrix(int w) {
        MATRIX_FLIPX[2] = w;
        m_flipXMatrix.setValues(MATRIX_FLIPX);
        return m_flipXMatrix;
    }

    private Matrix getFlipYMatrix(int h) {
        MATRIX_FLIPY[5] = h;
        m_flipYMatrix.setValues(MATRIX_FLIPY);
        return m_flipYMatrix;
    }

    /**
     * Returns null when the asset cannot be opened; the stack trace is printed and nothing is
     * thrown to the caller.
     */
    public Bitmap loadBitmap(String fileName) {
        Bitmap bitmap = null;
        AssetManager assets = GameCanvas.myGameCanvas.getResources().getAssets();
        InputStream is;
        try {
            is = assets.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void draw(Canvas canvas, Paint paint, int PosX, int PosY) {
        x = PosX;
        y = PosY;
        Tool.setClip(canvas, x, y, w, h);
        canvas.drawBitmap(bitmap, PosX, PosY, paint);

    }

    /**
     * 缩放到指定大小绘制
     */
    public void draw2(Canvas canvas, Paint paint, int setW, int setH, int PosX,
            int PosY) {
        x = PosX;
        y = PosY;
        // The scaled size is kept here; the image's own w and h stay the bitmap's size for later
        // draw and drawImageNum calls.
        int w = setW;
        int h = setH;

        // The source rectangle is the whole bitmap, so the image stretches to setW by setH.
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(x, y, x + w, y + h);

        Tool.setClip(canvas, x, y, x + w, y + h);

        canvas.drawBitmap(bitmap, src, dst, paint);
    }

    /**
     * 按变换类型绘制图片中的一块区域
     */
    public void drawRegion(Canvas canvas, Paint paint, int x_src, int y_src, int width, int height, int transform, int x_dest, int y_dest) {
        // Quarter turns swap the region's width and height on screen, so the clip below takes
        // height as its width.
        boolean rotated = false;
        if ((transform == TRANS_ROT90)
                || (transform == TRANS_ROT270)
                || (transform == TRANS_MIRROR_ROT270)
                || (transform == TRANS_MIRROR_ROT90))
            rotated = true;

        Bitmap img = bitmap;

        // The whole bitmap is drawn offset by the region's origin, and the clip lets only the
        // region show. Example: a region at (32,0) drawn to (100,50) places the bitmap at (68,50),
        // so source pixel 32 falls on 100.
        if (transform == TRANS_NONE) {
            Tool.setClip(canvas, x_dest, y_dest, width, height);
            canvas.drawBitmap(img, x_dest - x_src, y_dest - y_src, paint);
        } else {
            int srcW = img.getWidth();
            int srcH = img.getHeight();
            int drawX = x_dest;
            int drawY = y_dest;
            m_transMatrix.reset();
            switch (transform) {
                case TRANS_ROT90:
                    m_transMatrix.setRotate(90);
                    // Rotating about the origin moves the image into negative x; shifting by srcH
                    // brings it back to 0..srcH, and the region then starts srcH - y_src - height in.
                    m_transMatrix.postTranslate(srcH, 0);
                    drawX -= srcH - y_src - height;
                    drawY -= x_src;
                    break;

                case TRANS_ROT270:
                    // A 270 degree turn moves the image into negative y. Shifting by srcW brings
                    // it back to 0..srcW, and the region's top then sits srcW - x_src - width
                    // down.
                    m_transMatrix.setRotate(270);
                    m_transMatrix.postTranslate(0, srcW);
                    drawX -= y_src;
                    drawY -= srcW - x_src - width;
                    break;

                // Example: with srcW 64, x_src 16 and width 16, source x 16..32 maps to 32..48
                // after the turn. drawX -= 32 then puts the region at x_dest.
                case TRANS_ROT180:
                    m_transMatrix.setRotate(180);
                    m_transMatrix.postTranslate(srcW, srcH);
                    drawX -= srcW - x_src - width;
                    drawY -= srcH - y_src - height;
                    break;

                case TRANS_MIRROR:
                    m_transMatrix.postConcat(getFlipXMatrix(srcW));
                    drawX -= srcW - x_src - width;
                    drawY -= y_src;
                    break;

                // A flip about the horizontal axis alone, which equals a left-right mirror
                // followed by a half turn.
                case TRANS_MIRROR_ROT180:
                    m_transMatrix.postConcat(getFlipYMatrix(srcH));
                    drawX -= x_src;
                    drawY -= srcH - y_src - height;
                    break;

                // The flip maps (x,y) to (W-x,y), the turn maps that to (y,x-W), and the shift to
                // (y,x). That is a transpose, so the region's corner lands at (y_src,x_src).
                case TRANS_MIRROR_ROT270:
                    m_transMatrix.postConcat(getFlipXMatrix(srcW));
                    m_transMatrix.postRotate(270);
                    m_transMatrix.postTranslate(0, srcW);
                    drawX -= y_src;
                    drawY -= x_src;
                    break;

                case TRANS_MIRROR_ROT90:
                    m_transMatrix.postConcat(getFlipXMatrix(srcW));
                    m_transMatrix.postRotate(90);
                    m_transMatrix.postTranslate(srcH, 0);
                    drawX -= srcH - y_src - height;
                    drawY -= srcW - x_src - width;
                    break;
            }

            // The destination is added after the transform, so the region's top-left corner ends
            // at (x_dest,y_dest).
            m_transMatrix.postTranslate(drawX, drawY);
            Tool.setClip(canvas, x_dest, y_dest, rotated ? height : width,
                    rotated ? width : height);
            canvas.drawBitmap(img, m_transMatrix, paint);
            // Only transformed draws record the position; the TRANS_NONE branch leaves x and y
            // unchanged.
            x = x_dest;
            y = y_dest;
        }

    }

    public void drawImageNum(Canvas canvas, Paint paint, String numStr, int dx,
            int dy, int fontWidth, int offSet) {
        int id, x;
        char ch;
        for (int i = 0; i < numStr.length(); i++) {
            ch = numStr.charAt(i);
            // Example: w 100 and fontWidth 10 give 10 columns. "42" draws cell 4 (source x 40) at
            // dx, then cell 2 (source x 20) fontWidth + offSet further right. The modulo wraps ids
            // past the last column.
            id = ch - '0';
            x = dx + (fontWidth + offSet) * i;
            int cols = w / fontWidth;

            drawRegion(canvas, paint, ((id % cols) * fontWidth), 0, fontWidth, h, TRANS_NONE, x, dy);
        }
    }

    public void recycle() {
        // The entry stays in resCache, and a later typed constructor spots the recycled bitmap
        // through isRecycled.
        bitmap.recycle();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 得到镜像变换后对应的图片变换
     */
    public static int getMirrorTransType(int dt) {
        // Handles only four codes; any other, including the quarter turns, returns TRANS_NONE.
        // Example: TRANS_ROT180 becomes TRANS_MIRROR_ROT180, and TRANS_MIRROR becomes TRANS_NONE
        // because two mirrors cancel.
        int mdt = TRANS_NONE;
        switch (dt) {
            case TRANS_NONE:
                mdt = TRANS_MIRROR;
                break;
            case TRANS_MIRROR_ROT180:
                mdt = TRANS_ROT180;
                break;
            case TRANS_MIRROR:
                mdt = TRANS_NONE;
                break;
            case TRANS_ROT180:
                mdt = TRANS_MIRROR_ROT180;
                break;
        }
        return mdt;
    }
}
