/*
 * Setup view that sets an icon bitmap, phone, user name and remind mode, and offers about, person
 * and logout actions.
 */
package com.vallador.wfs.androidforparents.view;

import android.graphics.Bitmap;

public interface SetupView {
    void toAboutAc();

    void setIcon(Bitmap bitmap);

    void setPhoneNum(String phone);

    void setUerName(String userName);

    void toPersonAc();

    void setRemindMode(String name);

    void logOut();
}
