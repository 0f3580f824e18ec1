/*
 * Adapts SingleSelectActivity to a list of SchoolBean.SchoolListBean by swapping the "list" extra
 * for school names before super.onCreate runs. Names are added in list order, so a returned
 * position also indexes the original school list.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.os.Bundle;

import com.vallador.wfs.androidforparents.bean.SchoolBean;

import java.util.ArrayList;

/**
 * 学校选择：把 "list" 中的学校换成学校名称，其余同 SingleSelectActivity
 * （标记 "selectIndex"，点击一行后以 RESULT_OK 返回其位置 "value"）。
 */
public class SingleSelectForSchoolActivity extends SingleSelectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ArrayList<SchoolBean.SchoolListBean> schools = getIntent().getExtras().getParcelableArrayList("list");
        ArrayList<String> names = new ArrayList<>();
        for (SchoolBean.SchoolListBean school : schools) {
            names.add(school.getSchool_name());
        }
        // 换在新的 intent 上，重建时原 intent 仍是学校列表
        setIntent(new Intent(getIntent()).putStringArrayListExtra("list", names));
        super.onCreate(savedInstanceState);
    }
}
