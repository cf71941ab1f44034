/*
 * Fills the CRM home grid with one cell per CrmMainBlockModel, showing its text and using its
 * image as the cell background. A tap sends the label to onclick, which opens the matching
 * activity. A long press on one of the four quick-function labels is refused with a toast. Any
 * other label has its data written into static fields on DragCrmBottomView through bindData, and
 * then a platform drag starts whose shadow is a bitmap of the cell. The drag carries no data of
 * its own, so DragCrmBottomView's static dragModel, size point and drawable are the shared state
 * the drop side works from, and they are set before startDrag is called.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.FileUtils;
import com.cytalin.coldChainLogistics.library.customview.ToastUtil;
import com.cytalin.coldChainLogistics.tools.view.DragDrawable;
import com.cytalin.coldChainLogistics.ui.crm.activity.CrmCusLianXiRenListActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.DanWeiCusListActivity;
import com.cytalin.coldChainLogistics.ui.crm.activity.NewDanweiCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.cardscan.activity.CameraActivity;
import com.cytalin.coldChainLogistics.ui.crm.custpool.activity.CustomerPoolMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.LJDragShadowBuilder;
import com.cytalin.coldChainLogistics.ui.crm.home.activity.CrmExpectActivity;
import com.cytalin.coldChainLogistics.ui.crm.home.view.DragCrmBottomView;
import com.cytalin.coldChainLogistics.ui.crm.model.CrmMainBlockModel;
import com.cytalin.coldChainLogistics.ui.crm.nearbycust.activity.CrmNearByCustomerActivity;
import com.cytalin.coldChainLogistics.ui.crm.newgenjin.activity.NewGenJinActivity;
import com.cytalin.coldChainLogistics.ui.crm.newtask.activity.NewTaskActivity;
import com.cytalin.coldChainLogistics.ui.crm.shangji.activity.CrmShangjiMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.statistics.activity.StatisticsMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuo.activity.CrmXianSuoMainActivity;
import com.cytalin.coldChainLogistics.ui.crm.xiansuopool.activity.XianSuoPoolMainActivity;

/**
 * crm布局列表
 * CRM主界面滚动列表
 */
