/*
 * Builds the child list for the class album from shared preferences, reading only id, name and
 * class id for each 1-based child index up to the stored count (default 1).
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassAlbumModel implements ICommonChildModel {
    private Context mCtx;

    public ClassAlbumModel(Context ctx) {
        this.mCtx = ctx;
    }


    @Override
    public int getChildrenCount() {
        return (int) SharePreferenceUtil.get(mCtx, "children_num", 1);
    }

    @Override
    public List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenListBeen = new ArrayList<>();

        // Keys are 1-based, e.g. child_1_class_id, and the count is looked up again on each pass.
        for (int i = 1; i <= getChildrenCount(); i++) {
            UserInfoBean.DataBean.ChildrenListBean bean = new UserInfoBean.DataBean.ChildrenListBean();
            String keyId = "child_" + i + "_id";
            String keyName = "child_" + i + "_name";
            String keyClassId = "child_" + i + "_class_id";

            int id = (int) SharePreferenceUtil.get(mCtx, keyId, -1);
            String name = (String) SharePreferenceUtil.get(mCtx, keyName, "");
            int classId = (int) SharePreferenceUtil.get(mCtx, keyClassId, -1001);

            // The sentinels -1 and -1001 and the empty name are the defaults above; any one of
            // them leaves the bean unset.
            if (id != -1 && classId != -1001 && !TextUtils.isEmpty(name)) {
                bean.setId(id);
                bean.setClass_id(classId);
                bean.setName(name);
            }

            // Blank beans are kept too, so the list size always matches the count.
            childrenListBeen.add(bean);
        }
        return childrenListBeen;
    }
}
