/*
 * Stand-in for the adapter helper library's section entity, a small working replacement:
 * a row of a sectioned list is either a header (isHeader, header text) or an item (t).
 */
package com.chad.library.adapter.base.entity;

public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    /**
     * 头部行：只有标题文字
     */
    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    /**
     * 内容行：包着一个数据对象
     */
    public SectionEntity(T t) {
        this.t = t;
    }
}
