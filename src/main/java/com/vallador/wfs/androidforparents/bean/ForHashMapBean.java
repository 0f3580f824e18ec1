package com.vallador.wfs.androidforparents.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Wraps a class-name to class-page-url map so it can travel in a Bundle as a Serializable.
 */
public class ForHashMapBean implements Serializable {

    private HashMap<String, String> map;

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }
}
