/*
 * Shows a pick-one list whose contents depend on the integer "type" extra. onCreate runs one of
 * seven loaders, chosen by that extra. Each loader POSTs to a fixed MeetingHttpConfig endpoint,
 * turns the returned items into SelectType label/value pairs and passes them to the single shared
 * CommonAdapter. Tapping a row sends that SelectType back under the "data" extra with RESULT_OK
 * and closes the screen. The intent_param extras are read for every type but only the board-card
 * loader sends them.
 */
package com.cytalin.coldChainLogistics.ui.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.coldChainLogistics.R;
import com.cytalin.coldChainLogistics.app.InstantMessageApplication;
import com.cytalin.coldChainLogistics.base.BaseActivity;
import com.cytalin.coldChainLogistics.base.utils.StringUtils;
import com.cytalin.coldChainLogistics.config.MeetingHttpConfig;
import com.cytalin.coldChainLogistics.network.Request;
import com.cytalin.coldChainLogistics.ui.crm.adapter.CommonAdapter;
import com.cytalin.coldChainLogistics.ui.crm.model.SelectType;
import com.cytalin.coldChainLogistics.ui.meeting.entity.MeetTypeListModel;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingBoardResponse;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingByBoardListResponse;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingEquipmentCountUnitResponse;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingEquipmentPositionResponse;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingEquipmentTypeResponse;
import com.cytalin.coldChainLogistics.ui.meeting.response.MeetingMeetingRoomResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * 通用的哪些需要选择的的列表
 */
public class MeetCommonListActivity extends BaseActivity {
    /**
     * Type codes a caller puts in the "type" int extra; each one selects a title and a loader in
     * onCreate.
     */
    public static final int meetRoomType=1001;//会议室类型
    public static final int meetType=1002;//会议类型
    public static final int EQUIPMENTTYPE=1003;//设备类型
    public static final int EQUIPMENT_COUNT_UNIT=1004;//设备数量类型
    public static final int EQUIPMENT_POSITION=1005;//摆放位置
    public static final int MEETING_BOARD_LIST=1006;//工作板列表
    public static final int MEETING_BOARD_LIST_LIST=1007;//工作板列表列表
    
