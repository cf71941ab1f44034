/*
 * Adds one sign-in, signinInfo, to the BaseResponse status; its nested type repeats the team map's
 * fields and adds remarks.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;

/**
 * One sign-in in detail.
 */
public class KaoQinGroupMoreTrackLocationMapModel extends BaseResponse implements Serializable {

    /**
     * A single object, although its type is named SigninList.
     */
    public SigninList signinInfo;

    public static class SigninList implements Serializable {
        public String keyId;
        public String memberId;
        public String memberName;
        public String memberPhoto;
        public String locationName;
        public String locationAddr;
        /**
         * Latitude and longitude are text and must be parsed into numbers before use on a map.
         */
        public String locationLat;
        public String locationLon;
        public String signinTime;
        public String remarks;
    }
}
