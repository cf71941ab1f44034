/*
 * Response that carries a member's sign-ins as SigninList records. Each record holds only a key,
 * place name, string coordinates and time, and the list stays null until it is filled.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A member's sign-ins of a day, for the map.
 */
public class PersonTrackLocationMapModel extends BaseResponse implements Serializable {

    public List<SigninList> signinList;

    public static class SigninList implements Serializable {
        public String keyId;
        public String locationName;
        public String locationLat;
        public String locationLon;
        public String signinTime;
    }
}
