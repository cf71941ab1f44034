/*
 * Adds one list of sign-ins to the BaseResponse status, each holding member, place, coordinates
 * and time as text.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * The sign-ins of a team on a day, for the map.
 */
public class KaoQinGroupTrackLocationMapModel extends BaseResponse implements Serializable {

    public List<SigninList> signinList;

    /**
     * A separate class from the one in KaoQinGroupMoreTrackLocationMapModel and has no remarks, so
     * the two are not interchangeable.
     */
    public static class SigninList implements Serializable {
        public String keyId;
        public String memberId;
        public String memberName;
        public String memberPhoto;
        public String locationName;
        public String locationAddr;
        /**
         * Coordinates come as text and need parsing before use.
         */
        public String locationLat;
        public String locationLon;
        public String signinTime;
    }
}
