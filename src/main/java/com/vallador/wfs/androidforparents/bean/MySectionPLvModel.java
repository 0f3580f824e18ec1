/*
 * Wraps a photo-list image entry for a sectioned list: one constructor makes a header with its
 * title text, the other an item holding one image bean.
 */
package com.vallador.wfs.androidforparents.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySectionPLvModel extends SectionEntity<PhotoListBean.DataBean.ImageListBean> {

    public MySectionPLvModel(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public MySectionPLvModel(PhotoListBean.DataBean.ImageListBean imageListBean) {
        super(imageListBean);
    }
}
