/*
 * Carries a task type and its dynamic form definition: a list of Items, each holding one entry's
 * settings and, in formOpt, its selectable options, plus the attached task files. The string
 * constants are the data type codes named in their comments.
 */
package com.cytalin.coldChainLogistics.ui.meeting.entity;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.util.List;

public class ContractDynamicAddModel extends BaseResponse {

    /**
     * The type codes are Strings, not ints, so compare them with equals rather than ==; they are
     * static but not final, so any assignment to one changes it for every reader.
     */
    public static String STR_TYPE = "1";//字符串
    public static String INT_TYPE = "2";//整数
    public static String DOUBLE_TYPE = "3";//小数
    public static String TEXT_TYPE = "4";//文本框
    public static String DATE_TYPE = "5";//日期
    public static String DROP_DOWN_LIST_TYPE = "6";//下拉列表
    public static String CHECKBOX_TYPE = "7";//Checkbox
    /**
     * The attachment code is "20" and does not continue the 1 to 7 run, so code that tests a range
     * of codes cannot assume they are contiguous.
     */
    public static String FILE_TYPE = "20";//附件

    public String taskType;
    public String taskTypeName;

    public List<Items> items;
    public List<CommonTaskFileEntity> fileList;

    /**
     * Items and FormOpt are non-static inner classes, so building one by hand needs an enclosing
     * instance, as in model.new Items().
     */
    public class Items {

        public String field;
        public String priority;
        public String defValue;
        public String isDisplay;//是否显示
        public String textSize;
        public String isCustom;//是否自定义
        public String attrValueTitle;
        public String attrValue;
        public String keyId;
        public String conId;
        public String itemLabel;
        public String taskType;
        public String optValue;
        public List<FormOpt> formOpt;
        public String isRequired;//是否必填
        public String taskId;
        public String isSingle;
        public String areaRows;
        public String dataType;
        public String attrName;
        public String formItemId;
        public String areaCols;
    }

    public class FormOpt {

        /**
         * optionSort is the only int field; every other field in FormOpt and Items, the yes/no
         * flags included, is a String.
         */
        public int optionSort;
        public String keyId;
        public String formItemId;
        public String optionTitle;//选项中文
        public String optionValue;//选项值
    }

}
