/*
 * Displays the signed-in user's photo and name above a seven-column grid of days, loading its data
 * through two chained network requests. The constructor requests the calendar days. On a valid
 * reply, dateResponse is stored and getMyAttInfo requests that month's attendance statistics.
 * Either outcome of that second request calls setData, which marks day types and the selected day,
 * refills the adapter and updates the header. A horizontal fling requests the neighbouring month
 * from the month held in dateResponse. Each selection change, by tap or by setData, redraws the
 * header and calls the registered CalendarInterface.
 */
package com.cytalin.coldChainLogistics.ui.attendance.view.bukacalendar;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseRecyclerViewAdapter;
import com.cytalin.coldChainLogistics.base.utils.CalendarUtil;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.base.utils.ViewHolder;
import com.cytalin.coldChainLogistics.config.HttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.attendance.entity.CheckTypeEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.ChildItem;
import com.cytalin.coldChainLogistics.ui.attendance.response.StatisticUserResponse;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Predicate;

public class BuKaCalendarView extends LinearLayout implements GestureDetector.OnGestureListener {
    private BukaCalendarAdapter calendarAdapter;
    /**
     * Latest valid calendar reply. getMonth reads it for the next request and setData rewrites its
     * days; it is null until the first calendar request succeeds.
     */
    private BuKaDateResponse dateResponse;
    private View view;
    private TextView tv_month;
    private Context context;
    private ViewFlipper viewFlipper1;
    private GestureDetector gd;

    /**
     * Optional listener told after every selection change; when null, nobody is told.
     */
    private CalendarInterface mControler;
    private Animation push_left_in;
    private Animation push_left_out;
    private Animation push_right_in;
    private Animation push_right_out;
    /**
     * Copy of the day list handed to the adapter after each setData pass.
     */
    List<BuKaDateEntity> allDateList = new ArrayList<>();

    public String getMonth() {

        // Null before the first valid calendar reply has been stored.
        return dateResponse != null ? dateResponse.getMonth() : null;
    }

    public void setControler(CalendarInterface l) {
        this.mControler = l;
    }

    /**
     * Called only from getMyAttInfo callbacks, which run after dateResponse has been set. A null
     * response skips the type marking but still sets the selection and fills the grid.
     */
    private void setData(StatisticUserResponse response) {
        if (response != null) {
            if (response.memberList != null && response.memberList.size() > 0) {
                CheckTypeEntity missed = new CheckTypeEntity();
                CheckTypeEntity absent = new CheckTypeEntity();
                CheckTypeEntity attended = new CheckTypeEntity();

                // Picks the statistics entries by name. A name that is absent leaves the freshly
                // made entity in place, and the passes below skip any entity whose list is null or
                // empty.
                for (CheckTypeEntity entity : response.memberList) {
                    if ("缺卡".equals(entity.name)) {
                        missed = entity;
                    }
                    if ("旷工".equals(entity.name)) {
                        absent = entity;
                    }
                    if ("出勤天数".equals(entity.name)) {
                        attended = entity;
                    }
                }
                // The passes run attended, then missed, then absent, each writing its own code. A
                // day listed in several keeps the last one, so a day in both the missed and absent
                // lists ends as "2".
                for (BuKaDateEntity bukadate : dateResponse.getListDay()) {
                    if (attended.getList() != null && attended.getList().size() > 0) {
                        Collection<ChildItem> matches = checkList(attended.list, bukadate.getDay());
                        if (matches.size() > 0) {
                            bukadate.setType("0");
                        }
                    }
                }
                // 如果值匹配了会覆盖 所以先做没有状态的
                for (BuKaDateEntity bukadate : dateResponse.getListDay()) {
                    if (missed.getList() != null && missed.getList().size() > 0) {
                        Collection<ChildItem> matches = checkList(missed.list, bukadate.getDay());
                        if (matches.size() > 0) {
                            bukadate.setType("1");
                        }
                    }
                }
                for (BuKaDateEntity bukadate : dateResponse.getListDay()) {
                    if (absent.getList() != null && absent.getList().size() > 0) {
                        Collection<ChildItem> matches = checkList(absent.list, bukadate.getDay());
                        if (matches.size() > 0) {
                            bukadate.setType("2");
                        }
                    }
                }

            }

        }
        // Set only when the day flagged "current-day" also carries "current-month".
        boolean IsMouth=false;
        for (int i = 0, size = dateResponse.getListDay().size(); i < size; i++) {
            if ("current-day".equals(dateResponse.getListDay().get(i).getCurrentDay())) {
                dateResponse.getListDay().get(i).setIsSelect(true);
                if("current-month".equals(dateResponse.getListDay().get(i).getCurrentMonth())){
                    IsMouth = true;
                }
            } else {
                dateResponse.getListDay().get(i).setIsSelect(false);
            }
        }

        // When that check fails, the selection falls back to the cell whose no is 1 and every
        // other cell is cleared.
        if (!IsMouth) {
            for (int i = 0, size = dateResponse.getListDay().size(); i < size; i++) {
                // String.valueOf(no) equals "1" exactly when no is 1.
                if ("1".equals(String.valueOf(dateResponse.getListDay().get(i).getNo()))) {
                    dateResponse.getListDay().get(i).setIsSelect(true);
                } else {
                    dateResponse.getListDay().get(i).setIsSelect(false);
                }
            }
        }
        // 获取全部数据
        allDateList.clear();
        allDateList.addAll(dateResponse.getListDay());
        // Clearing before adding keeps the adapter from holding two months' days at once.
        calendarAdapter.clear();
        calendarAdapter.addData(allDateList);
        // getCurrentPosition reads the adapter's selected position, so this depends on the
        // selection flags set above.
        String day = calendarAdapter.getItem(getCurrentPosition()).getDay();
        // Re-selects that position, which redraws the grid, sets the header and calls the
        // CalendarInterface, so listeners also hear of each newly loaded month.
        onItemClickSetData(getCurrentPosition());
        tv_month.setText(day + " " + CalendarUtil.getWeekString(day));
    }

