package com.vallador.wfs.androidforparents.model;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;

/**
 * Extends the child contract with the message reminder mode, shown as text and set as an int, plus
 * the user's info.
 */
public interface ISetupModel extends ICommonChildModel {

    String getMsgRemindModeText();

    void setMsgRemindMode(int msgRemindMode);

    UserInfoBean.DataBean getUserInfo();
}
