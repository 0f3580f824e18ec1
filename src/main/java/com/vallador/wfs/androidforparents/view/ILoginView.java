/*
 * Login view that exposes the school name, user name, password and both fields' selection
 * positions as get/set pairs. It also toggles delete controls, shows progress, and moves on to
 * other screens.
 */
package com.vallador.wfs.androidforparents.view;

public interface ILoginView {
    void showUserDelete();
    void hideUserDelete();
    void showPwdDelete();
    void hidePwdDelete();
    void showProgress();
    void hideProgress();
    void showToast(String info);
    void dismissProgress();
    void toHomeAc();

    String getSchoolName();

    void setSchoolName(String name);

    String getUserName();

    void setUserName(String name);

    String getPassWord();

    void setPassWord(String pwd);

    int getEditUserSelection();

    /**
     * The int is a selection position, of the kind getEditUserSelection returns.
     */
    void setEditUserSelection(int lenght);

    int getEditPwdSelection();

    void setEditPwdSelection(int lenght);

    void toSchoolListAc();
}