    /**
     * Returns the ChildItem entries whose date starts with day, comparing only the first 10
     * characters. For example, a date in "yyyy-MM-dd HH:mm" form matches the day "yyyy-MM-dd".
     * Each item must be a ChildItem with a date of at least 10 characters, or the cast or
     * substring throws.
     */
    private Collection<ChildItem> checkList(List list, String day) {

        // 选出日期前10位与指定日期相同的项
        Predicate predicate = new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                ChildItem p = (ChildItem) object;
                return p.date.substring(0,10).equals(day);
            }
        };
        // CollectionUtils.select builds a new collection and leaves list unchanged; no match gives
        // an empty collection.
        return CollectionUtils.select(list, predicate);
    }


    public BuKaCalendarView(Context context) {
        super(context);
        this.context = context;
        view = inflate(context, R.layout.bukacalendar_layout, this);
        // initView must run before setListener, which registers on the adapter that initView
        // creates.
        initView();
        setListener();
        gd = new GestureDetector(this);

        push_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_left);
        push_left_out = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_left);
        push_right_in = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_right);
        push_right_out = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_from_right);

        push_left_in.setDuration(400);
        push_left_out.setDuration(400);
        push_right_in.setDuration(400);
        push_right_out.setDuration(400);
        // A null month makes getCalendarData send monthType "3" without strDate.
        getCalendarData(null, null);
    }

    public void initView() {
        TextView name = (TextView) ViewHolder.get(view, R.id.name);
        viewFlipper1 = (ViewFlipper) ViewHolder.get(view, R.id.viewFlipper1);
        ImageView riv_tou = (ImageView) ViewHolder.get(view, R.id.riv_tou);
        tv_month = (TextView) ViewHolder.get(view, R.id.tv_month);
        RecyclerView myCalendarView = (RecyclerView) ViewHolder.get(view, R.id.recyclerView);
        calendarAdapter = new BukaCalendarAdapter(context);
        myCalendarView.setAdapter(calendarAdapter);
        // Seven columns, one per weekday.
        myCalendarView.setLayoutManager(new GridLayoutManager(context, 7));
        // The photo and name come from the application's login data, not from any reply.
        ImageLoader.getInstance().displayImage(InstantMessageApplication.getInstance().getLoginphoto(), riv_tou, InstantMessageApplication.imgDisplayImgOption);
        name.setText(InstantMessageApplication.getInstance().getRealName());
    }

    private void setListener() {
        //给ItemView设置监听事件

        calendarAdapter.setOnItemClickLitener(new BaseRecyclerViewAdapter.OnItemClickLitener() {

            @Override
            public void onItemClick(View view, final int position) {
                onItemClickSetData(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                //长按点击
            }
        });
    }

    private void onItemClickSetData(int position) {
        // Positions past the end of the list are ignored: no selection change and no callback.
        if (position < getDateList().size()) {
            // Clearing every flag before setting one keeps exactly one selected day.
            for (BuKaDateEntity entity : getDateList()) {
                entity.setIsSelect(false);
            }
            BuKaDateEntity date = calendarAdapter.getItem(position);
            date.setIsSelect(true);
            calendarAdapter.notifyDataSetChanged();
            String day = calendarAdapter.getItem(getCurrentPosition()).getDay();
            tv_month.setText(day + " " + CalendarUtil.getWeekString(day));
            if (mControler != null) {
                mControler.change();
            }
        }
    }

    /**
     * 获取数据集
     *
     * @return
     */
    protected List<BuKaDateEntity> getDateList() {

        return calendarAdapter.getList();
    }

    public int getCurrentPosition() {
        return calendarAdapter.selectedPosition();
    }

    /**
     * 获取选中日
     *
     * @return
     */
    public String getSelectedDate() {
        return getDateList().size() <= 0 ? null : calendarAdapter.getItem(getCurrentPosition()).getDay();
    }


    /**
     * 获取日历数据
     */
    private void getCalendarData(String monthType, String strMonth) {
        // getParams_2 supplies the base request parameters, and the month parameters are added to
        // that map.
        Map<String, String> params = InstantMessageApplication.instance.getParams_2();
        // A null or empty strMonth requests monthType "3" with no strDate. Otherwise both given
        // values are sent, as onFling does with "1" or "2" and the current month.
        if (StringUtils.isEmpty(strMonth)) {
            params.put("monthType", "3");
        } else {
            params.put("monthType", monthType);
            params.put("strDate", strMonth);
        }
        new Request<BuKaDateResponse>().loadDataPost("/api/cardstatistics/getCalendar.json", BuKaDateResponse.class, params, new Request.OnNetWorkListener<BuKaDateResponse>() {
            @Override
            public void onSuccess(BuKaDateResponse object) {
                // A null or invalid reply, like an error, leaves dateResponse and the grid as they
                // were, and getMyAttInfo is not called.
                if (object != null && object.isVaild()) {
                    dateResponse = object;
                    getMyAttInfo();
                }
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * 获取当月考勤统计
     */
    private void getMyAttInfo() {
        Map<String, String> params = InstantMessageApplication.getInstance().getParams_2();
        InstantMessageApplication.getInstance().getorganid(params);
        // Uses the month of the reply just stored, so the statistics match the days in the grid.
        params.put("strMonth", getMonth());
        new Request<StatisticUserResponse>().loadDataPost(HttpConfig.MYBUKAMONTHCOUNT, StatisticUserResponse.class, params, new Request.OnNetWorkListener<StatisticUserResponse>() {
            @Override
            public void onSuccess(StatisticUserResponse object) {
                setData(object);

            }

            @Override
            public void onError() {
                // On failure, setData(null) still refreshes the selection and grid, with day types
                // left as the calendar reply set them.
                setData(null);
            }
        });

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 is the down event and e2 the final one. For example, down at x 300 and up at x 250
        // gives 50, which is over 20, so a leftward swipe sends monthType "2". A rightward swipe
        // of more than 20 pixels sends "1", and moves of 20 pixels or less do nothing.
        if (e1.getX() - e2.getX() > 20) {
            viewFlipper1.setInAnimation(push_right_in);
            viewFlipper1.setOutAnimation(push_right_out);
            getCalendarData("2", getMonth());
        } else if (e1.getX() - e2.getX() < -20) {
            viewFlipper1.setInAnimation(push_left_in);
            viewFlipper1.setOutAnimation(push_left_out);
            getCalendarData("1", getMonth());
        }

        return false;
    }


    @Override

    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Each event goes to the gesture detector before the children, so swipes over the grid are
        // seen. Normal dispatch is skipped only when the detector reports the event handled.
        return (gd != null && gd.onTouchEvent(ev)) ? true : super.dispatchTouchEvent(ev);

    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {

        return gd.onTouchEvent(event);

    }

    /**
     * 点击日期item的回调接口
     */
    public interface CalendarInterface {
        /**
         * Called after each change of the selected day, whether from a tap or from a new month
         * being loaded.
         */
        void change();
    }

}
