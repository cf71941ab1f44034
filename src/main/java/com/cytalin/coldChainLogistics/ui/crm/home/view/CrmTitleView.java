/*
 * A compound header row that inflates view_crm_title into itself and fills its title text, title
 * color, arrow background and description from title_view XML attributes. It also holds a
 * SelectType, and setting one writes its label into the description text.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;

public class CrmTitleView extends LinearLayout {

    private SelectType selectType;
    private TextView discrption;

    public CrmTitleView(Context context) {
        super(context);
        initView(context, null);
    }

    public CrmTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public CrmTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Starts with an empty selection so getSelectType returns non-null until setSelectType is
        // called.
        selectType = new SelectType("", "");
        inflate(context, R.layout.view_crm_title, this);
        // The left icon attribute is not read here, and the arrow defaults to resource 0. The
        // description attribute replaces the layout's text only when it is non-empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.title_view);
        String text = ta.getString(R.styleable.title_view_title);
        int arrowID = ta.getResourceId(R.styleable.title_view_arrow, 0);
        // The title color defaults to black when the attribute is absent.
        int color = ta.getColor(R.styleable.title_view_title_color, Color.BLACK);
        String hideDiscreption = ta.getString(R.styleable.title_view_hide_discreption);
        TextView title = (TextView) findViewById(R.id.title_name);
        ImageView arrow = (ImageView) findViewById(R.id.arrow);
        discrption = (TextView) findViewById(R.id.discrption);
        if(!TextUtils.isEmpty(hideDiscreption)){
            discrption.setText(hideDiscreption);
        }
        title.setText(text);
        title.setTextColor(color);
        // With no arrow attribute, resource 0 clears the arrow's background.
        arrow.setBackgroundResource(arrowID);
        // The TypedArray must be recycled after use; all values are read before this point.
        ta.recycle();
    }

    public void setSelectType(SelectType selectType) {
        this.selectType = selectType;
        // A null selection clears the description, and getSelectType then returns null.
        if(selectType!=null){
            discrption.setText(selectType.getLabelName());
        }else{
            discrption.setText("");
        }
    }

    public SelectType getSelectType() {
        return selectType;
    }
}
