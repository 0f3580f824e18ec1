/*
 * Backs the home screen: three fixed tab titles, a message count, and child data read from shared
 * preferences under numbered child_<i>_ keys. getChildrenId returns only the ids that were stored.
 * getChildrenBean returns one bean per counted index, filled or blank.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeModel implements IHomeModel {
    /**
     * Filled by the instance initializer, so a position maps to a title by list order: 0, 1 and 2
     * are the only valid indexes.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private Context context;

    {
        titleList.add("智慧云校园");
        titleList.add("通讯录");
        titleList.add("设置");
    }


    public HomeModel(Context context) {
        this.context = context;
    }

    @Override
    public String getTitle(int position) {
        // A position outside 0..2 throws IndexOutOfBoundsException from ArrayList.
        return titleList.get(position);
    }

    @Override
    public int getMsgCount() {
        // Always reports zero; nothing is read to compute it.
        return 0;
    }

    @Override
    public List<Integer> getChildrenId() {
        int childrenNum = (int) SharePreferenceUtil.get(context, "children_num", 1);
        List<Integer> chidIdList = new ArrayList<>();
        for (int i = 1; i <= childrenNum; i++) {
            String key = "child_" + i + "_id";
            // -99 is the default here, so an index with no stored id is skipped. With a count of 3
            // and ids only for children 1 and 3, the list holds two ids.
            int chidId = (int) SharePreferenceUtil.get(context, key, -99);
            if (chidId != -99) {
                chidIdList.add(chidId);
            }
        }
        return chidIdList;
    }

    @Override
    public int getChildrenCount() {
        return (int) SharePreferenceUtil.get(context, "children_num", 1);
    }

    @Override
    public List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenListBeen = new ArrayList<>();

        for (int i = 1; i <= getChildrenCount(); i++) {
            UserInfoBean.DataBean.ChildrenListBean bean = new UserInfoBean.DataBean.ChildrenListBean();
            String keyId = "child_" + i + "_id";
            String keyName = "child_" + i + "_name";
            String keyClassId = "child_" + i + "_class_id";

            int id = (int) SharePreferenceUtil.get(context, keyId, -1);
            String name = (String) SharePreferenceUtil.get(context, keyName, "");
            int classId = (int) SharePreferenceUtil.get(context, keyClassId, -1001);

            // This check uses -1 rather than -99 as the missing-id default, and it also needs a
            // class id and a name before the bean is filled.
            if (id != -1 && classId != -1001 && !TextUtils.isEmpty(name)) {
                bean.setId(id);
                bean.setClass_id(classId);
                bean.setName(name);
            }

            // Every index adds a bean, so this list can be longer than the one from getChildrenId.
            childrenListBeen.add(bean);
        }
        return childrenListBeen;
    }

}
