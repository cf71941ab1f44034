/*
 * Adds one text field, keyId, to the BaseResponse status; it stays null until the parsed answer or
 * setKeyId fills it.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;

/**
 * Answer to a missed clock-in request.
 */
public class BukaResponse extends BaseResponse implements Serializable {

    private String keyId;

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
