/*
 * Response that splits a team's day into two lists of the same SigninList shape: signinList and
 * signinNoList. Count helpers read a missing list as zero, so a screen can show both totals
 * without null checks.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * The team's sign-ins of a day and the members without one.
 */
public class TrackByTeamModel extends BaseResponse implements Serializable {

    public List<SigninList> signinList;
    public List<SigninList> signinNoList;

    public int getSigninCount() {
        // A null list gives 0 and a list of three entries gives 3, and getSigninNoListCount
        // follows the same rule.
        return signinList == null ? 0 : signinList.size();
    }

    public int getSigninNoListCount() {
        return signinNoList == null ? 0 : signinNoList.size();
    }

    public static class SigninList implements Serializable {
        public String keyId;
        public String memberId;
        public String memberName;
        public String memberPhoto;
        public String locationName;
        public String locationLat;
        public String locationLon;
        public String signinDate;
        /**
         * Kept as a string, so a reader that needs a number must parse it.
         */
        public String signinCount;
    }
}
