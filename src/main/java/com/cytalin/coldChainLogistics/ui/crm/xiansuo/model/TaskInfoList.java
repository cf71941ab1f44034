/*
 * One follow-up task entry for a clue: display strings for its card, day, week and time, plus card
 * users typed by CrmCusGenjinTaskListResponse.
 */
package com.cytalin.coldChainLogistics.ui.crm.xiansuo.model;

import com.cytalin.coldChainLogistics.ui.crm.response.CrmCusGenjinTaskListResponse;

import java.io.Serializable;
import java.util.List;

public class TaskInfoList implements Serializable {

    public  String                                                             cardName;
    public  String                                                             dayName;
    public  String                                                             weekName;
    public  String                                                             id;
    public  String                                                             followupLabel;
    public  String                                                             showTime;
    /**
     * Java serialization of this object also serializes this list, so its element type must be
     * Serializable as well.
     */
    public  List<CrmCusGenjinTaskListResponse.TaskInfoList.CardUserList> cardUserList;

}
