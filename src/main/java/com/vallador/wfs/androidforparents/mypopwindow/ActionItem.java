/*
 * Holds the text of one row in TitlePopup's list; the field is public and can be changed.
 */
package com.vallador.wfs.androidforparents.mypopwindow;

/**
 * 标题弹出列表中的一项，显示 mTitle（孩子姓名）。
 */
public class ActionItem {

    /**
     * 显示的文字
     */
    public CharSequence mTitle;

    public ActionItem(CharSequence title) {
        this.mTitle = title;
    }
}
