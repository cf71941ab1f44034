/*
 * Shows one sales clue, picked by the "clueId" intent extra, as a header (contact name, last
 * follow time, status, phone) above a pager of four clue fragments. onCreate builds the views,
 * then sends a permission check and a detail request; the detail reply fills the header and stores
 * itemModel, which the follow, call, task and convert actions read. Scroll events reported through
 * ScrollTabHolder slide the header and shade upward, clamped by a limit measured once the header
 * has been laid out. EventBus connects it to other screens: it posts the header height and a list
 * refresh, and reloads the detail on "xiansuo_detail".
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.base.EventBusObject;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.utils.DisplayUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.library.customview.NoScrollViewPager;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.addressbook.dialog.CallPhoneDialog;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CustomerManagementPageAdapter;
import com.cytalin.coldChainLogistics.ui.crm.fragment.BaseCustomManagerFragment;
import com.cytalin.coldChainLogistics.ui.crm.view.RecyclerTabLayoutNoOperation;
import com.cytalin.coldChainLogistics.ui.crm.view.parallaxHeaderViewPager.ScrollTabHolder;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.dialog.XianSuoChuliDialog;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment.CrmXianSuoAboutListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment.CrmXianSuoDetailInfoFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment.CrmXianSuoGenjinListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.fragment.CrmXianSuoTaskListFramgent;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.response.XianSuoDetailResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 线索详情
 * 
 */
