/*
 * Shows a message and adds a batch of string items.
 */
package com.vallador.wfs.androidforparents.view;

import java.util.List;

public interface IBaseView {
    void showToast(String content);
    void addItems(List<String> strings);
}
