/*
 * Declares welcome-screen storage: saving the user info, and saving and reading back a download
 * URL.
 */
package com.vallador.wfs.androidforparents.model;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;

public interface IWelcomeModel {
    void saveUserInfo(UserInfoBean userInfoBean);

    void saveDownloadUrl(String url);

    String getDownloadUrl();
}
