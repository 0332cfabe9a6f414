/*
 * Captures single-finger handwriting over a layout's children, draws the ink, and passes the
 * recorded points to WWHandWrite for recognition. onInterceptTouchEvent takes over a gesture once
 * a drag passes the touch slop, or at once after a stroke is done, and onTouchEvent then records
 * points. On each lift a runnable is posted that polls until a pause passes, recognizes, and
 * resets. The point buffer, counters, result buffer, handler and end time are static, so all
 * instances share them, and hw_init must succeed before any touch or the point buffer stays null.
 */
package com.symerex.hw;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import cn.braretra.client.waitab10anvs.R;

import java.io.InputStream;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelfAbsoluteLayout extends LinearLayout {
    private Paint mPaint;        //画笔
    private int mTouchSlop;     //判断滑动的临界值
    /**
     * Holds (x, y) pairs as shorts; each finished stroke ends with the pair (-1, 0).
     */
    private static short[] mTracks;  //识别轨迹存储
    private static int mCount;  //笔画总点数记录
    private boolean isWrite = false; //是否快速上下滑动，抬起后识别
    private boolean canNotWrite = false;//是否启用可写
    private static int mFontSize;//字体大小
    private static char[] mResult1; //识别后结果
    private Path mPath; //记录整个画布的坐标线
    private Paint mPaintText; //提示字的画笔
    private int TEXTCOLOR = Color.RED; //提示字的颜色
    private float xxx, yyy;// 手指按下时的x,y坐标
    private float density;  //屏幕像素密度
    /**
     * Delay between pause checks; recognizeTime is the idle time after the last move or lift that
     * must pass before recognition.
     */
    private long checkTime = 500;
    private long recognizeTime = 500;
    private static Handler handler;
    private Runnable runnable;// 识别的任务
    private static long endTime; //结束时间，用来判断识别时间
    private Recognize recognize; //识别的回调接口
    private DoOnclick doOnclick;//点击处理回调接口
    private boolean openOneWrite = true;//一笔是否在识别
    private static int mCounts; //已完成的笔画数

    public SelfAbsoluteLayout(Context context) {
        super(context);
        init();
        hw_init();
    }

    public SelfAbsoluteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        mFontSize = context.getResources().getDimensionPixelSize(R.dimen.font_size);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init();
        hw_init();
    }

    public SelfAbsoluteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        mFontSize = context.getResources().getDimensionPixelSize(R.dimen.font_size);

        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init();
        hw_init();
    }

    public SelfAbsoluteLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }

        mFontSize = context.getResources().getDimensionPixelSize(R.dimen.font_size);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        init();
        hw_init();
    }

    public boolean isOpenOneWrite() {
        return openOneWrite;
    }

    /**
     * 设置是否开启一笔手写识别
     * @param openOneWrite
     */
    public void setOpenOneWrite(boolean openOneWrite) {
        this.openOneWrite = openOneWrite;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setmTouchSlop(int mTouchSlop) {
        this.mTouchSlop = mTouchSlop;
    }

    /**
     * canNotWrite false:可触发手写
     * true:不可触发手写
     *
     * @param canNotWrite
     */
    public void setLayoutCanNotWrite(boolean canNotWrite) {
        this.canNotWrite = canNotWrite;
    }

    public void setTextColor(int textColor) {
        TEXTCOLOR = textColor;
        this.mPaint.setColor(textColor);
        this.mPaintText.setColor(TEXTCOLOR);
    }

    private void hw_init() {
        //读取字库，初始化
        byte[] buf = readData(getContext().getAssets(), "hwdata.bin");
        if (buf == null) {
            return;
        }
        // On a nonzero result the buffers stay unallocated, so touch handling cannot record
        // points.
        int rv = WWHandWrite.hwInit(buf, 0);
        if (rv != 0) {
            return;
        }

        mResult1 = new char[256];
        mTracks = new short[1024];
        mCount = 0;
        mCounts = 0;
    }

    private void init() {
        handler = new Handler();
        // Each lift posts this task again, so several copies may be pending. removeCallbacks drops
        // the others once one recognizes. Any move or lift pushes endTime forward, which makes the
        // check repost itself for another 500 ms.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - endTime > recognizeTime) {
                    handler.removeCallbacks(runnable);
                    recognize();
                    reset_recognize();
                } else {
                    handler.postDelayed(runnable, checkTime);
                }
            }
        };

        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(TEXTCOLOR);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // dispatchDraw sets the width to 10 px before every draw, so this value is replaced.
        mPaint.setStrokeWidth(36 * density);

        mPaintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintText.setColor(TEXTCOLOR);
        mPaintText.setTextSize(mFontSize);
        mPaintText.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the ink on top of them.
        super.dispatchDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        mPaint.setStrokeWidth(10f);
        canvas.drawPath(mPath, mPaint);
    }

    private float mX, mY;//临时点坐标
    private static final float TOUCH_TOLERANCE = 4;

    private static void ensureTrackCapacity(int extra) {
        // Example: length 1024, mCount 1023, extra 2 gives 1025 > 1024, so the array grows to
        // max(2048, 1025) = 2048.
        if (mCount + extra > mTracks.length) {
            mTracks = Arrays.copyOf(mTracks, Math.max(mTracks.length * 2, mCount + extra));
        }
    }

    private void touch_start(float x, float y) {
        mPath.moveTo(x, y); //将画笔移动到指定点
        mX = x;
        mY = y;
        ensureTrackCapacity(2);
        // The cast drops the fractional part of the coordinate.
        mTracks[mCount++] = (short) x;
        mTracks[mCount++] = (short) y;
    }

    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX); //Math.abs 取绝对值
        float dy = Math.abs(y - mY);
        // The path only advances after a move of at least 4 px on one axis. Every point is still
        // stored in mTracks. Example: last point (10,10), new (20,10) curves through control
        // (10,10) to (15,10).
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) { //这里终点设为两点的中心点的目的在于使绘制的曲线更平滑
            mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2); // quadTo() 绘制贝塞尔曲线 贝塞尔曲线控制点坐标就是结束时的坐标
            mX = x;
            mY = y;
        }
        ensureTrackCapacity(2);
        mTracks[mCount++] = (short) x;
        mTracks[mCount++] = (short) y;
    }

    private void touch_up() {
        // Ends the drawn path at the last accepted point rather than the raw lift point.
        mPath.lineTo(mX, mY);
        ensureTrackCapacity(2);
        mTracks[mCount++] = -1;
        mTracks[mCount++] = 0;
        // Counts finished strokes; the one-stroke filter in recognize and the early intercept
        // depend on it.
        mCounts++;
    }

    //判断是否包括中文
    public boolean isChinese(String str) {
        //去除字符中间可能存在的空格
        String trimmed = str.replace(" ", "");
        if (trimmed == null) {
            return false;
        }
        // Any character that takes more than one byte in the default charset makes this true. For
        // example, "a" is 1 char and 1 byte, while "一" is 1 char and 3 bytes in UTF-8.
        return trimmed.length() < trimmed.getBytes().length;
    }

    /**
     * 书写识别部分
     */
    private void recognize() {
        int count = mCount;
        // Copies the points so the end-of-input pair (-1, -1) never lands in the shared array. The
        // copy has at least two spare slots, e.g. 1024 points in a 1024 array give a copy of 1026.
        short[] tracks = Arrays.copyOf(mTracks, Math.max(mTracks.length, count + 2));
        tracks[count++] = -1;
        tracks[count] = -1;

        //识别
        WWHandWrite.hwRecognize(tracks, mResult1, 10, 65535);
        // With exactly one stroke, only "一" or a single letter is kept, and mResult1 is replaced
        // with that one character. Any other result clears isWrite and calls doOnclick, so the
        // stroke counts as a tap.
        if (mCounts == 1 && this.openOneWrite) {
            String str = new String(mResult1, 0, 1);
            if (isChinese(str)) {
                if (str.equals("一")) {
                    char[] mmResult1 = "一".toCharArray();
                    mResult1 = mmResult1.clone();
                } else {
                    isWrite = false;
                    if (doOnclick != null) {
                        doOnclick.doOnclick();
                    }
                }
            } else {
                if (isLetter(str)) {
                    char[] str1 = str.toCharArray();
                    mResult1 = str1.clone();
                } else {
                    isWrite = false;
                    if (doOnclick != null) {
                        doOnclick.doOnclick();
                    }
                }
            }
        }
        if (recognize == null) {
            return;
        }
        // Results reach the callback only while isWrite is still set from a drag beyond the slop.
        if (isWrite) {
            recognize.recognize(mResult1);
        }
    }

    public static boolean isLetter(String mStr) {
        // matches() needs the whole string to be ASCII letters, and here it is one character.
        Pattern pattern = Pattern.compile("[a-zA-Z]+");
        Matcher matcher = pattern.matcher(mStr);
        return matcher.matches();
    }

    public void reset_recognize() {
        isWrite = false;
        mCount = 0;
        mCounts = 0;
        // A fresh buffer stops old candidates from showing in the next result. mTracks keeps its
        // grown size.
        mResult1 = new char[256];
        mPath.reset();
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (canNotWrite || event.getPointerCount() > 1) {
            return super.onInterceptTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xxx = event.getX();
                yyy = event.getY();
                touch_start(x, y);
                // Stops ancestors from taking the gesture while a stroke may be in progress.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Once a stroke is done, later touches are taken at once so the next strokes of
                // the same character go to onTouchEvent.
                if (mCounts > 0) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                float dx = Math.abs(event.getX() - xxx);
                float dy = Math.abs(event.getY() - yyy);
                touch_move(x, y);
                // The distance is measured from the down point, not the last move.
                if (dx > mTouchSlop || dy > mTouchSlop) {
                    isWrite = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A lift only reaches here when the gesture was never intercepted, so the recorded
                // points are discarded and the touch is handled as a click.
                isWrite = false;
                reset_recognize();
                if (doOnclick != null) {
                    doOnclick.doOnclick();
                }
                break;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canNotWrite || event.getPointerCount() > 1) {
            // Returning true even when ignoring the event keeps children from getting a disabled
            // or multi-touch gesture.
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xxx = event.getX();
                yyy = event.getY();
                touch_start(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                invalidate();
                float dx = Math.abs(event.getX() - xxx);
                float dy = Math.abs(event.getY() - yyy);
                if (dx > mTouchSlop || dy > mTouchSlop) {
                    isWrite = true;
                }
                // Keeps the pending check from recognizing while the finger is still moving.
                endTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                endTime = System.currentTimeMillis();
                handler.postDelayed(runnable, checkTime);
                break;
        }
        return true;
    }

    //读取字库文件
    private static byte[] readData(AssetManager aset, String strName) {
        try {
            InputStream is = aset.open(strName);
            if (is == null) {
                return null;
            }
            // The whole asset is read with a single read call sized by available(); any exception
            // gives null, and hw_init then skips setup.
            int nSize = is.available();
            if (nSize <= 0) {
                return null;
            }
            byte[] buffer = new byte[nSize];
            if (is.read(buffer, 0, nSize) == -1) {
                return null;
            }
            is.close();
            return buffer;
        } catch (Exception e) {
            return null;
        }
    }

    public void setRecognize(Recognize recognize) {
        this.recognize = recognize;
    }

    public interface Recognize {
        public void recognize(char[] recognize);
    }

    /** 处理点击事件 */
    public interface DoOnclick {
        /**  处理点击事件*/
        void doOnclick();
    }

    public void setDoOnclick(DoOnclick doOnclick) {
        this.doOnclick = doOnclick;
    }
}
