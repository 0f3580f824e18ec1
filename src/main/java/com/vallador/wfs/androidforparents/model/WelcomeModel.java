/*
 * Saves server-provided data into shared preferences for later screens: a download URL and the
 * parent and children profile. saveUserInfo writes exactly the keys that SetupModel.getUserInfo
 * and getChildrenBean read back, including the "child_<n>_" prefix scheme and the children_num
 * count.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.List;

public class WelcomeModel implements IWelcomeModel {
    private static final String TAG = WelcomeModel.class.getSimpleName();

    private Context mCtx;

    public WelcomeModel(Context context) {
        mCtx = context;
    }

    @Override
    public void saveDownloadUrl(String downloadUrl) {
        SharePreferenceUtil.put(mCtx, "download_url", downloadUrl);
    }

    @Override
    public String getDownloadUrl() {
        // Returns "" when no download URL has been saved yet.
        String downloadUrl = (String) SharePreferenceUtil.get(mCtx,
                "download_url", "");
        return downloadUrl;
    }

    @Override
    public void saveUserInfo(UserInfoBean userInfoBean) {
        // userInfoBean, its data and its children list must be non-null, or the first access to
        // them throws a NullPointerException.
        UserInfoBean.DataBean data = userInfoBean.getData();
        String qq = data.getQq();
        String parentName = data.getName();
        String iconUrl = data.getIcon_url();
        String phone = data.getPhone();
        String address = data.getAddress();
        String eamil = data.getEmail();

        SharePreferenceUtil.put(mCtx, "qq", qq);
        SharePreferenceUtil.put(mCtx, "parent_name", parentName);
        SharePreferenceUtil.put(mCtx, "icon_url", iconUrl);
        SharePreferenceUtil.put(mCtx, "phone", phone);
        SharePreferenceUtil.put(mCtx, "address", address);
        SharePreferenceUtil.put(mCtx, "email", eamil);

        List<UserInfoBean.DataBean.ChildrenListBean> childrenList = data.getChildren_list();
        // The count is written before the per-child keys. SetupModel reads only indexes 1 to
        // count, so leftover child_3_* keys from an earlier, longer list are ignored once the
        // count drops to 2.
        SharePreferenceUtil.put(mCtx, "children_num", childrenList.size());
        for (int i = 0; i < childrenList.size(); i++) {
            // The prefix is 1-based: index 0 becomes "child_1_".
            String prefix = "child_" + (i + 1) + "_";
            UserInfoBean.DataBean.ChildrenListBean childrenListBean = childrenList.get(i);
            int class_id = childrenListBean.getClass_id();
            int id = childrenListBean.getId();
            String name = childrenListBean.getName();

            // Only class_id, id and name are written per child; the other child fields SetupModel
            // reads, such as gender, come back as "" unless written elsewhere.
            SharePreferenceUtil.put(mCtx, prefix + "class_id", class_id);
            SharePreferenceUtil.put(mCtx, prefix + "id", id);
            SharePreferenceUtil.put(mCtx, prefix + "name", name);
        }
    }

}
