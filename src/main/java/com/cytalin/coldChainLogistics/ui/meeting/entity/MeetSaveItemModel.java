/*
 * Gathers the fields of a meeting to be saved and turns them into a JSON object string with Gson.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.google.gson.Gson;

import java.util.Map;
import java.util.TreeMap;

public class MeetSaveItemModel {
    public String meetingName;
    public String meetingPrepare;
    public String meetingRoomId;
    public String meetingTeam;
    public String meetingStartTime;
    public String meetingEndTime;
    public String meetingType;
    public String meetingMembers;
    public String meetingMainMember;
    public String meetingRecoder;
    public String fileIds;

    /**
     * Keys go into a TreeMap, so the JSON lists them in alphabetical order: meetingEndTime,
     * meetingMainMember, meetingMembers, meetingName, meetingPrepare, and so on up to meetingType.
     * fileIds is not put into the map. Under Gson's default settings, fields left null are dropped
     * from the output, so meetingName "A" with all else null gives {"meetingName":"A"}. If
     * serialisation throws, the exception is swallowed and an empty string is returned.
     */
    public String getJsonString() {
        Map<String, String> params = new TreeMap<>();
        params.put("meetingName", meetingName);
        params.put("meetingPrepare", meetingPrepare);
        params.put("meetingStartTime", meetingStartTime);
        params.put("meetingEndTime", meetingEndTime);
        params.put("meetingType", meetingType);
        params.put("meetingRoomId", meetingRoomId);
        params.put("meetingTeam", meetingTeam);
        params.put("meetingMembers", meetingMembers);
        params.put("meetingMainMember", meetingMainMember);
        params.put("meetingRecoder", meetingRecoder);
        String meetingItemListStr = "";
        try {
            meetingItemListStr = new Gson().toJson(params);
        } catch (Exception e) {
        }
        return meetingItemListStr;
    }
}