    /**
     * Created in initview and filled later by whichever network callback runs; row positions map
     * straight to its items.
     */
    private CommonAdapter adapter;
    /**
     * Key and value of one optional extra request parameter; only getMeetingBoardCardList reads
     * them.
     */
    private String intentParam,intentParamValue;
    public static final String INTENT_PARAM_VALUE="intent_param_value";
    public static final String INTENT_PARAM="intent_param";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_common_select_activity);
        setImmergeState();
        // A missing extra gives 0, which matches no constant, so no title is set, no request is
        // sent and the list stays empty.
        int type=getIntent().getIntExtra("type", 0);
        intentParam=getIntent().getStringExtra(INTENT_PARAM);
        intentParamValue=getIntent().getStringExtra(INTENT_PARAM_VALUE);
        // Runs before any loader, so the adapter already exists when a success callback adds data
        // to it.
        initview();
        if(type==meetRoomType){
            setActionBarTitle("会议室类型");
            getMeetRoomList();
        }else if(type==meetType){
            setActionBarTitle("会议类型");
            getMeetTypeList();
        }else if(type==EQUIPMENTTYPE){
            setActionBarTitle("设备类型");
            getEquipmentTypeList();
        }else if(type==EQUIPMENT_COUNT_UNIT){
        	setActionBarTitle("数量单位");
        	getEquipmentCountUnitList();
        }else if(type==EQUIPMENT_POSITION){
        	setActionBarTitle("摆放位置");
        	getEquipmentPositionList();
        }else if(type==MEETING_BOARD_LIST){
        	setActionBarTitle("工作板列表");
        	getMeetingBoardList();
        }else if(type==MEETING_BOARD_LIST_LIST){
        	setActionBarTitle("列表");
        	getMeetingBoardCardList();
        }
    }
    
    private void initview(){
        setLeftIcon(R.drawable.back, new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The back icon finishes without calling setResult, so the caller then receives
        // RESULT_CANCELED and no data.
        ListView listview=(ListView) findViewById(R.id.listview);
        adapter=new CommonAdapter(context);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen SelectType carries both the shown label and the id-like value the
                // caller needs; callers read it from the "data" extra in onActivityResult.
                SelectType selectType=adapter.getItem(position);
                Intent it=new Intent();
                it.putExtra("data", selectType);
                setResult(RESULT_OK, it);
                finish();
            }
        });
    }
    
    /**
     * 会议室类型
     */
    private void getMeetRoomList(){
        // Every loader starts from the map the application supplies and changes it only as shown
        // in that loader.
        Map<String, String> params=InstantMessageApplication.instance.getParams_2();
        new Request<MeetingMeetingRoomResponse>().loadDataPost(MeetingHttpConfig.MEET_MEETING_ROOM_LIST, 
        		MeetingMeetingRoomResponse.class, 
        		params, new Request.OnNetWorkListener<MeetingMeetingRoomResponse>() {
            
            @Override
            public void onSuccess(MeetingMeetingRoomResponse object) {
                // A null response, a failed isVaild check or a null list leaves the screen empty;
                // for rooms the label is the room name and the value its keyId.
                if(object!=null&&object.isVaild()&&object.getMeetingRoomList()!=null){
                    List<SelectType> type=new ArrayList<>();
                    for(int i=0;i<object.getMeetingRoomList().size();i++){
                        SelectType selectype=new SelectType(object.getMeetingRoomList().get(i).getRoomName(), 
                        		object.getMeetingRoomList().get(i).getKeyId());
                        type.add(selectype);
                    }
                    adapter.addData(type);
                }
            }
            
            // Failures are ignored: no message is shown and the list stays empty.
            @Override
            public void onError() {
                
            }
        });
    }
    
    /**
     * 用来获取会议类型的
     */
    private void getMeetTypeList(){
        Map<String, String> params=InstantMessageApplication.instance.getParams_2();
        new Request<MeetTypeListModel>().loadDataPost(MeetingHttpConfig.MEET_TYPE_LIST, 
        		MeetTypeListModel.class, params, new Request.OnNetWorkListener<MeetTypeListModel>() {
            
            @Override
            public void onSuccess(MeetTypeListModel object) {
                // Meeting types come as public label/value fields and are copied across unchanged.
                if(object!=null&&object.isVaild()&&object.meetingTypeList!=null){
                    List<SelectType> type=new ArrayList<>();
                    for(int i=0;i<object.meetingTypeList.size();i++){
                        SelectType selectype=new SelectType(object.meetingTypeList.get(i).label, 
                        		object.meetingTypeList.get(i).value);
                        type.add(selectype);
                    }
                    adapter.addData(type);
                }
            }
            
            @Override
            public void onError() {
                
            }
        });
    }
    
    /**
     *  设备类型列表
     */
    private void getEquipmentTypeList(){
    	Map<String, String> params=InstantMessageApplication.instance.getParams_2();
    	new Request<MeetingEquipmentTypeResponse>().loadDataPost(MeetingHttpConfig.MEET_EQUIPMENT_TYPE_LIST, 
    			MeetingEquipmentTypeResponse.class,
                params, new Request.OnNetWorkListener<MeetingEquipmentTypeResponse>() {
            
            @Override
            public void onSuccess(MeetingEquipmentTypeResponse object) {
                // Equipment types, count units and positions all map getLabel to the label and
                // getValue to the value.
                if(object!=null&&object.isVaild()&&object.getEquipmentTypeList()!=null){
                    List<SelectType> type=new ArrayList<>();
                    for(int i=0;i<object.getEquipmentTypeList().size();i++){
                        SelectType selectype=new SelectType(object.getEquipmentTypeList().get(i).getLabel(), 
                        		object.getEquipmentTypeList().get(i).getValue());
                        type.add(selectype);
                    }
                    adapter.addData(type);
                }
            }
            
            @Override
            public void onError() {
                
            }
        });
    }
    
    /**
     * 设备计量单位列表
     */
    private void getEquipmentCountUnitList(){
    	Map<String, String> params=InstantMessageApplication.instance.getParams_2();
    	new Request<MeetingEquipmentCountUnitResponse>()
    	.loadDataPost(MeetingHttpConfig.MEET_EQUIPMENT_COUNT_UNIT_LIST, 
    			MeetingEquipmentCountUnitResponse.class,
                params, new Request.OnNetWorkListener<MeetingEquipmentCountUnitResponse>() {
            
            @Override
            public void onSuccess(MeetingEquipmentCountUnitResponse object) {
                if(object!=null&&object.isVaild()&&object.getEquipmentUnitList()!=null){
                    List<SelectType> type=new ArrayList<>();
                    for(int i=0;i<object.getEquipmentUnitList().size();i++){
                        SelectType selectype=new SelectType(object.getEquipmentUnitList().get(i).getLabel(),
                                object.getEquipmentUnitList().get(i).getValue());
                        type.add(selectype);
                    }
                    adapter.addData(type);
                }
            }
            
            @Override
            public void onError() {
                
            }
        });
    }
    
    /**
     * 设备摆放位置列表
     */
    private void getEquipmentPositionList(){
    	Map<String, String> params=InstantMessageApplication.instance.getParams_2();
    	new Request<MeetingEquipmentPositionResponse>()
    	.loadDataPost(MeetingHttpConfig.MEET_EQUIPMENT_POSITION_LIST,
    			MeetingEquipmentPositionResponse.class,
                params, new Request.OnNetWorkListener<MeetingEquipmentPositionResponse>() {
            
            @Override
            public void onSuccess(MeetingEquipmentPositionResponse object) {
                if(object!=null&&object.isVaild()&&object.getEquipmentPositionList()!=null){
                    List<SelectType> type=new ArrayList<>();
                    for(int i=0;i<object.getEquipmentPositionList().size();i++){
                        SelectType selectype=new SelectType(object.getEquipmentPositionList().get(i).getLabel(),
                                object.getEquipmentPositionList().get(i).getValue());
                        type.add(selectype);
                    }
                    adapter.addData(type);
                }
            }
            
            @Override
            public void onError() {
                
            }
        });
    }
    
    /**
     * 工作板列表
     */
    private void getMeetingBoardList(){
    	Map<String, String> params=InstantMessageApplication.instance.getParams_2();
    	// The same map is handed to getorganid before sending, so whatever that call puts in it
    	// goes out with the request.
    	InstantMessageApplication.instance.getorganid(params);
    	new Request<MeetingBoardResponse>()
    	.loadDataPost(MeetingHttpConfig.MEETING_BOARD_LIST,
    			MeetingBoardResponse.class,
                params, new Request.OnNetWorkListener<MeetingBoardResponse>() {
            
            @Override
            public void onSuccess(MeetingBoardResponse object) {
                if(object!=null&&object.isVaild()&&object.getBoardList()!=null){
                    List<SelectType> type=new ArrayList<>();
                    for(int i=0;i<object.getBoardList().size();i++){
                        // Boards map name to label and id to value, so the caller gets the board
                        // id back.
                        SelectType selectype=new SelectType(object.getBoardList().get(i).getName(),
                                object.getBoardList().get(i).getId());
                        type.add(selectype);
                    }
                    adapter.addData(type);
                }
            }
            
            @Override
            public void onError() {
                
            }
        });
    }
    
    /**
     * 工作板卡片列表
     */
    private void getMeetingBoardCardList(){
    	Map<String, String> params=InstantMessageApplication.instance.getParams_2();
    	InstantMessageApplication.instance.getorganid(params);
    	// Both extras must be non-empty; if either is missing the request goes without them. Set
    	// after getorganid, a key of the same name replaces its earlier value, e.g. extras k and v
    	// send k=v.
    	if(!StringUtils.isEmpty(intentParam)&&!StringUtils.isEmpty(intentParamValue)){
    		params.put(intentParam, intentParamValue);
    	}
    	new Request<MeetingByBoardListResponse>()
    	.loadDataPost(MeetingHttpConfig.MEETING_BY_BOARD__LIST,
    			MeetingByBoardListResponse.class,
                params, new Request.OnNetWorkListener<MeetingByBoardListResponse>() {
            
            @Override
            public void onSuccess(MeetingByBoardListResponse object) {
                if(object!=null&&object.isVaild()&&object.getList()!=null){
                    List<SelectType> type=new ArrayList<SelectType>();
                    for(int i=0;i<object.getList().size();i++){
                        // Cards map title to label and keyId to value.
                        SelectType selectype=new SelectType(object.getList().get(i).getTitle(),
                                object.getList().get(i).getKeyId());
                        type.add(selectype);
                    }
                    adapter.addData(type);
                }
            }
            
            @Override
            public void onError() {
                
            }
        });
    }
}
