/*
 * Holds the parent's name and contact details as strings. Only getters and setters; fields read
 * null until set.
 */
package com.vallador.wfs.androidforparents.bean;

/**
 * The parent's own details as cached after login.
 */
public class ParentBean {

    private String name;
    /**
     * Kept as a string like the other contact fields, so no number parsing happens here.
     */
    private String qq;
    private String phone;
    private String address;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
