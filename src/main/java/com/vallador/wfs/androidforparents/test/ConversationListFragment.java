/*
 * Builds the list from fragment arguments, read in onActivityCreated, and from IM conversation
 * state, read in refreshList on every onResume. refreshList wraps each teacher in a
 * TecherListMixUpBean and splits the wrappers by whether Conversation.getSingleConversation finds
 * a chat for the teacher's IM id. It sorts the group with chats newest first, then refills mDatas
 * in place and notifies the adapter. Tapping a row opens TeacherConvItemActivity with the
 * teacher's ids and name and the child's id. The fragment lifecycle runs onActivityCreated before
 * onResume, so mTeacherList and mAdapter are set before refreshList uses them.
 */
package com.vallador.wfs.androidforparents.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.jpush.im.android.api.model.Conversation;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.activity.TeacherConvItemActivity;
import com.vallador.wfs.androidforparents.adapter.IMConvListAdapter;
import com.vallador.wfs.androidforparents.application.MyApplication;
import com.vallador.wfs.androidforparents.bean.OnlineItemDataBean;
import com.vallador.wfs.androidforparents.bean.TecherListMixUpBean;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 在线答疑：一个孩子所在班级的教师列表。
 * 参数 teacher_list（教师）与 child_bean（当前孩子）；已有IM会话的教师排在前面（最近的在上），
 * 显示最后一条消息、时间和未读数，其余教师只显示姓名和科目。点击教师进入该教师的问题列表。
 */
public class ConversationListFragment extends Fragment {

    private ListView mLvConv;
    private IMConvListAdapter mAdapter;
    /**
     * The same list instance the adapter holds, so refreshList clears and refills it instead of
     * replacing it.
     */
    private List<TecherListMixUpBean> mDatas = new ArrayList<TecherListMixUpBean>();
    /**
     * Set once from the teacher_list argument.
     */
    private List<OnlineItemDataBean> mTeacherList;
    /**
     * Rebuilt from a Parcel, so only its id is filled; toTeacherConvItemAc uses only that.
     */
    private UserInfoBean.DataBean.ChildrenListBean mChildBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation_list, container, false);
        mLvConv = (ListView) view.findViewById(R.id.lv_conversation);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        // Both keys must be present in the arguments; this fragment reads these values from no
        // other source.
        mTeacherList = bundle.getParcelableArrayList("teacher_list");
        mChildBean = bundle.getParcelable("child_bean");

        // The adapter starts over the empty mDatas; the first onResume fills it.
        mAdapter = new IMConvListAdapter(getActivity(), mDatas);
        mLvConv.setAdapter(mAdapter);
        mLvConv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getTeacherFromMyServer returns the server teacher that the row's wrapper was
                // built with.
                toTeacherConvItemAc(mAdapter.getItem(position).getTeacherFromMyServer());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从问题列表、聊天界面返回时刷新最后一条消息与未读数
        refreshList();
    }

    private void refreshList() {
        List<TecherListMixUpBean> convList = new ArrayList<TecherListMixUpBean>();
        List<TecherListMixUpBean> teacherList = new ArrayList<TecherListMixUpBean>();
        // Every pass rebuilds all wrappers from scratch, so no conversation state is kept between
        // resumes.
        for (OnlineItemDataBean teacher : mTeacherList) {
            TecherListMixUpBean mixUpBean = new TecherListMixUpBean();
            mixUpBean.setTeacherFromMyServer(teacher);
            // Looked up by the teacher's IM id; null means no single chat with that teacher exists
            // yet.
            Conversation conv = Conversation.getSingleConversation(teacher.getJmId());
            if (conv != null) {
                mixUpBean.setConv(true);
                mixUpBean.setConversation(conv);
                convList.add(mixUpBean);
            } else {
                mixUpBean.setConv(false);
                teacherList.add(mixUpBean);
            }
        }
        // 最近有消息的会话在上
        Collections.sort(convList, new Comparator<TecherListMixUpBean>() {
            @Override
            public int compare(TecherListMixUpBean o1, TecherListMixUpBean o2) {
                long date1 = o1.getConversation().getLastMsgDate();
                long date2 = o2.getConversation().getLastMsgDate();
                // Returns -1 when o1 is newer; for example, dates 200 and 100 give -1, so 200
                // comes first. Equal dates keep their order, because Collections.sort is stable.
                return date1 == date2 ? 0 : (date1 > date2 ? -1 : 1);
            }
        });
        mDatas.clear();
        // Chats come first, then the teachers without one, in their argument order.
        mDatas.addAll(convList);
        mDatas.addAll(teacherList);
        mAdapter.notifyDataSetChanged();
    }

    private void toTeacherConvItemAc(OnlineItemDataBean teacher) {
        Intent intent = new Intent(getActivity(), TeacherConvItemActivity.class);
        // The extra keys are MyApplication constants, and TeacherConvItemActivity has to read the
        // same keys.
        intent.putExtra(MyApplication.TEACHER_ID, teacher.getTeacherId());
        intent.putExtra(MyApplication.TEACHER_NAME_FOR_TITLE, teacher.getTeacher_name());
        intent.putExtra(MyApplication.TARGET_ID, teacher.getJmId());
        // Only the id is taken from the child, which is the one field a parceled child keeps.
        intent.putExtra(MyApplication.CHILD_ID, mChildBean.getId());
        startActivity(intent);
    }
}
