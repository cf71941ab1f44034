/*
 * Response that carries a single ranking as a public list of MemStatisticEntity rows, kept in the
 * order it was given and null when unset.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.MemStatisticEntity;
import java.io.Serializable;
import java.util.List;

/**
 * A rank (early, late, diligent).
 */
public class RankListResponse extends BaseResponse implements Serializable {

    public List<MemStatisticEntity> rankList;
}
