/*
 * Home view with a message count, a red circle, a title, and switching among three fragments.
 */
package com.vallador.wfs.androidforparents.view;

public interface IHomeView {
    void showMsgCount();
    void hideMsgCount();
    void setMsgCount(int count);
    void showRedCirc();
    void hideRedCirc();
    void setTitle(String str);
    void toIndexFragment();
    void toCommunicateFragment();
    void toSetupFragment();
}
