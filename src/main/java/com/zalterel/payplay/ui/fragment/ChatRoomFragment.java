/*
 * Drives the voice chat room screen: a host header, an eight-seat grid, a chat list and an input
 * panel, plus seat games, emotions, room votes and a role game with hidden roles, kills and votes.
 * Seat state arrives from ChatRoomMsgViewModel as a map keyed "master" and "mic1".."mic8".
 * onMicsUpdated copies it into the eight-slot micQueues list that the seat adapter renders, and
 * most other handlers then change those ChatRoomQueue objects and rebind one seat. Chat messages,
 * room votes and NIM custom notifications come through observers registered in initView, while
 * game and voting events come through main-thread EventBus subscriptions. Outgoing actions go
 * through ChatRoomCommandSender, and shared mic flags live in static fields of
 * ChatRoomPlayManager. Delayed UI resets run on one Handler, with pending per-seat tasks kept in
 * SparseArrays keyed by 1-based seat number so that a newer event can cancel an older one.
 */
package com.zalterel.payplay.ui.fragment;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.permission.PermissionRequest;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.MainActivity;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ChatRoomListAdapter;
import com.zalterel.payplay.adapter.ChatRoomSeatAdapter;
import com.zalterel.payplay.adapter.NotificationAdapter;
import com.zalterel.payplay.adapter.RoomMenuAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.config.SettingsStore;
import com.zalterel.payplay.helper.KeyboardHeightHelper;
import com.zalterel.payplay.manager.BagManager;
import com.zalterel.payplay.manager.ChatRoomCommandSender;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.manager.DialogManager;
import com.zalterel.payplay.manager.DialogManager2;
import com.zalterel.payplay.manager.DigManager;
import com.zalterel.payplay.manager.EmotionManager;
import com.zalterel.payplay.manager.GiftManager;
import com.zalterel.payplay.manager.NotificationCenter;
import com.zalterel.payplay.manager.RoomToolsManager;
import com.zalterel.payplay.model.ChatRoomExtra;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.model.EmotionBean;
import com.zalterel.payplay.model.EventCountdown;
import com.zalterel.payplay.model.EventDisplayID;
import com.zalterel.payplay.model.EventGameOver;
import com.zalterel.payplay.model.EventKillOrSave;
import com.zalterel.payplay.model.EventPublishRole;
import com.zalterel.payplay.model.EventPushMicByMaster;
import com.zalterel.payplay.model.EventPushToMic;
import com.zalterel.payplay.model.EventRefreshBg;
import com.zalterel.payplay.model.EventRefreshRedPoint;
import com.zalterel.payplay.model.EventSpeakMode;
import com.zalterel.payplay.model.EventUpdateRoomInfo;
import com.zalterel.payplay.model.EventVoteMode;
import com.zalterel.payplay.model.EventVoteMsg;
import com.zalterel.payplay.model.EventWolfVote;
import com.zalterel.payplay.model.GameBean;
import com.zalterel.payplay.model.NotificationMsg;
import com.zalterel.payplay.model.RoomBgModel;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.model.RoomVote;
import com.zalterel.payplay.model.VoteBean;
import com.zalterel.payplay.netease.TextMessageFactory;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.ui.activity.ModifyChatRoomBgActivity;
import com.zalterel.payplay.ui.activity.MusicListActivity;
import com.zalterel.payplay.ui.activity.RankListActivity;
import com.zalterel.payplay.ui.activity.SendRedPacketActivity;
import com.zalterel.payplay.util.AnimationHelper;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.KeyboardUtils;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.GameView;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.TextEditTextView;
import com.zalterel.payplay.view.VoiceWaveView;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.viewmodel.ChatRoomMsgViewModel;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife from fragment_chatroom. The lifecycle pairs are the EventBus
 * register in initView with its unregister in onDestroyView, and the NIM notification observer
 * registered in initView with its removal in onDestroy.
 */
public class ChatRoomFragment extends BaseFragment {


