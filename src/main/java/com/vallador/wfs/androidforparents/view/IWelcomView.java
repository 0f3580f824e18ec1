/*
 * Welcome view: a message, then login, home, or toVersionAc with version data.
 */
package com.vallador.wfs.androidforparents.view;

public interface IWelcomView {
    void showToast(String msg);
    void toLoginAc();
    void toHomeAc();

    void toVersionAc(String versionData);
}
