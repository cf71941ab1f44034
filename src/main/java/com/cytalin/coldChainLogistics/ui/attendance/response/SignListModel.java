/*
 * Response that carries sign-in records as OutsideInfoList entries. Each entry has a key, time,
 * place name, address, string coordinates, remarks and a list of OutsideAttachment photos.
 */
package com.cytalin.coldChainLogistics.ui.attendance.response;

import com.cytalin.coldChainLogistics.base.BaseResponse;
import com.cytalin.coldChainLogistics.ui.attendance.entity.OutsideAttachment;
import java.io.Serializable;
import java.util.List;

/**
 * Today's sign-ins of the current member.
 */
public class SignListModel extends BaseResponse implements Serializable {

    public List<OutsideInfoList> signinList;

    public static class OutsideInfoList implements Serializable {
        public String keyId;
        public String signinTime;
        public String locationName;
        public String locationAddr;
        public String locationLat;
        public String locationLon;
        public String remarks;
        /**
         * Photos use the shared OutsideAttachment type rather than a nested class, and the list
         * may be null, so check it before use.
         */
        public List<OutsideAttachment> signinPhotoList;
    }
}
