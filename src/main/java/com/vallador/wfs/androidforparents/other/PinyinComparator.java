/*
 * Orders teacher list entries by their pinyin_of_name string and puts every entry whose value is
 * exactly "#" after all the others.
 */
package com.vallador.wfs.androidforparents.other;

import com.vallador.wfs.androidforparents.bean.TeachisterContactLBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<TeachisterContactLBean.TeacherListBean> {

    @Override
    public int compare(TeachisterContactLBean.TeacherListBean o1, TeachisterContactLBean.TeacherListBean o2) {
        // Example: comparing "#" with "li" returns 1, so "#" sorts last. Two "#" entries compare
        // equal. Other values use String.compareTo, so "li" comes before "wang".
        if (o2.getPinyin_of_name().equals("#")) {
            return o1.getPinyin_of_name().equals("#") ? 0 : -1;
        } else if (o1.getPinyin_of_name().equals("#")) {
            return 1;
        } else {
            return o1.getPinyin_of_name().compareTo(o2.getPinyin_of_name());
        }
    }
}
