package com.cytalin.coldChainLogistics.ui.crm;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.ui.crm.activity.CreateCrmCusGenjinActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmGenjinSendCommentActivity;
import com.cytalin.coldChainLogistics.ui.crm.cust.activity.CrmCustCusGenjinDetailActivity;
import com.cytalin.coldChainLogistics.ui.crm.fragment.CrmCusGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrmFollowupTest {

    @Test
    public void followupIsWrittenCommentedAndLiked() throws Exception {
        CrmMainActivity main = CrmSupport.home(CrmSupport.openCrm("13900000401"));
        CrmSupport.savedCustomer("北港冷链");
        CrmCusDetailActivity detail = CrmSupport.customerDetail(main);
        CrmSupport.click(detail.findViewById(R.id.genjin_record));
        CreateCrmCusGenjinActivity write = CrmSupport.next(detail, CreateCrmCusGenjinActivity.class);
        ((EditText) write.findViewById(R.id.edit_genjin_title)).setText("上门拜访");
        ((EditText) write.findViewById(R.id.edit_genjin_content)).setText("谈妥冷藏车租赁");
        CrmSupport.click(write.findViewById(R.id.right_text));
        CrmSupport.await(write::isFinishing);

        ListView rows = (ListView) CrmSupport.page(detail, CrmCusGenjinListFramgent.class).getView().findViewById(R.id.listview_genjin);
        CrmSupport.await(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
        CrmSupport.clickRow(rows, rows.getHeaderViewsCount());
        CrmCustCusGenjinDetailActivity shown = CrmSupport.next(detail, CrmCustCusGenjinDetailActivity.class);
        CrmSupport.await(() -> CrmSupport.shows(shown, "谈妥冷藏车租赁"));

        CrmSupport.click(shown.findViewById(R.id.linear_comment));
        CrmGenjinSendCommentActivity comment = CrmSupport.next(shown, CrmGenjinSendCommentActivity.class);
        ((EditText) comment.findViewById(R.id.edit_text)).setText("跟进得好");
        CrmSupport.click(comment.findViewById(R.id.text_send));
        RadioButton comments = (RadioButton) shown.findViewById(R.id.radiobtn_genjin_comment);
        CrmSupport.await(() -> "评论(1)".equals(comments.getText().toString()));
        assertEquals("评论(1)", comments.getText().toString());

        CrmSupport.click(shown.findViewById(R.id.linear_zan));
        RadioButton likes = (RadioButton) shown.findViewById(R.id.radiobtn_genjin_zan);
        CrmSupport.await(() -> "赞(1)".equals(likes.getText().toString()));
        assertEquals("赞(1)", likes.getText().toString());
    }
}
