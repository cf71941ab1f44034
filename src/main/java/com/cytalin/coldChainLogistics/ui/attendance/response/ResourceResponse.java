/*
 * Response that wraps a list of ResourceEntity items behind a getter and setter. getList returns
 * null until setList runs, and it returns the same list object that was passed in.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.ResourceEntity;
import java.io.Serializable;
import java.util.List;

/**
 * The cars that can be asked for.
 */
public class ResourceResponse extends BaseResponse implements Serializable {

    private List<ResourceEntity> list;

    public List<ResourceEntity> getList() {
        return list;
    }

    public void setList(List<ResourceEntity> list) {
        this.list = list;
    }
}
