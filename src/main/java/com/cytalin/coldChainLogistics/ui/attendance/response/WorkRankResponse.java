/*
 * Response that pairs a shift with one of its duty times. The ids workrankId and workrankTimeId
 * sit next to the full BanCiEntity and WorkrankTimeEntity objects. Each of the four fields has its
 * own setter, so nothing keeps an id in step with its object. A reader may find an id set while
 * the object is null, or the reverse.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.BanCiEntity;
import com.cytalin.coldChainLogistics.ui.attendance.entity.WorkrankTimeEntity;
import java.io.Serializable;

/**
 * The shift and duty time a missed clock-in belongs to.
 */
public class WorkRankResponse extends BaseResponse implements Serializable {

    /**
     * Held apart from workrank; changing one does not update the other.
     */
    private String workrankId;
    private String workrankTimeId;
    private BanCiEntity workrank;
    private WorkrankTimeEntity workrankTime;

    public String getWorkrankId() {
        return workrankId;
    }

    public void setWorkrankId(String workrankId) {
        this.workrankId = workrankId;
    }

    public String getWorkrankTimeId() {
        return workrankTimeId;
    }

    public void setWorkrankTimeId(String workrankTimeId) {
        this.workrankTimeId = workrankTimeId;
    }

    public BanCiEntity getWorkrank() {
        return workrank;
    }

    public void setWorkrank(BanCiEntity workrank) {
        this.workrank = workrank;
    }

    public WorkrankTimeEntity getWorkrankTime() {
        return workrankTime;
    }

    public void setWorkrankTime(WorkrankTimeEntity workrankTime) {
        this.workrankTime = workrankTime;
    }
}