public class CrmMainGridviewAdapter extends MyBaseAdapter<CrmMainBlockModel> {
	public CrmMainGridviewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so the listeners
		// below always sit on a new view and capture this position's model.
		final View itemView = mInflater.inflate(
				R.layout.adapter_crm_main_gridview_item, parent, false);
		ImageView mImg = (ImageView) itemView.findViewById(R.id.img);
		TextView mTitle = (TextView)itemView.findViewById(R.id.title);
		final CrmMainBlockModel model = getItem(position);
		mTitle.setText(model.getText());
		// The model's image value is used as a drawable resource id for the background.
		mImg.setBackgroundResource(model.getImg());

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String theText = model.getText();
				// Taps are routed by the label text alone, so the text must match a case in
				// onclick exactly to open anything.
				onclick(theText);
			}
		});

		// 长按进入拖放事件
		itemView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				// Starts as true so a refused long press is consumed; it becomes false only on the
				// branch that starts a drag.
				boolean returnValue = true;
				// The four quick-function labels can't be dragged; they show a toast and never
				// reach bindData or startDrag.
				if ("新建客户".equals(model.getText()) || "名片扫描".equals(model.getText())
						|| "创建任务".equals(model.getText())
						|| "新增跟进".equals(model.getText())) {
					// The cast requires the adapter to have been built with an Activity context,
					// otherwise it throws ClassCastException.
					ToastUtil.getInstance((Activity) mContext).show("快捷功能禁止拖拽");
				} else {
					// 获取系统震动服务
					Vibrator vib = (Vibrator) mContext
							.getSystemService(Context.VIBRATOR_SERVICE);
					// 震动50毫秒
					vib.vibrate(50);
					// The dragged cell's measured size goes into a shared static point on
					// DragCrmBottomView, written before the drag begins.
					DragCrmBottomView.dragViewWidthHeighPoint.x = view
							.getMeasuredWidth();
					DragCrmBottomView.dragViewWidthHeighPoint.y = view
							.getMeasuredHeight();
					returnValue = false;
					// 绑定拖拽VIEW的数据
					bindData(model.getText());

					// bindData has already filled the static dragModel at this point; the drawable
					// built next serves both as the drag shadow and as DragCrmBottomView's copy.
					Drawable drawable = getDragDrawable(view);
					DragCrmBottomView.drawable = drawable;
					int w = drawable.getIntrinsicWidth();
					int h = drawable.getIntrinsicHeight();
					// The bitmap takes the drawable's intrinsic size; a non-opaque drawable gets
					// ARGB_8888 to keep transparency, an opaque one the smaller RGB_565.
					// createBitmap throws if either size is zero or less.
					Bitmap bitmap = Bitmap
							.createBitmap(
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight(),
									drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
											: Bitmap.Config.RGB_565);
					Canvas canvas = new Canvas(bitmap);
					// The drawable is given bounds covering the whole w by h bitmap before it is
					// drawn onto the canvas.
					drawable.setBounds(0, 0, w, h);
					drawable.draw(canvas);
					LJDragShadowBuilder mysBuilder = new LJDragShadowBuilder(
							bitmap);
					// No ClipData, no local state and flags 0 are passed, so a drop target has to
					// learn what was dragged from DragCrmBottomView's static fields.
					view.startDrag(null, mysBuilder, null, 0);
				}

				return returnValue;
			}
		});
		return itemView;

	}

	/**
	 * 绑定底部栏拖拽VIEW的数据
	 * @param value
	 */
	private void bindData(String value) {
		// Each drag resets these three shared fields and names the model after the label. The
		// value must not be null, since switching on a null String throws NullPointerException.
		DragCrmBottomView.isAlienData = true;
		DragCrmBottomView.mDragPosition = -1;
		DragCrmBottomView.swaping = false;
		DragCrmBottomView.dragModel.setName(value);
		int i = -1;
		// Labels first map to indexes 0 to 20 here; the second switch maps each index to a target
		// activity and a normal/pressed icon pair. An unknown label leaves i at -1, so only the
		// name changes.
		switch (value) {
		case "客户":
			i = 0;
			break;
		case "联系人":
			i = 1;
			break;
		case "线索":
			i = 2;
			break;
		case "商机":
			i = 3;
			break;
		case "客户池":
			i = 4;
			break;
		case "线索池":
			i = 5;
			break;
		case "跟进记录":
			i = 6;
			break;
		case "任务管理":
			i = 7;
			break;
		case "附近客户":
			i = 8;
			break;
		case "路线拜访":
			i = 9;
			break;
		case "统计报表":
			i = 10;
			break;
		case "合同":
			i = 11;
			break;
		case "销售":
			i = 12;
			break;
		case "订单":
			i = 13;
			break;
		case "采购":
			i = 14;
			break;
		case "售后":
			i = 15;
			break;
		case "新建客户":
			i = 16;
			break;
		case "名片扫描":
			i = 17;
			break;
		case "创建任务":
			i = 18;
			break;
		case "新增跟进":
			i = 19;
			break;
		case "系统设置":
			i = 20;
			break;
		default:
			break;
		}
		// Example: "商机" gives i = 3, so dragModel gets CrmShangjiMainActivity with crm_b_sj_n and
		// crm_b_sj_p.
		switch (i) {
		case 0:// 客户
			DragCrmBottomView.dragModel.setCls(DanWeiCusListActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_kh_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_kh_p);
			break;

		case 1:// 联系人
			DragCrmBottomView.dragModel.setCls(CrmCusLianXiRenListActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_lxr_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_lxr_p);
			break;

		case 2:// 线索
			DragCrmBottomView.dragModel.setCls(CrmXianSuoMainActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_xs_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_xs_p);
			break;
		case 3:// 商机
			DragCrmBottomView.dragModel.setCls(CrmShangjiMainActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_sj_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_sj_p);

			break;
		case 4:// 客户池
			DragCrmBottomView.dragModel
					.setCls(CustomerPoolMainActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_khc_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_khc_p);
			break;
		case 5:// 线索池
			DragCrmBottomView.dragModel.setCls(XianSuoPoolMainActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_xsc_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_xsc_p);
			break;

		// Cases 6, 9, 11 to 15 and 20 set only the two icons and leave dragModel's class as it
		// already was.
		case 6:// 跟进记录
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_gjjl_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_gjjl_p);
			break;

		case 7:// 任务管理
			DragCrmBottomView.dragModel.setCls(CrmExpectActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_rwgl_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_rwgl_p);
			break;

		case 8:// 附近客户
			DragCrmBottomView.dragModel
					.setCls(CrmNearByCustomerActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_fjkh_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_fjkh_p);
			break;

		case 9:// 路线拜访
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_lxbf_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_lxbf_p);
			break;

		case 10:// 统计报表
			DragCrmBottomView.dragModel.setCls(StatisticsMainActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_tjbb_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_tjbb_p);
			break;

		case 11:// 合同
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_ht_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_ht_p);
			break;

		case 12:// 销售
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_sale_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_sale_p);
			break;

		case 13:// 订单
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_dd_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_dd_p);
			break;

		case 14:// 采购
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_cg_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_cg_p);
			break;

		case 15:// 售后
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_sh_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_sh_p);
			break;

		case 16:// 新建客户
			DragCrmBottomView.dragModel
					.setCls(CrmExpectActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_xjkh_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_xjkh_p);
			break;

		case 17:// 名片扫描
			DragCrmBottomView.dragModel.setCls(CrmExpectActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_mpsm_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_mpsm_p);
			break;
			
		case 18:// 创建任务
			DragCrmBottomView.dragModel.setCls(NewTaskActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_cjrw_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_cjrw_p);
			break;
		case 19:// 新增跟进
			DragCrmBottomView.dragModel.setCls(NewGenJinActivity.class);
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_xzgj_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_xzgj_p);
			break;
		case 20:// 系统设置
			DragCrmBottomView.dragModel.setNormalImg(R.drawable.crm_b_xtsz_n);
			DragCrmBottomView.dragModel.setPressedImg(R.drawable.crm_b_xtsz_p);
			break;

		default:
			break;
		}
	}

	/**
	 * Wraps the long-pressed view in a DragDrawable, which onLongClick both rasterises into the
	 * shadow bitmap and stores on DragCrmBottomView.
	 */
	private Drawable getDragDrawable(View view) {
		return new DragDrawable(view);
	}

	/**
	 * Returns no view; rows of this adapter are built by the getView override above.
	 */
	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Each matched label starts one activity; a label without a case, such as 合同 or 销售, does
	 * nothing on tap.
	 */
	private void onclick(String theText) {
		Intent intent = new Intent();
		// The shared intent gets FLAG_ACTIVITY_NEW_TASK in every branch that uses it, and the list
		// branches add a fromCrm extra naming the list to open.
		switch (theText) {
		case "线索":
			intent.setClass(mContext, CrmXianSuoMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("fromCrm", "xiansuoList");
			mContext.startActivity(intent);
			break;
        //不知为何需要判断两边的TEXT，奇怪
		case "客户":
		case "客户池":
			// 客户 and 客户池 share this case; the inner check opens DanWeiCusListActivity for 客户 and
			// CustomerPoolMainActivity otherwise.
			if ("客户".equals(theText)) {
				intent.setClass(mContext, DanWeiCusListActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("fromCrm", "customerList");
				mContext.startActivity(intent);
			} else {
				intent.setClass(mContext, CustomerPoolMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("fromCrm", "customerPool");
				mContext.startActivity(intent);
			}
			break;
		//不知为何需要判断两边的TEXT，奇怪
		case "商机":
		case "路线拜访":
			// Only 商机 opens an activity here; 路线拜访 reaches this case but fails the check, so its
			// tap starts nothing.
			if ("商机".equals(theText)) {
				intent.setClass(mContext, CrmShangjiMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("fromCrm", "shangjiList");
				mContext.startActivity(intent);
			}
			break;
		//不知为何需要判断两边的TEXT，奇怪
		case "线索池":
		case "跟进记录":
			// Only 线索池 opens an activity here; 跟进记录 reaches this case but fails the check, so its
			// tap starts nothing.
			if ("线索池".equals(theText)) {
				intent.setClass(mContext, XianSuoPoolMainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("fromCrm", "xiansuoPool");
				mContext.startActivity(intent);
			}
			break;

		case "联系人":
			intent.setClass(mContext, CrmCusLianXiRenListActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("fromCrm", "lianxirenList");
			mContext.startActivity(intent);
			break;
		case "统计报表":
			intent.setClass(mContext, StatisticsMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;
		case "附近客户":
			intent.setClass(mContext, CrmNearByCustomerActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;
		case "任务管理":
			intent.setClass(mContext, CrmExpectActivity.class);
			// CrmExpectActivity receives the label as its title extra.
			intent.putExtra("title", "任务管理");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;
		case "名片扫描":
			// Card scanning builds its own intent without the new-task flag, passing the path from
			// FileUtils.getSaveFile as outputFilePath and contentType "general".
			Intent intents = new Intent(mContext, CameraActivity.class);
			intents.putExtra("outputFilePath",
					FileUtils.getSaveFile(mContext).getAbsolutePath());
			intents.putExtra("contentType", "general");
			mContext.startActivity(intents);
			break;
		case "新建客户":
			intent.setClass(mContext, NewDanweiCustomerActivity.class);
			intent.putExtra("title", "新建客户");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;
		case "创建任务":
			intent.setClass(mContext, NewTaskActivity.class);
			intent.putExtra("title", "创建任务");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
			break;
		case "新增跟进":
			intent.setClass(mContext, NewGenJinActivity.class);
			intent.putExtra("title", "新增跟进");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		// The 新增跟进 branch has no break and falls into default, which only breaks.
		default:
			break;
		}
	}
}
