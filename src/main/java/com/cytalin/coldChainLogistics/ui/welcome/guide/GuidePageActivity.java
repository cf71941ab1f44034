/*
 * Shows a three-page swipe guide built from the page_one, page_two and page_five layouts and
 * handed to GuideContoler, which adds a dot indicator. onCreate sets the guide_page layout before
 * initViewPager builds the pages. The button on the last page opens HomeActivity, stores a
 * "no_show_guide" flag in ShareInfo and closes this screen.
 */
package com.cytalin.coldChainLogistics.ui.welcome.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_page);
		initViewPager();
	}

	private void initViewPager() {
		// The indicator margin is a fixed fraction of DisplayUtil.heightPixels, truncated by the
		// int cast; a 1920-pixel screen gives 109.86, so 109.
		int marginHeight = (int) (DisplayUtil.heightPixels * 0.0572183098591549);
		/**
		 * margin 指示点距下方的距离
		 **/
		GuideContoler contoler = new GuideContoler(this, marginHeight);
		LayoutInflater inflater = LayoutInflater.from(this);
		List<View> views = new ArrayList<View>();

		View view1 = inflater.inflate(R.layout.page_one, null);

		views.add(view1);
		View view2 = inflater.inflate(R.layout.page_two, null);
		views.add(view2);
		View view3 = inflater.inflate(R.layout.page_five, null);
		TextView btn = (TextView) view3.findViewById(R.id.bt_login);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(GuidePageActivity.this, HomeActivity.class);
				startActivity(i);
				ShareInfo info = ShareInfo.newInstance(GuidePageActivity.this);
				info.put("no_show_guide", true);
				
				// Finishing after starting HomeActivity takes the guide off the back stack, so
				// Back from the home screen does not return here.
				GuidePageActivity.this.finish();
			}
		});
		views.add(view3);
		contoler.setmIndicatorWidth(15);
		contoler.setmIndicatorHeight(15);
		contoler.init(views);
	}


}
