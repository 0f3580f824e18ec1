/*
 * Setup fragment view with a single call, toLogOutAc.
 */
package com.vallador.wfs.androidforparents.view;

public interface ISetupFragmentView {
    void toLogOutAc();

}
