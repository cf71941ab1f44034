/*
 * Lets the user pick contacts on two pager tabs and then either open a direct chat or create a
 * group chat. Picks live in the static selectedNodeMap, keyed by member id, which onCreate resets,
 * Fragment1 fills, and the confirm button reads. With two or more picks, setResult builds the name
 * and id lists on a worker thread, creates the chat-server group, registers it with the backend
 * through setgroup, posts a list-refresh event and opens the group chat. A cursor image slides
 * under the two tab labels as pages change, using the offset and bmpW that InitImageView computes.
 */
package com.cytalin.coldChainLogistics.ui.groupchat;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.library.util.UIHelper;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.entity.Memberlist;
import com.cytalin.coldChainLogistics.ui.addressbook.tree.bean.Node;
import com.cytalin.coldChainLogistics.ui.groupchat.fragment.Fragment1;
import com.cytalin.coldChainLogistics.ui.groupchat.fragment.Fragment2;
import com.cytalin.coldChainLogistics.ui.welcome.HomeActivity;
import com.cytalin.easemob.chatuidemo.activity.ChatActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatActivity2 extends BaseActivity {
	/**
	 * Left margin in pixels that centres the cursor within one half of the screen.
	 */
	private int offset = 0;
	/**
	 * Page the cursor currently sits under, used as the start point of the next slide.
	 */
	private int currIndex = 0;
	private int bmpW;

	private ViewPager mViewPager;
	private ImageView imageView;

	/**
	 * Static so the fragments can read and write it directly; each value wraps a Memberlist
	 * returned by getData, and onCreate replaces the map so every launch starts with no picks.
	 */
	public static Map<String, Node> selectedNodeMap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newgroupchat);
		setImmergeState();
		setActionBarTitle("发起群聊");
		setLeftIcon(R.drawable.back, onclickListener);
		setRightText("确定", true, onclickListener);
		
		selectedNodeMap = new HashMap<String, Node>();
		// Must run before initView, because MyOnPageChangeListener reads offset and bmpW only
		// once, when it is constructed.
		InitImageView();
		initView();
	}

	

	public static class TabFragmentPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> mFragments;

		public TabFragmentPagerAdapter(FragmentManager fm, List<Fragment> l) {
			super(fm);
			mFragments = l;
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments == null ? 0 : mFragments.size();
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Distance between the cursor positions of the two tabs. For example, a screen width of
		 * 1080 and bmpW of 100 give an offset of 220 and a value of 540, which is half the screen.
		 */
		int one = offset * 2 + bmpW;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Slides from the old tab's position to the new one; fillAfter keeps the cursor at the
			// end point, since a view animation does not move the view itself.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			imageView.startAnimation(animation);
		}

	}

	private class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index this tab label switches the pager to.
		 */
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			mViewPager.setCurrentItem(index);
		}
	};


	private View.OnClickListener onclickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.left_icon:
				finish();
				break;
			case R.id.right_text:
				// Two or more picks create a group; exactly one opens a direct chat through
				// HomeActivity with that member's chat id; zero picks does nothing.
				if(selectedNodeMap.size()>1){
					setResult();
				}else if(selectedNodeMap.size()==1){
					for(String key : selectedNodeMap.keySet()){
						Node node = selectedNodeMap.get(key);
						Memberlist mem=(Memberlist) node.getData();
						startActivity(new Intent(GroupChatActivity2.this,HomeActivity.class)
						.putExtra("userId", mem.getHuanxinId())
						.putExtra("chat", true));
					}
				}
				break;
			default:
				break;
			}
			
		}
	};

	private void setResult() {
		// Strings are read here on the UI thread and captured for the worker thread.
		final String creatingText = getResources()
				.getString(R.string.Is_to_create_a_group_chat);
		final String failText = getResources().getString(
				R.string.Failed_to_create_groups);
		UIHelper.showDialogForLoading(this, creatingText, false);
				
		// Group creation blocks on the network, so it runs off the UI thread; every UI change goes
		// back through runOnUiThread.
		new Thread(new Runnable() {
			public void run() {
				String groupName = "";
				String huanxinId = "";
				String keyid = "";

				// Each pass prepends a separator, so after the loop every list starts with one,
				// for example ",a,b".
				for (String key : selectedNodeMap.keySet()) {
					Node node = selectedNodeMap.get(key);
					Memberlist mem = (Memberlist) node
							.getData();
					groupName = groupName + "、" + mem.getRealName();
					huanxinId = huanxinId + "," + mem.getHuanxinId();
					keyid = keyid + "," + mem.getMemberId();
				}
				try {
					if (!StringUtils.isEmpty(groupName) && !StringUtils.isEmpty(huanxinId)
							&& !StringUtils.isEmpty(keyid)) {
						// drop the leading separator added in the loop above
						groupName = groupName.substring(groupName.indexOf("、") + 1);
						huanxinId = huanxinId.substring(huanxinId.indexOf(",") + 1);
						keyid = keyid.substring(keyid.indexOf(",") + 1);
						String loginUserName = InstantMessageApplication
								.getInstance().getRealName();
						// Wrapping both sides in commas makes the match use whole ids, so id 1
						// does not match inside "12,5". Only the displayed group name gains the
						// logged-in user; the member id list is left as picked.
						if (!("," + keyid + ",").contains("," + InstantMessageApplication
								.getInstance().getUserId_2() + ",")) {
							groupName = groupName + "、" + loginUserName;
						}
						final EMGroup group = EMGroupManager.getInstance()
								.createPublicGroup(groupName, "",
										huanxinId.split(","), false, 2000);
						
						if(group != null){
							// Backend registration is started before the screen switches; its
							// outcome is shown only as a toast by onsuccess.
							setgroup(group,keyid);
							
							
							runOnUiThread(new Runnable() {
								public void run() {
									EventBus.getDefault().post(
											new EventBusObject("update_group_list"));
									startActivity(new Intent(
											GroupChatActivity2.this,
											ChatActivity.class).putExtra(
											"groupId", group.getId())
											.putExtra("chatType", ChatActivity.CHATTYPE_GROUP));
									finish();
									UIHelper.hideDialogForLoading();
								}
							});
						}
					}

				} catch (final EaseMobException e) {
					// Shows the fixed failure text followed by the exception's message and closes
					// the loading dialog.
					runOnUiThread(new Runnable() {
						public void run() {
							ToastUtil.getInstance(GroupChatActivity2.this).show(failText
									+ e.getLocalizedMessage());
							UIHelper.hideDialogForLoading();
						}
					});
				}
			}
		}).start();

	}

	/**
	 * Starts from the application's base parameters and adds the chat group id, the group name and
	 * the comma-joined member ids passed in member.
	 */
	private void setgroup(EMGroup group,String member) {
		Map<String, String> params = InstantMessageApplication.getInstance()
				.getParams_2();
		params.put("huanxinId", group.getGroupId());
		String groupName = group.getGroupName();

		params.put("groupName", groupName);
		params.put("groupDesc", "");
		params.put("memberId", member);
		new Request<BaseResponse>().loadDataPost("/api/group/groupCreate.json",
				BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {

					@Override
					public void onSuccess(BaseResponse object) {
						onsuccess(object);
					}

					@Override
					public void onError() {
						// A network error goes through the same path with null, so it is reported
						// as a failure.
						onsuccess(null);
					}
				});
	}

	/**
	 * Success is shown only when a response arrived and isVaild is true; a null response and an
	 * invalid response both show the same failure toast.
	 */
	private void onsuccess(BaseResponse object) {
		if (object != null) {
			if (object.isVaild()) {
				ToastUtil.getInstance(this).show("成功");
			} else {
				ToastUtil.getInstance(this).show("创建失败");
			}
		} else {
			ToastUtil.getInstance(this).show("创建失败");
		}
	}

	private void initView() {
		TextView textView1 = (TextView) findViewById(R.id.text1);
		TextView textView2 = (TextView) findViewById(R.id.text2);


		textView1.setOnClickListener(new MyOnClickListener(0));
		textView2.setOnClickListener(new MyOnClickListener(1));
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);

		mViewPager.setOffscreenPageLimit(1);

		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		List<Fragment> l = new ArrayList<Fragment>();
		l.add(Fragment1.newInstance());
		l.add(Fragment2.newInstance());
		// Fragment order must match the indexes 0 and 1 given to the tab labels'
		// MyOnClickListener.
		TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(
				getSupportFragmentManager(), l);
		mViewPager.setAdapter(mAdapter);
	}

	private void InitImageView() {
		imageView = (ImageView) findViewById(R.id.cursor);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.tab_down)
				.getWidth();
		int screenW = DisplayUtil.widthPixels;
		// Half the screen minus the cursor width, halved, centres the cursor under the first tab.
		offset = (screenW / 2 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		imageView.setImageMatrix(matrix);
	}

}
