/*
 * Gives "#" a special rank first, then falls back to the sort letters' own ordering.
 */
package com.cytalin.coldChainLogistics.ui.crm.model;

import java.util.Comparator;

/**
 * 联系人按首字母排序："#" 排在最后，其余按字母顺序
 */
public class PinyinComparator2 implements Comparator<CrmContactModel> {

    @Override
    public int compare(CrmContactModel o1, CrmContactModel o2) {
        if ("#".equals(o1.getSortLetters()) && !"#".equals(o2.getSortLetters())) {
            return 1;
        } else if (!"#".equals(o1.getSortLetters()) && "#".equals(o2.getSortLetters())) {
            return -1;
        } else {
            // Two "#" entries compare as 0 and so count as equal. Any other pair is decided by the
            // sort letters' compareTo, and a null value there throws NullPointerException.
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }
}
