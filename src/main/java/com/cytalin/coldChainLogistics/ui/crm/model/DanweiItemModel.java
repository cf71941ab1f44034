/*
 * Serializable response describing one customer unit. It holds the unit's main record,
 * classification, owner, price figures, and lists of owners, contact methods, addresses, products,
 * competitors, related units, files, images and contacts. Every field except crmCustTypeCustList
 * is created at construction, so a fresh instance can be read or appended to without null checks.
 * CrmCusPriceMap, CrmCusContact, the three upload types, CrmCustomer1 and CrmCustTypeCust are
 * inner classes: they are built from an enclosing model, and serializing one writes that model
 * too. The remaining nested types are static and are filled through their constructors.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 单位信息类
 */

public class DanweiItemModel extends BaseResponse implements Serializable {
    /**
     * CrmCustomer1 is an inner class, so this record is created with this model as its enclosing
     * instance.
     */
    public CrmCustomer1 crmCustomer = new CrmCustomer1();//单位信息
    public CrmCustTypeCust crmCustTypeCust = new CrmCustTypeCust();//分类信息
    public CrmCustomerOwner crmCustomerOwner = new CrmCustomerOwner(); //负责人
    /**
     * The only field left null at construction, so check it before iterating.
     */
    public List<CrmCustTypeCust> crmCustTypeCustList;//客户分类列表
    public List<CrmCustomerOwner> crmCustomerOwnerList = new ArrayList<>(); //负责人
    public List<CrmOgranContact> crmOgranContact = new ArrayList<>(); //联系方式
    public List<CrmOrganCustomerAddr> crmOrganCustomerAddr = new ArrayList<>(); //地址
    public List<CrmProduct> crmProduct = new ArrayList<>();//产品
    public List<CrmTradeCompetition> crmTradeCompetition = new ArrayList<>();//竞争对手
    public List<CrmOrganRelationship> crmOrganRelationship = new ArrayList<>();//关联单位
    public List<UploadFileInfo> fileList = new ArrayList<>();//附件
    public List<UploadImageInfo> imgList = new ArrayList<>();//图片
    public CrmCusPriceMap priceMap = new CrmCusPriceMap();//其他信息
    public List<CrmCusContact> contactList = new ArrayList<>();//联系人
    /**
     * Amounts are kept as strings starting empty, so any numeric use must handle the blank
     * default.
     */
    public class CrmCusPriceMap implements  Serializable{
        public String busiPrice="";//单次下单金额
        public String contractReturnPrice="";//合同回款金额
        public String contractPrice="";//签约金额
    }
    /**
     * No field has an initializer, so every field starts null.
     */
    public class CrmCusContact implements  Serializable{
        public String contactName;//姓名
        public String address;//地址
        public String id;//id
        public String dept;//部门
        public String contactAlias;//别名
        public String role;//角色
        public String customerName;//客户姓名
        public String isDefault;//是否默认
        public String customerId;//公司id
        public String title;//职务
        public String tel;//电话
        public String roleLabel;//角色
    }
    /**
     * Adds nothing to UploadInfo. The two subclasses differ only in type, which keeps imgList and
     * fileList apart.
     */
    public class UploadImageInfo extends UploadInfo implements Serializable {
        /**
         * Being an inner class, it is created as model.new UploadImageInfo(id, name, size).
         */
        public UploadImageInfo(String fileId, String fileName, String fileSize) {
            super(fileId, fileName, fileSize);
        }
    }
    public class UploadFileInfo extends UploadInfo implements  Serializable {
        public UploadFileInfo(String fileId, String fileName, String fileSize) {
            super(fileId, fileName, fileSize);
        }
    }
    /**
     * The empty defaults are overwritten by the constructor, so passing null for an argument
     * leaves that field null. The protected constructor is reached here only through super calls
     * from the two subclasses.
     */
    public class UploadInfo implements Serializable {
        public String fileId = "";
        public String fileName = "";
        public String fileSize  ="";
        protected UploadInfo(String fileId, String fileName, String fileSize) {
            this.fileId = fileId;
            this.fileName = fileName;
            this.fileSize = fileSize;
        }
    }
    /**
     * 单位信息
     */
    public class CrmCustomer1 implements Serializable {
        /**
         * Eight coded fields (nature, scale, customerState, customerSrc, intimacy, credit,
         * industry, competitiveness) each have a matching Label field. transStatus and dealState
         * have none. Every field starts as an empty string.
         */
        public String id = "";//客户ID
        public String customerName = "";//客户姓名
        public String customerState = "";//客户状态
        public String customerSrc = "";//客户来源
        public String industry = "";//所属行业
        public String scale = "";//客户规模
        public String nature = "";//客户性质
        public String intimacy = "";//热度
        public String credit = "";//信用等级
        public String competitiveness = "";//客户特点
        public String remark = "";//客户描述
        public String followTime = "";//回访时间
        public String ownerName = "";//负责人
        public String ownerId = "";//负责人id
        public String transStatus = "";//交易状态
        public String dealState = "";//成交状态
        public String isAttention = "";//是否重点关注
        public String natureLabel = "";//客户性质显示
        public String scaleLabel = "";//客户规模显示
        public String customerStateLabel = "";//客户状态显示
        public String customerSrcLabel = "";//客户来源显示
        public String intimacyLabel = "";//热度显示
        public String creditLabel = "";//信用等级显示
        public String industryLabel = "";//所属行业显示
        public String competitivenessLabel = "";//客户消费特点显示
        public String photoPath = "";//图片地址
    }

