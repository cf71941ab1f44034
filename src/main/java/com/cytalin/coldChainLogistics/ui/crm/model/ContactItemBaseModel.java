/*
 * Serializable response model for one contact. It holds the contact record and lists of work
 * history, addresses, contact methods, uploaded files and images, plus two count strings and a
 * view flag. Every list and the contact record are created at construction, so a fresh instance
 * can be read or appended to without null checks. CrmContract and CrmContactClassContact are inner
 * classes, so each instance is built from an enclosing model, and serializing one also writes that
 * model. The other nested types are static and take their main values through constructors.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactItemBaseModel extends BaseResponse implements Serializable {

    /**
     * The lists start empty rather than null. Because they are public, a caller can still replace
     * one with null.
     */
    public List<CrmContactRes> crmContactRes = new ArrayList<>();
    /**
     * CrmContract is an inner class, so this record is created with this model as its enclosing
     * instance.
     */
    public CrmContract crmContact = new CrmContract();
    public List<CrmContactAddress> crmContactAddress = new ArrayList<>();
    public List<AppUploadFile> appUploadFile = new ArrayList<>();
    public List<CrmContactType> crmContactType = new ArrayList<>();
    public List<AppUploadImg> appUploadImg = new ArrayList<>();
    /**
     * Counts are kept as strings and start empty rather than as "0", so any numeric use must
     * handle the blank default.
     */
    public String crmContactTypeCount = "";//联系方式个数
    public String crmContactAddressCount = "";//联系地址个数
    /**
     * Starts as "currentView" and is changed only through setFlagStr.
     */
    private String flagStr = "currentView";

    public String getFlagStr() {
        return flagStr;
    }

    public void setFlagStr(String flagStr) {
        this.flagStr = flagStr;
    }

    //联系人信息
    public class CrmContract implements Serializable {
        /**
         * Every field of this inner class starts as an empty string, so a new record reads blank
         * values rather than null.
         */
        public String customerName = "";//客户姓名
        public String sexLabel = "";//性别
        public String id = "";//客户id
        public String roleLabel = "";//角色
        public String address = "";//删除
        public String isDefault = "";//删除
        public String followTimeStr = "";//删除
        public String realName = "";//删除
        public String intimacyLabel = "";//热度
        public String isAttention = "";//1:关注
        public String transStatusLabel = "";//交易状态
        public String contactName = "";//联系人名字
        public String tel = "";//电话
        public String customerId = "";//公司ID
        public String sex = "";//性别
        public String contactAlias = "";//联系人别名
        public String dept = "";//部门
        public String title = "";//职务
        public String role = "";//角色
        public String roleName = "";//角色
        public String frequently = "";//沟通频率
        public String frequentlyLabel = "";//沟通频率
        public String birthday = "";//生日
        public String interests = "";//兴趣喜好
        public String remark = "";//备注
    }
    //工作经历
    public static class CrmContactRes implements Serializable {
        /**
         * No explicit constructor, so an instance can be created on its own. Every field starts
         * null.
         */
        public String contactName;//公司
        public String age;//年龄
        public String organ;//部门
        public String job;//职务
        public String relation;//关系
        public String tel;//电话
        public String remark;//介绍
    }
    //联系地址
    public static class CrmContactAddress implements Serializable {
        /**
         * The constructor fills only province, city, district, street, lng and lat. For example,
         * new CrmContactAddress("p","c","d","s","x","y") leaves address, provinceName, addressId
         * and defaultFlag null, while districtName and cityName stay empty strings.
         */
        public String address;
        public String provinceName;
        public String districtName = "";
        public String street = "";
        public String addressId;//地址ID
        public String cityName = "";
        public String defaultFlag;//1:默认联系地址
        public String province = "";
        public String lng = "";//经度
        public String lat = "";//纬度
        public String city, district;

        public CrmContactAddress(String province, String city, String district, String street, String lng, String lat) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.lng = lng;
            this.lat = lat;
        }
    }
    //联系方式
    public static class CrmContactType implements Serializable {
        /**
         * The constructor sets only contactType and contactDesc. contactTypeLabel keeps its empty
         * default, and contactTypeName stays null.
         */
        public String contactTypeLabel = "";
        public String contactType;//类型
        public String contactDesc;//描述
        public String contactTypeName;//类型

        public CrmContactType(String contactType, String contactDesc) {
            this.contactType = contactType;
            this.contactDesc = contactDesc;
        }
    }
    //附件
    public static class AppUploadFile implements Serializable {
        /**
         * The constructor fills only fileId, fileName and fileSize. The other six fields stay
         * null. There is no no-arg constructor.
         */
        public String applicationCode;
        public String createTime;
        public String fileIconName;
        public String fileSizeLabel;
        public String fileSuffix;
        public String fileType;
        public String fileId;
        public String fileName;
        public String fileSize;

        public AppUploadFile(String fileId, String fileName, String fileSize) {
            this.fileId = fileId;
            this.fileName = fileName;
            this.fileSize = fileSize;
        }
    }
    //图片
    public static class AppUploadImg implements Serializable {
        /**
         * Same field set and constructor behaviour as AppUploadFile. Only the type differs, which
         * keeps images apart in appUploadImg.
         */
        public String applicationCode;
        public String createTime;
        public String fileIconName;
        public String fileSizeLabel;
        public String fileSuffix;
        public String fileType;
        public String fileId;
        public String fileName;
        public String fileSize;

        public AppUploadImg(String fileId, String fileName, String fileSize) {
            this.fileId = fileId;
            this.fileName = fileName;
            this.fileSize = fileSize;
        }
    }
    //联系人分类
    public class CrmContactClassContact implements Serializable {
        /**
         * Inner class whose three fields start null. It is created only from an enclosing model
         * instance.
         */
        public String contactId;  //联系人id
        public String contactClassName;
        public String contactClassId;//分类ID
    }
}
