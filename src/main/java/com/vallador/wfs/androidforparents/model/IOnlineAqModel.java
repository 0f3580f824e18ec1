/*
 * Declares the online Q&A model: class names, child ids, and the current child and its setter. It
 * also covers the full child list, the teacher list with a no-argument setter, and a class-name
 * setter.
 */
package com.vallador.wfs.androidforparents.model;

import com.vallador.wfs.androidforparents.bean.ChildrenBean;
import com.vallador.wfs.androidforparents.bean.OnlineTeachersBean;

import java.util.List;

public interface IOnlineAqModel {
    List<String> getClassNames();

    List<Integer> getChildrenId();

    ChildrenBean getCurrentChildBean();

    List<ChildrenBean> getChildrenBean();

    List<OnlineTeachersBean.DataBean> getTecherList();

    void setCurrentChildBean(ChildrenBean childrenBean);

    /**
     * Takes no argument, so implementations must build the list from state they already hold.
     */
    void setTeacherList();

    void setClassName(String className);
}
