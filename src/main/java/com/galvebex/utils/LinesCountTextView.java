package com.galvebex.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * This class is text view inherited from TextView and has capability of calculating the lines if not set in the layout
 */

public class LinesCountTextView extends TextView {
    /**
     * Listener to provide calculated lines of a TextView object
     */

    public interface LineCountListener {
        void onLineCalculated(TextView textView, int lines);
    }

    private int lineCount = 0;

    private LineCountListener listener;

    public LinesCountTextView(Context context) {
        super(context);
    }

    public LinesCountTextView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public LinesCountTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }

    /**
     * The four-argument TextView constructor exists only from API 21, so this one can be called
     * only on those devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LinesCountTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so the count reflects the width just measured.
        int newLinesCount = getLineCount();
        // calculate the line count
        if (newLinesCount != lineCount) {
            // The listener is told only when the count changes. Because lineCount starts at 0,
            // text that measures to 0 lines never notifies. A listener set after measurement hears
            // nothing until the count changes again.
            lineCount = newLinesCount;

            if (listener != null) {
                // notify the listener about the calculated lines
                listener.onLineCalculated(this, lineCount);
            }
        }
    }

    public void setLineCountListener(LineCountListener listener) {
        this.listener = listener;
    }
}