  @BindView(R.id.layout_notice)
  View layoutNotice;
  @BindView(R.id.tv_tag)
  TextView tvTag;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_id)
  TextView tvId;
  @BindView(R.id.tv_hot)
  TextView tvHot;
  @BindView(R.id.iv_header)
  CircleImageView ivHeader;
  @BindView(R.id.tv_room_name)
  TextView tvRoomName;
  @BindView(R.id.iv_concern)
  ImageView ivConcern;
  @BindView(R.id.tv_mail)
  TextView tvMail;
  @BindView(R.id.iv_menu)
  ImageView ivMenu;
  @BindView(R.id.tv_msg)
  TextView tvMsg;
  @BindView(R.id.main_content)
  ConstraintLayout mainLayout;
  @BindView(R.id.tv_card_time)
  TextView tvCardTime;
  @BindView(R.id.rv_member)
  RecyclerView mRecyclerView;
  @BindView(R.id.rv_chat)
  RecyclerView recyclerView;

  @BindView(R.id.iv_emotion)
  ImageView ivEmotion;
  @BindView(R.id.iv_dice)
  ImageView ivDice;
  @BindView(R.id.game_view)
  GameView gameView;
  @BindView(R.id.tv_point)
  TextView tvPoint;
  @BindView(R.id.iv_apply_micro)
  ImageView ivApplyMicro;
  @BindView(R.id.ripple)
  VoiceWaveView rippleView;
  @BindView(R.id.et_msg)
  TextEditTextView etInput;
  @BindView(R.id.input_layout)
  View inputView;
  @BindView(R.id.iv_chatroom_voice)
  ImageView ivVoice;

  /**
   * Reply target set by replyTo; while isReplying is true, tv_send sends the text as a private
   * chat to this uid instead of a room message.
   */
  String atUid;
  String atNickname;
  @BindView(R.id.iv_svg)
  SVGAImageView svgaImageView;
  @BindView(R.id.layout_music)
  View layoutMusic;
  @BindView(R.id.iv_music)
  ImageView ivMusic;
  @BindView(R.id.iv_dig)
  ImageView ivDig;

  /**
   * Chat messages, newest first at index 0; addMessage inserts at the head and trims the tail once
   * the size passes 100.
   */
  private List<RoomListMsg> msgList;
  private LinearLayoutManager msgLayoutManager;
  private RoomInfo roomInfo;
  private ChatRoomListAdapter msgAdapter;
  private ChatRoomMsgViewModel chatViewModel;
  /**
   * The observer lambdas are kept in fields and created only when null, so re-running initView
   * reuses the same instances; onDestroy must pass the very same customNotifyObserver to
   * unregister it.
   */
  private android.arch.lifecycle.Observer<HashMap<String, ChatRoomQueue>> mapLiveData;
  private android.arch.lifecycle.Observer<RoomListMsg> msgLiveData;
  private Observer<CustomNotification> customNotifyObserver;
  private android.arch.lifecycle.Observer<RoomVote> voteLiveData;
  /**
   * Pending requests to join a seat, newest first; handleNotification keeps at most one entry per
   * uid by removing the old one before inserting.
   */
  private List<NotificationMsg.InfoBean> applyList;
  private NotificationAdapter micAdapter;
  /**
   * Exactly eight slots once initView fills it; index i is seat "mic" + (i + 1) and null means the
   * seat is empty, so callers holding a 1-based seat number read get(pos - 1).
   */
  List<ChatRoomQueue> micQueues;

  /**
   * Last vote details applied; kept so onMicsUpdated can re-apply counts to seat objects that were
   * replaced.
   */
  private List<VoteBean> voteList;
  private SVGAParser svgaParser;
  private ChatRoomSeatAdapter memberAdapter;
  private boolean isReplying;
  private boolean active;
  private boolean needVoteReload = true;
  /**
   * micMap is the latest seat snapshot keyed "master"/"micN"; micList holds only the occupied
   * entries, host first and then seats in order, and is handed to the gift dialog.
   */
  private HashMap<String, ChatRoomQueue> micMap = new HashMap<>(9);
  private List<ChatRoomQueue> micList = new ArrayList<>();
  /**
   * Set by onVisible and cleared by onInvisible; while false, onVoiceVolume just stops the host
   * ripple and ignores volumes.
   */
  private boolean isResumed;
  private String roomId;
  private String emojiPattern = "\\[\\*[a-z]+\\*\\]";
  /**
   * Current host entry, or null when the host seat is empty; many branches switch on this being
   * null or being the local user.
   */
  ChatRoomQueue masterQueue;

  /**
   * Gives emotionClearTask a starting runnable. showEmotion and scheduleDiceReveal later replace
   * it with each runnable they post, so removeCallbacks(emotionClearTask) cancels only the most
   * recently scheduled one.
   */
  public ChatRoomFragment() {
    emotionClearTask = () -> {
      hideEmotionIcon();
    };
  }

  /**
   * Paints a rounded background on a view: the colour arguments are resource ids resolved here,
   * while strokeWidth and radius are in dp, e.g. the host tag gets no stroke and a 4 dp corner.
   */
  private void styleTag(int solidColor, float strokeWidth, int strokeColor, int radius, View view) {
    ShapeBuilder.create().setShape(0)
        .setSolidColor(getResources().getColor(solidColor))
        .setStroke(DensityUtils.dp2px(getContext(), strokeWidth), (getResources().getColor(strokeColor)))
        .setCornerRadius((float) DensityUtils.dp2px(getContext(), radius))
        .into(view);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_chatroom;
  }

  /**
   * Setup order matters: micQueues must hold its eight nulls before initRoomInfo builds the seat
   * adapter over it, and the adapters must exist before the LiveData observers attach, because
   * their callbacks rebind through memberAdapter and msgAdapter.
   */
  @Override
  protected void initView() {
    EventBus.getDefault().register(this);
    applyList = new ArrayList<>();
    // Pre-filled with nulls because onMicsUpdated uses set(i) and readers use get(i), both of
    // which need the list to already be size 8.
    micQueues = new ArrayList<>(8);
    for (int i = 0; i < 8; i++) {
      micQueues.add(null);
    }
    //波纹设置
    rippleView.setDuration(5000);
    rippleView.setStyle(Paint.Style.FILL);
    rippleView.setColor(0xffffffff);
    rippleView.setInterpolator(new android.support.v4.view.animation.LinearOutSlowInInterpolator());
    styleTag(R.color.chatroom_tag_color, 0, R.color.no_color, 4, tvTag);
    // The custom EditText reports a keyboard-hide key; the panel is hidden, and the key arguments
    // are unused.
    etInput.setOnKeyBoardHideListener((i, keyEvent) -> {
      hideInputOnKey(i, keyEvent);
    });

    initRoomInfo();
    if (mapLiveData == null) {
      mapLiveData = (map) -> {
        onMicsUpdated(map);
      };
    }

    // initRoomInfo normally fetches the ViewModel, but it returns early when no room info is
    // loaded, so it is fetched here as well.
    if (chatViewModel == null) {
      chatViewModel = ChatRoomMsgViewModel.getInstance(APP.getInstance());
    }
    chatViewModel.getQueueLiveData().observe(this, mapLiveData);
    if (msgLiveData == null) {
      msgLiveData = (roomListMsg) -> {
        onRoomMsg(roomListMsg);
      };
    }
    if (customNotifyObserver == null) {
      customNotifyObserver = (notification) -> {
        onNotification(notification);
      };
    }
    if (voteLiveData == null) {
      voteLiveData = (v) -> {
        onVoteUpdated(v);
      };
    }
    // Passing true registers the observer; onDestroy passes false with the same instance.
    NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotifyObserver, true);
    chatViewModel.getRoomList().observe(this, msgLiveData);
    chatViewModel.getVote().observe(this, voteLiveData);


    ivHeader.setOnClickListener((view) -> {
      onAvatarClick(view);
    });
    // Without an activity the keyboard helper cannot be attached, and the card and dig setup below
    // is skipped too.
    if (getActivity() == null) {
      return;
    }
    KeyboardHeightHelper.register(getActivity(), new KeyboardHeightHelper.KeyboardHeightListener() {
      @Override
      public void onKeyboardShow(int height) {
        if (getActivity() == null) {
          return;
        }
        // Places the input bar right above the keyboard. For example, a 1800 px layout with a 700
        // px keyboard and 55 dp = 165 px at density 3 gives y = 1800 - 700 - 165 = 935.
        int y = mainLayout.getMeasuredHeight();
        inputView.setX(0);
        inputView.setY(y - height - DensityUtils.dp2px(getContext(), 55));
      }

      @Override
      public void onKeyboardHide(int height) {
        // The callback can outlive the bound views, so a null view means the fragment view is
        // already gone.
        if (inputView == null) {
          return;
        }
        inputView.setVisibility(View.GONE);
      }
    });
    Glide.with(this).load(Integer.valueOf(R.mipmap.ic_dig_box)).into(ivDig);
    AnimationHelper.startPulse(ivDig);
    // Loads the first card info for this room into tvCardTime; roomId is null here if initRoomInfo
    // found no room.
    BagManager.instance.getFirstCardInfo(tvCardTime, roomId);
  }

  /**
   * Fills the header from the room held by ChatRoomPlayManager, builds both lists, restores the
   * mic buttons from the static micSeatMode, then asks for the seat queue. It returns at once when
   * there is no room, leaving both adapters unbuilt.
   */
  public void initRoomInfo() {
    roomInfo = ChatRoomPlayManager.getInstance().roomInfo;
    if (roomInfo == null) {
      return;
    }
    roomId = roomInfo.getRoomId();
    tvHot.setText("人气：" + roomInfo.getPopularity());
    tvId.setText("ID  " + roomInfo.getRoomId());
    tvRoomName.setText(roomInfo.getName());
    // Relation 0 shows the follow button unselected; any other value shows it as followed.
    if (roomInfo.getRelation() == 0) {
      ivConcern.setSelected(false);
    } else {
      ivConcern.setSelected(true);
    }
    chatViewModel = ChatRoomMsgViewModel.getInstance(APP.getInstance());
    initMsgList();
    initMemberList();
    updateMicButtons(ChatRoomPlayManager.micSeatMode);
    loadRoom();
    // Step 1 and step 2 set the adapter's static vote count to the step and load the room vote,
    // and step 0 resets the count; any other step leaves the static value as it was.
    if (roomInfo.getStep() == 1) {
      ChatRoomSeatAdapter.roomVoteCount = 1;
      chatViewModel.loadRoomVote(roomId);
    } else if (roomInfo.getStep() == 2) {
      ChatRoomSeatAdapter.roomVoteCount = 2;
      chatViewModel.loadRoomVote(roomId);
    } else if (roomInfo.getStep() == 0) {
      ChatRoomSeatAdapter.roomVoteCount = 0;
    }
    // Users below wealth level 2 get the quick-message panel, and the chat list gains a 35 dp
    // bottom margin so its last item is not covered by the panel.
    if (APP.getInstance().getUserBean().getWealthLevel() < 2) {
      ChatRoomCommandSender.getInstance().showFastMsgPanel(this, mainLayout);
      ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
      layoutParams.bottomMargin = DensityUtils.dp2px(getContext(), 35);
      recyclerView.setLayoutParams(layoutParams);
    }
  }

  /**
   * The result comes back through getQueueLiveData into onMicsUpdated; nothing happens before the
   * ViewModel is set.
   */
  public void loadRoom() {
    if (chatViewModel != null) {
      chatViewModel.loadQueue(roomId);
    }
  }


  /**
   * With roles 1 to 3 and no host, tapping the empty host avatar offers the mic dialog with from =
   * -1, unless the user already holds a seat. With a host present, it opens the host's profile
   * with permission "3" unless the host is the local user.
   */
  private void onAvatarClick(View view) {

    if ((ChatRoomActivity.roleId == 1 || ChatRoomActivity.roleId == 2 || ChatRoomActivity.roleId == 3) && masterQueue == null) {
      if (!ChatRoomCommandSender.getInstance().isInQueue(APP.getInstance().getUid())) {
        showMicroDialog(-1);
      }
    } else if (masterQueue != null) {
      if (!APP.getInstance().getUid().equals(masterQueue.getUid())) {
        ChatRoomCommandSender.getInstance().showUserInfoDialog(getActivity(), this, roomId, masterQueue.getUid(), ChatRoomActivity.roleId, "3");
      }
    }
  }

  /**
   * Maps each speaker's volume to a seat through uidToPosMap, where position 0 is the host ripple
   * and 1..8 are grid seats. A volume above 5 counts as speaking. For example, {"u1": 12} with u1
   * at position 3 sets micQueues[2] speaking and rebinds item 2.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVoiceVolume(Map<String, Integer> map) {

    // setMasterMic calls this with null to force the ripple off.
    if (!isResumed || map == null) {
      if (rippleView != null) rippleView.stop();
      return;
    }
    // An empty map means nobody is talking. Seats whose speak flag was set are cleared and
    // rebound, occupied silent seats are skipped, and empty slots are still rebound.
    if (map.isEmpty()) {
      if (rippleView != null) rippleView.stop();
      for (int i = 0; i < micQueues.size(); i++) {
        if (micQueues.get(i) != null) {
          if (micQueues.get(i).isSpeak()) {
            micQueues.get(i).setSpeak(false);
          } else {
            continue;
          }
        }
        memberAdapter.notifyItemChanged(i, 8);
      }
      return;
    }
    try {
      if (ChatRoomCommandSender.getInstance().uidToPosMap == null) {
        return;
      }
      // Every known seat holder is visited, so a holder missing from the volume map is reset to
      // silent.
      for (String uid : ChatRoomCommandSender.getInstance().uidToPosMap.keySet()) {

        int pos = ChatRoomCommandSender.getInstance().uidToPosMap.get(uid);
        if (map.containsKey(uid)) {
          if (pos == 0) {
            if (map.get(uid) > 5) {
              rippleView.start();
            } else {
              rippleView.stop();
            }
          } else {
            // The uid map may name a seat whose slot has not been filled yet by onMicsUpdated.
            if (micQueues.get(pos - 1) == null) {
              continue;
            }
            if (map.get(uid) > 5) {
              micQueues.get(pos - 1).setSpeak(true);
            } else {
              micQueues.get(pos - 1).setSpeak(false);
            }
            memberAdapter.notifyItemChanged(pos - 1, 8);
          }
        } else {
          if (pos == 0) {
            rippleView.stop();
          } else if (micQueues.get(pos - 1) != null) {
            micQueues.get(pos - 1).setSpeak(false);
            memberAdapter.notifyItemChanged(pos - 1, 8);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


  private void hideInputOnKey(int i, KeyEvent keyEvent) {
    inputView.setVisibility(View.GONE);
  }

  /**
   * The value is overwritten by initRoomInfo from ChatRoomPlayManager when the view is set up.
   */
  public void setRoomInfo(RoomInfo roomInfo) {
    this.roomInfo = roomInfo;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void replyTo(String uid, String nickname) {
    this.atUid = uid;
    atNickname = nickname;
    isReplying = true;
    inputView.setVisibility(View.VISIBLE);
    etInput.setHint("@" + nickname);
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        KeyboardUtils.showKeyboard(etInput, 2);
      }
    }, 200);
  }

  /**
   * pos is 1-based, e.g. isMicDead(3) reads micQueues[2]; it returns false before initView has
   * created the list.
   */
  public boolean isMicDead(int pos) {
    if (micQueues == null) {
      return false;
    }
    return micQueues.get(pos - 1) != null && micQueues.get(pos - 1).isDeath();
  }

  /**
   * One handler for the bottom bar and header clicks; cases that set intent fall through to
   * startActivity at the end.
   */
  @OnClick({R.id.iv_apply_micro, R.id.iv_chatroom_voice, R.id.iv_msg, R.id.layout_notice,
      R.id.layout_music, R.id.iv_mony, R.id.layout_rank, R.id.iv_gift, R.id.tv_send,
      R.id.iv_menu, R.id.iv_face, R.id.iv_mail, R.id.iv_dig, R.id.click_view,
      R.id.main_content, R.id.iv_concern, R.id.iv_menu_total, R.id.iv_back})
  void click(View view) {
    Intent intent = null;
    switch (view.getId()) {
      case R.id.click_view:
        // The card info request runs at most once per 5 s.
        if (ClickUtils.isFastClick(5000)) {
          return;
        }
        // The card panel is attached to the ConstraintLayout two levels above mainLayout, not to
        // mainLayout itself.
        BagManager.instance.getCardStrInfo(getActivity(), (ConstraintLayout) mainLayout.getParent().getParent(), tvCardTime, ivMenu, roomId);
        break;
      case R.id.layout_rank:
        intent = new Intent(getActivity(), RankListActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("bg", roomInfo.getBackground());
        break;
      case R.id.layout_notice:
        showNoticeDialog();
        break;
      case R.id.iv_back:
        getActivity().onBackPressed();
        break;
      case R.id.layout_music:
        intent = new Intent(getActivity(), MusicListActivity.class);
        intent.putExtra("bg", roomInfo.getBackground());
        break;
      case R.id.iv_dig:
        DigManager.getInstance().showDigDialog(getActivity(), roomId, 0, "");
        break;
      case R.id.iv_concern:
        ivConcern.setSelected(!ivConcern.isSelected());
        setConcernStatus(ivConcern.isSelected() ? "1" : "2");
        break;
      case R.id.iv_apply_micro:
        // When not seated, or when the button shows the seated state, the host gets the request
        // list and others get the mic dialog with from = 0. A seated user whose button is
        // unselected is switched to seated buttons and muted.
        if (!ChatRoomCommandSender.getInstance().isInQueue(APP.getInstance().getUid()) || ivApplyMicro.isSelected()) {
          if (ChatRoomCommandSender.getInstance().isMaster()) {
            showMicListDialog();
          } else
            showMicroDialog(0);
        } else {
          updateMicButtons(false);
          setMicIsEnable(false);
        }
        break;
      case R.id.iv_mail:
        DialogManager.getInstance().showMailDialog(getFragmentManager());
        break;
      case R.id.iv_menu:
        showMenuDialog();
        break;
      case R.id.iv_menu_total:
        // Roles 1 to 3 open order menu 2; every other role opens menu 1.
        if (ChatRoomActivity.roleId == 1 || ChatRoomActivity.roleId == 2 || ChatRoomActivity.roleId == 3) {
          ((ChatRoomActivity) getActivity()).showOrderMenu(2);
        } else {
          ((ChatRoomActivity) getActivity()).showOrderMenu(1);
        }
        break;
      case R.id.iv_mony:
        intent = new Intent(getActivity(), SendRedPacketActivity.class);
        intent.putExtra("from", 0);
        break;
      case R.id.iv_gift:
        // Every occupied entry is pre-selected as a gift target and sorted by seat position before
        // the dialog opens.
        for (int i = 0; i < micList.size(); i++) {
          micList.get(i).setSelect(true);
        }
        Collections.sort(micList, (a, b) -> a.getPos() - b.getPos());
        GiftManager.getInstance().showRoomGiftDialog(getActivity(), micList, roomId);
        break;
      case R.id.iv_msg:
        isReplying = false;
        inputView.setVisibility(View.VISIBLE);
        etInput.setHint("");
        KeyboardUtils.showKeyboard(etInput);
        break;
      case R.id.iv_face:
        // gameReady is false while the user's own game result is still unopened, and emotions are
        // blocked until it is opened.
        if (!gameReady) {
          ToastUtil.showShortToast("请先开奖！");
          return;
        }
        EmotionManager.getInstance().showEmotionDialog(getActivity(), (bean) -> {
          sendEmotion(bean);
        });
        break;
      case R.id.tv_send:
        String chatText = etInput.getText().toString().trim();
        // A reply goes out as a private chat without the empty-text check, then resets the panel.
        if (isReplying && !TextUtils.isEmpty(atNickname)) {
          ChatRoomCommandSender.getInstance().sendPrivateChat(roomId, atUid, atNickname, chatText);
          etInput.setText("");
          KeyboardUtils.hideKeyboard(etInput);
          inputView.setVisibility(View.GONE);
          return;
        }
        if (TextUtils.isEmpty(chatText)) {
          ToastUtil.showShortToast("不能发送空消息");
          return;
        }
        sendChatMessage(chatText, 0);
        break;
      case R.id.main_content:
        hideInputPanel();
        break;
      case R.id.iv_chatroom_voice:

        // onMic is set by onMicStatusSync when the seat was muted by a manager, and then the user
        // cannot toggle the mic.
        if (!ChatRoomPlayManager.onMic) {
          setMicIsEnable(!ivVoice.isSelected());
        } else {
          ToastUtil.showShortToast("禁麦中");
        }
        // Returning here skips the startActivity check at the end.
        return;
    }
    if (intent != null) {
      startActivity(intent);
    }
  }

  private void clearEmotionIcon() {
    if (ivEmotion != null) {
      ivEmotion.setVisibility(View.GONE);
    }
  }


  /**
   * Used before most taps on the lists, so the keyboard closes whenever the user interacts with
   * seats or messages.
   */
  private void hideInputPanel() {
    if (inputView != null) {
      inputView.setVisibility(View.GONE);
    }
    KeyboardUtils.hideKeyboard(etInput);
  }

  private void hideEmotionIcon() {
    if (ivEmotion != null) {
      ivEmotion.setVisibility(View.GONE);
    }
  }


  /**
   * Sends follow state "1" or unfollow state "2" for this room with collection type "2"; the
   * button is flipped before the call and is not reverted here if the request fails.
   */
  private void setConcernStatus(String status) {
    CommonCollectionViewModel commonCollectionViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);
    HashMap<String, String> queryMap = new HashMap<>();
    queryMap.put("soleid", roomId);
    queryMap.put("type", "2");
    queryMap.put("status", status);
    commonCollectionViewModel.submitCollection(queryMap);
  }

  /**
   * Id "-1" marks the dice and draw-lots items, sent as type 2 commands. Other ids must parse as
   * integers; those at 0 or below are dropped, and positive ids are sent as type 1 emotion
   * messages carrying the sign text.
   */
  private void sendEmotion(EmotionBean bean) {
    if ("-1".equals(bean.getId())) {
      sendChatMessage(bean.getSign(), 2);
      return;
    }
    if (Integer.parseInt(bean.getId()) <= 0) {
      return;
    }
    sendChatMessage(bean.getSign(), 1);
  }

  /**
   * The seat grid uses 4 columns over micQueues, so the eight seats form two rows; the adapter
   * reads the list that onMicsUpdated mutates in place.
   */
  private void initMemberList() {
    GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
    mRecyclerView.setLayoutManager(layoutManager);
    memberAdapter = new ChatRoomSeatAdapter(R.layout.item_chatroom_member, micQueues);
    mRecyclerView.setAdapter(memberAdapter);
    // A zero change duration stops the many payload rebinds from voice volume and emotions from
    // animating.
    mRecyclerView.getItemAnimator().setChangeDuration(0);
    memberAdapter.setOnItemClickListener((adapter, view, position) -> {
      onMemberItemClick(adapter, view, position);
    });
    memberAdapter.setOnItemChildClickListener((adapter, view, position) -> {
      onMemberChildClick(adapter, view, position);
    });
  }

  /**
   * Routes taps on a seat's child views. position is the 0-based slot, so the seat number sent to
   * the server is position + 1.
   */
  private void onMemberChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    hideInputPanel();
    if (view.getId() == R.id.iv_micro) {
      // Only the host or role 1 may toggle a seat's mute; a selected icon sends status 1, and an
      // unselected one sends 0.
      if (ChatRoomCommandSender.getInstance().isMaster() || ChatRoomActivity.roleId == 1)
        updateMicStatus(position + 1, view.isSelected() ? 1 : 0);
    } else if (view.getId() == R.id.game_view) {
      //微游戏
      if (APP.getInstance().getUid().equals(micQueues.get(position).getUid())) {
        // The user opens their own pending game result. actionType was stored as game type + 1, so
        // for example type 3 is stored as 4, and 4 - 1 sends type 3 again.
        if (!gameReady) {
          gameReady = true;
          ChatRoomCommandSender.getInstance().sendGame(roomId, micQueues.get(position).getActionType() - 1, true, JSONArray.parseArray(JSON.toJSONString(micQueues.get(position).getNumbers())));
        }
      }
    } else if (view.getId() == R.id.tv_vote) {
      // Checks whether the local user's own seat is marked dead; a spectator has no seat and
      // counts as alive.
      boolean isDead = false;
      for (ChatRoomQueue queue : micQueues) {
        if (queue != null) {
          if (APP.getInstance().getUid().equals(queue.getUid())) {
            isDead = queue.isDeath();
          }
        }
      }
      if (isDead) {
        ToastUtil.showShortToast("您已经死亡,不能投票");
        return;
      }
      if (micQueues.get(position).isDeath()) {
        ToastUtil.showShortToast("该用户已经死亡,不能投票");
        return;
      }

      // After confirmation the chosen seat is acted on and every vote button is hidden.
      DialogManager2.show().showConfirmDialog(getActivity(), "取消", "确定", "是否杀死" + (position + 1) + "号麦", () -> {
        kickFromMic(position);
      });
      return;
    } else if (view.getId() == R.id.tv_room_vote) {
      // Room vote taps are throttled to one per 2 s.
      if (ClickUtils.isFastClick(2000)) {
        return;
      }
      ChatRoomCommandSender.getInstance().requestVoteInfo(micQueues.get(position).getUid(), roomId, new ResultCallback<String>() {
        @Override
        public void onError(int code, String msg) {
          ToastUtil.showShortToast(msg);
        }

        @Override
        public void onSuccess(String data) {
          ToastUtil.showShortToast("投票成功");
          // Storing the vote id lets SettingsStore.isVoteChanged report later that this vote was
          // already cast, so the vote button stays hidden.
          SettingsStore.setVoteId(ChatRoomCommandSender.getInstance().voteId);
          ChatRoomSeatAdapter.showRoomVote = false;
          memberAdapter.notifyDataSetChanged();
          LogUtils.log(data);
        }
      });
    }
  }

  /**
   * The server receives the 1-based seat number.
   */
  private void kickFromMic(int position) {
    ChatRoomCommandSender.getInstance().sendPosAction(roomId, position + 1);
    clearVoteFlags();
  }

  /**
   * Hides the vote button on every occupied seat and redraws the whole grid.
   */
  private void clearVoteFlags() {
    for (int i = 0; i < micQueues.size(); i++) {
      if (micQueues.get(i) != null) {
        micQueues.get(i).setShowVote(false);
      }
    }
    memberAdapter.notifyDataSetChanged();
  }

  private void resetVoteNums() {
    for (int i = 0; i < micQueues.size(); i++) {
      if (micQueues.get(i) != null) {
        micQueues.get(i).setVoteNum(0);
      }
    }
    memberAdapter.notifyDataSetChanged();
  }

  /**
   * Changes one seat's mute flag and pushes the whole micStatus map. When the map is still empty
   * it is first filled with 0 for all seats, so for example pos 3 with select 1 sends every seat
   * at 0 except "mic3" = 1.
   */
  private void updateMicStatus(int pos, int select) {
    if (ChatRoomCommandSender.micStatusMap.isEmpty()) {
      ChatRoomCommandSender.getInstance().setAllMicStatus(0);
    }

    ChatRoomCommandSender.micStatusMap.put("mic" + pos, select);
    Map<String, Object> map = new HashMap<>();
    map.put("micStatus", ChatRoomCommandSender.micStatusMap);
    LogUtils.log(map.toString());
    ChatRoomCommandSender.getInstance().updateRoomInfo2(roomId, map);
  }

  /**
   * A tap on an occupied seat opens that user's profile, while a tap on an empty seat asks to join
   * it. This is blocked for a seated user while voiceMapPaused is set.
   */
  private void onMemberItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    hideInputPanel();

    if (ChatRoomCommandSender.getInstance().getPosByUid(APP.getInstance().getUid()) != 0 && ChatRoomPlayManager.voiceMapPaused) {
      //在发言队列中者禁止操作
      return;
    }

    //显示用户资料
    if (micMap.get("mic" + (position + 1)) != null) {
      // Tapping one's own seat does nothing.
      if (!APP.getInstance().getUid().equals(micQueues.get(position).getUid())) {

        ChatRoomCommandSender.getInstance().showUserInfoDialog(getActivity(), this, roomId, micQueues.get(position).getUid(), ChatRoomActivity.roleId, micQueues.get(position).getPermission());
      }
      return;
    }
    // A seated user tapping an empty seat is switched to seated buttons and muted, unless there is
    // no host or the user is the host.
    if (ChatRoomCommandSender.getInstance().isInQueue(APP.getInstance().getUid())) {
      if (masterQueue == null || TextUtils.equals(masterQueue.getUid(), APP.getInstance().getUid())) {
        return;
      }
      updateMicButtons(false);
      setMicIsEnable(false);

    } else {
      // The mic dialog gets the 1-based seat number of the tapped slot.
      showMicroDialog(position + 1);
    }
  }

  /**
   * A non-host push fills the lowest empty seat, so pos stays 0 when all eight are taken; a host
   * push can only use seat 8.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPushMicByMaster(EventPushMicByMaster event) {
    if (!event.isBoss()) {
      int pos = 0;
      for (int i = 0; i < 8; i++) {
        //麦序为空
        if (micQueues.get(i) == null) {
          pos = i + 1;
          break;
        }
      }
      //麦满了
      if (pos == 0 || pos > 8) {
        ToastUtil.showShortToast("座位已满");

      } else {
        pushUserToMic(event.getUid(), pos);
      }
    } else {
      if (micQueues.get(7) == null) {
        pushUserToMic(event.getUid(), 8);
      } else {
        ToastUtil.showShortToast("座位已满");
      }
    }
  }

  /**
   * Action type 2 is a host placing a user, unlike type 1 in applyToMicSeat, where the user asks
   * for a seat.
   */
  private void pushUserToMic(String uid, int pos) {
    ChatRoomCommandSender.getInstance().sendUserPosition(
        2, masterQueue, APP.getInstance().getUserBean(), uid, pos);
  }

  // Around-body forms run by ChatRoomClosure and ChatRoomRefClosure.
  static void countAroundBody(ChatRoomFragment self, int from, org.aspectj.lang.JoinPoint joinPoint) {
    self.showMicroDialog(from);
  }

  static void refreshAroundBody(ChatRoomFragment self, boolean select, org.aspectj.lang.JoinPoint joinPoint) {
    self.setMicIsEnable(select);
  }

  /**
   * from is -1 from the avatar, 0 from the apply button or request list, or a 1-based seat from
   * the grid; the method is annotated to require RECORD_AUDIO.
   */
  @PermissionRequest(Manifest.permission.RECORD_AUDIO)
  private void showMicroDialog(int from) {
    new ChatRoomFragment$9(this, getContext(), R.layout.dialog_tips, from).setDefaultWidth(getContext()).setDimAmount(0.2).show();
  }

  /**
   * Resets this client to the unseated state. Only pos 0 leaves the seat on the server, using the
   * seat number in micPosition, so the forced-off notification passes 1 to reset locally without
   * sending an exit.
   */
  public void setMicEnabled(int pos, boolean value) {
    if (pos == 0) {
      //退出麦位
      ChatRoomCommandSender.getInstance().pollAndExit(roomId, "mic" + ChatRoomPlayManager.micPosition, value);
    }
    // A position of -2 is posted as the leave signal, and the mic is left muted.
    EventBus.getDefault().post(new EventPushToMic(-2));
    ChatRoomPlayManager.micPending = false;
    updateMicButtons(true);
    ChatRoomPlayManager.getInstance().setMicMuted(true);

  }

  /**
   * Leaves the host seat, stops the room music, clears the speaking ripple through the null volume
   * path, and restores the apply button.
   */
  public void setMasterMic(boolean value) {
    //老板退出麦位
    ChatRoomCommandSender.getInstance().pollAndExit(roomId, "master", value);
    EventBus.getDefault().post(new EventPushToMic(-2));
    ChatRoomPlayManager.getInstance().stopMusic();
    onVoiceVolume(null);
    updateMicButtons(true);
  }

  /**
   * The full menu shows items chosen by role, and each item type selects an action. Early returns
   * keep the menu open so the user can read the toast.
   */
  private void showMenuDialog() {
    new BaseDialog(getActivity(), R.layout.dialog_chatroom_menu_all) {
      @Override
      public void bindView(ViewHolder holder) {
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        RoomMenuAdapter menuAdapter = new RoomMenuAdapter(R.layout.item_room_menu, ChatRoomCommandSender.getInstance().buildMenuItems(ChatRoomActivity.roleId));

        recyclerView.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener((adapter, view, position) -> {
          int type = Objects.requireNonNull(menuAdapter.getItem(position)).getType();
          switch (type) {
            case 1:
              showRoomMenuDialog();
              dismiss();
              break;
            case 7:
              BagManager.instance.showBagDialog(getActivity());

              dismiss();
              break;
            case 2:
            case 3:
            case 4:
            case 5:
              // A new game needs the previous result opened and the user seated. gameReady is then
              // cleared before sending, and menu types 2 to 5 map to game types 1 to 4.
              if (!gameReady) {
                ToastUtil.showShortToast("请先开奖！");
                return;
              }

              if (!ChatRoomCommandSender.getInstance().isInQueue(APP.getInstance().getUid())) {
                ToastUtil.showShortToast("该功能在麦上才能使用");
                return;
              }
              gameReady = false;
              //发送游戏指令
              if (type == 3) {
                ChatRoomCommandSender.getInstance().sendGame(roomId, 2, false, null);
              } else if (type == 4) {
                ChatRoomCommandSender.getInstance().sendGame(roomId, 3, false, null);
              } else if (type == 5) {
                ChatRoomCommandSender.getInstance().sendGame(roomId, 4, false, null);
              } else {
                ChatRoomCommandSender.getInstance().sendGame(roomId, 1, false, null);
              }
              dismiss();
              break;
            case 6:
              RoomToolsManager.getInstance().showToolsDialog(getActivity(), roomId);
              dismiss();
              break;
            case 8:
              // All eight seats must be filled before the role-game menu opens.
              for (ChatRoomQueue queue : micQueues) {
                if (queue == null) {
                  ToastUtil.showShortToast("参与人数不够");
                  return;
                }
              }
              ChatRoomCommandSender.getInstance().showWolfMenu((ConstraintLayout) mainLayout.getParent().getParent(), getActivity());
              dismiss();
              break;
            case 9:
              // Opens the vote menu for the room's current step.
              ChatRoomCommandSender.getInstance().showVoteMenu(mainLayout, 1, roomInfo.getStep());
              dismiss();

              break;
            default:
              break;
          }
        });
      }
    }.showAtBottom().setDimAmount(0).setFullWidth().show();
  }

  /**
   * The password row reads the lock state when the dialog is bound, so its label matches what the
   * confirm or set action will do.
   */
  private void showRoomMenuDialog() {
    new BaseDialog(getActivity(), R.layout.dialog_chatroom_menu) {
      @Override
      public void bindView(ViewHolder holder) {
        if (ChatRoomPlayManager.getInstance().roomInfo.isLock()) {
          holder.setText2(R.id.tv5, "取消密码");
          holder.setImageResource2(R.id.iv5, R.mipmap.ic_dialog_cancel_pass);
        } else {
          holder.setText2(R.id.tv5, "设置密码");
          holder.setImageResource2(R.id.iv5, R.mipmap.ic_dialog_set_pass);
        }
        holder.setOnClickListener2(R.id.rl_micro, (view) -> {
          showOrderMenuDialog();
          dismiss();
        });
        holder.setOnClickListener2(R.id.rl_modify_notice, (view) -> {
          showPublishNoticeDialog();
          dismiss();
        });
        holder.setOnClickListener2(R.id.rl_modify_bg, (view) -> {
          Intent intent = new Intent(getContext(), ModifyChatRoomBgActivity.class);
          intent.putExtra("roomId", roomId);
          intent.putExtra("modelId", roomInfo.getModelId());
          startActivity(intent);
          dismiss();
        });
        holder.setOnClickListener2(R.id.rl_modify_name, (view) -> {
          showModifyNameDialog();
          dismiss();
        });
        holder.setOnClickListener2(R.id.rl_set_pass, (view) -> {
          if (ChatRoomPlayManager.getInstance().roomInfo.isLock()) {
            DialogManager2.show().showConfirmDialog(getActivity(), "取消", "确定", "是否取消房间密码？",
                this::unlockRoomPassword);
          } else {
            showPasswordDialog();
          }
          dismiss();
        });
      }

      private void unlockRoomPassword() {
        ChatRoomPlayManager.getInstance().cancelRoomPassword(roomId);
      }

    }.showAtBottom().setDimAmount(0).setFullWidth().show();
  }

  private void showOrderMenuDialog() {
    new BaseDialog(getActivity(), R.layout.dialog_order_menu) {

      @Override
      public void bindView(ViewHolder holder) {

        // In this layout tv_3 is relabelled as mute all and tv_2 as unmute all; tv_1 only closes
        // the dialog.
        TextView tv1 = (TextView) holder.findView(R.id.tv_3);
        TextView tv2 = (TextView) holder.findView(R.id.tv_2);
        tv1.setText("全部禁麦");
        tv2.setText("取消禁麦");
        holder.setOnClickListener2(R.id.tv_1, view -> {
          dismiss();
        });
        holder.setOnClickListener2(R.id.tv_2, view -> {
          unmuteAll();
          ToastUtil.showShortToast("取消禁麦");
          dismiss();
        });
        holder.setOnClickListener2(R.id.tv_3, view -> {
          muteAll();
          ToastUtil.showShortToast("全部禁麦");
          dismiss();
        });

      }
    }.showAtBottom().setDimAmount(0).setFullWidth().show();
  }

  /**
   * Sets every seat to status 1 and pushes the whole map, the same micStatus shape that
   * onMicStatusSync reads.
   */
  private void muteAll() {
    ChatRoomCommandSender.getInstance().setAllMicStatus(1);
    Map<String, Object> map = new HashMap<>();
    map.put("micStatus", ChatRoomCommandSender.micStatusMap);
    ChatRoomCommandSender.getInstance().updateRoomInfo2(roomId, map);
  }

  private void unmuteAll() {
    ChatRoomCommandSender.getInstance().setAllMicStatus(0);
    Map<String, Object> map = new HashMap<>();
    map.put("micStatus", ChatRoomCommandSender.micStatusMap);
    ChatRoomCommandSender.getInstance().updateRoomInfo2(roomId, map);
  }

  /**
   * Mutes and deselects the mic for everyone except the host; the role-game events call this
   * before changing the grid.
   */
  private void muteIfNotMaster() {
    if (!ChatRoomCommandSender.getInstance().isMaster()) {
      ivVoice.setSelected(false);
      ChatRoomPlayManager.micPending = false;
      ChatRoomPlayManager.getInstance().setMicMuted(true);
    }
  }

  /**
   * Prefills the current name. On success the change is broadcast with type 2, stored in the
   * shared room info, and posted as EventRefreshBg(2), which onRefreshBg uses to redraw the title.
   */
  private void showModifyNameDialog() {
    new BaseDialog(getContext(), R.layout.dialog_chatroom_modify_name) {
      @Override
      public void bindView(ViewHolder holder) {
        EditText etName = (EditText) holder.findView(R.id.et_name);
        etName.setText(ChatRoomPlayManager.getInstance().roomInfo.getName());
        holder.setOnClickListener2(R.id.tv_cancel, (v) -> dismiss());
        ShapeBuilder.create().setShape(0)
            .setSolidColor(getResources().getColor(R.color.theme_color))
            .setCornerRadius((float) DensityUtils.dp2px(getActivity(), 4))
            .into(holder.findView(R.id.tv_publish));
        ShapeBuilder.create().setShape(0)
            .setSolidColor(getResources().getColor(R.color.d3d3d3))
            .setCornerRadius((float) DensityUtils.dp2px(getActivity(), 4))
            .into(holder.findView(R.id.tv_cancel));
        holder.setOnClickListener2(R.id.tv_publish, (v) -> {
          HashMap<String, String> params = new HashMap<>(3);
          params.put("operator", APP.getInstance().getUid());
          params.put("roomId", roomId);
          params.put("name", etName.getText().toString());
          ApiClient.changeRoomName(params, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
              ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(String data) {
              RoomBgModel bgModel = new RoomBgModel();
              bgModel.setRoomName(etName.getText().toString());
              bgModel.setType(2);
              ChatRoomCommandSender.getInstance().sendRoomBg(roomId, bgModel);
              ChatRoomPlayManager.getInstance().roomInfo.setName(etName.getText().toString());
              EventBus.getDefault().post(new EventRefreshBg(2));
              ToastUtil.showShortToast("修改成功");
            }
          });
          // The dialog closes as soon as the request is sent; the callbacks only toast and update
          // state.
          dismiss();
        });
      }
    }.setWidthPercent(getContext(), 85).setDimAmount(0.3).show();
  }

  /**
   * Same flow as the name dialog, with broadcast type 3; onRefreshBg in this class ignores type 3.
   */
  private void showPublishNoticeDialog() {
    new BaseDialog(getContext(), R.layout.dialog_chatroom_notice_publish) {
      @Override
      public void bindView(ViewHolder holder) {
        EditText etNotice = (EditText) holder.findView(R.id.et_notice);
        etNotice.setText(ChatRoomPlayManager.getInstance().roomInfo.getNotice());
        holder.setOnClickListener2(R.id.tv_cancel, (view) -> dismiss());
        ShapeBuilder.create().setShape(0)
            .setSolidColor(getResources().getColor(R.color.theme_color))
            .setCornerRadius((float) DensityUtils.dp2px(getActivity(), 4))
            .into(holder.findView(R.id.tv_publish));
        ShapeBuilder.create().setShape(0)
            .setSolidColor(getResources().getColor(R.color.d3d3d3))
            .setCornerRadius((float) DensityUtils.dp2px(getActivity(), 4))
            .into(holder.findView(R.id.tv_cancel));
        holder.setOnClickListener2(R.id.tv_publish, (view) -> {
          HashMap<String, String> params = new HashMap<>(3);
          params.put("operator", APP.getInstance().getUid());
          params.put("roomId", roomId);
          params.put("notice", etNotice.getText().toString());
          ApiClient.changeRoomNotice(params, new ResultCallback<String>() {
            @Override
            public void onError(int code, String msg) {
              ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(String data) {
              RoomBgModel bgModel = new RoomBgModel();
              bgModel.setNotice(etNotice.getText().toString());
              bgModel.setType(3);
              ChatRoomCommandSender.getInstance().sendRoomBg(roomId, bgModel);
              ChatRoomPlayManager.getInstance().roomInfo.setNotice(etNotice.getText().toString());
              EventBus.getDefault().post(new EventRefreshBg(3));
              ToastUtil.showShortToast("修改成功");
            }
          });
          dismiss();
        });
      }
    }.setWidthPercent(getContext(), 85).setDimAmount(0.3).show();
  }

  /**
   * An empty or all-space password is rejected and the dialog stays open; a tap outside cancels
   * it.
   */
  public void showPasswordDialog() {
    new BaseDialog(getActivity(), R.layout.dialog_set_room_pass) {
      @Override
      public void bindView(ViewHolder holder) {
        EditText etPass = (EditText) holder.findView(R.id.et_pass);
        holder.setOnClickListener2(R.id.tv_ok, (view) -> {
          String pass = etPass.getText().toString().trim();
          if (TextUtils.isEmpty(pass)) {
            ToastUtil.showShortToast("密码不能为空");
            return;
          }
          ChatRoomPlayManager.getInstance().setRoomPassword(pass, roomId);
          dismiss();
        });
        holder.setOnClickListener2(R.id.tv_cancel, (view) -> dismiss());
      }
    }.setCanceledOnTouchOutside(true).setWidthPercent(getActivity(), 75).setDimAmount(0.3).show();
  }

  /**
   * Only type 2, the name change, updates this screen, and only when shared room info exists.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshBg(EventRefreshBg event) {
    if (ChatRoomPlayManager.getInstance().roomInfo != null) {
      if (event.getType() == 2) {
        tvRoomName.setText(ChatRoomPlayManager.getInstance().roomInfo.getName());
      }
    }
  }

  /**
   * Rebuilds seat state from a full snapshot. Seats are replaced only when their holder changed,
   * and the host header, music controls, mic role and headwear animation follow from who is host
   * and whether the local user is seated.
   */
  private void onMicsUpdated(HashMap<String, ChatRoomQueue> value) {
    if (value == null) {
      return;
    }
    // Both collections are rebuilt from scratch, so micList only holds holders present in this
    // snapshot.
    micMap.clear();
    micList.clear();
    micMap.putAll(value);
    masterQueue = value.get("master");
    if (masterQueue != null) {
      Glide.with(this).load(masterQueue.getAvatar()).apply(ImageOptions.avatarOptions(getContext())).into(ivHeader);
      tvName.setText(masterQueue.getNickname());
      tvTag.setVisibility(View.VISIBLE);
      micList.add(masterQueue);
      // Permission "1", "2" or "3" sets the tag text; any other value keeps the previous text.
      if ("1".equals(masterQueue.getPermission())) {
        tvTag.setText("房主");
      } else if ("2".equals(masterQueue.getPermission())) {
        tvTag.setText("管理员");
      } else if ("3".equals(masterQueue.getPermission())) {
        tvTag.setText("主播");
      }
    } else {
      Glide.with(this).load(R.mipmap.ic_empty_member).into(ivHeader);
      tvName.setText("暂无接待");
      tvTag.setVisibility(View.GONE);
    }

    for (int i = 1; i < 9; i++) {
      // Keeping the old object when the same uid is still on the seat also keeps its transient
      // flags, such as speaking, emotion or game display, instead of dropping them.
      if (value.get("mic" + i) != null && micQueues.get(i - 1) != null && TextUtils.equals(value.get("mic" + i).getUid(), micQueues.get(i - 1).getUid())) {
        //同一用户仍在该麦位，无需刷新
      } else {
        micQueues.set(i - 1, value.get("mic" + i));
        memberAdapter.notifyItemChanged(i - 1, 8);
      }
      if (value.get("mic" + i) != null) {
        micList.add(value.get("mic" + i));
      }
    }
    // If someone else is host or there is no host, the music controls hide, and the mic role
    // follows whether the local user is in the queue; micPosition becomes that seat number, or 0
    // when not seated.
    if (masterQueue == null || !masterQueue.getUid().equals(APP.getInstance().getUid())) {
      layoutMusic.setVisibility(View.INVISIBLE);
      ivMusic.setVisibility(View.INVISIBLE);
      tvPoint.setVisibility(View.GONE);
      AnimationHelper.stopFastSpin();
      if (!ChatRoomCommandSender.getInstance().isInQueue(APP.getInstance().getUid())) {
        ChatRoomPlayManager.micPosition = 0;
        ChatRoomPlayManager.micSeatMode = true;
        updateMicButtons(true);
        ChatRoomPlayManager.getInstance().setClientRole(false);
      } else {
        ChatRoomPlayManager.micPosition = ChatRoomCommandSender.getInstance().getPosByUid(APP.getInstance().getUid());
        ChatRoomPlayManager.micSeatMode = false;
        updateMicButtons(false);
        ChatRoomPlayManager.getInstance().setClientRole(true);
      }
    } else {
      //显示音乐列表
      layoutMusic.setVisibility(View.VISIBLE);
      // The local user is the host, so music controls show, and micPosition is 0, the host
      // position.
      ivMusic.setVisibility(View.VISIBLE);
      AnimationHelper.startFastSpin(ivMusic);
      ChatRoomPlayManager.onMic = false;
      ChatRoomPlayManager.micPosition = 0;
      updateMicButtons(false);
    }
    // Headwear animation plays only when the host has an SVGA url; otherwise any running animation
    // is stopped and hidden.
    if (masterQueue != null && !TextUtils.isEmpty(masterQueue.getSvga())) {
      loadSvga(masterQueue.getSvga());
    } else {
      svgaImageView.stopAnimation();
      svgaImageView.setVisibility(View.GONE);
    }
    ChatRoomPlayManager.getInstance().refreshRoomInfo(roomId);
    // New seat objects lose their room vote counts, so the cached vote list is applied again.
    if (voteList != null && !voteList.isEmpty()) {
      applyVotes(voteList);
      needVoteReload = false;
    }
  }

  /**
   * Needs a host present; a failed request restores the unseated buttons, and success changes
   * nothing here because the seat update arrives through the queue snapshot.
   */
  void applyToMicSeat(int pos) {
    if (masterQueue == null) {
      ToastUtil.showShortToast("当前没有主播在线");
      return;
    }
    ChatRoomCommandSender.getInstance().sendMicInfo(1, pos, masterQueue, APP.getInstance().getUserBean(), new ResultCallback() {
      @Override
      public void onError(int code, String msg) {
        updateMicButtons(true);
      }

      @Override
      public void onSuccess(Object data) {

      }
    });
  }

  /**
   * Parses the host's headwear from its url and plays it. The parser is created once and reused,
   * and a malformed url or a parse error is only logged.
   */
  private void loadSvga(String url) {
    if (getActivity() == null) {
      return;
    }
    svgaImageView.setVisibility(View.VISIBLE);
    if (svgaParser == null) {
      svgaParser = new SVGAParser(getActivity());
    }
    try {
      svgaParser.parse(new URL(url), new SVGAParser.ParseCompletion() {
        @Override
        public void onError() {
          LogUtils.log("xxxx", "头饰加载失败");
        }

        @Override
        public void onComplete(SVGAVideoEntity videoItem) {
          SVGADrawable drawable = new SVGADrawable(videoItem);
          // Parsing finishes asynchronously, so the view may already be unbound.
          if (svgaImageView == null) {
            return;
          }
          svgaImageView.setImageDrawable(drawable);
          svgaImageView.startAnimation();
        }
      });
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
  }

  /**
   * Writes each voter's total onto the seat they hold. The list is cached first, so when the queue
   * map is still empty the counts are applied later from onMicsUpdated.
   */
  private void applyVotes(List<VoteBean> list) {
    voteList = list;
    if (ChatRoomCommandSender.getInstance().queueMap == null || ChatRoomCommandSender.getInstance().queueMap.isEmpty()) {
      return;
    }
    for (VoteBean vote : list) {
      // A uid with no seat gives null, which is treated as 0 and skipped, so host and off-seat
      // votes are not shown.
      Integer pos = ChatRoomCommandSender.getInstance().uidToPosMap.get(vote.getUid());
      if (pos == null) {
        pos = 0;
      }
      if (pos != 0) {
        if (micQueues.get(pos - 1) != null) {
          micQueues.get(pos - 1).setRoomVoteNum(vote.getNumber());
          memberAdapter.notifyItemChanged(pos - 1, 8);
        }
      }
    }
  }

  /**
   * select true is the unseated state: the apply button is unselected and the voice button is
   * hidden. false is the seated state, with the voice button shown and its selection taken from
   * micPending. The host gets the request-list icon instead of the apply selector.
   */
  private void updateMicButtons(boolean select) {
    if (ivApplyMicro != null) {
      ivApplyMicro.setSelected(!select);
      ChatRoomPlayManager.micSeatMode = select;
      if (ChatRoomCommandSender.getInstance().isMaster()) {
        ivApplyMicro.setImageResource(R.drawable.ic_micro_list);
      } else {
        ivApplyMicro.setImageResource(R.drawable.apply_micro_selector);
      }
    }
    if (ivVoice != null) {
      ivVoice.setVisibility(select ? View.GONE : View.VISIBLE);
      ivVoice.setSelected(ChatRoomPlayManager.micPending);
    }
  }

  /**
   * Shows the host's dice or draw-lots result for 2 s. The count from actionExtra picks the image
   * at index count - 1, so a count of 4 loads diceResIds[3]; a count of 0 shows nothing.
   */
  private void showDiceResult(RoomListMsg msg) {
    if (ivEmotion != null) {
      ivEmotion.setVisibility(View.GONE);
    }
    if (ivDice != null) {
      int value = JSON.parseObject(msg.getActionExtra()).getIntValue("count");
      if (value != 0) {
        ivDice.setVisibility(View.VISIBLE);
        if (msg.getActionType() == 0) {
          Glide.with(this).load(ChatRoomListAdapter.diceResIds[value - 1]).apply(ImageOptions.fitPicOptions()).into(ivDice);
        } else if (msg.getActionType() == 1) {
          Glide.with(this).load(ChatRoomListAdapter.micResIds[value - 1]).apply(ImageOptions.fitPicOptions()).into(ivDice);
        }
      }
    }
    // This hide is not stored, so a later emotion does not cancel it.
    handler.postDelayed(() -> {
      hideDiceIcon();
    }, 2000);
  }

  private void hideDiceIcon() {
    if (ivDice != null) {
      ivDice.setVisibility(View.GONE);
    }
  }


  private void onRoomMsg(RoomListMsg msg) {
    if (msg == null) {
      return;
    }
    addMessage(msg);
  }

  private Runnable emotionClearTask;

  /**
   * The default constructor binds the Handler to the Looper of the thread that creates the
   * fragment, which the delayed UI runnables rely on.
   */
  private Handler handler = new Handler();
  /**
   * Pending emotion resets per seat, keyed by 1-based seat number so a newer emotion on the same
   * seat cancels the older one.
   */
  private SparseArray<EmotionTask> emotionTasks = new SparseArray<>();

  /**
   * Drops messages already in the list by equals, shows emotion or dice effects for new ones,
   * inserts them at the head, keeps the view pinned when it was at the top, trims old messages,
   * and forwards command 25 to the overlay during the paused voice phase.
   */
  private void addMessage(RoomListMsg msg) {
    if (!msgList.contains(msg)) {
      if (msg.getItemType() == 1) {
        showEmotion(msg);
      } else if (msg.getItemType() == 2) {
        //掷骰子或抽麦序消息
        showEmotionOnMember(msg);
      }
      msgList.add(0, msg);
      msgAdapter.notifyItemInserted(0);
    }


    // Scrolls only when the first visible item is the head, so a user reading older messages is
    // not pulled back.
    if (msgLayoutManager.findFirstVisibleItemPosition() == 0) {
      msgLayoutManager.scrollToPosition(0);
    }
    // For example, 101 messages clears indices 51..100, leaving the newest 51.
    if (msgList.size() > 100) {
      msgList.subList(msgList.size() - 50, msgList.size()).clear();
      msgAdapter.notifyDataSetChanged();
    }
    // A seated user sees command 25 messages on the floating layer while the grid voice map is
    // paused.
    if (ChatRoomPlayManager.micPosition != 0 && ChatRoomPlayManager.voiceMapPaused) {
      if (msg.getCommond() == 25)
        ChatRoomCommandSender.getInstance().addRoomMessage((ConstraintLayout) mainLayout.getParent().getParent(), msg);
    }
  }

  /**
   * Shows an emotion for 5 s on the sender's seat, or in the header icon when the sender is the
   * host at position 0; senders who are not in the queue show nothing.
   */
  private void showEmotion(RoomListMsg msg) {
    if (ChatRoomCommandSender.getInstance().isInQueue(msg.getFromUid())) {
      int pos = ChatRoomCommandSender.getInstance().getPosByUid(msg.getFromUid());
      if (pos == 0) {
        ivEmotion.setVisibility(View.VISIBLE);
        ivDice.setVisibility(View.GONE);
        Glide.with(this).load(EmotionManager.getInstance().getUrlBySign(msg.getContent())).apply(ImageOptions.fitPicOptions()).into(ivEmotion);
        handler.removeCallbacks(emotionClearTask);
        // Cancelling the previous clear task first, which also cancels a pending dice reveal,
        // means only the newest emotion decides when the icon hides.
        handler.postDelayed(emotionClearTask = () -> {
          clearEmotionIcon();
        }, 5000);
      } else {
        if (micQueues.get(pos - 1) != null) {
          micQueues.get(pos - 1).setShowEmotion(true);
          micQueues.get(pos - 1).setShowDice(false);
          micQueues.get(pos - 1).setCount(0);
          micQueues.get(pos - 1).setEmotionUrl(EmotionManager.getInstance().getUrlBySign(msg.getContent()));
          memberAdapter.notifyItemChanged(pos - 1, 8);
          // Cancels the seat's earlier reset so it cannot hide this new emotion early.
          if (emotionTasks.get(pos) != null) {
            handler.removeCallbacks(emotionTasks.get(pos));
          }
          EmotionTask task = new EmotionTask(pos - 1, 1);
          handler.postDelayed(task, 5000);
          emotionTasks.put(pos, task);
        }
      }
    }
  }

  /**
   * Plays the dice or draw-lots animation for the sender. For the host the result follows after 2
   * s through scheduleDiceReveal; for a seat, an EmotionTask of type 2 shows the result after 2 s
   * and hides it 2 s later.
   */
  private void showEmotionOnMember(RoomListMsg msg) {
    if (ChatRoomCommandSender.getInstance().isInQueue(msg.getFromUid())) {
      int pos = ChatRoomCommandSender.getInstance().getPosByUid(msg.getFromUid());
      if (pos == 0) {
        ivEmotion.setVisibility(View.VISIBLE);
        if (msg.getActionType() == 0) {
          Glide.with(this).load(R.mipmap.dice).apply(ImageOptions.smallThumbOptions(getActivity())).into(ivEmotion);
        } else if (msg.getActionType() == 1) {
          Glide.with(this).load(R.mipmap.ic_mic_animation).apply(ImageOptions.smallThumbOptions(getActivity())).into(ivEmotion);
        }
        handler.removeCallbacks(emotionClearTask);
        scheduleDiceReveal(msg);
      } else {
        if (micQueues.get(pos - 1) != null) {
          // The count stored on the seat is what the seat adapter shows once EmotionTask switches
          // it to the dice view.
          int value = JSON.parseObject(msg.getActionExtra()).getIntValue("count");
          micQueues.get(pos - 1).setShowEmotion(true);
          micQueues.get(pos - 1).setShowDice(false);
          micQueues.get(pos - 1).setCount(value);
          micQueues.get(pos - 1).setActionType(msg.getActionType());
          memberAdapter.notifyItemChanged(pos - 1, 8);
          if (emotionTasks.get(pos) != null) {
            handler.removeCallbacks(emotionTasks.get(pos));
          }
          EmotionTask task = new EmotionTask(pos - 1, 2);
          handler.postDelayed(task, 2000);
          emotionTasks.put(pos, task);
        }
      }
    }
  }

  /**
   * Only item type 2 reveals a result; the runnable is stored in emotionClearTask so a newer host
   * emotion can cancel it.
   */
  private void scheduleDiceReveal(RoomListMsg msg) {
    if (msg.getItemType() == 2) {
      handler.postDelayed(emotionClearTask = () -> {
        showDiceResult(msg);
      }, 2000);
    }
  }

  /**
   * Starts from the messages ChatRoomPlayManager already holds, and stacks from the end so a short
   * list sits at the bottom above the input bar.
   */
  private void initMsgList() {
    msgList = new ArrayList<>();
    msgList.addAll(ChatRoomPlayManager.getInstance().getMessageList());
    msgLayoutManager = new LinearLayoutManager(getActivity());
    msgLayoutManager.setStackFromEnd(true);
    msgLayoutManager.setReverseLayout(false);
    recyclerView.setLayoutManager(msgLayoutManager);
    recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getContext(), 5)));
    msgAdapter = new ChatRoomListAdapter(msgList);
    recyclerView.setAdapter(msgAdapter);
    msgAdapter.setOnItemClickListener((adapter, view, position) -> {
      onMsgItemClick(adapter, view, position);
    });
  }

  /**
   * System items, type 3, the user's own messages, and messages without sender extras do not open
   * a profile; otherwise the sender's role id is passed as the permission string.
   */
  private void onMsgItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
    hideInputPanel();
    RoomListMsg msg = msgList.get(position);
    if (msg.getItemType() == 3) {
      return;
    }
    if (APP.getInstance().getUid().equals(msg.getFromUid()) || msg.getChatRoomExtra() == null) {
      return;
    }
    ChatRoomCommandSender.getInstance().showUserInfoDialog(getActivity(), this, roomId, msg.getFromUid(), ChatRoomActivity.roleId, "" + msg.getChatRoomExtra().getRoleId());
  }


  private void onNotification(CustomNotification data) {
    if (data == null) {
      return;
    }
    handleNotification(data);
  }


  /**
   * Types 0 (text) and 1 (emotion sign) go out as a text message, while type 2 sends the dice or
   * draw-lots command instead; the input is then cleared and closed.
   */
  public void sendChatMessage(String msg, int type) {

    ChatRoomMessage message = (ChatRoomMessage) TextMessageFactory.createTextMessage(roomId, msg, ChatRoomActivity.roleId);
    if (type == 2) {
      if ("[骰子]".equals(msg)) {
        ChatRoomCommandSender.getInstance().sendDice(roomId);
      } else if ("[抽麦序]".equals(msg)) {
        ChatRoomCommandSender.getInstance().sendDrawLots(roomId);
      }
    } else {
      ChatRoomCommandSender.getInstance().sendMessage(message);
    }
    addLocalMessage(message, type);
    etInput.setText("");
    KeyboardUtils.hideKeyboard(etInput);
    inputView.setVisibility(View.GONE);
  }

  /**
   * Builds a list entry for the user's own message. The sender extension is copied into
   * ChatRoomExtra through a JSON round trip, falling back to ChatRoomPlayManager's own extension,
   * and the local nickname is used when the message has none.
   */
  private void addLocalMessage(ChatRoomMessage msg, int type) {
    RoomListMsg localMsg = new RoomListMsg();
    localMsg.setItemType(type);
    localMsg.setChatRoomExtra(JSON.parseObject(JSON.toJSONString(msg.getChatRoomMessageExtension() != null ? msg.getChatRoomMessageExtension().getSenderExtension() : ChatRoomPlayManager.getInstance().buildUserExtension()), ChatRoomExtra.class));
    localMsg.setMessageType(msg.getMsgType().getValue());
    localMsg.setContent(msg.getContent());
    localMsg.setFromName(TextUtils.isEmpty(msg.getFromNick()) ?
        APP.getInstance().getUserBean().getNickname() : msg.getFromNick());
    if (msg.getChatRoomMessageExtension() != null) {
      localMsg.setFromAvatar(msg.getChatRoomMessageExtension().getSenderAvatar());
    }
    localMsg.setFromUid(msg.getFromAccount());
    //加入本地列表
    if (type != 2) {//骰子消息不需要
      // Type 2 entries are not added here, so the dice entry only appears if it arrives through
      // the room message stream.
      if (chatViewModel != null) {
        chatViewModel.addRoomMsg(localMsg);
      }
    }
  }

  /**
   * Handles notification commands: 1 adds a seat request to the list, 2 places this user on a
   * seat, 3 forces the user off, and 4 changes the user's room role.
   */
  private void handleNotification(CustomNotification message) {
    NotificationMsg msg = JSON.parseObject(message.getContent(), NotificationMsg.class);
    if (msg.getCommand() == 1) {
      // find ends as the last index matching the uid, and that entry is moved to the head.
      int find = -1;
      for (int i = 0; i < applyList.size(); i++) {
        if (msg.getInfo().getUid().equals(applyList.get(i).getUid())) {
          find = i;
        }
      }
      //找到重复项并移除
      if (find != -1) {
        applyList.remove(find);
        if (micAdapter != null) {
          micAdapter.notifyItemRemoved(find);
        }
      }
      //设置到第一项
      applyList.add(0, msg.getInfo());
      if (micAdapter != null) {
        micAdapter.notifyItemInserted(0);
      }

      // The red point on the apply button signals unseen requests.
      tvPoint.setVisibility(View.VISIBLE);
    } else if (msg.getCommand() == 2) {
      // Invitations for another room are ignored, as are invitations when the user is already
      // seated.
      if (roomId != null && !roomId.equals(msg.getInfo().getRoomid())) {
        return;
      }
      if (ChatRoomCommandSender.getInstance().isInQueue(APP.getInstance().getUid())) {
        return;
      }
      int pos = msg.getInfo().getPos();
      // Position 0 means any seat, so the lowest empty one is taken; if none is free, pos stays 0
      // and the full toast follows.
      if (pos == 0) {

        for (int i = 0; i < micQueues.size(); i++) {
          if (micQueues.get(i) == null) {
            pos = i + 1;
            ChatRoomPlayManager.micPosition = pos;
            break;
          }
        }
      } else {
        ChatRoomPlayManager.micPosition = pos;
      }
      if (pos == 0 || pos > 8) {
        ToastUtil.showShortToast("麦位已满");
        return;
      }
      // The seat is announced and the user becomes a broadcaster, but starts muted with the voice
      // button unselected.
      EventBus.getDefault().post(new EventPushToMic(pos));
      ivVoice.setVisibility(View.VISIBLE);
      ChatRoomPlayManager.getInstance().setClientRole(true);
      ChatRoomPlayManager.micPending = false;
      updateMicButtons(false);
      ChatRoomPlayManager.getInstance().setMicMuted(true);
    } else if (msg.getCommand() == 3) {
      //强制下麦
      ivVoice.setVisibility(View.GONE);
      // A forced-off host leaves the host seat on the server. A seat holder gets pos 1, which
      // resets local state without sending an exit.
      if (masterQueue != null && masterQueue.getUid().equals(APP.getInstance().getUid())) {
        setMasterMic(false);
      } else {
        setMicEnabled(1, false);
      }
      ChatRoomPlayManager.getInstance().setClientRole(false);
    } else if (msg.getCommand() == 4) {
      // optvalue 0 removes the role entirely; otherwise the role id comes from the notification.
      if (msg.getInfo().getOptvalue() == 0) {
        //抹去身份
        ChatRoomActivity.roleId = 0;
      } else {
        ChatRoomActivity.roleId = msg.getInfo().getRoleId();
      }
    }
  }

  private void showNoticeDialog() {
    new BaseDialog(getContext(), R.layout.dialog_chatroom_notice) {
      @Override
      public void bindView(ViewHolder holder) {
        holder.setText2(R.id.tv_content, ChatRoomPlayManager.getInstance().roomInfo.getNotice());
        holder.setOnClickListener2(R.id.iv_close, (v) -> dismiss());
      }
    }.setDimAmount(0.3).show();
  }

  /**
   * Lets the host accept or dismiss seat requests. The adapter is built over applyList, so
   * handleNotification updates the open list in place through micAdapter.
   */
  private void showMicListDialog() {
    new BaseDialog(getContext(), R.layout.dialog_chatroom_micro_list) {
      @Override
      public void bindView(ViewHolder holder) {
        holder.setOnClickListener2(R.id.dialog_view, (view) -> dismiss());
        holder.setOnClickListener2(R.id.dialog_content, (view) -> dismiss());
        // Clearing discards every pending request and the red point.
        holder.setOnClickListener2(R.id.tv_clear, (view) -> {
          applyList.clear();
          micAdapter.notifyDataSetChanged();
          tvPoint.setVisibility(View.GONE);
          dismiss();
        });
        // The host can also leave the mic from here, through the same dialog with from = 0.
        holder.setOnClickListener2(R.id.tv_off_micro, (view -> {
          showMicroDialog(0);
          dismiss();
        }));
        RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv_micro_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        micAdapter = new NotificationAdapter(R.layout.item_chatroom_micro_list, applyList);
        recyclerView.setAdapter(micAdapter);
        micAdapter.setOnItemChildClickListener((adapter, view, position) -> {
          if (view.getId() == R.id.tv_ok) {
            NotificationMsg.InfoBean info = applyList.get(position);
            if (ChatRoomCommandSender.getInstance().isInQueue(info.getUid())) {
              ToastUtil.showShortToast("已经在麦上了");
              return;
            }
            // Prefers the requested seat if it is empty, otherwise the lowest empty one. For
            // example, a request for seat 3 with seats 1 to 3 taken gets seat 4, and pos stays 0
            // when all are full.
            int pos = 0;
            if (applyList.get(position).getPos() == 0) {
              for (int i = 0; i < 8; i++) {
                if (micQueues.get(i) == null) {
                  pos = i + 1;
                  break;
                }
              }
            } else if (micQueues.get(applyList.get(position).getPos() - 1) == null) {
              pos = applyList.get(position).getPos();
            } else {
              for (int i = 0; i < 8; i++) {
                if (micQueues.get(i) == null) {
                  pos = i + 1;
                  break;
                }
              }
            }
            if (pos == 0 || pos > 8) {
              ToastUtil.showShortToast("座位已满");
              return;
            }

            pushUserToMic(applyList.get(position).getUid(), pos);

            // The accepted request is removed without waiting for the server; the red point stays
            // only while requests remain.
            applyList.remove(position);
            micAdapter.notifyItemRemoved(position);
            if (applyList.size() != 0) {
              tvPoint.setVisibility(View.VISIBLE);
            } else {
              tvPoint.setVisibility(View.GONE);
            }
            dismiss();
          } else if (view.getId() == R.id.iv_close) {
            //移除
            applyList.remove(position);
            micAdapter.notifyItemRemoved(position);
            if (applyList.size() != 0) {
              tvPoint.setVisibility(View.VISIBLE);
            } else {
              tvPoint.setVisibility(View.GONE);
            }
          }
        });
      }
    }.setFullWidth().showAtBottom().setDimAmount(0.1).showWithAnimation(R.style.window_bottom_in_bottom_out);
  }


  /**
   * True when the user has no own game result left to open. It is cleared when a game starts from
   * the menu or when the user's seat shows an unopened game, and set again when the result is
   * opened.
   */
  private boolean gameReady = true;

  /**
   * Starts or reveals a seat game. An unopened game shows an animation and then, after 3 s, a
   * GameTask shows the hidden result. An opened game shows the numbers: almost at once for the
   * user's own game, after two 3 s delays for others.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGameBean(GameBean bean) {
    GameTask task;
    if (bean.isOpen()) {
      //揭晓游戏结果
      if (bean.getPos() == 0) {
        // The host keeps its own reveal hidden, while others see the numbers in gameView for 3 s.
        if (ChatRoomCommandSender.getInstance().isMaster()) {
          ivEmotion.setVisibility(View.GONE);
          ivDice.setVisibility(View.GONE);
          if (gameView != null) {
            gameView.setVisibility(View.GONE);
          }
        } else {
          ivEmotion.setVisibility(View.GONE);
          ivDice.setVisibility(View.GONE);
          if (gameView != null) {
            gameView.setVisibility(View.VISIBLE);
            gameView.showResult(bean.getType(), bean.getNumbers());
          }
          handler.postDelayed(() -> hideGameView(), 3000);
        }
      } else {
        // Game events for an empty seat are dropped.
        if (micQueues.get(bean.getPos() - 1) == null) {
          return;
        }
        // Other players' seats show the open state at once, and any pending task for the seat is
        // cancelled.
        if (!APP.getInstance().getUid().equals(bean.getUid())) {

          micQueues.get(bean.getPos() - 1).setShowGame(true);
          micQueues.get(bean.getPos() - 1).setShowDice(false);
          micQueues.get(bean.getPos() - 1).setOpen(true);
          micQueues.get(bean.getPos() - 1).setShowEmotion(false);
          micQueues.get(bean.getPos() - 1).setCount(-1);
          micQueues.get(bean.getPos() - 1).setActionType(bean.getType() + 1);
          //展示游戏结果
          memberAdapter.notifyItemChanged(bean.getPos() - 1, 8);
          if (gameTasks.get(bean.getPos()) != null) {
            handler.removeCallbacks(gameTasks.get(bean.getPos()));
          }
        }
        task = new GameTask(bean);

        // Own results wait 10 ms and others 3000 ms, and GameTask.run adds the same delay again,
        // so about 20 ms for the user versus about 6 s for others before showGameResult.
        handler.postDelayed(task, APP.getInstance().getUid().equals(bean.getUid()) ? 10 : 3000);
        gameTasks.put(bean.getPos(), task);

      }

    } else {
      if (bean.getPos() == 0) {
        ivEmotion.setVisibility(View.VISIBLE);
        ivDice.setVisibility(View.GONE);
        if (gameView != null) {
          gameView.setVisibility(View.GONE);
        }
        // Types 1 and 2 use the dice animation and 3 and 4 the ball animation; any other type is
        // ignored, with nothing scheduled.
        if (bean.getType() == 1 || bean.getType() == 2) {
          Glide.with(this).load(R.mipmap.ic_dice_game_animation).apply(ImageOptions.smallThumbOptions(getActivity())).into(ivEmotion);
          task = new GameTask(bean);
        } else if (bean.getType() == 3 || bean.getType() == 4) {
          Glide.with(this).load(R.mipmap.ic_ball_animation).apply(ImageOptions.smallThumbOptions(getActivity())).into(ivEmotion);
          task = new GameTask(bean);
        } else {
          return;
        }
        handler.postDelayed(task, 3000);
        gameTasks.put(bean.getPos(), task);

      } else {
        // Shows the starting animation on the seat; actionType stores type + 1, which
        // onMemberChildClick reverses when the result is opened.
        if (micQueues.get(bean.getPos() - 1) == null) {
          return;
        }
        micQueues.get(bean.getPos() - 1).setShowGame(false);
        micQueues.get(bean.getPos() - 1).setShowDice(false);
        micQueues.get(bean.getPos() - 1).setOpen(false);
        micQueues.get(bean.getPos() - 1).setShowEmotion(true);
        micQueues.get(bean.getPos() - 1).setCount(-1);
        micQueues.get(bean.getPos() - 1).setActionType(bean.getType() + 1);
        memberAdapter.notifyItemChanged(bean.getPos() - 1, 8);

        task = new GameTask(bean);
        handler.postDelayed(task, 3000);
        gameTasks.put(bean.getPos(), task);
      }
    }

  }

  private void hideGameView() {
    if (gameView != null) {
      gameView.setVisibility(View.GONE);
    }
  }

  /**
   * Pending game tasks keyed by 1-based seat number, with 0 for the host; showGameResult removes
   * its own entry.
   */
  private SparseArray<GameTask> gameTasks = new SparseArray<>();

  /**
   * Records the active vote id, shows the vote button only in step 1 when SettingsStore reports
   * the vote as changed, and writes the counts onto seats.
   */
  private void onVoteUpdated(RoomVote vote) {
    if (vote != null) {
      ChatRoomCommandSender.getInstance().voteId = vote.getId();
      ChatRoomSeatAdapter.showRoomVote = roomInfo.getStep() == 1 && SettingsStore.isVoteChanged(vote.getId());
      applyVotes(vote.getDetails());
    }
  }


  /**
   * Counts for any vote other than the active one are ignored, as are empty lists.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVoteMsg(EventVoteMsg msg) {
    if (!TextUtils.equals(msg.getVoteId(), ChatRoomCommandSender.getInstance().voteId)) {
      return;
    }
    if (msg.getList() != null && !msg.getList().isEmpty()) {
      applyVotes(msg.getList());
    }
  }

  /**
   * Keeps both room info copies on the new step. Step 1 starts a vote with zero counts, step 2
   * loads the results, and step 0 clears the cached votes and counts; the adapter's static flags
   * then follow the step.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onVoteMode(EventVoteMode msg) {
    ChatRoomPlayManager.getInstance().roomInfo.setStep(msg.getStep());
    roomInfo.setStep(msg.getStep());
    if (msg.getStep() == 1) {
      ChatRoomCommandSender.getInstance().voteId = msg.getVoteId();
      for (int i = 0; i < micQueues.size(); i++) {
        if (micQueues.get(i) != null) {
          micQueues.get(i).setRoomVoteNum(0);
        }
      }
    } else if (msg.getStep() == 2) {
      chatViewModel.loadRoomVote(roomId);
    } else if (msg.getStep() == 0) {
      if (voteList != null) {
        voteList.clear();
      }

      for (int i = 0; i < micQueues.size(); i++) {
        if (micQueues.get(i) != null) {
          micQueues.get(i).setRoomVoteNum(0);
        }
      }
    }
    ChatRoomSeatAdapter.roomVoteCount = msg.getStep();
    ChatRoomSeatAdapter.showRoomVote = msg.getStep() == 1 && SettingsStore.isVoteChanged(msg.getVoteId());
    memberAdapter.notifyDataSetChanged();
  }

  /**
   * Room info updates are only used here to sync the seat mute map.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUpdateRoomInfo(EventUpdateRoomInfo msg) {
    onMicStatusSync(msg.getExtension());


  }

  /**
   * For a seated user, shows the role-game mic control when the phase role matches the user's role
   * or is 0, and clears speaking and vote counts. Role 0 opens voting for all seats, and roles 1
   * to 3 or 0 choose display text 2 to 5. A spectator only has the vote state cleared.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSpeakMode(EventSpeakMode msg) {
    muteIfNotMaster();
    if (ChatRoomCommandSender.getInstance().getPosByUid(APP.getInstance().getUid()) != 0) {
      ChatRoomCommandSender.getInstance().setWolfMicVisible(mainLayout, myRole == msg.getRole() || msg.getRole() == 0);
      if (msg.getRole() == 0) {
        for (int i = 0; i < micQueues.size(); i++) {
          if (micQueues.get(i) != null) {
            micQueues.get(i).setVoteNum(0);
            micQueues.get(i).setShowVote(true);
            micQueues.get(i).setSpeak(false);
          }
        }
      } else {
        for (int i = 0; i < micQueues.size(); i++) {
          if (micQueues.get(i) != null) {
            micQueues.get(i).setVoteNum(0);
            micQueues.get(i).setShowVote(false);
            micQueues.get(i).setSpeak(false);
          }
        }
      }

      memberAdapter.notifyDataSetChanged();
      if (msg.getRole() == 1) {
        ChatRoomCommandSender.getInstance().updateDisplayText(mainLayout, 2);
      } else if (msg.getRole() == 2) {
        ChatRoomCommandSender.getInstance().updateDisplayText(mainLayout, 3);
      } else if (msg.getRole() == 3) {
        ChatRoomCommandSender.getInstance().updateDisplayText(mainLayout, 4);
      } else if (msg.getRole() == 0) {
        ChatRoomCommandSender.getInstance().updateDisplayText(mainLayout, 5);
      }
    } else {
      for (int i = 0; i < micQueues.size(); i++) {
        if (micQueues.get(i) != null) {
          micQueues.get(i).setVoteNum(0);
          micQueues.get(i).setShowVote(false);
        }
      }
    }

  }

  /**
   * Together with onInvisible this gates onVoiceVolume.
   */
  @Override
  public void onVisible() {
    isResumed = true;
  }

  /**
   * Role dealt to the local seat, or -1 before roles are published; onSpeakMode compares it with
   * the phase role.
   */
  private int myRole = -1;

  /**
   * Deals roles with paging disabled. roleIds is indexed by slot, so seat n reads roleIds.get(n -
   * 1). A seated player sees only their own role, with others shown as 0, and gets the role cover;
   * a spectator sees every role.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onPublishRole(EventPublishRole event) {
    List<Integer> roleIds = event.getList();
    ((ChatRoomActivity) getActivity()).setPagingEnabled(false);
    // Seated players have the chat list hidden and the self-killed flag reset.
    if (ChatRoomCommandSender.getInstance().getPosByUid(APP.getInstance().getUid()) != 0) {
      //藏起麦序
      recyclerView.setVisibility(View.INVISIBLE);
      ChatRoomPlayManager.selfKilled = false;
      int userPos = ChatRoomCommandSender.getInstance().getPosByUid(APP.getInstance().getUid()) - 1;
      myRole = roleIds.get(userPos);
      for (int i = 0; i < micQueues.size(); i++) {
        if (micQueues.get(i) != null) {
          if (userPos == i) {
            micQueues.get(i).setRole(roleIds.get(userPos));
          } else {
            micQueues.get(i).setRole(0);
          }
          micQueues.get(i).setVoteNum(0);
          micQueues.get(i).setSpeak(false);
          micQueues.get(i).setShowVote(false);
          micQueues.get(i).setDeath(false);
        }
      }

      memberAdapter.notifyDataSetChanged();
      muteIfNotMaster();
      ChatRoomCommandSender.getInstance().showWolfCover(mRecyclerView, mainLayout, getActivity(), roleIds.get(userPos));

      ChatRoomCommandSender.getInstance().updateDisplayText(mainLayout, 1);
    } else {
      // Spectators read roleIds.get(i) for every occupied slot, so the list is expected to hold at
      // least eight entries.
      for (int i = 0; i < micQueues.size(); i++) {
        if (micQueues.get(i) != null) {
          micQueues.get(i).setRole(roleIds.get(i));
        }
      }
      memberAdapter.notifyDataSetChanged();
    }
    // Vote buttons are hidden again after dealing, for both branches.
    clearVoteFlags();
  }


  /**
   * select true unmutes and marks the mic pending, and false mutes; in both cases the client
   * becomes a broadcaster.
   */
  @PermissionRequest(Manifest.permission.RECORD_AUDIO)
  private void setMicIsEnable(boolean select) {
    ivVoice.setSelected(select);
    ChatRoomPlayManager.micPending = ivVoice.isSelected();
    ChatRoomPlayManager.getInstance().setMicMuted(!ivVoice.isSelected());
    ChatRoomPlayManager.getInstance().setClientRole(true);
  }

  /**
   * Reveals every role from ChatRoomPlayManager.roleIds and resets death, vote and speaking state;
   * only seated players get display text 6.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDisplayId(EventDisplayID event) {
    muteIfNotMaster();
    List<Integer> roleIds = ChatRoomPlayManager.getInstance().roleIds;
    ChatRoomCommandSender.getInstance().setWolfMicVisible(mainLayout, true);
    for (int i = 0; i < micQueues.size(); i++) {
      if (micQueues.get(i) != null) {
        micQueues.get(i).setRole(roleIds.get(i));
        micQueues.get(i).setVoteNum(0);
        micQueues.get(i).setShowVote(false);
        micQueues.get(i).setDeath(false);
        micQueues.get(i).setSpeak(false);
      }

    }
    memberAdapter.notifyDataSetChanged();
    if (ChatRoomCommandSender.getInstance().getPosByUid(APP.getInstance().getUid()) != 0) {

      ChatRoomCommandSender.getInstance().updateDisplayText(mainLayout, 6);
    }
  }

  /**
   * Shows a countdown on the uid's seat, with the event time multiplied by 60, e.g. 2 becomes 120.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCountdown(EventCountdown event) {
    int pos = ChatRoomCommandSender.getInstance().getPosByUid(event.getUid());
    if (pos != 0) {
      micQueues.get(pos - 1).setShowCountdown(true);
      micQueues.get(pos - 1).setCountdownTime(event.getTime() * 60);
      memberAdapter.notifyItemChanged(pos - 1, 8);
    }
  }

  /**
   * The mail badge hides only when unread messages, orders and visitors are all zero.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshRedPoint(EventRefreshRedPoint event) {
    if (MainActivity.unreadCount == 0 && NotificationCenter.orderCount == 0 && NotificationCenter.visitorCount == 0) {
      tvMail.setVisibility(View.GONE);
    } else
      tvMail.setVisibility(View.VISIBLE);
  }

  @Override
  public void onInvisible() {
    isResumed = false;

  }

  /**
   * Adds one vote to the target seat for each event, so the count grows until onKillOrSave or a
   * phase change resets it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWolfVote(EventWolfVote event) {

    muteIfNotMaster();
    int pos = event.getPos();
    if (micQueues.get(pos - 1) != null) {
      micQueues.get(pos - 1).setVoteNum(micQueues.get(pos - 1).getVoteNum() + 1);
      memberAdapter.notifyItemChanged(pos - 1, 8);
    }


  }

  /**
   * Type 1 marks the seat dead and type 0 revives it. If the seat is the user's own, selfKilled
   * follows the type, and every seat's vote count then returns to 0.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onKillOrSave(EventKillOrSave event) {
    muteIfNotMaster();
    int pos = event.getPos();
    int type = event.getType();//1是杀 0 是救
    if (micQueues.get(pos - 1) != null) {
      if (APP.getInstance().getUid().equals(micQueues.get(pos - 1).getUid())) {
        ChatRoomPlayManager.selfKilled = type == 1;
      }
      micQueues.get(pos - 1).setVoteNum(0);
      micQueues.get(pos - 1).setDeath(type == 1 ? true : false);
      memberAdapter.notifyItemChanged(pos - 1, 8);
      resetVoteNums();
    }
  }

  /**
   * Ends the role game: voice map and self-killed flags are cleared, the chat list and paging come
   * back, overlays are removed for seated players, and roles, votes and deaths are reset on every
   * occupied seat.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onGameOver(EventGameOver event) {
    ChatRoomPlayManager.voiceMapPaused = false;
    ChatRoomPlayManager.selfKilled = false;
    muteIfNotMaster();
    //恢复麦序
    recyclerView.setVisibility(View.VISIBLE);
    if (ChatRoomCommandSender.getInstance().getPosByUid(APP.getInstance().getUid()) != 0) {
      ChatRoomCommandSender.getInstance().hideFloatLayers(mainLayout);
    }
    if (getActivity() != null) {

      ((ChatRoomActivity) getActivity()).setPagingEnabled(true);
    }


    for (int i = 0; i < micQueues.size(); i++) {
      if (micQueues.get(i) != null) {
        //清空身份
        micQueues.get(i).setRole(0);
        micQueues.get(i).setVoteNum(0);
        micQueues.get(i).setShowVote(false);
        micQueues.get(i).setDeath(false);
      }
    }
    //移除投票UI
    memberAdapter.notifyDataSetChanged();
  }

  /**
   * Applies the server's per-seat mute map. On the user's own seat, status 1 sets onMic and
   * deselects the voice button, so the click handler refuses to unmute. Other seats are rebound
   * only when their canSpeak value changes. For example, {"mic2": 1} with the user on seat 2 mutes
   * them.
   */
  public void onMicStatusSync(Map<String, Object> map) {
    //静音更新
    try {
      // Assumes the extension's micStatus entry is a map of "micN" keys to Integer; this replaces
      // the sender's shared static map.
      ChatRoomCommandSender.micStatusMap = (Map<String, Integer>) map.get("micStatus");
      for (int i = 0; i < micQueues.size(); i++) {
        if (micQueues.get(i) != null) {
          int status = ChatRoomCommandSender.micStatusMap.get("mic" + (i + 1));
          if (APP.getInstance().getUid().equals(micQueues.get(i).getUid())) {

            if (status == 1) {
              ChatRoomPlayManager.micPending = false;
              ChatRoomPlayManager.onMic = true;
              ivVoice.setSelected(false);
            } else {
              ChatRoomPlayManager.onMic = false;
            }
          }
          if (micQueues.get(i).getCanSpeak() != status) {
            micQueues.get(i).setCanSpeak(ChatRoomCommandSender.micStatusMap.get("mic" + micQueues.get(i).getPos()));
            memberAdapter.notifyItemChanged(i, 8);
          }
        }
      }
    } catch (Exception e) {
      // Any failure here, such as an extension with another shape, is only logged.
      e.printStackTrace();
    }
  }

  /**
   * Removes the NIM observer with the same instance that initView registered, and stops the music
   * spin animation.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotifyObserver, false);
    AnimationHelper.stopFastSpin();
  }

  /**
   * Unregisters from EventBus to match the register in initView, so events do not reach views that
   * are gone.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
    AnimationHelper.stopAll();
    if (getContext() != null) {
      Glide.get(getContext()).clearMemory();
    }
  }


  /**
   * Delayed reset of a seat's emotion display. type 1 hides the emotion, while type 2 switches
   * from the animation to the dice result and then hides it 2 s later.
   */
  public class EmotionTask implements Runnable {
    /**
     * position is the 0-based slot; emotionTasks keys use position + 1.
     */
    int position;
    int type;

    EmotionTask(int position, int type) {
      this.position = position;
      this.type = type;
    }

    /**
     * Clears both flags and removes the task's map entry only after the dice result has been
     * shown.
     */
    private void hideDice() {
      if (micQueues.get(position) != null) {
        micQueues.get(position).setShowEmotion(false);
        micQueues.get(position).setShowDice(false);
      }
      memberAdapter.notifyItemChanged(position, 8);
      emotionTasks.remove(position + 1);
    }

    @Override
    public void run() {
      if (micQueues.get(position) != null) {
        if (type == 1) {
          micQueues.get(position).setShowEmotion(false);
          memberAdapter.notifyItemChanged(position, 8);
          emotionTasks.remove(position + 1);
        } else if (type == 2) {
          micQueues.get(position).setShowEmotion(false);
          micQueues.get(position).setShowDice(true);
          memberAdapter.notifyItemChanged(position, 8);
          handler.postDelayed(() -> hideDice(), 2000);
        }
      }
    }
  }


  /**
   * Delayed step of a seat or host game, holding the GameBean it was created from.
   */
  public class GameTask implements Runnable {
    private int pos;
    private int gameType;
    private boolean isSelf;
    private GameBean gameBean;

    /**
     * isSelf is computed once here, so the result numbers are shown only to the player whose game
     * it is.
     */
    GameTask(GameBean bean) {
      pos = bean.getPos();
      gameType = bean.getType();
      isSelf = APP.getInstance().getUid().equals(bean.getUid());
      gameBean = bean;
    }

    /**
     * Puts the seat into the opened state with the result numbers and drops its entry from
     * gameTasks.
     */
    private void showGameResult() {
      if (micQueues.get(pos - 1) != null) {
        micQueues.get(pos - 1).setShowEmotion(false);
        micQueues.get(pos - 1).setShowGame(false);
        micQueues.get(pos - 1).setShowDice(false);
        micQueues.get(pos - 1).setOpen(true);
        micQueues.get(pos - 1).setNumbers(gameBean.getNumbers());
      }
      memberAdapter.notifyItemChanged(pos - 1, 8);
      gameTasks.remove(pos);
    }

    /**
     * Opens the user's own host game: gameReady is set again and the numbers are sent as a JSON
     * array through a JSON round trip.
     */
    private void onGameOpenClick(View view) {
      //开奖
      gameReady = true;
      ChatRoomCommandSender.getInstance().sendGame(roomId, gameType, true, JSONArray.parseArray(JSON.toJSONString(gameBean.getNumbers())));
    }

    /**
     * Opened games schedule the seat result reveal; unopened host games show gameView; unopened
     * seat games show the game on the seat.
     */
    @Override
    public void run() {
      if (gameBean.isOpen()) {

        // An opened host game needs no further step here, because onGameBean already showed or hid
        // gameView.
        if (pos != 0) {
          handler.postDelayed(() -> showGameResult(), APP.getInstance().getUid().equals(gameBean.getUid()) ? 10 : 3000);
        }
      } else if (pos == 0) {
        if (ivEmotion == null || ivDice == null) {
          return;
        }
        ivEmotion.setVisibility(View.GONE);
        ivDice.setVisibility(View.GONE);
        if (gameView != null) {
          gameView.setVisibility(View.VISIBLE);
          // Only the player whose game it is gets the numbers; others receive null.
          gameView.showResult(gameType, isSelf ? gameBean.getNumbers() : null);
        }

        // The host whose result is still unopened can tap gameView to open it; otherwise the click
        // listener is removed.
        if (ChatRoomCommandSender.getInstance().isMaster() && !gameReady) {
          gameReady = false;
          gameView.setOnClickListener((view) -> onGameOpenClick(view));
        } else {
          gameView.setOnClickListener(null);
        }
      } else {
        if (micQueues.get(pos - 1) != null) {
          micQueues.get(pos - 1).setShowEmotion(false);
          micQueues.get(pos - 1).setOpen(false);
          micQueues.get(pos - 1).setShowGame(true);
          micQueues.get(pos - 1).setShowDice(false);
          micQueues.get(pos - 1).setNumbers(gameBean.getNumbers());
          // When the game belongs to the user's seat, gameReady is cleared, which blocks emotions
          // and new games until the seat's game view is tapped.
          if (micQueues.get(pos - 1).getUid().equals(APP.getInstance().getUid())) {
            gameReady = false;
          }
        }
        memberAdapter.notifyItemChanged(pos - 1, 8);

      }
    }
  }
}
