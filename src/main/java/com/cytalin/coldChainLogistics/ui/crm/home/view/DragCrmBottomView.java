/*
 * Shows a bottom bar with a home button and a four-column grid of shortcut items, and lets the
 * user reorder, add or remove those items by dragging. The item list is loaded from and saved back
 * to ShareInfo under the current user id plus "crm_bottom": it is loaded when the view is built
 * and saved at the end of each drag. A long press on a grid item renders it into a bitmap shadow
 * and starts a platform drag. The drag listener on the drop area moves items as the pointer
 * crosses cells, and decides at drag end whether to keep, insert or remove. Public static fields
 * carry the drag state, such as the dragged position, the incoming model and whether it comes from
 * outside the grid, so other classes can read or set them. Item clicks and the home button switch
 * the single selection between grid items and home, and report it through CrmBottomListener.
 */
package com.cytalin.coldChainLogistics.ui.crm.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.tools.ShareInfo;
import com.cytalin.coldChainLogistics.tools.view.DragDrawable;
import com.cytalin.coldChainLogistics.ui.crm.home.LJDragShadowBuilder;
import com.cytalin.coldChainLogistics.ui.crm.home.adapter.CrmBottomGridViewAdapter;
import com.cytalin.coldChainLogistics.ui.crm.home.dialog.BombDialog;
import com.cytalin.coldChainLogistics.ui.crm.home.model.CrmBottomModel;
import com.cytalin.coldChainLogistics.ui.crm.home.model.LongDragModel;

import java.util.ArrayList;
import java.util.List;

