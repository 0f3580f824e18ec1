/*
 * Supplies the index screen with eight fixed feature labels and a drawable for each, plus the
 * children read from shared preferences. The label list and the label-to-drawable map are built in
 * the instance initializer before the constructor runs. Callers take labels from getAuthNames and
 * pass each one to getResourceId to get its icon. Child data comes from numbered child_<i>_ keys.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexFragmentModel implements IIndexFragmentModel {
    /**
     * The order of entries here is the order getAuthNames hands out; the method returns this list
     * itself, not a copy.
     */
    private List<String> mTeacherAuthList = new ArrayList<>();
    /**
     * Keyed by the same label strings as the list, so each listed label has an icon entry.
     */
    private Map<String, Integer> mIcTeacherMap = new HashMap<>();
    private Context mCtx;


    {
        mTeacherAuthList.add("在线答疑");
        mTeacherAuthList.add("学生课表");
        mTeacherAuthList.add("课程作业");
        mTeacherAuthList.add("成绩管理");
        mTeacherAuthList.add("课程选修");
        mTeacherAuthList.add("安全宣传");
        mTeacherAuthList.add("班级相册");
        mTeacherAuthList.add("班级主页");

        // Each key must match a label above exactly, or getResourceId finds no entry for that
        // label.
        mIcTeacherMap.put("在线答疑", R.drawable.ic_dayi);
        mIcTeacherMap.put("学生课表", R.drawable.ic_kebiao);
        mIcTeacherMap.put("课程作业", R.drawable.ic_homework);
        mIcTeacherMap.put("成绩管理", R.drawable.ic_chengji);
        mIcTeacherMap.put("课程选修", R.drawable.ic_xuanxiu);
        mIcTeacherMap.put("安全宣传", R.drawable.ic_anquan);
        mIcTeacherMap.put("班级相册", R.drawable.ic_bjxc);
        mIcTeacherMap.put("班级主页", R.drawable.ic_banji);
    }

    public IndexFragmentModel(Context ctx) {
        this.mCtx = ctx;
    }

    @Override
    public List<String> getAuthNames() {
        return mTeacherAuthList;
    }

    @Override
    public int getResourceId(String authName) {
        // Looks up the drawable id stored for the label; the map is created with the field, so the
        // -1 branch is not taken in the shown code.
        return mIcTeacherMap == null ? -1 : mIcTeacherMap.get(authName);
    }

    @Override
    public Map<String, Integer> getHashMap() {
        return mIcTeacherMap;
    }

    @Override
    public int getChildrenCount() {
        // Returns 1 when nothing was saved under children_num.
        return (int) SharePreferenceUtil.get(mCtx, "children_num", 1);
    }

    @Override
    public List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenListBeen = new ArrayList<>();

        // The index goes from 1 through the count, and the count is read afresh from preferences
        // on each pass.
        for (int i = 1; i <= getChildrenCount(); i++) {
            UserInfoBean.DataBean.ChildrenListBean bean = new UserInfoBean.DataBean.ChildrenListBean();
            String keyId = "child_" + i + "_id";
            String keyName = "child_" + i + "_name";
            String keyClassId = "child_" + i + "_class_id";

            String keyGender = "child_" + i + "_gender";
            String keyClassPageUrl = "child_" + i + "_class_page_url";
            String keyClassName = "child_" + i + "_class_name";
            String keyIconUrl = "child_" + i + "_icon_url";

            // -1, "" and -1001 serve as "not stored" markers for id, name and class id.
            int id = (int) SharePreferenceUtil.get(mCtx, keyId, -1);
            String name = (String) SharePreferenceUtil.get(mCtx, keyName, "");
            int classId = (int) SharePreferenceUtil.get(mCtx, keyClassId, -1001);

            String gender = (String) SharePreferenceUtil.get(mCtx, keyGender, "");
            String classPageUrl = (String) SharePreferenceUtil.get(mCtx, keyClassPageUrl, "");
            String className = (String) SharePreferenceUtil.get(mCtx, keyClassName, "");
            String iconUrl = (String) SharePreferenceUtil.get(mCtx, keyIconUrl, "");

            // All three core fields must be present; only then are gender, class page URL, class
            // name and icon URL copied, and these may be empty strings.
            if (id != -1 && classId != -1001 && !TextUtils.isEmpty(name)) {
                bean.setId(id);
                bean.setClass_id(classId);
                bean.setName(name);

                bean.setGender(gender);
                bean.setClass_page_url(classPageUrl);
                bean.setClass_name(className);
                bean.setIcon_url(iconUrl);
            }

            // Added filled or not, so a count of 3 always yields three beans in index order, some
            // possibly blank.
            childrenListBeen.add(bean);
        }
        return childrenListBeen;
    }
}
