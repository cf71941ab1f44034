/*
 * Shows a group's QR code page: the group name, a composite avatar built from up to nine member
 * avatars, and a QR code encoding "group:" followed by the group id. Its data comes from the
 * intent extras "groupname", "groupid" and "groupAvatar". initview must run before initData,
 * because initData writes into the views that initview looks up.
 */
package com.cytalin.coldChainLogistics.ui.setting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.tools.EncodingUtil;
import com.cytalin.coldChainLogistics.tools.nineimage.NineImageLoading;

import java.util.List;

public class GroupCodeActivity extends BaseActivity {

    private ImageView iv_photo;
    private ImageView iv_code;
    private TextView tv_name;
    private TextView tv_code_tip;

    private View.OnClickListener onclickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        setImmergeState();
        initview();
        initData();
    }

    private void initview() {
        setActionBarTitle("群二维码");
        setLeftIcon(R.drawable.back, onclickListener);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        iv_code = (ImageView) findViewById(R.id.iv_rw_code);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_code_tip = (TextView) findViewById(R.id.tv_code_tip);
    }

    private void initData() {
        int maxAvatarCount = 9;
        String groupname = getIntent().getStringExtra("groupname");
        String groupidString = getIntent().getStringExtra("groupid");
        tv_name.setText(groupname);
        tv_code_tip.setText("扫一扫上面的二维码，加入群聊");
        List<String> groupAvatorList = (List<String>) getIntent().getSerializableExtra("groupAvatar");
        if (groupAvatorList.size() > 0) {
            // Caps the avatars at nine: a list of 12 uses subList(0, 9) and a list of 4 uses all
            // four. An empty list skips the composite image entirely.
            int avatarCount = groupAvatorList.size() < maxAvatarCount ? groupAvatorList.size() : maxAvatarCount;
            new NineImageLoading(iv_photo, groupAvatorList.subList(0, avatarCount));
        }

        try {
            // The code text is "group:" plus the id extra, and 700 is passed as the size argument.
            // If encoding throws WriterException, the stack trace is printed and iv_code keeps
            // whatever image the layout gave it.
            Bitmap codeBitmap = EncodingUtil.createQRCode(null, "group:" + groupidString, 700);
            iv_code.setImageBitmap(codeBitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