    /**
     * 单位分类信息
     */
    public class CrmCustTypeCust implements Serializable {
        /**
         * Inner class with empty-string defaults. Entries for crmCustTypeCustList must also be
         * built from a model instance.
         */
        public String customerTypeId = "";//客户分类ID
        public String customerTypeName = "";//客户分类名
    }

    /**
     * 负责人信息
     */
    public static class CrmCustomerOwner implements Serializable {
        /**
         * Static with no explicit constructor, so it can be created on its own. Every field starts
         * empty.
         */
        public String participant = "";//参与人
        public String primaryId = "";//主键
        public String realName = "";//真实姓名
        public String shortName = "";//昵称
        public String photoPath = "";//头像
    }

    /**
     * 联系方式
     */
    public static class CrmOgranContact implements Serializable {
        /**
         * contactTypeName is not set by the constructor and keeps its empty default.
         */
        public String contactType = "";//类型
        public String contactDesc = "";//描述
        public String contactTypeName = "";//类型名称

        public CrmOgranContact(String contactType, String contactDesc) {
            this.contactType = contactType;
            this.contactDesc = contactDesc;
        }
    }

    /**
     * 地址信息
     */
    public static class CrmOrganCustomerAddr implements Serializable {
        /**
         * The fields without initializers stay null after construction: address, the four Name
         * fields, id and defaultFlag. For example, new
         * CrmOrganCustomerAddr("p","c","d","s","x","y") leaves cityName null and id null.
         */
        public String address;//删除
        public String provinceName;//删除
        public String districtName;//删除
        public String cityName;//删除
        public String id;//ID
        public String defaultFlag;//1:默认联系地址
        public String province = "";//省份
        public String city = "";//市区
        public String district = "";//镇区
        public String street = "";//地址
        public String lng = "";//经度
        public String lat = "";//纬度
        /**
         * Arguments are stored as given. lng and lat are plain strings, with no null or format
         * check.
         */
        public CrmOrganCustomerAddr(String province, String city,String district,String street,String lng,String lat) {
            this.province = province;
            this.city = city;
            this.district = district;
            this.street = street;
            this.lng = lng;
            this.lat = lat;
        }
    }

    /**
     * 产品信息
     */
    public static class CrmProduct implements Serializable {
        /**
         * The only constructor assigns all three fields, so the empty defaults are always
         * overwritten by its arguments.
         */
        public String productName = "";//产品名称
        public String unit = "";//单位
        public String marketForce = "";//销量

        public CrmProduct(String productName, String unit, String marketForce) {
            this.productName = productName;
            this.unit = unit;
            this.marketForce = marketForce;
        }
    }

    /**
     * 竞争对手信息
     */
    public static class CrmTradeCompetition implements Serializable {
        public String name = "";//竞争对手名字
        public String advantage = "";//自己优势
        public String inferiority = "";//自己劣势

        /**
         * All three arguments are strings, so passing advantage and inferiority in the wrong order
         * still compiles.
         */
        public CrmTradeCompetition(String name, String advantage, String inferiority) {
            this.name = name;
            this.advantage = advantage;
            this.inferiority = inferiority;
        }
    }

    /**
     * 关联单位信息
     */
    public static class CrmOrganRelationship implements Serializable {
        public String customerName = "";//单位名称
        public String relationshp = "";//关联关系
        public String tel = "";//电话
        public String description = "";//描述

        /**
         * The argument order is name, relationship, phone, description. All four are strings, so a
         * swapped argument still compiles.
         */
        public CrmOrganRelationship(String customerName, String relationshp, String tel, String description) {
            this.customerName = customerName;
            this.relationshp = relationshp;
            this.tel = tel;
            this.description = description;
        }
    }
}
