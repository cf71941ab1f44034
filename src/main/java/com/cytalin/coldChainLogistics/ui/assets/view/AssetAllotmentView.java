/*
 * Compound view showing one allotment or lend record of an asset: return time, lend time, creator,
 * receiver and a derived return status. Each constructor inflates the same layout into this
 * LinearLayout and binds the child views, and SetText then fills them in one call.
 */
package com.cytalin.coldChainLogistics.ui.assets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.crm.view.TitleAlignLeftView;

public class AssetAllotmentView extends LinearLayout{
  private TitleAlignLeftView return_time,lend_time,create_user,revice_user;
    private TextView allot_status;
    public AssetAllotmentView(Context context) {
        super(context);
        initView();
    }

    public AssetAllotmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AssetAllotmentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    /**
     * Inflates with this as the root so the children attach directly; findViewById works only
     * after that.
     */
    private void initView() {
        this.inflate(getContext(), R.layout.assetsledgerdetail_change_allot, this);
        return_time= (TitleAlignLeftView) findViewById(R.id.return_time);
        allot_status= (TextView) findViewById(R.id.allot_status);
        lend_time= (TitleAlignLeftView) findViewById(R.id.lend_time);
        create_user= (TitleAlignLeftView) findViewById(R.id.create_user);
        revice_user= (TitleAlignLeftView) findViewById(R.id.revice_user);
    }

    /**
     * Arguments are positional: return time, lend time, creator, receiver.
     */
    public void SetText(String returntime,String lendtime,String createuser,String reviceuser) {
        return_time.setText(returntime);
        // Status comes from the return time alone: when StringUtils.isEmpty reports it empty the
        // label reads not returned (未归还), otherwise returned (已归还).
        if (StringUtils.isEmpty(returntime)){
            allot_status.setText("未归还");
        }else {
            allot_status.setText("已归还");
        }
        lend_time.setText(lendtime);
        create_user.setText(createuser);
        revice_user.setText(reviceuser);

    }
}
