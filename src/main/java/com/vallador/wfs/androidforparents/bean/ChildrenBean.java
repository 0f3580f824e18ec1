package com.vallador.wfs.androidforparents.bean;

/**
 * A child as the online Q&A screens need it: id and name only. An unset id reads as 0.
 */
public class ChildrenBean {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
