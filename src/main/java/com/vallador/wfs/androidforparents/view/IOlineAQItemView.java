/*
 * Message thread view that shows MsgBean lists and reads and clears the text input. It switches
 * between send and voice controls through voice, preview and test-listen states, hides soft input
 * for a view, and leaves through toPhotoPicAc.
 */
package com.vallador.wfs.androidforparents.view;

import android.view.View;

import com.vallador.wfs.androidforparents.bean.MsgBean;

import java.util.List;

public interface IOlineAQItemView {
    void initListView(List<MsgBean> list);
    void showToast(String info);
    void initSendBtnUI();
    void changeSendBtnShowUI();
    void changeVoiceBtnShowUI();
    void updateListView(MsgBean msgBean);
    /**
     * Overload taking a whole list, beside the single-message form above.
     */
    void updateListView(List<MsgBean> msgBean);
    void emptyEtContent();

    String getEditTextContent();

    void changeVoiceUI();
    void hideVoiceUI();
    void hideVoicePreUI();
    void showVoicePreUI();
    void hideVoiceBtnShowUI();
    void showVoiceUIVisible();
    void hideVoiceUIInvisible();
    void changeTestListenUI();
    void setTestListenIvNotSelect();
    void setTestListenIvSelect();
    void setVoiceTimeLength(int length);

    void hideSoftInput(View view);

    void toPhotoPicAc();
}
