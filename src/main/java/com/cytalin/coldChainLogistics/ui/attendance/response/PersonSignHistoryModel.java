/*
 * Response that carries a member's sign-ins as public SigninList records. Each record has its
 * date, time, place name and address, coordinates and remarks, plus a list of SigninPhoto entries.
 * Every list may be null when it is not set, and the coordinates are strings that a reader must
 * parse.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import java.io.Serializable;
import java.util.List;

/**
 * A member's sign-ins of a month.
 */
public class PersonSignHistoryModel extends BaseResponse implements Serializable {

    public List<SigninList> signinList;

    public static class SigninList implements Serializable {
        public String keyId;
        public String signinDate;
        public String signinTime;
        public String locationName;
        public String locationAddr;
        public String locationLat;
        public String locationLon;
        public String remarks;
        /**
         * Plain flag that stays false unless a reader sets it, since nothing in the data shown
         * gives it a value.
         */
        public boolean showDateText;
        /**
         * Each entry pairs a fileId with a signinId, and the list may be null, so check it before
         * iterating.
         */
        public List<SigninPhoto> signinPhotoList;
    }

    public static class SigninPhoto implements Serializable {
        public String fileId;
        public String signinId;
    }
}
