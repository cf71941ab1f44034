/*
 * Bottom tab bar built on a GridView whose items can be long-pressed and dragged; a drop on its
 * drag area replaces the third tab. initView inflates the layout, listens for drags on the drag_ll
 * frame, and listens for clicks and long-clicks on the grid. setBottomModels fills the adapter and
 * switches between the grid and an empty placeholder. A long-press on a draggable item hides it,
 * vibrates and starts a system drag with a bitmap shadow of the item. onDrag keeps the pointer in
 * static fields and, on drop, builds a model from the static dragModel, saves it per user and
 * refills the adapter. dispatchTouchEvent resets drag state on every new touch, and clicks go to
 * the registered CrmBottomListener.
 */
package com.cytalin.coldChainLogistics.tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.ui.welcome.NewBottomGridViewAdapter;
import com.cytalin.coldChainLogistics.ui.welcome.model.CrmBottomModel;
import com.cytalin.coldChainLogistics.ui.welcome.model.LongDragModel;

import java.util.ArrayList;
import java.util.List;

public class BottomDragTabView extends LinearLayout implements android.view.View.OnDragListener,AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener
{
	/**
	 * Static, so the last drag image is shared by all instances of this view.
	 */
	public static Drawable drawable;
	/**
	 * Read on drop to build the replacement tab; this class only reads it.
	 */
	public static LongDragModel dragModel = new LongDragModel();
	CrmBottomListener bottomListener;
	private NewBottomGridViewAdapter gridViewAdapter;
	private Context mContext;
	private GridView gridView;
	/**
	 * Adapter position of the item being dragged; set to INVALID_POSITION on each ACTION_DOWN and
	 * shared by all instances.
	 */
	public static int mDragPosition;
	/**
	 * setBottomModels swaps in the caller's list itself, so a drop's set(2, …) also changes that
	 * caller's list.
	 */
	private List<CrmBottomModel> bottomModels=new ArrayList<CrmBottomModel>();
	private FrameLayout noneFF;
	private TextView dragtext;
	public BottomDragTabView(Context context)
	{
		super(context);
		initView(context);
	}
	public BottomDragTabView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}
	public BottomDragTabView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView(context);
	}
	private void initView(Context context)
	{
		mContext = context;
		this.setFocusable(true);
		inflate(mContext, R.layout.bottom_drag_tab_layout, this);
		FrameLayout dragLL=(FrameLayout) findViewById(R.id.drag_ll);
		dragLL.setOnDragListener(this);
		noneFF = (FrameLayout) findViewById(R.id.none_ff);
		dragtext = (TextView) findViewById(R.id.dragtext);
		this.gridView=(GridView) findViewById(R.id.dragCrmGridView);
		// setBottomModels later overrides this with one column per model.
		gridView.setNumColumns(5);
		gridViewAdapter=new NewBottomGridViewAdapter(context);
		gridView.setOnItemClickListener(this);
		this.gridView.setOnItemLongClickListener(this);
		this.gridView.setAdapter(gridViewAdapter);
	}
	/**
	 * Stops a second swap from starting while one runs; swapIten clears it on every path before
	 * returning.
	 */
	public static boolean swaping=false;
	/**交换item*/
	private void onSwapItem(int moveX, int moveY) 
	{
		// Swaps only over a valid item other than the dragged one; e.g. dragging item 1 over item
		// 3 reorders 1 to 3 and makes 3 the new drag position.
		int tempPosition = gridView.pointToPosition(moveX, moveY);
		if (tempPosition!=mDragPosition&&tempPosition!=AdapterView.INVALID_POSITION&&!swaping)
		{
			swaping = true;
			swapIten(tempPosition);
		}
	}
	public static boolean isAlienData=false;
	/**交换item，并且控制item之间的显示与隐藏效果，造成拖动的假象*/
	private void swapIten(int tempPosition)
	{
		// When set, the drag position moves to the target without reordering the adapter, and the
		// flag is cleared so later swaps reorder normally.
		if (isAlienData)
		{
			if (tempPosition==AdapterView.INVALID_POSITION)
			{
				swaping = false;
				return;
			}
			isAlienData=false;
		}else {
			// 交换
			gridViewAdapter.reorderItems(mDragPosition, tempPosition);
		}
		// 交换完成后，更新标记
		mDragPosition = tempPosition;
		swaping = false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{		
		this.setCurrentSelectedTab(position);
	}
	
	public void setCurrentSelectedTab(int position)
	{
		// Clicks do nothing until setBottomListener has been called.
		if(bottomListener != null)
		{
			bottomListener.onItemClick(position,gridViewAdapter);
		}
	}
	
	private Drawable getDragDrawable(View view){
		Drawable drawable=new DragDrawable(view);
		return drawable;
	}
	
	public static Point dragPoint=new Point();
	public static Point dragViewWidthHeighPoint=new Point();
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int pos,long id)
	{
		 // The item size is stored even when the item cannot be dragged.
		 dragViewWidthHeighPoint.x= view.getMeasuredWidth();
		 dragViewWidthHeighPoint.y=view.getMeasuredHeight();
		 // A drag starts only for items that allow dragging and whose isNullDate flag is false.
		 if((gridViewAdapter.getItem(pos).isEnableDrag()==true)){
			 if(!gridViewAdapter.getItem(pos).isNullDate){
			 mDragPosition=pos;
			 isAlienData=false;//设置为非外来数据
			 // Hiding the source item and refreshing the adapter leaves a gap in the grid while
			 // its shadow moves.
			 gridViewAdapter.getItem(pos).show = false;
			 gridViewAdapter.notifyDataSetChanged();
			 // vibrate requires the VIBRATE permission in the app manifest.
			 Vibrator vibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
			 vibrator.vibrate(50);
			 Drawable dragDrawable=getDragDrawable(view);
			 // Kept in the static field; the local variable of the same name on the next line
			 // hides it in the rest of this method.
			 drawable=dragDrawable;
			 Drawable drawable=dragDrawable;
			 int intrinsicWidth=drawable.getIntrinsicWidth();
			 int intrinsicHeight=drawable.getIntrinsicHeight();
			 // The drawable is rendered at its intrinsic size: ARGB_8888 when it has any
			 // transparency, RGB_565 when it is opaque. That bitmap becomes the drag shadow.
			 Bitmap bitmap= Bitmap.createBitmap(
					 drawable.getIntrinsicWidth(), 
					 drawable.getIntrinsicHeight(),
					 drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
			 Canvas canvas = new Canvas(bitmap);
			 drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
			 drawable.draw(canvas);
		     LJDragShadowBuilder shadowBuilder=new LJDragShadowBuilder(bitmap);
			 // No ClipData or local state travels with the drag, so the drop handler builds its
			 // model from the static dragModel.
			 view.startDrag(null, shadowBuilder, null, 0);
		   }
		 }
		 // Always reports the long-press as not consumed, whether or not a drag started.
		 return false;
	}
	public interface CrmBottomListener{
		/**itemClick监听事件*/
		public void onItemClick(int position, MyBaseAdapter adapter);
		/**点击了首页的item的监听方法*/
		public void clickOne();
	}
	public void setBottomListener(CrmBottomListener bottomListener)
	{
		this.bottomListener = bottomListener;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			 // Every new touch resets the drag state.
			 dragStatus=0;
			 mDragPosition=AdapterView.INVALID_POSITION;
			break;
		default:

		}
		// Always passes the event on, so the reset never blocks normal touch handling.
		return super.dispatchTouchEvent(event);
	}
	/**
	 * Last drag action seen, or 0 after ACTION_DOWN; ACTION_DRAG_ENDED reads it to tell how the
	 * drag left the area.
	 */
	private int dragStatus;
	@Override
	public boolean onDrag(View v, DragEvent event)
	{
		switch (event.getAction())
		{
		case DragEvent.ACTION_DRAG_STARTED:
			dragStatus=DragEvent.ACTION_DRAG_STARTED;
			// Coordinates are relative to drag_ll, the view this listener is set on.
			dragPoint.x = (int) event.getX();
			dragPoint.y = (int) event.getY();
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			dragStatus=DragEvent.ACTION_DRAG_LOCATION;
			dragPoint.x = (int) event.getX();
			dragPoint.y = (int) event.getY();
			break;
		case DragEvent.ACTION_DROP:
			dragStatus=DragEvent.ACTION_DROP;
			// A drop always replaces slot 2 with a copy of the static dragModel and stores it per
			// user. Slot 2 is only replaced when bottomModels has at least three items.
			CrmBottomModel dropModel = new CrmBottomModel(dragModel.name, dragModel.getNormalImg(), dragModel.getPressedImg(),false,dragModel.getCls());
			ShareInfo.newInstance(mContext).putObj(InstantMessageApplication.getInstance().getUserId_2(), dropModel);
			if (bottomModels.size() > 2)
			{
				bottomModels.set(2, dropModel);
			}
			// Clearing and refilling the adapter shows the edited list, including the replaced
			// third tab.
			gridViewAdapter.clear();
			gridViewAdapter.addData(bottomModels);
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			// Items are shown again through setAllShow only when the last recorded action was
			// ACTION_DRAG_ENTERED and isAlienData is false. A drop, exit or plain location update
			// leaves the items as they are.
			if (dragStatus == DragEvent.ACTION_DRAG_EXITED)
			{
				if (!isAlienData)
				{
				}
				
			} else if (dragStatus == DragEvent.ACTION_DRAG_ENTERED)
			{
				if (isAlienData)
				{} else {
					gridViewAdapter.setAllShow();
				}
			}
			if ((isAlienData) && (dragStatus != DragEvent.ACTION_DROP)) {
			}
				break;
		// Entering and exiting only restyle the empty placeholder while it is visible: green on
		// enter, gray on exit.
		case DragEvent.ACTION_DRAG_ENTERED:
			dragStatus=DragEvent.ACTION_DRAG_ENTERED;
			if (noneFF.getVisibility() == View.VISIBLE)
			{
				dragtext.setTextColor(mContext.getResources().getColor(R.color.green));
				noneFF.setBackgroundResource(R.drawable.crm_main_bottom_xuxian_green);
			}
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			dragStatus=DragEvent.ACTION_DRAG_EXITED;
			if (noneFF.getVisibility() == View.VISIBLE)
			{
				dragtext.setTextColor(mContext.getResources().getColor(R.color.gray_99));
				noneFF.setBackgroundResource(R.drawable.crm_main_bottom_xuxian);
			}
			break;
		default:
			return false;
		}
		// Returning true, including for ACTION_DRAG_STARTED, keeps drag_ll receiving the rest of
		// this drag's events.
		return true;
	}
	public void setBottomModels(List<CrmBottomModel> bottomModels)
	{
		this.bottomModels = bottomModels;
		gridViewAdapter.clear();
		gridViewAdapter.addData(bottomModels);
		// One column per tab; with zero models the grid is hidden and the placeholder shown
		// instead.
		gridView.setNumColumns(bottomModels.size());
		if (bottomModels.size() == 0)
		{
			noneFF.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.INVISIBLE);
			dragtext.setTextColor(mContext.getResources().getColor(R.color.gray_99));
		} else {
			noneFF.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
		}
		

	}
	
	public void setBottomDataUnReadCount(int index, int count)
	{
		// The count is set on the adapter's own model object, and the grid is redrawn to show it.
		CrmBottomModel bottomModel = gridViewAdapter.getItem(index);
		bottomModel.setUnReadMsgCount(count);
		gridViewAdapter.notifyDataSetChanged();
	}
	
	public GridView getGridView()
	{
		return gridView;
	}
	
	public void setGridView(GridView mGridView)
	{
		// The listeners and adapter set in initView stay on the old grid and are not moved to this
		// one.
		this.gridView = mGridView;
	}
	public View GetChild(int index) {
		// Converts an adapter position to a child index; e.g. position 7 with first visible
		// position 5 gives child 2, and off-screen positions give null.
		return gridView.getChildAt(index - gridView.getFirstVisiblePosition());
	}
}
