/*
 * Reads the parent's profile, the children list and the message-reminder mode back out of shared
 * preferences through SharePreferenceUtil. getUserInfo fills a DataBean from flat keys, then
 * attaches the list built by getChildrenBean. getChildrenBean loops from 1 to the stored count and
 * reads keys prefixed "child_<i>_", the same keys WelcomeModel.saveUserInfo writes. The reminder
 * mode is stored as an int and turned into a localized label only when the label is asked for.
 */
package com.vallador.wfs.androidforparents.model;

import android.content.Context;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class SetupModel implements ISetupModel {
    /**
     * Preference key for the reminder mode; setMsgRemindMode writes it and getMsgRemindMode reads
     * it.
     */
    private static final String MSG_REMIND_MODE = "msg_remind_mode";
    /**
     * The four mode values 0 to 3 each map to one string resource in getMsgRemindModeText.
     */
    private static final int MSG_MODE_NORMAL = 0;
    private static final int MSG_MODE_SILENCE = 1;
    private static final int MSG_MODE_VIBRATE = 2;
    private static final int MSG_MODE_VOICE = 3;

    private Context mCtx;

    public SetupModel(Context context) {
        mCtx = context;
    }

    @Override
    public UserInfoBean.DataBean getUserInfo() {
        // Each string field falls back to "" when its key has never been stored.
        UserInfoBean.DataBean data = new UserInfoBean.DataBean();
        String qq = (String) SharePreferenceUtil.get(mCtx, "qq", "");
        String parentName = (String) SharePreferenceUtil.get(mCtx, "parent_name", "");
        String parentIconUrl = (String) SharePreferenceUtil.get(mCtx, "icon_url", "");
        String phone = (String) SharePreferenceUtil.get(mCtx, "phone", "");
        String address = (String) SharePreferenceUtil.get(mCtx, "address", "");
        String email = (String) SharePreferenceUtil.get(mCtx, "email", "");

        // When children_num was never saved the count defaults to 1, so this list then holds one
        // blank child rather than being empty.
        List<UserInfoBean.DataBean.ChildrenListBean> childrenList =  getChildrenBean();

        data.setChildren_list(childrenList);
        data.setQq(qq);
        data.setName(parentName);
        data.setIcon_url(parentIconUrl);
        data.setPhone(phone);
        data.setAddress(address);
        data.setEmail(email);

        return data;
    }

    @Override
    public String getMsgRemindModeText() {
        String msgText;
        // A mode that was never set reads as 0 and shows the normal label; any stored value
        // outside 0 to 3 shows the literal "None" instead of a resource string.
        int mode = getMsgRemindMode();
        switch (mode) {
            case MSG_MODE_NORMAL: {
                msgText = mCtx.getString(R.string.msg_remind_mode_normal);
                break;
            }
            case MSG_MODE_SILENCE: {
                msgText = mCtx.getString(R.string.msg_remind_mode_silence);
                break;
            }
            case MSG_MODE_VIBRATE: {
                msgText = mCtx.getString(R.string.msg_remind_mode_vibrate);
                break;
            }
            case MSG_MODE_VOICE: {
                msgText = mCtx.getString(R.string.msg_remind_mode_voice);
                break;
            }
            default: {
                msgText = "None";
                break;
            }
        }
        return msgText;
    }

    private int getMsgRemindMode() {
        // The cast to Integer holds because setMsgRemindMode stores an int under this key.
        int modeFlag = (Integer) SharePreferenceUtil.get(mCtx, MSG_REMIND_MODE, 0);
        return modeFlag;
    }

    @Override
    public void setMsgRemindMode(int msgRemindMode) {
        // No range check is made; for example, storing 7 makes getMsgRemindModeText return "None".
        SharePreferenceUtil.put(mCtx, MSG_REMIND_MODE, msgRemindMode);
    }

    @Override
    public int getChildrenCount() {
        int childrenCount = (Integer) SharePreferenceUtil.get(mCtx, "children_num", 1);
        return childrenCount;
    }

    @Override
    public List<UserInfoBean.DataBean.ChildrenListBean> getChildrenBean() {
        List<UserInfoBean.DataBean.ChildrenListBean> childList = new ArrayList<>();
        // getChildrenCount is read again on every pass. Indexes start at 1 to match the "child_" +
        // (i + 1) prefix that WelcomeModel writes.
        for (int i = 1; i <= getChildrenCount(); i++) {
            UserInfoBean.DataBean.ChildrenListBean child = new UserInfoBean.DataBean.ChildrenListBean();

            // For example, i = 2 gives keys such as "child_2_id" and "child_2_name".
            String childPrefix = "child_" + i + "_";
            String keyId = childPrefix + "id";
            String keyName = childPrefix + "name";
            String keyClassId = childPrefix + "class_id";
            String keyGender = childPrefix + "gender";
            String keyClassPageUrl = childPrefix + "class_page_url";
            String keyClassName = childPrefix + "class_name";
            String keyIconUrl = childPrefix + "icon_url";

            // The defaults -1 for id, -1001 for classId and "" for name mark a value that was
            // never stored.
            int id = (Integer) SharePreferenceUtil.get(mCtx, keyId, -1);
            String name = (String) SharePreferenceUtil.get(mCtx, keyName, "");
            int classId = (Integer) SharePreferenceUtil.get(mCtx, keyClassId, -1001);
            String gender = (String) SharePreferenceUtil.get(mCtx, keyGender, "");
            String classPageUrl = (String) SharePreferenceUtil.get(mCtx, keyClassPageUrl, "");
            String className = (String) SharePreferenceUtil.get(mCtx, keyClassName, "");
            String iconUrl = (String) SharePreferenceUtil.get(mCtx, keyIconUrl, "");

            // Fields are copied only when id, class id and name are all present. The bean is added
            // either way, so the list length always equals the count. For example, if the count is
            // 2 and only child_1_* exist, the result is one filled bean and one blank bean.
            if (id != -1 && classId != -1001 && !TextUtils.isEmpty(name)) {
                child.setId(id);
                child.setClass_id(classId);
                child.setName(name);
                child.setGender(gender);
                child.setClass_page_url(classPageUrl);
                child.setClass_name(className);
                child.setIcon_url(iconUrl);
            }

            childList.add(child);
        }
        return childList;
    }
}
