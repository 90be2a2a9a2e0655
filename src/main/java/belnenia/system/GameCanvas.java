/*
 * Runs the game on a SurfaceView with its own thread. surfaceCreated starts the thread, run calls
 * logic then myDraw about every MILLIS_PER_UPDATE ms, and surfaceDestroyed clears bRunning and
 * joins the thread. Drawing scales the canvas so MainCanvas always paints in an 800x480 space, and
 * touch points are divided by the same factors so it also receives game-space coordinates. Touch
 * state is shared through the static TouchE, pointX and pointY; onTouchEvent calls handleKey
 * directly, and logic clears TouchE before each cycle.
 */
package belnenia.system;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import renvoto.common.SoundPlayer;
import renvoto.game.MainCanvas;

/*
 * 多线程系统
 */
public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    public static int SCREEN_WIDTH ;
    public static  int SCREEN_HEIGHT ;
    /**
     * Fixed design resolution that scalew and scaleh map onto the real screen, e.g. a 1600x960
     * screen gives a factor of 2.0 on both axes.
     */
    public static final int GameW=800;
    public static final int GameH=480;
    public static boolean bRunning ;
    public static boolean isBack = false;
    private SurfaceHolder surfaceHolder;
    private Thread thread;
    public Canvas canvas;
    public static Context ccontext;
    public static GameCanvas myGameCanvas;
    public static MainCanvas maincanvas;
    public static int TouchE;
    public static int pointX, pointY;
    /**
     * Target frame period: run sleeps only for the time left over, so a 4 ms tick sleeps 6 ms and
     * a tick of 10 ms or more does not sleep at all.
     */
    public static int MILLIS_PER_UPDATE = 10; // 多少毫秒刷新一次

    public static Paint paint;
    float scalew, scaleh;
    public GameCanvas(Context context) {
        super(context);
        ccontext = context;
        myGameCanvas = this;
        surfaceHolder = this.getHolder();      //获取holder
        surfaceHolder.addCallback(this);       //回调方法
        paint = new Paint();
        paint.setTextSize(20);
        paint.setAntiAlias(true); // 消除图象锯齿
        SoundPlayer.init(context);
        SoundPlayer.initMusic(0);
        SoundPlayer.initSound();
        maincanvas = new MainCanvas(context);
        setFocusable(true);            // 获取本控件的焦点
        // Display metrics are read here because the view has no size yet; surfaceCreated later
        // overwrites these with the view size, but scalew and scaleh keep the values computed
        // here.
        SCREEN_WIDTH = this.getResources().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = this.getResources().getDisplayMetrics().heightPixels;
        scalew = SCREEN_WIDTH / (float) GameW;
        scaleh = SCREEN_HEIGHT / (float) GameH;
    }

    public void run() {
        while (bRunning) {
            final long start = System.currentTimeMillis();
            logic();
            myDraw();
            final long end = System.currentTimeMillis();

            try {
                if (end - start < MILLIS_PER_UPDATE)
                    Thread.sleep(MILLIS_PER_UPDATE - (end - start));
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Resetting TouchE and isBack each tick keeps a touch code or back flag from lasting longer
     * than one cycle.
     */
    private void logic() {
        TouchE = 0;
        GameCanvas.isBack = false;
        maincanvas.cycle();
    }
    public void myDraw() {
        try {
            // lockCanvas can return null while the surface is not ready, so painting and the
            // unlock in finally both run only on a canvas that was actually locked.
            canvas = surfaceHolder.lockCanvas();
            if (canvas != null) {
                // Scaling before painting lets MainCanvas draw in 800x480 units on any screen.
                canvas.scale(scalew, scaleh);//解决不同分辨率兼容性问题(准备的800*480的图)
                canvas.drawColor(Color.BLACK);
                maincanvas.paint(canvas, paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }
    public boolean onTouchEvent(MotionEvent event) {
        // Converts screen pixels to game space, e.g. x 1000 with scalew 2.0 becomes 500.
        pointX = (int) (event.getX() / scalew);
        pointY = (int) (event.getY() / scaleh);
        // Only plain down, up and move actions set a code; any other action leaves TouchE as it
        // was.
        int t = event.getAction();
        if (t == MotionEvent.ACTION_DOWN) {
            TouchE = 1;
        }
        if (t == MotionEvent.ACTION_UP) {
            TouchE = 2;
        }
        if (t == MotionEvent.ACTION_MOVE) {
            TouchE = 3;
        }
        // handleKey runs here on the UI thread, not on the loop thread that runs cycle.
        maincanvas.handleKey();
        return true;
    }
    public void surfaceCreated(SurfaceHolder holder) {
        SCREEN_WIDTH = this.getWidth();
        SCREEN_HEIGHT = this.getHeight();
        bRunning = true;
        // A new thread is made on each surface creation; the previous one was joined in
        // surfaceDestroyed.
        thread = new Thread(this);
        thread.start();
    }
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
    public void surfaceDestroyed(SurfaceHolder holder) {
        // join is retried after an interrupt so this method returns only once the loop thread has
        // stopped drawing.
        boolean retry = true;
        bRunning = false;
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {

            }
        }
    }

}
