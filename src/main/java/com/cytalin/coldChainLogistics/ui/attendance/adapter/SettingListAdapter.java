/*
 * Binds each attendance group into a settings row that shows its name, member organisations,
 * participants, managers, working weekdays and Wi-Fi names. A new row is inflated once and its
 * views are cached in a ViewHolder stored as the view's tag. A recycled row reuses that holder,
 * and every displayed text is overwritten on each bind, so nothing from an earlier group stays
 * visible. Each list is joined into one string by putting a separator before every element and
 * then dropping the leading separator.
 */
package com.cytalin.coldChainLogistics.ui.attendance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.base.BaseDialog;
import com.cytalin.coldChainLogistics.base.HintDialog;
import com.cytalin.coldChainLogistics.base.MyBaseAdapter;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.ui.attendance.entity.AttMemberList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.AttOrganList;
import com.cytalin.coldChainLogistics.ui.attendance.entity.AttendanceGroupInfo;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WeekDayInfoEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WiFiEntity;

/**考勤设置列表*/
public class SettingListAdapter extends MyBaseAdapter<AttendanceGroupInfo> {

    public SettingListAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the row's views so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        TextView tv_attendgroupname;// 组名
        TextView tv_attendance_group_mems;// 考勤组成员
        TextView tv_attendance_join;// 参与人
        TextView tv_attendance_fzr;// 负责人
        TextView text_wifi_name;// WIFI
        TextView text_banci;// 班次
        TextView text_week;// 上下班日期
        ImageView delete;//删除按钮
    }

    @Override
    public View convertToView(int position, View convertView,
                              ViewGroup parent) {
        SettingListAdapter.ViewHolder viewHolder;
        // The ListView passes null only when it has no row to recycle; otherwise the holder comes
        // back from the tag set below.
        if (convertView == null) {
            viewHolder = new SettingListAdapter.ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_setting_list_item,
                    parent, false);
            viewHolder.tv_attendgroupname = (TextView) convertView.findViewById(R.id.tv_attendgroupname);
            viewHolder.tv_attendance_fzr = (TextView) convertView.findViewById(R.id.tv_attendance_fzr);
            viewHolder.tv_attendance_join = (TextView) convertView.findViewById(R.id.tv_attendance_join);
            viewHolder.tv_attendance_group_mems = (TextView) convertView.findViewById(R.id.tv_attendance_group_mems);
            viewHolder.text_wifi_name = (TextView) convertView.findViewById(R.id.text_wifi_name);
            viewHolder.text_banci = (TextView) convertView.findViewById(R.id.text_banci);
            viewHolder.delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AttendanceGroupInfo attendGroup=getItem(position);
        viewHolder.tv_attendgroupname.setText(attendGroup.getAttendgroupName());
        //考勤组成员
        String kaoqinOrgan="";
        // The organ, user, manager, weekday and Wi-Fi lists must all be non-null, since each
        // for-each loop dereferences its list. For organs A and B this loop builds ",A,B".
        for (AttOrganList organ:attendGroup.getOrganList()){
            kaoqinOrgan+=","+organ.getOrganName();
        }
        // Cutting after the first comma drops only the leading separator, so ",A,B" becomes "A,B".
        // An empty list leaves the string empty and skips the cut.
        if (!StringUtils.isEmpty(kaoqinOrgan)){
            kaoqinOrgan=kaoqinOrgan.substring(kaoqinOrgan.indexOf(",")+1);
        }
        viewHolder.tv_attendance_group_mems.setText(kaoqinOrgan);
        //参与人
        String kaoqinJoinMem="";
        for (AttMemberList mem:attendGroup.getUserList()){
            kaoqinJoinMem+=","+mem.getMemberName();
        }
        if (!StringUtils.isEmpty(kaoqinJoinMem)){
            kaoqinJoinMem=kaoqinJoinMem.substring(kaoqinJoinMem.indexOf(",")+1);
        }
        viewHolder.tv_attendance_join.setText(kaoqinJoinMem);
        //负责人
        String fuzeRen="";
        for (AttMemberList mem:attendGroup.getManagerList()){
            fuzeRen+=","+mem.getMemberName();
        }
        if (!StringUtils.isEmpty(fuzeRen)){
            fuzeRen=fuzeRen.substring(fuzeRen.indexOf(",")+1);
        }
        viewHolder.tv_attendance_fzr.setText(fuzeRen);
        //班次
        String banci="";

        // Only weekdays whose workdayFlag is exactly "1" are kept, and "1".equals also tolerates a
        // null flag. These are joined with "、" rather than a comma, and the cut below searches for
        // that same character.
        for (WeekDayInfoEntity week:attendGroup.getWeekdayList()){
            if ("1".equals(week.getWorkdayFlag())){
                banci+="、"+week.getStrWeekday();
            }
        }
        if (!StringUtils.isEmpty(banci)){
            banci=banci.substring(banci.indexOf("、")+1);
        }
        viewHolder.text_banci.setText(banci);
        //WIFI
        String wifiName="";
        for (WiFiEntity wifi:attendGroup.getWifiList()){
            wifiName+=","+wifi.getWifiName();
        }
        if (!StringUtils.isEmpty(wifiName)){
            wifiName=wifiName.substring(wifiName.indexOf(",")+1);
        }
        viewHolder.text_wifi_name.setText(wifiName);
        // A new listener is set on every bind and replaces the one a recycled row held, so each
        // click refers to the group now shown. The click opens a HintDialog with a delete
        // confirmation prompt.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HintDialog dialog=new HintDialog(mContext,"确定要删除该考勤组吗？",true);
                dialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object result) {

                    }
                });
            }
        });
        return convertView;
    }
}
