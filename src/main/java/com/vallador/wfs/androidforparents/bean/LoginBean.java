/*
 * Holds the login form values as plain strings with getters and setters. Unset fields read as
 * null.
 */
package com.vallador.wfs.androidforparents.bean;

/**
 * The saved login form: user name, password and the chosen school's name.
 */
public class LoginBean {

    private String userName;
    private String password;
    /**
     * The school's display name, as chosen in the form.
     */
    private String schoolName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
