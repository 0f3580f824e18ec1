package com.vallador.wfs.androidforparents.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.OnlineItemDataBean;
import com.vallador.wfs.androidforparents.bean.TecherListMixUpBean;
import com.vallador.wfs.androidforparents.test.utils.HandleResponseCode;
import com.vallador.wfs.androidforparents.test.utils.TimeFormat;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IMConvListAdapter extends BaseAdapter {
	List<TecherListMixUpBean> mDatas;

	private static final int REFRESH_CONVERSATION_LIST = 0x3001;

	private Activity mContext;
	//key为会话Id, value为草稿内容
	private Map<String, String> mDraftMap = new HashMap<String, String>();
	private UIHandler mUIHandler = new UIHandler(this);

	public IMConvListAdapter(Activity context, List<TecherListMixUpBean> data) {
		this.mContext = context;
		this.mDatas = data;
	}

	private TecherListMixUpBean getMixUpBeanByConv(Conversation conv){
		TecherListMixUpBean temp =null;
		for (TecherListMixUpBean data : mDatas) {
			if (data.getConversation() != null && conv.getId().equals(data.getConversation().getId())) {
				 temp = data;
				break;
			}
		}
		return temp;
	}

	public void setToTop(Conversation conv) {
		for (TecherListMixUpBean data : mDatas) {
			if (data.isConv()){
				Conversation tempConv = data.getConversation();
				if (tempConv != null){
					if (conv.getId().equals(tempConv.getId())) {

						TecherListMixUpBean tempMixUpBean = getMixUpBeanByConv(tempConv);
						mDatas.remove(data);
						mDatas.add(0, tempMixUpBean);
						mUIHandler.removeMessages(REFRESH_CONVERSATION_LIST);
						mUIHandler.sendEmptyMessageDelayed(REFRESH_CONVERSATION_LIST, 200);
						break;
					}
				}
			}else{
				OnlineItemDataBean teacherFromMyServer = data.getTeacherFromMyServer();
				if (conv.getTargetInfo() instanceof UserInfo
						&& ((UserInfo) conv.getTargetInfo()).getUserName().equals(teacherFromMyServer.getJmId())) {
					mDatas.remove(data);
					TecherListMixUpBean mixUpBean = new TecherListMixUpBean();
					teacherFromMyServer.setConv(true);
					mixUpBean.setTeacherFromMyServer(teacherFromMyServer);
					mixUpBean.setConversation(conv);
					mixUpBean.setConv(true);
					mDatas.add(0, mixUpBean);
					mUIHandler.removeMessages(REFRESH_CONVERSATION_LIST);
					mUIHandler.sendEmptyMessageDelayed(REFRESH_CONVERSATION_LIST, 200);
					break;
				}
			}
		}
	}

	public void putDraftToMap(String key, String draft) {
		mDraftMap.put(key, draft);
	}

	public void delDraftFromMap(String key) {
		mDraftMap.remove(key);
		notifyDataSetChanged();
	}

	public String getDraft(String key) {
		return mDraftMap.get(key);
	}

	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public TecherListMixUpBean getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		TecherListMixUpBean mixUpBean = mDatas.get(position);

		final ViewHolder holder;
		if (convertView == null) {

			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_onlie_msg, null);
			holder = new ViewHolder();

			holder.headIcon = (CircleTextImageView) convertView.findViewById(R.id.cti_header_icon);
			holder.convName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvClass = (TextView) convertView.findViewById(R.id.tv_subject);
			holder.content = (TextView) convertView.findViewById(R.id.tv_msg_newest);
			holder.datetime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.newMsgNumber = (TextView) convertView.findViewById(R.id.tv_msg_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//头像回调只写入仍显示该条目的行
		holder.headIcon.setTag(R.id.cti_header_icon, mixUpBean);
		if (mixUpBean.isConv()) {
			holder.datetime.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.VISIBLE);
			holder.newMsgNumber.setVisibility(View.VISIBLE);
			final Conversation convItem = mixUpBean.getConversation();
			OnlineItemDataBean teacherFromMyServer = mixUpBean.getTeacherFromMyServer();
			if (teacherFromMyServer!=null){
				holder.tvClass.setText(teacherFromMyServer.getSubject_name());
			} else {
				holder.tvClass.setText("");
			}

			//如果存在草稿，显示草稿内容
			String draft = mDraftMap.get(convItem.getId());
			if (TextUtils.isEmpty(draft)) {
				Message latestMsg = convItem.getLatestMessage();
				if (latestMsg != null) {
					//convert cal to timeStr
					TimeFormat timeFormat = new TimeFormat(mContext, latestMsg.getCreateTime());
					holder.datetime.setText(timeFormat.getTime());
					//获取最后一条消息的消息体
					switch (latestMsg.getContentType()) {
						case image:
							holder.content.setText("[图片]");
							break;
						case voice:
							holder.content.setText("[声音]");
							break;
						case location:
							holder.content.setText("[位置]");
							break;
						case eventNotification:
							holder.content.setText("[群成员变动]");
							break;
						case custom:
							CustomContent customContent = (CustomContent) latestMsg.getContent();
							Boolean blackListHint = customContent.getBooleanValue("blackList");
							if (blackListHint != null && blackListHint) {
								holder.content.setText("消息已发出，但被对方拒收了");
							} else {
								holder.content.setText("自定义消息");
							}
							break;
						default:
							String text = latestMsg.getContent() instanceof TextContent
									? ((TextContent) latestMsg.getContent()).getText() : null;
							if (!TextUtils.isEmpty(text)) {
								holder.content.setText(text);
							} else {
								holder.content.setText("暂无消息");
							}
							break;
					}
				} else {
					TimeFormat timeFormat = new TimeFormat(mContext, convItem.getLastMsgDate());
					holder.datetime.setText(timeFormat.getTime());
					holder.content.setText("");
				}
			} else {
				String content = "[草稿]" + draft;
				SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
				ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
				spannableString.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.content.setText(spannableString);
			}

			//get display name
			if (convItem.getType().equals(ConversationType.single)) {
				holder.convName.setText(convItem.getTitle());
				UserInfo userInfo = (UserInfo) convItem.getTargetInfo();
				if (teacherFromMyServer == null && userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
					//设置头像
					userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
						@Override
						public void gotResult(int status, String desc, Bitmap bitmap) {
							if (holder.headIcon.getTag(R.id.cti_header_icon) != mixUpBean) {
								return;
							}
							if (status == 0) {
								holder.headIcon.setImageBitmap(bitmap);
							} else {
								holder.headIcon.setImageResource(R.drawable.jmui_head_icon);
								HandleResponseCode.onHandle(mContext, status, false);
							}
						}
					});
				} else {
					holder.headIcon.setImageResource(R.drawable.jmui_head_icon);
				}
			} else {
				holder.headIcon.setImageResource(R.drawable.group);
				holder.convName.setText(convItem.getTitle());
				Log.d("IMConvListAdapter", "Conversation title: "+convItem.getTitle());
			}

			if (teacherFromMyServer != null) {
				Glide.with(mContext).load("http://api.example" + teacherFromMyServer.getTeacher_icon_url())
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.override(Convert.dip2px(mContext, 100), Convert.dip2px(mContext, 100))
						.placeholder(R.drawable.jmui_head_icon)
						.error(R.drawable.jmui_head_icon)
						.centerCrop()
						.crossFade()
						.into(holder.headIcon);
			}

			if (convItem.getUnReadMsgCnt() > 0) {
				holder.newMsgNumber.setVisibility(View.VISIBLE);

				if (convItem.getUnReadMsgCnt() < 100) {
					holder.newMsgNumber.setText(String.valueOf(convItem.getUnReadMsgCnt()));
				} else {
					holder.newMsgNumber.setText("99+");
				}
			} else {
				holder.newMsgNumber.setVisibility(View.GONE);
			}
		} else {
			holder.datetime.setVisibility(View.GONE);
			holder.content.setVisibility(View.GONE);
			holder.newMsgNumber.setVisibility(View.GONE);
			OnlineItemDataBean teacherFromMyServer = mixUpBean.getTeacherFromMyServer();
			String icoPath = teacherFromMyServer.getTeacher_icon_url();
			String teacherName = teacherFromMyServer.getTeacher_name();
			String subjectName = teacherFromMyServer.getSubject_name();

			Glide.with(mContext).load("http://api.example" + icoPath)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(R.drawable.jmui_head_icon)
					.error(R.drawable.jmui_head_icon)
					.centerCrop()
					.crossFade()
					.into(holder.headIcon);
			holder.convName.setText(teacherName);
			holder.tvClass.setText(subjectName);
		}
		return convertView;
	}

	private class ViewHolder {
		CircleTextImageView headIcon;
		TextView convName;
		TextView content;
		TextView datetime;
		TextView newMsgNumber;
		TextView tvClass;
	}

	static class UIHandler extends Handler {

		private final WeakReference<IMConvListAdapter> mAdapter;

		public UIHandler(IMConvListAdapter adapter) {
			mAdapter = new WeakReference<IMConvListAdapter>(adapter);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			IMConvListAdapter adapter = mAdapter.get();
			if (adapter != null) {
				switch (msg.what) {
					case REFRESH_CONVERSATION_LIST:
						adapter.notifyDataSetChanged();
						break;
				}
			}
		}
	}
}