public class DragCrmBottomView extends LinearLayout implements View.OnDragListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    private Context mContext;
    private DragCrmHomeGridView gridView;
    /**
     * Optional callback; every use checks it for null first, so the bar works without one.
     */
    CrmBottomListener bottomListener;
    private FrameLayout noneFF;
    private TextView dragtext;
    private ImageView homeImg;
    private TextView homeText;

    public DragCrmBottomView(Context context) {

        super(context);
        initView(context);
    }

    public DragCrmBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DragCrmBottomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);

    }

    /**
     * Shared by all three constructors, so the layout is inflated and wired the same way however
     * the view is created.
     */
    private void initView(Context context) {
        mContext = context;
        this.setFocusable(true);
        inflate(mContext, R.layout.layout_drag_crm_bottom, this);
        FrameLayout dragLL = (FrameLayout) findViewById(R.id.drag_ll);
        dragLL.setOnDragListener(this);
        findViewById(R.id.homeLL).setOnClickListener(this);
        homeImg = (ImageView) findViewById(R.id.homeImg);
        homeText = (TextView) findViewById(R.id.homeText);
        noneFF = (FrameLayout) findViewById(R.id.none_ff);
        dragtext = (TextView) findViewById(R.id.dragtext);
        gridView = (DragCrmHomeGridView) findViewById(R.id.dragCrmGridView);
        gridView.setNumColumns(4);
        gridViewAdapter = new CrmBottomGridViewAdapter(context);
        // Restores the list saved by the last drag end; the key is per user, so each account keeps
        // its own bar.
        List<CrmBottomModel> bottomModels = (List<CrmBottomModel>) ShareInfo.newInstance(context).getObject(InstantMessageApplication.getInstance().getUserId_2()+"crm_bottom");
        // With no saved entry the list starts empty but visibility stays as the layout sets it; an
        // empty saved list shows the placeholder instead of the grid.
        if (bottomModels == null) {
            bottomModels = new ArrayList<CrmBottomModel>();
        } else if (bottomModels.size() == 0) {
            noneFF.setVisibility(VISIBLE);
            gridView.setVisibility(INVISIBLE);
            dragtext.setTextColor(mContext.getResources().getColor(R.color.gray_99));
        } else {
            noneFF.setVisibility(INVISIBLE);
            gridView.setVisibility(VISIBLE);
            gridViewAdapter.setAllShow();
        }
        gridView.setOnItemClickListener(this);
        gridView.setOnItemLongClickListener(this);
        // The adapter is attached before the data is added, so the grid refreshes through the
        // adapter once the items arrive.
        gridView.setAdapter(gridViewAdapter);
        gridViewAdapter.addData(bottomModels);
        // Home starts in the pressed state and no grid item is selected until one is clicked.
        homeImg.setBackgroundResource(R.drawable.crm_home_pressed);
        homeText.setTextColor(getContext().getResources().getColor(R.color.titlecolor));
    }


    /**
     * Registered on the drop area. dragStatus remembers the last drag event kind seen, so
     * ACTION_DRAG_ENDED can tell whether the pointer was last outside (EXITED), inside (ENTERED)
     * or had dropped (DROP). Returning true for each handled kind keeps the drop area receiving
     * the rest of the drag.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        boolean result = false;
        int action = event.getAction();
        switch (action) {
            case DragEvent.ACTION_DRAG_STARTED:
                //拖动时改变状态
                dragStatus = DragEvent.ACTION_DRAG_STARTED;
                dragPoint.x = (int) event.getX();
                dragPoint.y = (int) event.getY();
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                //拖动时改变状态
                dragStatus = DragEvent.ACTION_DRAG_LOCATION;
                dragPoint.x = (int) event.getX();
                dragPoint.y = (int) event.getY();
                // Each move over the drop area may shift the dragged item to the cell now under
                // the pointer.
                onSwapItem((int) event.getX(), (int) event.getY());
                break;
            case DragEvent.ACTION_DROP:
                //拖动易手时改变状态
                dragStatus = DragEvent.ACTION_DROP;
                // Dropping into an empty bar builds the first item from dragModel and pads with
                // three CrmBottomModel(true) entries, filling the four columns.
                if (gridViewAdapter.getCount() == 0) {
                    CrmBottomModel home = new CrmBottomModel(dragModel.name, dragModel.getNormalImg(), dragModel.getPressedImg(), false, dragModel.getCls());
                    gridViewAdapter.addData(home);
                    gridViewAdapter.addData(new CrmBottomModel(true));
                    gridViewAdapter.addData(new CrmBottomModel(true));
                    gridViewAdapter.addData(new CrmBottomModel(true));
                    gridView.setVisibility(VISIBLE);
                    noneFF.setVisibility(GONE);

                } else {
                    gridViewAdapter.setAllShow();
                }
                result = true;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // drag finished.
                if (dragStatus == DragEvent.ACTION_DRAG_EXITED) {
                    //如果是拖出
                    if (!isAlienData) {
                        // A grid item dragged out is removed from its current position; when
                        // removeItem reports true the bar switches to the empty placeholder and
                        // the adapter is cleared.
                        boolean removed = gridViewAdapter.removeItem(mDragPosition);
                        if (removed) {
                            dragtext.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                            noneFF.setBackgroundResource(R.drawable.crm_main_bottom_xuxian);
                            noneFF.setVisibility(VISIBLE);
                            gridView.setVisibility(INVISIBLE);
                            dragtext.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                            gridViewAdapter.clear();
                        }
                        BombDialog dialog = new BombDialog(mContext,R.style.bombDialog);
                        dialog.show();
                    }
                    // After a drag-out the selection returns to home and the listener's clickOne
                    // is called.
                    clickHome();
                } else if (dragStatus == DragEvent.ACTION_DRAG_ENTERED) {
                    if (!isAlienData) {
                        gridViewAdapter.setAllShow();
                    }
                }
                // An item brought in from outside that never dropped here shows the same dialog; a
                // drop leaves dragStatus at ACTION_DROP, so no dialog follows it.
                if (isAlienData && dragStatus != DragEvent.ACTION_DROP) {
                    BombDialog dialog = new BombDialog(mContext,R.style.bombDialog);
                    dialog.show();
                }
                // The list is saved after every drag end, whatever the outcome, so the next
                // initView restores the new order.
                ShareInfo.newInstance(mContext).putObj(InstantMessageApplication.getInstance().getUserId_2()+"crm_bottom",gridViewAdapter.getList());
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                dragStatus = DragEvent.ACTION_DRAG_ENTERED;
                // Turns the placeholder green while a drag hovers over it, and only while it is
                // visible; EXITED below restores the gray look.
                if (noneFF.getVisibility()==VISIBLE){
                    dragtext.setTextColor(mContext.getResources().getColor(R.color.green));
                    noneFF.setBackgroundResource(R.drawable.crm_main_bottom_xuxian_green);
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                dragStatus = DragEvent.ACTION_DRAG_EXITED;
                if (noneFF.getVisibility()==VISIBLE){
                    dragtext.setTextColor(mContext.getResources().getColor(R.color.gray_99));
                    noneFF.setBackgroundResource(R.drawable.crm_main_bottom_xuxian);
                }
                break;
            default:
                return result;
        }

        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragStatus = MotionEvent.ACTION_DOWN;
                mDragPosition = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Adapter position of the item being dragged; -1 after touch-down, and updated after each swap
     * to follow the item.
     */
    public static int mDragPosition;
    public static Point dragPoint = new Point();
    /**
     * Measured size of the long-pressed cell, recorded on every long press, even on placeholder
     * cells.
     */
    public static Point dragViewWidthHeighPoint = new Point();
    /**
     * True when the dragged item is dragModel rather than a grid item; cleared once it has been
     * placed in the grid.
     */
    public static boolean isAlienData = false;
    public static Drawable drawable;
    /**
     * Guard so that a new swap starts only when the previous one has finished.
     */
    public static boolean swaping = false;
    public static LongDragModel dragModel = new LongDragModel();
    int dragStatus;//拖动状态
    private CrmBottomGridViewAdapter gridViewAdapter;


    private void onSwapItem(int moveX, int moveY) {
        // The drag event coordinates are passed to the grid as they are; pointToPosition gives
        // INVALID_POSITION when no cell is under them.
        int tempPosition = gridView.pointToPosition(moveX, moveY);
        Log.i("fsfsffse3", "onSwapItem   tempPosition = " + tempPosition + "   mDragPosition = " + mDragPosition);
        // Example: dragging the item at 0 over cell 2 calls reorderItems(0, 2) and sets
        // mDragPosition to 2, so further moves inside cell 2 do nothing until another cell is
        // reached.
        if (tempPosition != mDragPosition && tempPosition != AdapterView.INVALID_POSITION && !swaping) {
            swaping = true;
            swapIten(tempPosition);
        }
    }

    /**
     * 交换
     */
    private void swapIten(int tempPosition) {
        // An outside item is inserted through reorderItems(tempPosition, dragModel); its result is
        // the position it took, or -1 when it was not placed.
        if (isAlienData) {
            tempPosition = gridViewAdapter.reorderItems(tempPosition, dragModel);
            Log.i("fsfsffse3", "swapIten  ------------  tempPosition = " + tempPosition);
            // When it is not placed, the guard is released and isAlienData stays true, so the next
            // move tries again.
            if (tempPosition == -1) {
                swaping = false;
                return;
            }
            // Once placed, later moves treat it as an ordinary grid item at the returned position.
            isAlienData = false;
        } else {
            gridViewAdapter.reorderItems(mDragPosition, tempPosition);
        }
        mDragPosition = tempPosition;
        swaping = false;
    }


    /**
     * 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Placeholder items (isNullDate) ignore clicks; otherwise home is shown unpressed and only
        // the clicked model stays selected before the listener is told.
        if (!gridViewAdapter.getItem(position).isNullDate) {
            homeImg.setBackgroundResource(R.drawable.crm_home_normal);
            homeText.setTextColor(getContext().getResources().getColor(R.color.common_text_black));
            List<CrmBottomModel> models = gridViewAdapter.getList();
            for (CrmBottomModel model : models) {
                model.setSelect(false);
            }
            models.get(position).setSelect(true);
            if (bottomListener != null)
                bottomListener.onItemClick(position, gridViewAdapter.getItem(position));
            gridViewAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 长按拖动
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Recorded before the placeholder check, so it reflects every long-pressed cell.
        dragViewWidthHeighPoint.x = view.getMeasuredWidth();
        dragViewWidthHeighPoint.y = view.getMeasuredHeight();
        if (!gridViewAdapter.getItem(position).isNullDate) {
            mDragPosition = position;
            isAlienData = false;
            gridViewAdapter.getItem(position).show = true;
            gridViewAdapter.notifyDataSetChanged();
            // A 50 ms vibration signals that the drag has started.
            Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            Drawable drawable = getDragDrawable(view);
            DragCrmBottomView.drawable = drawable;
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Uses ARGB_8888 when the drawable has transparency and RGB_565 when it is opaque,
            // since the opaque case needs no alpha channel.
            Bitmap bitmap = Bitmap
                    .createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);

            LJDragShadowBuilder mysBuilder = new LJDragShadowBuilder(bitmap);
            // No ClipData or local state is attached; the drop side learns about the item from the
            // static fields instead.
            view.startDrag(null, mysBuilder, null, 0);
        }
        return false;
    }

    private Drawable getDragDrawable(View view) {
        return new DragDrawable(view);
    }


    public void setBottomListener(CrmBottomListener bottomListener) {
        this.bottomListener = bottomListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.homeLL:
                clickHome();
                break;
        }


    }

    /**
     * Calls the listener's clickOne first, then shows home as pressed and clears the selection of
     * every grid item.
     */
    private void clickHome() {

        if (bottomListener != null) {
            bottomListener.clickOne();
        }

        homeImg.setBackgroundResource(R.drawable.crm_home_pressed);
        homeText.setTextColor(getContext().getResources().getColor(R.color.titlecolor));
        List<CrmBottomModel> models = gridViewAdapter.getList();
        for (CrmBottomModel model : models) {
            model.setSelect(false);
        }
        gridViewAdapter.notifyDataSetChanged();
    }

    /**
     * clickOne is called on a home click and after an item has been dragged out; onItemClick
     * passes the clicked position and model.
     */
    public interface CrmBottomListener {
        public void clickOne();

        public void onItemClick(int position, CrmBottomModel model);
    }
}
