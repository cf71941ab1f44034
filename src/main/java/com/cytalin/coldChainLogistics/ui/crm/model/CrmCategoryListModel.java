/*
 * Wraps a list of label/value options in one public field. Each option is Serializable so it can
 * be passed on its own, and it offers both an empty constructor and one that fills both fields.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import com.cytalin.coldChainLogistics.base.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 分类、类型列表（如跟进方式）；保存类接口也用它读结果
 */
public class CrmCategoryListModel extends BaseResponse {

    /**
     * The field named map holds a List, not a map. It may be null or empty, and items keep the
     * order of the list that was supplied.
     */
    public List<CrmCategoryList> map;

    /**
     * 一项：label 显示，value 提交
     */
    public static class CrmCategoryList implements Serializable {
        public String label;
        public String value;

        public CrmCategoryList() {
        }

        public CrmCategoryList(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
