/*
 * Presenter for the index screen. It builds an IndexFragmentModel from the given Context and reads
 * from it on demand. loadAuthData passes the model's auth names and name-to-integer map straight
 * to the view. getClassNameList turns the model's children list into a class-name to page-URL map
 * with one entry per distinct class name.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;

import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.model.IndexFragmentModel;
import com.vallador.wfs.androidforparents.view.IIndexFragmentView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IndexFragmentPresenter {
    private IIndexFragmentView mIIndexFragmentView;
    private IndexFragmentModel mIndexFragmentModel;

    public IndexFragmentPresenter(IIndexFragmentView iIndexFragmentView,
                                  Context context) {
        mIIndexFragmentView = iIndexFragmentView;

        mIndexFragmentModel = new IndexFragmentModel(context);

    }

    public void loadAuthData(){
        List<String> authNames = mIndexFragmentModel.getAuthNames();
        Map<String, Integer> hashMap = mIndexFragmentModel.getHashMap();
        mIIndexFragmentView.loadAuthTextView(authNames, hashMap);
    }

    /**
     * Keeps the first page URL seen for each class name: children A/url1, B/url2, A/url3 give
     * {A=url1, B=url2}, and an empty children list gives an empty map.
     */
    public HashMap<String, String> getClassNameList() {
        List<UserInfoBean.DataBean.ChildrenListBean> childrenBean = mIndexFragmentModel.getChildrenBean();
        HashMap<String, String> classNameAndPageUrl = new HashMap<>();
        for (int i = 0; i < childrenBean.size(); i++) {
            int count = 0;
            UserInfoBean.DataBean.ChildrenListBean bean = childrenBean.get(i);
            String currClassName = bean.getClass_name();
            String currClassPageUrl = bean.getClass_page_url();
            // keySet is a live view of the map, so after the first put its size becomes 1 and the
            // check below, with count still 0, fails instead of putting again.
            Set<String> keySet = classNameAndPageUrl.keySet();
            if(keySet.size() == 0) {
                classNameAndPageUrl.put(currClassName, currClassPageUrl);
            } else {
                for (String className : keySet) {
                    if(!currClassName.equals(className)) {
                        count++;
                    }
                }
            }
            // count equals the key count only when no existing key matches; a repeated name leaves
            // count one short, and its later URL is dropped.
            if(count == keySet.size()) {
                classNameAndPageUrl.put(currClassName, currClassPageUrl);
            }
        }
        return classNameAndPageUrl;
    }


}
