/*
 * Inflates view_title_edit_align_left into itself and fills the title, its colour and the hint
 * from the title_view_edit attributes. getText, setText and getEditText then expose the input.
 */
package com.cytalin.coldChainLogistics.ui.crm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;

/**
 * A form row: a fixed title and a left-aligned input, with title, title colour and hint from the
 * title_view_edit attributes.
 */
public class TitleEditAlignLeftView extends LinearLayout {

    private EditText editText;

    public TitleEditAlignLeftView(Context context) {
        super(context);
        initView(context, null);
    }

    public TitleEditAlignLeftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public TitleEditAlignLeftView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    /**
     * With null attrs, as the one-argument constructor passes, the lookups fall back to defaults:
     * no title text, a black title and no hint.
     */
    private void initView(Context context, AttributeSet attrs) {
        inflate(context, R.layout.view_title_edit_align_left, this);
        TextView title = (TextView) findViewById(R.id.title_name);
        editText = (EditText) findViewById(R.id.edit);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.title_view_edit);
        title.setText(ta.getString(R.styleable.title_view_edit_text));
        title.setTextColor(ta.getColor(R.styleable.title_view_edit_text_color, Color.BLACK));
        editText.setHint(ta.getString(R.styleable.title_view_edit_hint));
        // Recycled once it has been read, because a TypedArray has to be returned after use.
        ta.recycle();
    }

    /**
     * The typed text, never null.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * Hands out the input itself, for callers that need listeners or input settings beyond getText
     * and setText.
     */
    public EditText getEditText() {
        return editText;
    }
}
