/*
 * A single line view inflated from hor_line_style through CoustomBaseView. initView looks up the
 * line child. setLine then sizes it as a horizontal or vertical line of a given thickness, or
 * applies layout params supplied by the caller.
 */
package com.cytalin.coldChainLogistics.tools.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.CoustomBaseView;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;

public class LineStyleView extends CoustomBaseView
{

    private View line_view;
    
    public LineStyleView(Context context)
    {
        super(context, R.layout.hor_line_style);
    }

    @Override
    public void initView()
    {
        line_view = ViewHolder.get(rootView, R.id.line_view);
    }
    
    /**  ver :0  水平线；1  垂直线*/
    public void setLine(int ver,int widthOrheight)
    {
        // The cast requires line_view's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line_view.getLayoutParams();
        // 0 gives a full-width line widthOrheight pixels tall, 1 a full-height line that many
        // pixels wide; any other value reapplies the params unchanged.
        if(ver == 0)
        {
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = widthOrheight;
        }else if(ver == 1)
        {
            params.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params.width = widthOrheight;
        }
        line_view.setLayoutParams(params);
    }
    
    public void setLine(LinearLayout.LayoutParams params)
    {
        line_view.setLayoutParams(params);
    }

    @Override
    public String getTextString()
    {
        // This view has no text, so it returns null.
        return null;
    }

}
