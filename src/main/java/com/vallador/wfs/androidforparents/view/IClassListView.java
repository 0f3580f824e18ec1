/*
 * Fills a list with strings and hands one string on through toItemAc.
 */
package com.vallador.wfs.androidforparents.view;

import java.util.List;

public interface IClassListView {
    void updateList(List<String> data);
    void toItemAc(String str);
}
