/*
 * Hosts a one-to-one chat screen: initView reads the peer account from the intent extras, embeds a
 * SessionFragment for the message list, and wires header controls for user settings, blacklisting,
 * sending a friend request and entering the peer's chat room. Two LiveData observers keep the
 * header in sync: the relation result sets the online, friend and blacklist flags plus the remark
 * title, and the in-room result shows or hides the room entry icon. onResume reloads the relation
 * and installs the IM session listener, which onPause clears. An EventBus subscription on sent
 * messages posts a push event while the online flag is false.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.netease.nim.avchatkit.common.EventSendMsgSuc;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.AddFriendsMsg;
import com.zalterel.payplay.model.EventSendPush;
import com.zalterel.payplay.model.InRoomBean;
import com.zalterel.payplay.model.RelationBean;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.ui.fragment.SessionFragment;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.StepView.HorizontalStepView;
import com.zalterel.payplay.view.StepView.Step;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.ChatViewModel;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatActivity extends BaseActivity {


	@BindView(R.id.tv_title)
	TextView tvName;
	@BindView(R.id.step_view)
	HorizontalStepView stepView;
	@BindView(R.id.iv_info)
	ImageView ivInfo;
	@BindView(R.id.tip_view)
	View tipsView;
	@BindView(R.id.iv_pic)
	ImageView ivPic;
	@BindView(R.id.tv_type_name)
	TextView tvTypeName;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_num)
	TextView tvNum;
	@BindView(R.id.btn_start)
	Button btnStart;
	@BindView(R.id.btn_complete)
	Button btnComplete;
	@BindView(R.id.iv_in_room)
	ImageView ivInRoom;
	@BindView(R.id.rl_black)
	View rlBlack;
	@BindView(R.id.rl_add)
	View rlAdd;
	@BindColor(R.color.theme_color)
	int themeColor;
	@BindColor(R.color.tab_text_unselect_color)
	int unCompleteColor;
	@BindView(R.id.friend_layout)
	View friendView;
	@BindView(R.id.tv_add_friend)
	TextView tvAdd;
	@BindView(R.id.tv_add_black)
	TextView tvAddBlack;
	private SessionFragment messageFragment;
	private List<Step> steps;
	private int state = 0;
	private UserInfoViewModel userInfoViewModel;
	/**
	 * Seeded from the IM SDK's local blacklist in initView, then overwritten by each relation
	 * result; it decides whether the blacklist control removes at once or asks for confirmation
	 * first.
	 */
	private boolean inBlackList;
	private ChatViewModel chatViewModel;
	private Observer<InRoomBean> inRoomObserver;
	private Observer<RelationBean> relationObserver;
	/**
	 * Stays false until a relation result reports isOnline 1; while false, both sent messages and
	 * successful friend requests also post a push event.
	 */
	private boolean online;
	private boolean isFriend;
	/**
	 * Peer account from the "account" extra; every request, intent and push event on this screen
	 * is keyed on it.
	 */
	private String account;
	/**
	 * Only replaced by a non-empty remark, so it stays null until one arrives and an earlier
	 * remark survives a later empty one.
	 */
	private String remark;
	private String nickname;

	/**
	 * Sends the current uid, the peer account and the status as a string through the shared
	 * UserInfoViewModel; callers pass 1 to add to the blacklist and 0 to remove. This method
	 * itself leaves inBlackList and the label unchanged.
	 */
	private void updateStatus(int isDefriend) {
		HashMap<String, String> map = new HashMap<>();
		map.put("uid", APP.getInstance().getUid());
		map.put("otheruid", account);
		map.put("status", isDefriend + "");
		UserInfoViewModel.getInstance(APP.getInstance()).setBlacklisted(map);
	}

	private void onDialogDismiss(DialogInterface dialogInterface) {
	}

	/**
	 * Sends a verified friend request whose message is the current user's age, avatar, gender and
	 * nickname serialized as JSON. On success the add row is greyed and disabled so no second
	 * request can be sent from this screen, and an offline peer also gets a push event; failure or
	 * exception only shows a toast and leaves the row enabled.
	 */
	private void onBackClick(View view) {
		AddFriendsMsg msg = new AddFriendsMsg();
		// A null or non-numeric age leaves the age unset, and the friend request is still sent.
		try {
			msg.setAge(Integer.parseInt(APP.getInstance().getUserBean().getAge()));
		} catch (NumberFormatException ignored) {
		}
		msg.setAvatar(APP.getInstance().getUserBean().getAvatar());
		msg.setGender(APP.getInstance().getUserBean().getGenderId());
		msg.setName(APP.getInstance().getUserBean().getNickname());
		NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.VERIFY_REQUEST, JSON
				.toJSONString(msg))).setCallback(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				tvAdd.setTextColor(getResources().getColor(R.color.tab_text_unselect_color));
				rlAdd.setEnabled(false);
				ToastUtil.showShortToast("发送成功");
				if (!online) {
					EventBus.getDefault().post(new EventSendPush(7, account));
				}
			}

			@Override
			public void onFailed(int i) {
				ToastUtil.showShortToast("发送失败");
			}

			@Override
			public void onException(Throwable throwable) {
				ToastUtil.showShortToast("发送失败");
			}
		});
	}

	/**
	 * 绑定是否在房间
	 *
	 * @param inRoomBean
	 */
	private void bindInRoom(InRoomBean inRoomBean) {
		// The icon is shown only when a room id is present; a null bean, room info or id hides it.
		// The click listener captures this bean, so each new result rebinds it.
		if (inRoomBean == null || inRoomBean.getChatRoomInfo() == null || inRoomBean.getChatRoomInfo().getRoomId() ==
				null) {
			ivInRoom.setVisibility(View.GONE);
		} else {
			ivInRoom.setVisibility(View.VISIBLE);
			ivInRoom.setOnClickListener(view -> enterChatRoom(inRoomBean, view));
		}
	}

	private void enterChatRoom(InRoomBean inRoomBean, View view) {
		// When ClickUtils.isFastClick(1500) reports a click too soon after the previous one, it is
		// dropped, which keeps a quick double tap from starting two room entries.
		if (ClickUtils.isFastClick(1500)) {
			return;
		}
		ChatRoomPlayManager.getInstance().enterRoom(ChatActivity.this, inRoomBean.getChatRoomInfo());

	}

	/**
	 * 绑定关系
	 *
	 * @param relationBean
	 */
	private void bindRelation(RelationBean relationBean) {
		if (relationBean == null) {
			return;
		}
		// isOnline and relation both treat 1 as true; any other value means offline or not a
		// friend, and only non-friends see the add-friend row.
		online = relationBean.getIsOnline() == 1;
		if (relationBean.getRelation() == 1) {
			friendView.setVisibility(View.GONE);
			isFriend = true;
		} else {
			isFriend = false;
			friendView.setVisibility(View.VISIBLE);
		}

		if (relationBean.getIsDefriend() == 1) {
			inBlackList = true;
			tvAddBlack.setText("取消黑名单");
		} else {
			inBlackList = false;
			tvAddBlack.setText("加入黑名单");
		}
		// An empty remark keeps whatever title initView set.
		if (!TextUtils.isEmpty(relationBean.getRemark())) {
			remark = relationBean.getRemark();
			tvName.setText(relationBean.getRemark());
		}

	}

	/**
	 * Passes the remark and friend flag from the latest relation result, so before the first
	 * result they are null and false.
	 */
	private void openUserSettings(View view) {
		Intent intent = new Intent(this, UserSettingActivity.class);
		intent.putExtra("uid", account);
		intent.putExtra("remark", remark);
		intent.putExtra("isFriend", isFriend);
		startActivity(intent);
	}

	/**
	 * Removal happens immediately; adding goes through the confirmation dialog.
	 */
	private void toggleBlacklist(View view) {
		if (inBlackList) {
			updateStatus(0);
		} else {
			showBlacklistDialog(ChatActivity.this);
		}
	}

	private void initSessionListener() {
		// 点击对方头像时打开其用户信息页
		SessionEventListener listener = new SessionEventListener() {
			@Override
			public void onAvatarClicked(Context context, IMMessage message) {
				// Only avatars on incoming messages open the peer's profile; tapping the user's
				// own avatar does nothing.
				if (message.getDirect() == MsgDirectionEnum.In) {
					Intent intent = new Intent(ChatActivity.this, UserInfoActivity.class);
					intent.putExtra("uid", account);
					startActivity(intent);
				}
			}

			@Override
			public void onAvatarLongClicked(Context context, IMMessage message) {

			}

			@Override
			public void onAckMsgClicked(Context context, IMMessage message) {

			}
		};
		NimUIKit.setSessionListener(listener);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_chat;
	}

	/**
	 * The OK button sends the inverse of inBlackList, which is 1 when opened from toggleBlacklist
	 * unless a relation result flips the flag while the dialog is open.
	 */
	public void showBlacklistDialog(Context context) {
		BaseDialog dialog;
		dialog = new BaseDialog(context, R.layout.dialog_exchange) {
			@Override
			public void bindView(ViewHolder holder) {
				holder.setText2(R.id.tv1, "温馨提示");
				holder.setText2(R.id.tv_num, "加入黑名单后将收不到对方发来的消息，确定加入吗？");
				holder.setText2(R.id.tv_cancel, "取消");
				holder.setText2(R.id.tv_ok, "确定");

				holder.setOnClickListener2(R.id.tv_cancel, this::onCancelClick);
				holder.setOnClickListener2(R.id.tv_ok, this::onOkClick);
			}

			private void onOkClick(View view) {
				updateStatus(inBlackList ? 0 : 1);
				dismiss();
			}

			private void onCancelClick(View view) {
				dismiss();
			}
		};
		dialog.setCanceledOnTouchOutside(true).setWidthPercent(context, 66).setDimAmount(.3).show();
		dialog.setOnDismissListener(this::onDialogDismiss);
	}

	/**
	 * Delivered by EventBus for each successful send while registered, from initView until
	 * onDestroy; the push event also fires before the first relation result, since online starts
	 * false.
	 */
	@Subscribe
	public void onSendMsgSuccess(EventSendMsgSuc eventSendPush) {
		LogUtils.print("发送成功" + online);
		if (!online) {
			EventBus.getDefault().post(new EventSendPush(1, account));
		}
	}

	@Override
	protected void initView() {
		EventBus.getDefault().register(this);
		// The extras must exist and contain "account"; otherwise the getString or equals calls
		// below throw.
		Bundle bundle = getIntent().getExtras();
		account = bundle.getString("account");
		userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
		chatViewModel = ViewModelProviders.of(this).get(ChatViewModel.class);
		steps = new ArrayList<>();
		String nick = UserInfoHelper.getUserTitleName(bundle.getString("account"), SessionTypeEnum.P2P);
		tvName.setText(nick);
		// When the title equals the account, the name is fetched remotely and replaces it; the
		// callback returns early if the view field has been nulled by unbinding or no user came
		// back.
		if (account.equals(nick)) {
			NimUserInfoCache.getInstance().getUserInfoFromRemote(account, new RequestCallbackWrapper<NimUserInfo>() {
				@Override
				public void onResult(int code, NimUserInfo result, Throwable exception) {
					if (tvName == null || result == null) {
						return;
					}
					tvName.setText(result.getName());
				}
			});
		}
		// Reusing a fragment already in the container, as after recreation, avoids adding a second
		// one; a new fragment gets the intent extras plus the P2P session type as its arguments.
		messageFragment = (SessionFragment) getSupportFragmentManager().findFragmentById(R.id.message_fragment_container);
		if (messageFragment == null) {
			messageFragment = new SessionFragment();
			bundle.putSerializable("type", SessionTypeEnum.P2P);
			messageFragment.setArguments(bundle);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.add(R.id.message_fragment_container, messageFragment);
			transaction.commit();
		}
		inBlackList = NIMClient.getService(FriendService.class).isInBlackList(account);
		tvAddBlack.setText(inBlackList ? "移出黑名单" : "加入黑名单");
		rlBlack.setOnClickListener(this::toggleBlacklist);
		// The in-room state is loaded once here, while the relation is reloaded on every resume.
		chatViewModel.loadInRoom(account);
		initSessionListener();
		// Observers are created once and bound to this activity as lifecycle owner, so they only
		// deliver while it is active and are removed when it is destroyed.
		if (inRoomObserver == null) {
			inRoomObserver = this::bindInRoom;
		}

		if (relationObserver == null) {
			relationObserver = this::bindRelation;
		}
		userInfoViewModel.getRelation().observe(this, relationObserver);
		chatViewModel.getInRoom().observe(this, inRoomObserver);
		ivInfo.setOnClickListener(this::openUserSettings);
		rlAdd.setOnClickListener(this::onBackClick);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on to the message fragment as well.
		if (messageFragment != null) {
			messageFragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initView.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The listener is global on NimUIKit, so clearing it here stops avatar clicks from
		// reaching this activity while another screen is in front.
		NimUIKit.setSessionListener(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initSessionListener();
		if (userInfoViewModel != null) {
			// Refreshes the friend, blacklist, online and remark state each time the screen
			// returns to the foreground, including after UserSettingActivity.
			userInfoViewModel.loadRelation(account);
		}
	}


}
