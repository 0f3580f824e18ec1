/*
 * Rebuilds the parent's list of children from shared preferences, where each child is stored under
 * 1-based keys such as child_1_id or child_1_name. getChildrenBean reads the stored count, then
 * reads seven fields per index and fills one bean for each index.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class BaseAcModel implements IBaseModel {
    private Context mCtx;

    public BaseAcModel(Context ctx) {
        this.mCtx = ctx;
    }

    @Override
    public int getChildrenCount() {
        // Without a stored count this falls back to 1, so one slot is still read.
        return (int) SharePreferenceUtil.get(mCtx, "children_num", 1);
    }

    @Override
    public List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenListBeen = new ArrayList<>();

        // The index runs from 1 to the count inclusive, to match the key names, and the bound is
        // read again from preferences on each pass.
        for (int i = 1; i <= getChildrenCount(); i++) {
            UserInfoBean.DataBean.ChildrenListBean bean = new UserInfoBean.DataBean.ChildrenListBean();
            String keyId = "child_" + i + "_id";
            String keyName = "child_" + i + "_name";
            String keyClassId = "child_" + i + "_class_id";

            String keyGender = "child_" + i + "_gender";
            String keyClassPageUrl = "child_" + i + "_class_page_url";
            String keyClassName = "child_" + i + "_class_name";
            String keyIconUrl = "child_" + i + "_icon_url";

            int id = (int) SharePreferenceUtil.get(mCtx, keyId, -1);
            String name = (String) SharePreferenceUtil.get(mCtx, keyName, "");
            int classId = (int) SharePreferenceUtil.get(mCtx, keyClassId, -1001);

            String gender = (String) SharePreferenceUtil.get(mCtx, keyGender, "");
            String classPageUrl = (String) SharePreferenceUtil.get(mCtx, keyClassPageUrl, "");
            String className = (String) SharePreferenceUtil.get(mCtx, keyClassName, "");
            String iconUrl = (String) SharePreferenceUtil.get(mCtx, keyIconUrl, "");

            // -1, -1001 and "" are the defaults passed above, so this test holds only when all
            // three core keys were stored. The four extra fields are copied only in that case, and
            // may still be empty strings.
            if (id != -1 && classId != -1001 && !TextUtils.isEmpty(name)) {
                bean.setId(id);
                bean.setClass_id(classId);
                bean.setName(name);

                bean.setGender(gender);
                bean.setClass_page_url(classPageUrl);
                bean.setClass_name(className);
                bean.setIcon_url(iconUrl);
            }

            // The bean is added whether it was filled or not, so the list length equals the count.
            // With a count of 2 and only child_1 keys stored, the list holds one filled bean and
            // one blank one.
            childrenListBeen.add(bean);
        }
        return childrenListBeen;
    }

}
