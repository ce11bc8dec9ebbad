/*
 * Keeps one scroll position, baseScrollY, from which both drawing and value selection are derived.
 * moveTo splits it into an item row and a pixel offset, onDraw paints four rows from it, and
 * getWrappedSelectorIndex maps any position, negative ones included, onto minValue..maxValue. The
 * worker handler exists only between attach and detach, and touch handling uses it. itemHeight
 * stays 0 until the first size change, and onSizeChanged then places the stored value again.
 */
package com.hd.fly.flashlight.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Vertical wheel of the values minValue..maxValue, wrapping round, with the chosen value in the
 * middle row. Drags move it directly and flings through the scroller; NumberPickerScrollHandler
 * then snaps it to an item on a worker thread and hands the result back to the UI thread through
 * NumberPickerRedrawHandler, while NumberPickerScrollTask moves it along each frame.
 */
public class NumberPickerView extends View {
    // rows shown; the middle one holds the value
    private static final int SHOWN_COUNT = 3;

    /**
     * Drives flings; computeScroll reads the scroller's position each frame.
     */
    ScrollerCompat scroller;
    /** 0 once settled, 1 while the wheel still moves. */
    int scrollState = 0;
    /** Scroll position in px: the middle row shows item baseScrollY / itemHeight (wrapped). */
    int baseScrollY = 0;
    /** Distance from baseScrollY back to the item boundary above it, in (-itemHeight, 0]. */
    int scrollOffset = 0;
    int itemHeight = 0;
    int currentValue = 0;
    /** Snaps on the worker thread. */
    Handler handler;
    /** Applies the snap result on the UI thread. */
    Handler uiHandler;
    boolean useUiHandler = true;

    private int minValue = 0;
    private int maxValue = 0;
    private NumberPickerValueListener valueListener;
    private HandlerThread scrollThread;
    /**
     * The same task instance is always posted, so there is one frame loop and never a new runnable
     * per touch.
     */
    private final Runnable scrollTask = new NumberPickerScrollTask(this);
    private VelocityTracker velocityTracker;
    private float lastY;
    /**
     * The scaled minimum fling speed in px/s; a release at or below it causes no fling, only a
     * snap.
     */
    private final int minFlingVelocity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = ScrollerCompat.create(context);
        uiHandler = new NumberPickerRedrawHandler(this);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
    }

    public void setMinValue(int minValue) {
        // Neither setter redraws or moves the wheel; a later setValue or a size change does that.
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Moves the wheel to value without reporting it.
     */
    public void setValue(int value) {
        currentValue = value;
        // The value is placed by its index from minValue. For example, min 5, value 8 and
        // itemHeight 40 give baseScrollY 120, and the middle row then shows index 3, which is 8.
        moveTo((value - minValue) * itemHeight);
        invalidate();
    }

    public void setOnValueChangedListener(NumberPickerValueListener listener) {
        this.valueListener = listener;
    }

    Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        // Returns a message from the worker handler, which exists only while the view is attached.
        return handler.obtainMessage(what, arg1, arg2, obj);
    }

    void notifyScrollStateChanged(int state) {
        scrollState = state;
    }

    /**
     * Index (0 for minValue) of the item whose row starts at or above scroll position y.
     */
    int getWrappedSelectorIndex(int y) {
        // Floor division with wraparound. With values 0..9, itemHeight 40 and y = -10, the row is
        // first 0, drops to -1 because the remainder is negative, and -1 % 10 = -1 wraps to index
        // 9.
        int count = maxValue - minValue + 1;
        int row = y / itemHeight;
        if (y % itemHeight < 0) {
            row--;
        }
        int index = row % count;
        return index < 0 ? index + count : index;
    }

    /**
     * The snap has chosen the item at index; obj is not used.
     */
    void onScrollMessage(int oldValue, int index, Object obj) {
        // index is already wrapped into 0..count-1, so currentValue stays inside the range.
        currentValue = minValue + index;
        notifyScrollStateChanged(0);
        // The listener fires only on a real change; setValue never calls it.
        if (oldValue != currentValue && valueListener != null) {
            valueListener.onValueChange(this, oldValue, currentValue);
        }
    }

    private void moveTo(int y) {
        baseScrollY = y;
        // Wraps the remainder into 0..itemHeight-1 even for negative y, then negates it. For
        // example, y = 50 with itemHeight 40 gives -10, and y = -10 gives -30.
        scrollOffset = itemHeight == 0 ? 0 : -((y % itemHeight + itemHeight) % itemHeight);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while a fling is running. The view's draw calls this method,
        // and so does NumberPickerScrollTask.
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content: SHOWN_COUNT rows of twice the text size
        int row = (int) (paint.getTextSize() * 2);
        // With wrap_content, 20sp text at density 2 gives 40 px text, 80 px rows and a 160 x 240
        // size, which resolveSize then limits to the parent's spec.
        setMeasuredDimension(resolveSize(row * 2, widthMeasureSpec), resolveSize(row * SHOWN_COUNT, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a height of 240 gives 80 px rows. setValue runs again because positions are
        // in pixels and must be recomputed for the new row height.
        itemHeight = h / SHOWN_COUNT;
        setValue(currentValue);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new worker thread is started on each attach; onDetachedFromWindow quits it, so
        // attaching again creates a fresh one.
        scrollThread = new HandlerThread("NumberPickerView");
        scrollThread.start();
        handler = new NumberPickerScrollHandler(this, scrollThread.getLooper());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        scrollThread.quit();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ascent is negative, so this baseline offset centres the text's height within a row.
        float textOffset = (itemHeight - paint.ascent() - paint.descent()) / 2;
        // One row more than shown, for the one sliding in.
        for (int i = 0; i <= SHOWN_COUNT; i++) {
            // Subtracting SHOWN_COUNT / 2 puts row 1 at baseScrollY; row 0 is the item above it,
            // and rows 2 and 3 are below.
            int value = minValue + getWrappedSelectorIndex(baseScrollY + (i - SHOWN_COUNT / 2) * itemHeight);
            paint.setColor(i == SHOWN_COUNT / 2 ? Color.BLACK : Color.LTGRAY);
            canvas.drawText(String.valueOf(value), getWidth() / 2f, i * itemHeight + scrollOffset + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops the wheel where it is.
                scroller.abortAnimation();
                // Drops any pending snap message (what 1), so the worker does not snap while the
                // finger is down.
                handler.removeMessages(1);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up brings the following values into the middle.
                moveTo(baseScrollY + (int) (lastY - event.getY()));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because the scroll position runs opposite to finger
                    // motion; the bounds are unlimited because the wheel wraps.
                    scroller.fling(0, baseScrollY, 0, -velocity, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    invalidate();
                }
                // The tracker is released after each gesture, and the next touch obtains a new
                // one.
                velocityTracker.recycle();
                velocityTracker = null;
                // The handler waits for the fling to end, then snaps to the nearest item.
                handler.sendMessage(obtainMessage(1, 0, 0, null));
                // Starts the frame loop, so the wheel keeps moving and settles even when the view
                // is not being drawn.
                ViewCompat.postOnAnimation(this, scrollTask);
                break;
        }
        return true;
    }
}