public class CrmXianSuoDetailActivity extends BaseActivity implements
		ScrollTabHolder, View.OnClickListener, ViewPager.OnPageChangeListener,
		XianSuoChuliDialog.CrmMoreListener {

	/**
	 * 表头被遮挡的部分的高度
	 */
	private int mMinHeaderHeight;
	/**
	 * 表头和阴影应该平移的最大距离
	 */
	private int mMinHeaderTranslation;
	/**
	 * 表头的高度
	 */
	public static int mHeaderHeight;
	/**
	 * 表头布局
	 */
	private LinearLayout mHeader;

	/**
	 * Holds the four fragments and keeps the ScrollTabHolders that the page callbacks below look
	 * up to reset a page's scroll.
	 */
	private CustomerManagementPageAdapter mPagerAdapter;

	/**
	 * List order must match each fragment's setPosition value (0 to 3), since pages are addressed
	 * by index.
	 */
	private List<BaseCustomManagerFragment> fragments = new ArrayList<BaseCustomManagerFragment>();
	/**
	 * 阴影部分
	 */
	private View shade;
	/**
	 * 线索id
	 */
	private String clueId;
	/**
	 * 获取Viewpager
	 */
	private NoScrollViewPager viewpager;
	/**
	 * 数据
	 */
	private XianSuoDetailResponse itemModel;

	/**
	 * 客户名称
	 */
	private TextView text_customername;
	/**
	 * 跟进时间
	 */
	private TextView text_followtime;
	/**
	 * 状态
	 */
	private TextView text_dealstate;
	/**
	 * 电话
	 */
	private TextView text_phone;

	/**
	 * 背景
	 */
	private ImageView imgBg;

	/**
	 * 关注
	 */
	private TextView tv_follow;

	/**
	 * 是否有权限
	 */
	private boolean isjurisdictionl;

	/**
	 * initView must run before setCrmCusDeatail, because it reads clueId from the intent and
	 * creates the text views that onsuccess fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crm_xiansuo_detail);
		setImmergeState();
		initView();
		setJurisdictio();
		setCrmCusDeatail();
		// Registration lets onEventMainThread receive reload events; onDestroy removes it.
		EventBus.getDefault().register(this);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		findViewById(R.id.callPhone).setOnClickListener(this);

		imgBg = (ImageView) findViewById(R.id.imgBg);

		text_phone = (TextView) findViewById(R.id.text_phone);

		LinearLayout linear_creat_task = (LinearLayout) findViewById(R.id.linear_creat_task);
		LinearLayout linear_chuli = (LinearLayout) findViewById(R.id.linear_chuli);

		linear_creat_task.setOnClickListener(this);
		linear_chuli.setOnClickListener(this);

		shade = findViewById(R.id.shade);
		mHeader = (LinearLayout) findViewById(R.id.header);

		// Every fragment and request below uses this id, so it is read before the fragments are
		// built.
		clueId = getIntent().getStringExtra("clueId");

		findViewById(R.id.genjin_record).setOnClickListener(this);

		fragments.clear();
		viewpager = (NoScrollViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
		fragments.add(new CrmXianSuoDetailInfoFramgent("详细信息", clueId)
				.setPosition(0));
		fragments
				.add(new CrmXianSuoGenjinListFramgent("跟进记录", clueId).setPosition(1));
		fragments
				.add(new CrmXianSuoTaskListFramgent("跟进任务", clueId).setPosition(2));
		fragments
				.add(new CrmXianSuoAboutListFramgent("相关", clueId).setPosition(3));
		mPagerAdapter = new CustomerManagementPageAdapter(
				getSupportFragmentManager());
		// Registers this activity with the adapter as its ScrollTabHolder; onScroll below is the
		// callback that moves the header.
		mPagerAdapter.setTabHolderScrollingContent(this);
		viewpager.setNoScroll(true);
		viewpager.setAdapter(mPagerAdapter);
		viewpager.setOnPageChangeListener(this);
		RecyclerTabLayoutNoOperation mRecyclerTabLayout = (RecyclerTabLayoutNoOperation) findViewById(R.id.recycler_tab_layout);
		mRecyclerTabLayout.setUpWithViewPager(viewpager);

		// Fragments are handed over after the adapter is attached, and notifyDataSetChanged makes
		// the pager pick up all four pages.
		mPagerAdapter.setFragments(fragments);
		mPagerAdapter.notifyDataSetChanged();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) viewpager
				.getLayoutParams();
		// Offset equals the 45dp title bar plus the status bar; at density 3 with a 72px status
		// bar that is 135 + 72 = 207px. Both the pager and the header are pushed down by it.
		int top = DisplayUtil.dip2px(context, 45);
		top += DisplayUtil.getStatusHeight(this);
		params.setMargins(0, top, 0, 0);

		tv_follow = (TextView) findViewById(R.id.tv_follow);
		tv_follow.setOnClickListener(this);

		linear_tab = (LinearLayout) findViewById(R.id.linear_tab);
		linear_xiansuo_status = (LinearLayout) findViewById(R.id.linear_xiansuo_status);
		tv_xiansuo_status = (TextView) findViewById(R.id.tv_xiansuo_status);
		iv_crm_xiansuo_status = (ImageView) findViewById(R.id.iv_crm_xiansuo_status);
		text_customername = (TextView) findViewById(R.id.text_customername);
		text_followtime = (TextView) findViewById(R.id.text_followtime);
		text_dealstate = (TextView) findViewById(R.id.text_dealstate);

		ImageView image_view = (ImageView) findViewById(R.id.back);
		image_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams) mHeader
				.getLayoutParams();
		headerParams.setMargins(0, top, 0, 0);
		// 添加布局变化监听器，目的是为了获得表头的高度
		ViewTreeObserver vto = mHeader.getViewTreeObserver();
		// The header has no size until layout, so its height is read in the first global layout
		// pass and the listener then removes itself so the values are set only once.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 移除监听器
				mHeader.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				// 获得表头的高度
				mHeaderHeight = mHeader.getMeasuredHeight();
				// The lowest 45dp of the header stays visible, so only the rest may slide away;
				// with a 300px header and 45dp = 135px, mMinHeaderHeight is 165 and
				// mMinHeaderTranslation is -165.
				mMinHeaderHeight = mHeaderHeight
						- DisplayUtil.dip2px(CrmXianSuoDetailActivity.this, 45);
				mMinHeaderTranslation = -mMinHeaderHeight;
				// Hands the measured header height to subscribers of this event type.
				EventBus.getDefault().post(
						new EventBusObject(
								"crm_cus_detail_setting_header_height",
								Integer.valueOf(mHeaderHeight)));

				ViewGroup.LayoutParams paramsImg = imgBg.getLayoutParams();
				// The background spans status bar, title bar and header together; for the numbers
				// above, 72 + 135 + 300 = 507px.
				paramsImg.height = DisplayUtil
						.getStatusHeight(CrmXianSuoDetailActivity.this)
						+ DisplayUtil.dip2px(CrmXianSuoDetailActivity.this,
								45) + mHeaderHeight;
				ViewGroup.LayoutParams paramsShade = shade.getLayoutParams();
				paramsShade.height = DisplayUtil.heightPixels;
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 关注
		case R.id.tv_follow:
			// itemModel is null until the detail request succeeds, so taps on follow, call and
			// create-task do nothing before then.
			if (itemModel != null && itemModel.getCrmClue() != null) {
				// "1" means the clue is already followed, so the tap unfollows; otherwise it
				// follows.
				if ("1".equals(itemModel.getCrmClue().getIsAttention())) {
					setCancelFollow(itemModel.getCrmClue().getId());
				} else {
					setFollow(itemModel.getCrmClue().getId());
				}
			}
			break;
		case R.id.callPhone:
			if (itemModel != null && itemModel.getCrmClue() != null) {
				new CallPhoneDialog(CrmXianSuoDetailActivity.this, itemModel
						.getCrmClue().getTel()).tipShow(null);
			}
			break;
		// 添加跟进
		case R.id.genjin_record:
			startActivity(new Intent(CrmXianSuoDetailActivity.this,
					CreateCrmXianSuoGenjinActivity.class).putExtra("clueId",
					clueId));
			break;
		// 创建跟进任务
		case R.id.linear_creat_task:
			// isjurisdictionl stays false until the permission request returns a valid response,
			// so early taps and failed checks show the settings hint instead.
			if (isjurisdictionl) {
				if (itemModel != null && itemModel.getCrmClue() != null) {
					startActivity(new Intent(CrmXianSuoDetailActivity.this,
							CreateCrmXianSuoGenjinTaskActivity.class).putExtra(
							"clueId", itemModel.getCrmClue().getId()).putExtra(
							"clueName", itemModel.getCrmClue().getContactName()));
				}
			} else {
				HintDialog hintDialog = new HintDialog(context, "请在网页端的左侧菜单【系统设置->工作板设置】中设置工作板", false);
				hintDialog.tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object result) {
					}
				});
			}
			break;
		// 处理
		case R.id.linear_chuli:
			// The dialog calls back zhuanhua, wuxiao or shanchu on this activity.
			XianSuoChuliDialog mChuliDialog = new XianSuoChuliDialog(context,
					R.style.crmCusMore);
			mChuliDialog.setCrmMoreListener(CrmXianSuoDetailActivity.this);
			mChuliDialog.show();
			break;
		}
	}

	/**
	 * 标题栏
	 */
	private LinearLayout linear_tab;

	/**
	 * 办理情况
	 */
	private LinearLayout linear_xiansuo_status;

	/**
	 * 办理情况
	 */
	private TextView tv_xiansuo_status;

	/**
	 * 办理情况
	 */
	private ImageView iv_crm_xiansuo_status;

	@Override
	public void adjustScroll(int scrollHeight) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Runs only while a page is actually offset. position is the left-hand page of the pair
		// being shown, so if it is below the current item the user is moving left; otherwise the
		// incoming page is position + 1. Example: current 1, moving toward page 0 gives position
		// 0, so holder 0; moving toward page 2 gives position 1, so holder 2.
		if (positionOffsetPixels > 0) {
			int currentItem = viewpager.getCurrentItem();

			SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter
					.getScrollTabHolders();
			ScrollTabHolder currentHolder;
			if (position < currentItem) {
				currentHolder = scrollTabHolders.valueAt(position);
			} else {
				currentHolder = scrollTabHolders.valueAt(position + 1);
			}

			// Resets the incoming page and the header to the top so the header lines up with the
			// page's content.
			currentHolder.adjustScroll(0);
			mHeader.setTranslationY(0);
			shade.setTranslationY(0);
		}
	}

	@Override
	public void onPageSelected(int position) {
		SparseArrayCompat<ScrollTabHolder> scrollTabHolders = mPagerAdapter
				.getScrollTabHolders();
		// The newly selected page gets the same reset, so a page never opens under a partly
		// collapsed header.
		ScrollTabHolder currentHolder = scrollTabHolders.valueAt(position);
		currentHolder.adjustScroll(0);
		mHeader.setTranslationY(0);
		shade.setTranslationY(0);
	}

	@Override
	public void onScroll(View view, int scrollY, int pagePosition) {

		// Only the visible page drives the header; scroll reports from off-screen pages are
		// ignored.
		if (viewpager.getCurrentItem() == pagePosition) {
			Log.i("ttttttt", "scrollY  " + scrollY + "mMinHeaderTranslation  = "
					+ mMinHeaderTranslation);
			// Math.max clamps the upward shift: scrollY 50 gives -50, while scrollY 400 with a
			// limit of -165 gives -165. Before the layout pass the limit is 0, so the header
			// cannot move.
			mHeader.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
			shade.setTranslationY(Math.max(-scrollY, mMinHeaderTranslation));
		}
	}

	/**
	 * 获取线索详情
	 */
	private void setCrmCusDeatail() {
		// Starts from the application's shared request parameters and adds the clue id.
		final Map<String, String> params = InstantMessageApplication
				.getInstance().getParams_2();
		params.put("clueId", clueId);
		new Request<XianSuoDetailResponse>().loadDataPost(
				HttpConfig.CRM_XIANSUO_DETAIL, XianSuoDetailResponse.class,
				params, new Request.OnNetWorkListener<XianSuoDetailResponse>() {
					@Override
					public void onSuccess(XianSuoDetailResponse object) {
						onsuccess(object);
					}

					@Override
					public void onError() {
						// A failed request is passed on as null, which onsuccess ignores, so the
						// screen keeps what it showed before.
						onsuccess(null);
					}
				});

	}

	/**
	 * 赋值
	 * 
	 * @param object
	 */
	private void onsuccess(XianSuoDetailResponse object) {
		// Only a valid response replaces itemModel; the rest of this method reads getCrmClue()
		// without a null check, relying on a valid response carrying the clue.
		if (object != null && object.isVaild()) {
			itemModel = object;
			text_customername.setText(object.getCrmClue().getContactName());
			// Empty fields show "暂无" instead of a blank after the label.
			text_followtime.setText("最后跟进时间："
					+ (StringUtils.isEmpty(object.getCrmClue()
							.getFollowTimeStr()) ? "暂无" : object.getCrmClue()
							.getFollowTimeStr()));
			text_dealstate.setText("状态："
					+ (StringUtils.isEmpty(object.getCrmClue().getStatusLabel()) ? "暂无"
							: object.getCrmClue().getStatusLabel()));
			text_phone.setText("手机："
					+ (StringUtils.isEmpty(object.getCrmClue().getTel()) ? "暂无"
							: object.getCrmClue().getTel()));

			// Status "3" (converted) and "4" (invalid) show the status banner and hide linear_tab;
			// any other status shows linear_tab and hides the banner.
			if ("3".equals(object.getCrmClue().getStatus())) {
				// 已转换为客户
				linear_xiansuo_status.setVisibility(View.VISIBLE);
				tv_xiansuo_status.setText("已转换为客户");
				iv_crm_xiansuo_status.setImageResource(R.drawable.tongyi);
				linear_tab.setVisibility(View.GONE);
			} else if ("4".equals(object.getCrmClue().getStatus())) {
				// 无效
				linear_xiansuo_status.setVisibility(View.VISIBLE);
				tv_xiansuo_status.setText("已设为无效");
				iv_crm_xiansuo_status.setImageResource(R.drawable.zhongzhi);
				linear_tab.setVisibility(View.GONE);
			} else {
				linear_tab.setVisibility(View.VISIBLE);
				linear_xiansuo_status.setVisibility(View.GONE);
			}
			// The follow button is refreshed only when the customer name is non-null; otherwise it
			// keeps its previous look.
			if (object.getCrmClue().getCustomerName() != null) {
				if ("1".equals(itemModel.getCrmClue().getIsAttention())) {
					Drawable nav_up = getResources().getDrawable(
							R.drawable.crm_follow_pressed);
					// setCompoundDrawables draws nothing without bounds, so the icon is given its
					// intrinsic size first.
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					tv_follow.setCompoundDrawables(null, nav_up, null, null);
					tv_follow.setCompoundDrawablePadding(DisplayUtil.dip2px(
							this, 5));
					tv_follow.setText("已关注");
				} else {
					Drawable nav_up = getResources().getDrawable(
							R.drawable.crm_follow_normal);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					tv_follow.setCompoundDrawables(null, nav_up, null, null);
					tv_follow.setCompoundDrawablePadding(DisplayUtil.dip2px(
							this, 5));
					tv_follow.setText("关注");
				}

			}
		}

	}

	/**
	 * 关注线索
	 */
	private void setFollow(String id) {
		// The clue id goes in the "items" parameter.
		final Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		params.put("items", id);
		new Request<BaseResponse>().loadDataPost(HttpConfig.CRM_XIANSUO_FOLLOW,
				BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						if (object != null) {
							if (object.isVaild()) {
								ToastUtil.getInstance(
										CrmXianSuoDetailActivity.this).show(
										"关注成功");
								// Reloading the detail refreshes isAttention, so the button look
								// and the next tap's branch in onClick follow the new state.
								setCrmCusDeatail();
							} else {
								ToastUtil.getInstance(
										CrmXianSuoDetailActivity.this).show(
										object.getMsg());
							}
						} else {
							// A null response is reported the same way as a network error.
							ToastUtil.getInstance(CrmXianSuoDetailActivity.this)
									.show("网络请求失败");
						}
					}

					@Override
					public void onError() {
						ToastUtil.getInstance(CrmXianSuoDetailActivity.this)
								.show("网络请求失败");
					}
				});

	}

	/**
	 * 取消关注
	 */
	private void setCancelFollow(String id) {
		// Mirrors setFollow against the unfollow endpoint, again reloading the detail on success.
		final Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		params.put("items", id);
		new Request<BaseResponse>().loadDataPost(
				HttpConfig.CRM_XIANSUO_CANCEL_FOLLOW, BaseResponse.class,
				params, new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						if (object != null) {
							if (object.isVaild()) {
								ToastUtil.getInstance(
										CrmXianSuoDetailActivity.this).show(
										"取消关注成功");
								setCrmCusDeatail();
							} else {
								ToastUtil.getInstance(
										CrmXianSuoDetailActivity.this).show(
										object.getMsg());
							}
						} else {
							ToastUtil.getInstance(CrmXianSuoDetailActivity.this)
									.show("网络请求失败");
						}
					}

					@Override
					public void onError() {
						ToastUtil.getInstance(CrmXianSuoDetailActivity.this)
								.show("网络请求失败");
					}
				});

	}

	/**
	 * 是否有权限
	 */
	private void setJurisdictio() {
		// Sends only the shared parameters, with no clue id; the response's validity alone sets
		// isjurisdictionl.
		final Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		new Request<BaseResponse>().loadDataPost(
				HttpConfig.CRM_CUS_FOLLOWUP_JURISDICTION, BaseResponse.class,
				params, new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						if (object != null) {
							isjurisdictionl = object.isVaild();
						} else {
							isjurisdictionl = false;
							ToastUtil.getInstance(CrmXianSuoDetailActivity.this).show("网络请求失败");
						}
					}

					@Override
					public void onError() {
						isjurisdictionl = false;
						ToastUtil.getInstance(CrmXianSuoDetailActivity.this).show("网络请求失败");
					}
				});
	}	
	
	
	@Override
	public void zhuanhua() {
		// Passes the clue id and the loaded detail response as the "cus" extra.
		startActivity(new Intent(CrmXianSuoDetailActivity.this,
				CrmXianSuoZhuanHuanToCustomerActivity.class).putExtra("clueId",
				clueId).putExtra("cus", itemModel));
	}

	@Override
	public void wuxiao() {
		Intent it = new Intent(CrmXianSuoDetailActivity.this,
				CrmXianSuoSetInvalidActivity.class);
		// The invalid screen receives only the clue id.
		it.putExtra("clueId", clueId);
		startActivity(it);
	}

	@Override
	public void shanchu() {
		// Deletion starts only from this confirmation dialog's callback.
		HintDialog delXianSuoDialog = new HintDialog(CrmXianSuoDetailActivity.this, "是否要删除线索", true);
		delXianSuoDialog.tipShow(new BaseDialog.TipCallBack() {
			@Override
			public void tipCallBack(Object result) {
				deleteXiansuo();
			}
		});

	}

	// 删除线索
	private void deleteXiansuo() {
		final Map<String, String> params = InstantMessageApplication.instance
				.getParams_2();
		// Uses the "clueIds" parameter name, unlike the follow calls.
		params.put("clueIds", clueId);
		new Request<BaseResponse>().loadDataPost(
				HttpConfig.CRM_XIANSUO_DELETE, BaseResponse.class, params,
				new Request.OnNetWorkListener<BaseResponse>() {
					@Override
					public void onSuccess(BaseResponse object) {
						if (object != null) {
							if (object.isVaild()) {
								// Posts a refresh for the clue list before this screen closes;
								// finish runs only on a valid response.
								EventBus.getDefault().post(
										new EventBusObject(
												"update_crm_xiansuo_list"));
								finish();
							} else {
								ToastUtil.getInstance(
										CrmXianSuoDetailActivity.this).show(
										object.getMsg());
							}
						} else {
							ToastUtil.getInstance(CrmXianSuoDetailActivity.this)
									.show("网络请求失败");
						}
					}

					@Override
					public void onError() {
						ToastUtil.getInstance(CrmXianSuoDetailActivity.this)
								.show("网络请求失败");
					}
				});
	}

	/**
	 * EventBus delivers methods with this name on the main thread, so the reload may touch views;
	 * other event types are ignored.
	 */
	public void onEventMainThread(EventBusObject event) {
		if ("xiansuo_detail".equals(event.getType())) {
			setCrmCusDeatail();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the destroyed activity stops receiving
		// events.
		EventBus.getDefault().unregister(this);
	}

}
