/*
 * Fills the settings screen from cached user data in SetupModel. The remind-mode text, name and
 * phone are set at once, while the avatar is downloaded and set later from a callback. Changing
 * the remind mode writes it to the model and then reads the text back, so the label shows what the
 * model stored.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.SetupModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.utils.BitmapUtils;
import com.vallador.wfs.androidforparents.view.SetupView;

import okhttp3.Request;

public class SetupFragmentPresenter {

    private SetupView mView;
    private SetupModel mModel;

    public SetupFragmentPresenter(SetupView view, Context context) {
        this.mView = view;
        mModel = new SetupModel(context);
    }

    public void loadUIData() {
        UserInfoBean.DataBean userInfo = mModel.getUserInfo();
        String modeText = mModel.getMsgRemindModeText();

        String iconUrl = userInfo.getIcon_url();
        String name = userInfo.getName();
        String phoneNum = userInfo.getPhone();

        mView.setRemindMode(modeText);
        loadIconBitmap(iconUrl);
        mView.setUerName(name);
        mView.setPhoneNum(phoneNum);
    }

    private void loadIconBitmap(String iconUrl) {
        // An empty or null URL clears the icon at once; a failed or non-200 download leaves the
        // current icon unchanged.
        if (TextUtils.isEmpty(iconUrl)) {
            mView.setIcon(null);
        } else {
            RemoteApi.getRemoteImage(iconUrl, new OkHttpClientManager.BytesResultCallback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(int code, byte[] body) {
                    if (code == 200) {
                        // The bytes are scaled down by BitmapUtils before they reach the view.
                        Bitmap bitmap = BitmapUtils.getSmallBitmapByByte(body);
                        mView.setIcon(bitmap);
                    }
                }
            });
        }
    }

    public void setMsgMode(int mode) {
        mModel.setMsgRemindMode(mode);
        mView.setRemindMode(mModel.getMsgRemindModeText());
    }

}
