/*
 * Draws the A-Z and "#" index as equal-height slots down the view and maps touch heights back to
 * slots. dispatchTouchEvent keeps the chosen index in choose, which onDraw uses to highlight that
 * letter. The listener and the optional text view are told only when the finger enters a different
 * slot.
 */
package com.cytalin.coldChainLogistics.ui.addressbook.addbooklist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧的字母索引条：A-Z 与 "#"。手指按到的字母交给 OnTouchingLetterChangedListener，
 * 并在 setTextView 给出的 TextView 中放大显示，松开后隐藏。
 */
public class SideBar extends View {
    /**
     * The array is public, static and mutable. onDraw and the touch mapping both divide by its
     * length, so changing it changes the slots of every bar.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    /**
     * 当前按到的字母的下标，-1 为没有
     */
    private int choose = -1;
    private Paint paint = new Paint();
    private TextView mTextDialog;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Uses integer division: a 540px bar gives 20px slots. Each letter's baseline sits at the
        // bottom of its slot, so "A" is at 20 and "#" at 540.
        int singleHeight = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(24);
            if (i == choose) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // The paint is reset after each letter so the highlight colour and fake bold don't
            // carry over, which is why the style is set again at the top of the loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        // 按下位置占总高度的比例乘以字母个数，即为按到的字母
        final int c = (int) (y / getHeight() * letters.length);
        switch (action) {
            // Only ACTION_UP clears the highlight and hides the big letter; every other action
            // goes to the default branch.
            case MotionEvent.ACTION_UP:
                choose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // A touch at y 100 on a 540px bar gives (int)(100 / 540 * 27) = 5, which is "F".
                // Touches below the bar give an index past the end and are ignored, as are repeats
                // of the current slot.
                if (oldChoose != c && c >= 0 && c < letters.length) {
                    if (onTouchingLetterChangedListener != null) {
                        onTouchingLetterChangedListener.onTouchingLetterChanged(letters[c]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(letters[c]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    choose = c;
                    invalidate();
                }
                break;
        }
        // Every event is consumed, so touches never reach views under the bar.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
