/*
 * Keeps one process-wide coordinator for a voice chat room: it joins rooms through the app's REST
 * API (sending an MD5 digest when a password is given), enters the NIM chat room, and drives an
 * Agora RTC engine for voice and background-music mixing. Incoming chat-room messages go from the
 * registered observer through handleMessages into onChatRoomMessage. That method turns text and
 * notification messages into RoomListMsg entries via buildRoomMessage, and sends custom command
 * messages through handleCustomMessage, where they become EventBus events, changes to roomInfo, or
 * list entries. Mic, music and background state is shared through static fields, while roomInfo
 * gates most work. joinRoom must set roomInfo before enterChatRoom, initRtcEngine or
 * buildUserExtension run, and leaveRoom tears everything down and clears it.
 */
package com.zalterel.payplay.manager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import cn.leo.magic.annotation.RunOnIOThread;
import cn.leo.magic.annotation.RunOnUIThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.string.MD5;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.R;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.model.ChatRoomExtra;
import com.zalterel.payplay.model.ChatRoomQueue;
import com.zalterel.payplay.model.DigResultBean;
import com.zalterel.payplay.model.EventCountdown;
import com.zalterel.payplay.model.EventDisplayID;
import com.zalterel.payplay.model.EventEnterRoom;
import com.zalterel.payplay.model.EventGameOver;
import com.zalterel.payplay.model.EventGiftMsgCome;
import com.zalterel.payplay.model.EventKillOrSave;
import com.zalterel.payplay.model.EventPublishRole;
import com.zalterel.payplay.model.EventRefreshBg;
import com.zalterel.payplay.model.EventSpeakMode;
import com.zalterel.payplay.model.EventUpdateRoomInfo;
import com.zalterel.payplay.model.EventVoteMode;
import com.zalterel.payplay.model.EventVoteMsg;
import com.zalterel.payplay.model.EventWolfVote;
import com.zalterel.payplay.model.GameBean;
import com.zalterel.payplay.model.GiftBean;
import com.zalterel.payplay.model.GiftSendBean;
import com.zalterel.payplay.model.NotificationData;
import com.zalterel.payplay.model.RoomBgModel;
import com.zalterel.payplay.model.RoomInfo;
import com.zalterel.payplay.model.RoomListMsg;
import com.zalterel.payplay.model.RoomVote;
import com.zalterel.payplay.model.Song;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.netease.ChatEventListener;
import com.zalterel.payplay.ui.activity.ChatRoomActivity;
import com.zalterel.payplay.util.LoadingDialogManager;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.ChatRoomMsgViewModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Instance fields such as roomInfo, songs and messageList belong to the singleton, while the mic
 * and music flags are static. leaveRoom resets the mic, float-window and room fields, but
 * musicPlaying, musicVolume, playMode, currentSongIndex, muted, speaking, selfKilled and
 * roomBgColor keep their values across rooms.
 */
public class ChatRoomPlayManager {
    /**
     * Playback volume handed to adjustPlaybackSignalVolume by applyPlaybackVolume.
     * onJoinChannelSuccess sets it to 100 and applies it, so a value set before joining is
     * overwritten by that callback.
     */
    public int playbackVolume;
    /**
     * Created on the first getInstance call and never replaced, so all callers share the fields
     * below.
     */
    private static ChatRoomPlayManager instance;
    private Random random = new Random();
    /**
     * Null until getMessageList first creates it, and null again after leaveRoom. It is only
     * trimmed inside getMessageList, so code holding the reference can see it grow past 100
     * between calls.
     */
    public List<RoomListMsg> messageList;
    /**
     * Collects uid-to-volume entries across successive volume reports. sendVoiceMap stores the
     * local speaker's uid 0 under the app's own uid, posts the map after every second report and
     * then empties it.
     */
    private Map<String, Integer> volumeMap = new HashMap<>();
    /**
     * A non-null value means the user is in a room: joinRoom sets it, enterRoom compares its room
     * id, and leaveRoom clears it. enterChatRoom, joinAgoraChannel, buildUserExtension and
     * commands 10 and 31 read it without a null check, so they need a room first.
     */
    public RoomInfo roomInfo;
    /**
     * Created by initRtcEngine and cleared by releaseRtcEngine. While it is null, the audio
     * helpers below do nothing or return 0.
     */
    private RtcEngine rtcEngine;
    public static boolean musicPlaying = false;//是否在播放音乐
    public static boolean pendingPlay = false;
    /**
     * Fraction of full music volume. playSong multiplies it by 100 and setMusicVolume divides by
     * 3, so the default 0.3 becomes 30 and then a mixing volume of 10.
     */
    public static float musicVolume = 0.3f;
    /**
     * Chooses what happens after a song: 1 steps through the list with wrap-around, and 2 picks a
     * random index. 3 starts each song with a loop count of 100 and replays currentSongIndex when
     * mixing finishes. playNext starts a song only for 1 and 2.
     */
    public static int playMode = 1;
    private List<Song> songs;
    /**
     * Distinct paths that failed to start in the current run of skips. A successful start,
     * setSongs, or reaching the song count clears it, and that count check is what ends the skip
     * chain between playSong and playNext.
     */
    private final Set<String> missingPaths = new HashSet<>();
    /**
     * Advanced only by sequential playNext. playSong does not write it, so after a random pick or
     * a direct playSong call it still names the last song chosen in order, and mode 3 replays that
     * index.
     */
    public static int currentSongIndex = 0;
    /**
     * leaveRoom sets it back to true; leaveChatRoom reads it to choose how to exit.
     */
    public static boolean micSeatMode = true;//true = 麦序模式；false=空麦模式
    /**
     * Cleared, while onMic is set, when handleRoomInfoUpdate finds the user's own mic status at 1;
     * leaveRoom also clears both.
     */
    public static boolean micPending = false;//是否在进麦中
    public static boolean onMic = false;//是否在麦上
    public static boolean speaking = false;//是否在说话
    public static boolean muted = false;//是否处于静音
    /**
     * Starts true, becomes false on onJoinChannelSuccess and true again on onLeaveChannel.
     * joinAgoraChannel only configures and joins while it is true; otherwise it waits and retries.
     */
    public static boolean channelLeft = true;//是否离开频道
    /**
     * Seat number used to build the "mic" + position key for pollAndExit. 0 means no seat, and
     * leaveChatRoom resets it to 0 on every path.
     */
    public static int micPosition = 0;//我的麦位位置
    /**
     * When true, leaveRoom destroys the floating window registered as "chatroom" before clearing
     * this flag.
     */
    public static boolean floatWindowShown;//悬浮层是否显示
    /**
     * ARGB colour. Command 10 of type 1 replaces it with "#cc" plus the received hex colour, so
     * the alpha byte stays 0xCC and only the RGB part changes.
     */
    public static int roomBgColor = 0xCC031921;
    /**
     * Replaced by the "role" list of command 21, which is only published when it holds exactly 8
     * entries.
     */
    public List<Integer> roleIds = new ArrayList<>();//8个人的身份编号
    /**
     * While true, rtcEventHandler drops volume reports before they reach sendVoiceMap, so no
     * volume map is posted; leaveRoom sets it back to false.
     */
    public static boolean voiceMapPaused = false;
    public static boolean selfKilled = false;

    private SongListener songListener;
    private PositionListener positionListener;

    /**
     * Receives getAudioMixingCurrentPosition from sendVoiceMap, only when the user is master,
     * music is playing and the engine exists.
     */
    public interface PositionListener {
        void onPositionChanged(int position);
    }

    /**
     * onNext receives the song that playSong has just started successfully.
     */
    public interface SongListener {
        void onNext(Song music);
    }

    /**
     * Double-checked locking: the unlocked test avoids the monitor once the instance exists, and
     * the second test inside the lock keeps two racing first calls from each creating one.
     */
    public static ChatRoomPlayManager getInstance() {
        if (instance == null) {
            synchronized (ChatRoomPlayManager.class) {
                if (instance == null) {
                    instance = new ChatRoomPlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Picks one of three paths. The same room id only reopens ChatRoomActivity with no request,
     * and no current room goes to joinRoomWithCheck. A different room is left first: while in room
     * A and choosing room B, leaveRoom clears roomInfo at once and a loading dialog shows. 1500 ms
     * later, leaveAndJoin dismisses the dialog and joins B.
     */
    public void enterRoom(Context context, RoomInfo info) {
        if (ChatRoomPlayManager.getInstance().roomInfo != null && TextUtils.equals(ChatRoomPlayManager.getInstance().roomInfo.getRoomId(), info.getRoomId())) {
            context.startActivity(new Intent(context, ChatRoomActivity.class));
        } else if (ChatRoomPlayManager.getInstance().roomInfo == null) {
            joinRoomWithCheck(context, info);
        } else {
            ChatRoomPlayManager.getInstance().leaveRoom();
            LoadingDialogManager.getInstance().show(context, "正在退出当前房间...");
            // new Handler() binds to the calling thread's Looper, so enterRoom must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(() -> leaveAndJoin(context, info), 1500);
        }
    }

    /**
     * Dismisses the "leaving" dialog from enterRoom before joinRoom shows its own "entering"
     * dialog.
     */
    private void leaveAndJoin(Context context, RoomInfo info) {
        LoadingDialogManager.getInstance().dismiss();
        joinRoomWithCheck(context, info);
    }

    /**
     * Locked rooms need the password dialog. Open rooms pass an empty password, which joinRoom
     * leaves out of the request.
     */
    private void joinRoomWithCheck(Context context, RoomInfo info) {
        if (info.isLock()) {
            showPasswordDialog(context, info);
        } else {
            joinRoom(context, info, "");
        }
    }

    /**
     * The OK button joins with the MD5 digest of the trimmed input and closes the dialog. Empty
     * input only shows a toast and keeps the dialog open, and cancelling or touching outside
     * closes it without a request.
     */
    public void showPasswordDialog(Context context, RoomInfo info) {
        new BaseDialog(context, R.layout.dialog_set_room_pass) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setText2(R.id.tv_title, "输入房间密码");
                EditText editText = (EditText) holder.findView(R.id.et_pass);
                holder.setOnClickListener2(R.id.tv_ok, view -> {
                    String pass = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(pass)) {
                        ToastUtil.showShortToast("密码不能为空");
                        return;
                    }
                    // Hashed the same way setRoomPassword hashes the password it sends, so the
                    // join request carries the digest rather than the typed text.
                    joinRoom(context, info, MD5.getStringMD5(pass));
                    dismiss();
                });
                holder.setOnClickListener2(R.id.tv_cancel, view -> dismiss());
            }
        }.setCanceledOnTouchOutside(true)
                .setWidthPercent(context, 75)
                .setDimAmount(0.3d)
                .show();
    }

    /**
     * Shows a loading dialog, then posts chatroomId, type "1", uid and the optional roompwd to
     * joinRoomWithPwd. The dialog is dismissed on both paths: the error path toasts the server
     * message, and the success path opens the room.
     */
    private void joinRoom(Context context, RoomInfo info, String password) {
        LoadingDialogManager.getInstance().show(context, "正在进入房间");
        HashMap<String, String> map = new HashMap<>();
        map.put("chatroomId", info.getRoomId());
        map.put("type", "1");
        map.put("uid", APP.getInstance().getUid());
        if (!TextUtils.isEmpty(password)) {
            map.put("roompwd", password);
        }
        ApiClient.joinRoomWithPwd(map, new ResultCallback<RoomInfo>() {
            @Override
            public void onError(int code, String msg) {
                ToastUtil.showShortToast(msg);
                LoadingDialogManager.getInstance().dismiss();
            }

            @Override
            public void onSuccess(RoomInfo result) {
                Intent intent = new Intent(context, ChatRoomActivity.class);
                // The returned RoomInfo takes its room id and id from the info the caller passed,
                // so later checks in enterRoom and onChatRoomMessage compare against the same ids.
                // It becomes roomInfo before ChatRoomActivity starts with it as the "roomInfo"
                // extra.
                result.setRoomId(info.getRoomId());
                result.setId(info.getId());
                intent.putExtra("roomInfo", result);
                getInstance().roomInfo = result;
                context.startActivity(intent);
                LoadingDialogManager.getInstance().dismiss();
            }
        });
    }


    public void onChatRoomMessage(ChatRoomMessage message) {
        // Without a current room, every message is dropped.
        if (roomInfo == null) {
            return;
        }

        // A message whose session is not the current room makes the client exit that other
        // session, and the message is not shown.
        if (!message.getSessionId().equals(roomInfo.getRoomId())) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(message.getSessionId());
            return;
        }

        //文本消息
        if (message.getMsgType() == MsgTypeEnum.text) {
            // Text messages become list entries through buildRoomMessage, which may switch the
            // type to 1 when the content matches RoomListMsg.regex.
            RoomListMsg roomListMsg = new RoomListMsg();
            roomListMsg.setItemType(0);
            buildRoomMessage(message, roomListMsg);
        } else if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
            ChatRoomNotificationAttachment attachment = (ChatRoomNotificationAttachment) message.getAttachment();
            // For the user's own arrival the mic queue is reloaded, and every arrival is also
            // turned into a list entry.
            if (attachment.getType() == NotificationType.ChatRoomMemberIn) {
                LogUtils.log(message.getFromAccount() + "进入了");
                if (TextUtils.equals(message.getFromAccount(), APP.getInstance().getUid()) && roomInfo != null) {
                    ChatRoomMsgViewModel.getInstance(APP.getInstance()).loadQueue(roomInfo.getRoomId());
                }
                //刷新头像信息
                RoomListMsg roomListMsg = new RoomListMsg();
                roomListMsg.setItemType(0);
                buildRoomMessage(message, roomListMsg);
                // After buildRoomMessage has already added the entry, the sender extension is
                // parsed again onto the same object. That object is then handed to
                // GiftNotifyManager through postRoomMessage.
                Map<String, Object> extension = message.getChatRoomMessageExtension().getSenderExtension();
                if (extension != null) {
                    LogUtils.log(extension.toString());
                    roomListMsg.setChatRoomExtra(JSON.parseObject(JSON.toJSONString(extension), ChatRoomExtra.class));
                }
                postRoomMessage(roomListMsg);
            } else if (attachment.getType() == NotificationType.ChatRoomInfoUpdated) {
                if (attachment.getExtension() != null) {
                    handleRoomInfoUpdate(attachment.getExtension());
                }
            } else if (attachment.getType() == NotificationType.ChatRoomQueueChange || attachment.getType() == NotificationType.ChatRoomQueueBatchChange) {
                if (roomInfo == null) {
                    return;
                }
                ChatRoomMsgViewModel.getInstance(APP.getInstance()).loadQueue(roomInfo.getRoomId());
            } else if (attachment.getType() == NotificationType.ChatRoomMemberExit) {
                LogUtils.log(message.getFromAccount() + "退出了");
            }
        } else if (message.getMsgType() == MsgTypeEnum.custom) {
            handleCustomMessage(message);
        }


    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    public PositionListener getPositionListener() {
        return positionListener;
    }

    public void setSongListener(SongListener songListener) {
        this.songListener = songListener;
    }

    /**
     * Fetches the room's info from NIM and passes its extension to the same handler as
     * ChatRoomInfoUpdated notifications. Failures and exceptions are ignored.
     */
    public void refreshRoomInfo(String room) {
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(room).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                if (param.getExtension() != null) {
                    handleRoomInfoUpdate(param.getExtension());
                }
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * The room id is passed in, not read from roomInfo. On success the local lock flag and toast
     * change only while a room is still open; errors show the server message.
     */
    public void setRoomPassword(String pwd, String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operator", APP.getInstance().getUid());
        params.put("roomId", id);
        params.put("roompwd", MD5.getStringMD5(pwd));
        ApiClient.changeRoomPwd(params, new ResultCallback<String>() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(String result) {
                if (roomInfo != null) {
                    roomInfo.setLock(true);
                    ToastUtil.showShortToast("密码设置成功");
                }
            }
        });
    }

    /**
     * Works like setRoomPassword but sends no password; success marks the open room unlocked.
     */
    public void cancelRoomPassword(String id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("operator", APP.getInstance().getUid());
        params.put("roomId", id);
        ApiClient.cancelRoomPwd(params, new ResultCallback<String>() {
            @Override
            public void onError(int errorCode, String msg) {
                ToastUtil.showShortToast(msg);
            }

            @Override
            public void onSuccess(String result) {
                if (roomInfo != null) {
                    roomInfo.setLock(false);
                    ToastUtil.showShortToast("密码取消成功");
                }
            }
        });
    }

    /**
     * Keeps the caller's list itself, so later changes to it are seen here. The missing-path
     * record is cleared because it described the previous list.
     */
    public void setSongs(List<Song> songs) {
        this.songs = songs;
        missingPaths.clear();
    }


    /**
     * 设置角色[主播或观众]
     */
    public void setClientRole(boolean broadcaster) {
        // true maps to role 1 and false to role 2 on the engine. onJoinChannelSuccess calls this
        // with false after each join.
        if (rtcEngine == null) {
            return;
        }
        rtcEngine.setClientRole(broadcaster ? 1 : 2);
    }

    /**
     * Used only for member-arrival entries in onChatRoomMessage.
     */
    private void postRoomMessage(RoomListMsg message) {
        GiftNotifyManager.getInstance().enqueueGiftAnimation(message);
    }

    public void seekMusic(int position) {
        if (rtcEngine != null) {
            rtcEngine.setAudioMixingPosition(position);
        }
    }

    /**
     * Mutes by setting the recording signal volume to 0, or 100 to unmute, so the stream stays
     * published. The static muted flag is not changed here.
     */
    public void setMicMuted(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.adjustRecordingSignalVolume(muted ? 0 : 100);
        }
    }

    /**
     * Empties the list but keeps the same object, unlike leaveRoom, which drops it.
     */
    public void clearMessages() {
        if (messageList != null) {
            messageList.clear();
        }
    }

    /**
     * Divides by 3 with integer arithmetic before applying, so 100 becomes 33 and 30 becomes 10.
     */
    public void setMusicVolume(int volume) {
        if (rtcEngine != null) {
            rtcEngine.adjustAudioMixingVolume(volume / 3);
        }
    }

    /**
     * Mutes or unmutes every remote stream, and in both cases also mutes the local microphone
     * through setMicMuted(true).
     */
    public void muteRemoteAudio(boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(muted);
            setMicMuted(true);
        }
    }

    /**
     * Creates the list on first use and trims it only here, when it holds more than 100 entries.
     */
    public List<RoomListMsg> getMessageList() {
        if (messageList == null) {
            messageList = new ArrayList<>();
        }
        if (messageList.size() > 100) {
            // Above 100 entries, the 50 oldest entries, at the end, are removed; with 101 entries,
            // indexes 51 to 100 go, leaving 51.
            messageList.subList(messageList.size() - 50, messageList.size()).clear();
        }
        return messageList;
    }

    /**
     * Returns the live list, or null before setSongs has been called.
     */
    public List<Song> getSongs() {
        return songs;
    }

    /**
     * Needs a non-empty list, else it only shows a toast. The current song loses its click mark
     * first. In mode 1 the index steps on and wraps, so with 3 songs and index 2 it goes to 3,
     * then 0. Mode 2 can pick the same song again and leaves currentSongIndex unchanged.
     */
    public void playNext() {
        if (songs == null || songs.size() == 0) {
            ToastUtil.showShortToast("请先去添加音乐");
            return;
        }
        musicPlaying = true;
        songs.get(currentSongIndex).setClick(false);
        switch (playMode) {
            case 1:
                currentSongIndex++;
                if (currentSongIndex >= songs.size()) {
                    currentSongIndex = 0;
                }
                playSong(currentSongIndex);
                break;
            case 2:
                int index = random.nextInt(songs.size());
                playSong(index);
                break;
            default:
                break;
        }
    }

    /**
     * stopMusic ends the mixing track, while pause and resume below keep its position. All three
     * update musicPlaying even when no engine exists.
     */
    public void stopMusic() {
        musicPlaying = false;
        if (rtcEngine != null) {
            rtcEngine.stopAudioMixing();
        }
    }

    public void pauseMusic() {
        musicPlaying = false;
        if (rtcEngine != null) {
            rtcEngine.pauseAudioMixing();
        }
    }

    public void resumeMusic() {
        musicPlaying = true;
        if (rtcEngine != null) {
            rtcEngine.resumeAudioMixing();
        }
    }

    /**
     * Returns 0 when no engine exists.
     */
    public int getMusicDuration() {
        if (rtcEngine != null) {
            return rtcEngine.getAudioMixingDuration();
        }
        return 0;
    }

    public void playSong(int position) {
        // Needs an engine and a valid index into songs. It stops the current track, leaves only
        // the chosen song marked as clicked, reapplies musicVolume, and starts mixing the song's
        // path.
        if (rtcEngine == null) {
            return;
        }
        stopMusic();
        songs.get(position).setClick(true);
        for (int i = 0; i < songs.size(); i++) {
            if (!(position == i)) {
                songs.get(i).setClick(false);
            }
        }
        setMusicVolume((int) (musicVolume * 100));
        musicPlaying = true;
        int result;
        // Mode 3 asks for 100 cycles of the same file. Other modes play it once and rely on
        // onMixingFinished to move on.
        if (playMode == 3) {
            result = rtcEngine.startAudioMixing(songs.get(position).getPath(), false, false, 100);
        } else {
            result = rtcEngine.startAudioMixing(songs.get(position).getPath(), false, false, 1);
        }
        // A result of 701 shows the missing-file toast and skips to the next song, or stops once
        // every song's file is missing; the listener is not told about the skipped song.
        if (result == 701) {
            ToastUtil.showShortToast("播放错误，音乐文件不存在！");
            missingPaths.add(songs.get(position).getPath());
            // Each failed path is recorded before the total is checked. With 3 songs whose files
            // are all missing, the third failure makes the set size 3, which equals the song
            // count, so playback stops instead of cycling through them again.
            if (missingPaths.size() >= songs.size()) {
                missingPaths.clear();
                stopMusic();
                return;
            }
            playNext();
            return;
        }
        // A successful start resets the failure record, so the next run of missing files is
        // counted from zero.
        missingPaths.clear();
        if (songListener != null) {
            songListener.onNext(songs.get(position));
        }
    }

    /**
     * 进入聊天室
     */
    public void enterChatRoom() {
        // Needs roomInfo. The kick-out observer is registered before entering, and the user's
        // profile map goes along as the enter extension. On success, EventEnterRoom(1) is posted,
        // the AV-chatting flag is set, the room notice is added as a list entry, and the message
        // observer is registered. Failure code 1000 starts loginNim, which calls enterChatRoom
        // again after logging in, and posts EventEnterRoom(2). Any other failure or exception is
        // ignored.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);
        EnterChatRoomData data = new EnterChatRoomData(roomInfo.getRoomId());
        attachEnterExtension(data);
        NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 3).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                EventBus.getDefault().post(new EventEnterRoom(1));
                AVChatProfile.getInstance().setAVChatting(true);
                sendNoticeMessage();
                // The observer is created once. On later entries it is unregistered before being
                // registered again, so the same observer is never left registered twice.
                if (messageObserver == null) {
                    messageObserver = list -> handleMessages(list);
                } else {
                    NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
                }
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, true);
            }

            @Override
            public void onFailed(int code) {
                switch (code) {
                    case 1000:
                        loginNim();
                        EventBus.getDefault().post(new EventEnterRoom(2));
                        break;
                }
            }

            @Override
            public void onException(Throwable exception) {

            }
        });

    }

    /**
     * Created on the first successful entry, then unregistered and nulled by leaveRoom, so it
     * exists only while messages should be handled.
     */
    private Observer<List<ChatRoomMessage>> messageObserver;


    private void loginNim() {
        // Logs in with the app's uid and the stored user's token. A successful login re-runs
        // enterChatRoom; failures show a toast with the code or exception text.
        String accountId = APP.getInstance().getUid();
        String token = APP.getInstance().getUserBean().getToken();
        RequestCallback<LoginInfo> loginCallback = new RequestCallback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo param) {
                enterChatRoom();
            }

            @Override
            public void onFailed(int code) {
                ToastUtil.showShortToast("登录失败 code=" + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.showShortToast(exception.toString());
            }
        };
        NimUIKit.login(new LoginInfo(accountId, token), loginCallback);
    }

    /**
     * 离开
     */
    public void leaveRoom() {
        // The order matters. Observers are removed first so no message is handled during teardown.
        // leaveChatRoom and releaseRtcEngine then run while roomInfo is still set, because both
        // check it and would skip their work once it is null. Only after that is roomInfo cleared.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, false);
        messageObserver = null;
        // Both LiveData values are set to null so the room list and queue are cleared for their
        // observers.
        ChatRoomMsgViewModel.getInstance(APP.getInstance()).getRoomList().setValue((RoomListMsg) null);
        ChatRoomMsgViewModel.getInstance(APP.getInstance()).getQueueLiveData().setValue((HashMap<String, ChatRoomQueue>) null);
        leaveChatRoom();
        releaseRtcEngine();
        AVChatProfile.getInstance().setAVChatting(false);
        roomInfo = null;
        messageList = null;
        // The floating window is only destroyed when shown. Any exception is printed and ignored
        // so the rest of the reset still runs.
        try {
            if (floatWindowShown) {
                com.yhao.floatwindow.FloatWindow.destroy("chatroom");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        floatWindowShown = false;
        micSeatMode = true;
        onMic = false;
        voiceMapPaused = false;
        micPending = false;
        // A fresh empty map, sized for 8 entries, replaces the mic status of the room that was
        // left.
        ChatRoomCommandSender.micStatusMap = new HashMap<>(8);
        AVChatProfile.getInstance().setAVChatting(false);
    }

    /**
     * Fills one entry and adds it to the view model. The extra comes from the message's sender
     * extension when present; otherwise any extra already set is kept, and failing that the user's
     * own profile is used. Name, uid and avatar come from the sender map's "nickname", "uid" and
     * "avatar" keys. Without that map they come from the message's nick and account, with the
     * extension's sender nick used when either is null. With no message extension at all, only
     * account and nick are used.
     */
    private void buildRoomMessage(ChatRoomMessage message, RoomListMsg roomListMsg) {
        if (roomListMsg.getChatRoomExtra() == null) {
            // Needs roomInfo, since buildUserExtension reads its role id.
            roomListMsg.setChatRoomExtra(JSON.parseObject(JSON.toJSONString(getInstance().buildUserExtension()), ChatRoomExtra.class));
        }
        // Content matching RoomListMsg.regex turns the entry into type 1, overriding the type the
        // caller set.
        if (message.getContent() != null && message.getContent().matches(RoomListMsg.regex)) {
            roomListMsg.setItemType(1);
        }
        if (message.getChatRoomMessageExtension() != null) {
            Map<String, Object> extension = message.getChatRoomMessageExtension().getSenderExtension();
            if (extension != null) {
                roomListMsg.setChatRoomExtra(JSON.parseObject(JSON.toJSONString(extension), ChatRoomExtra.class));
            }
            if (message.getChatRoomMessageExtension().getSenderExtension() != null) {
                roomListMsg.setFromName((String) message.getChatRoomMessageExtension().getSenderExtension().get("nickname"));
                roomListMsg.setFromUid((String) message.getChatRoomMessageExtension().getSenderExtension().get("uid"));
                roomListMsg.setFromAvatar((String) message.getChatRoomMessageExtension().getSenderExtension().get("avatar"));
            } else {
                roomListMsg.setFromName(message.getFromNick() == null ? message.getChatRoomMessageExtension().getSenderNick() : message.getFromNick());
                roomListMsg.setFromUid(message.getFromAccount() == null ? message.getChatRoomMessageExtension().getSenderNick() : message.getFromAccount());
                roomListMsg.setFromAvatar(message.getChatRoomMessageExtension().getSenderAvatar());
            }
        } else {
            roomListMsg.setFromUid(message.getFromAccount());
            roomListMsg.setFromName(message.getFromNick());
        }
        roomListMsg.setMessageType(message.getMsgType().getValue());
        if (message.getAttachment() != null) {
            roomListMsg.setNotificationType(((ChatRoomNotificationAttachment) message.getAttachment()).getType().getValue());
        }
        // Content is copied only when present, so a caller-set content survives when the message
        // has none.
        if (message.getContent() != null) {
            roomListMsg.setContent(message.getContent());
        }
        ChatRoomMsgViewModel.getInstance(APP.getInstance()).addRoomMsg(roomListMsg);
    }


    private void attachEnterExtension(EnterChatRoomData data) {
        // Sends the user's profile map as the chat room enter extension.
        data.setExtension(buildUserExtension());
    }

    /**
     * 处理自定义消息
     */
    private void handleCustomMessage(ChatRoomMessage customMessage) {
        // Handles only messages whose remote extension has a "command", which must be an Integer
        // for the cast; most commands also need an "info" map. Commands that break out of the
        // switch fall through to buildRoomMessage at the end and add one list entry. Commands that
        // return instead post events, update state, or add their own entries; unknown commands are
        // dropped.
        Map<String, Object> ext = customMessage.getRemoteExtension();
        if (ext != null && ext.get("command") != null) {
            int command = (int) ext.get("command");
            Map infoMap = (Map) ext.get("info");
            RoomListMsg roomListMsg = new RoomListMsg();
            roomListMsg.setItemType(0);
            LogUtils.log(ext.toString());
            switch (command) {
                // Gift: posts the whole message as EventGiftMsgCome. It then rewrites the message
                // content with the gift_send1 text, built from the recipient name, the product
                // name and "x" plus the number, such as "x5" for 5.
                case 1:
                    //礼物赠送
                    if (infoMap == null) {
                        return;
                    }
                    roomListMsg.setCommond(1);
                    EventBus.getDefault().post(new EventGiftMsgCome(customMessage));
                    String name = (String) infoMap.get("toname");
                    customMessage.setContent(String.format(APP.getInstance().getResources().getString(R.string.gift_send1), name, infoMap.get("productName"), "x" + infoMap.get("number")));
                    break;
                // Plain notice: the "msg" text becomes a type 3 entry.
                case 2:
                    if (infoMap == null) {
                        return;
                    }
                    roomListMsg.setCommond(2);
                    String str = (String) infoMap.get("msg");
                    roomListMsg.setItemType(3);
                    roomListMsg.setContent(str);
                    break;
                // The info map is kept as JSON in the action extra of a type 2 entry with action
                // type 0. Command 14 builds the same entry with action type 1.
                case 6:
                    if (infoMap == null) {
                        return;
                    }
                    roomListMsg.setActionExtra(JSON.toJSONString(infoMap));
                    roomListMsg.setItemType(2);
                    roomListMsg.setActionType(0);
                    break;
                // Batch gift: one EventGiftMsgCome and one list entry per recipient in "touid".
                // Sender fields are read once, with missing levels and role id taken as 0; when
                // the sender is this user, the extra is replaced by the current profile. Content
                // is rewritten just before each buildRoomMessage call, so each entry keeps its
                // recipient's text. buildRoomMessage still replaces the extra when the message
                // carries a sender extension. The case returns, so no entry follows the loop.
                case 7:
                    //批量礼物赠送
                    if (infoMap == null) {
                        return;
                    }
                    infoMap.put("command", 1);
                    List<GiftSendBean> sendBeans = JSONArray.parseArray(JSON.toJSONString(infoMap.get("touid")), GiftSendBean.class);
                    if (sendBeans == null) {
                        return;
                    }
                    String fromname = (String) infoMap.get("fromname");
                    String fromUid = (String) infoMap.get("fromuid");
                    String fromavatar = (String) infoMap.get("fromAvatar");
                    int roleid = infoMap.get("roleId") == null ? 0 : (int) infoMap.get("roleId");
                    int wealthlevel = infoMap.get("wealthLevel") == null ? 0 : (int) infoMap.get("wealthLevel");
                    int starlevel = infoMap.get("starLevel") == null ? 0 : (int) infoMap.get("starLevel");
                    for (GiftSendBean bean : sendBeans) {
                        GiftBean giftBean = new GiftBean();
                        RoomListMsg roomListMsg1 = new RoomListMsg();
                        roomListMsg1.setItemType(0);
                        giftBean.setName((String) infoMap.get("productName"));
                        giftBean.setId((String) infoMap.get("productId"));
                        giftBean.setUrl((String) infoMap.get("giftIcon"));
                        giftBean.setSvga((String) infoMap.get("giftSvga"));
                        giftBean.setNum(infoMap.get("number") == null ? 0 : (int) infoMap.get("number"));
                        giftBean.setFromName(fromname);
                        giftBean.setToName(bean.getName());
                        giftBean.setFromUid(fromUid);
                        giftBean.setToUid(bean.getUid());
                        giftBean.setFromAvatar(fromavatar);
                        giftBean.setToAvatar((String) infoMap.get("toAvatar"));
                        EventBus.getDefault().post(new EventGiftMsgCome(giftBean));
                        customMessage.setContent(String.format(APP.getInstance().getResources().getString(R.string.gift_send1), bean.getName(), infoMap.get("productName"), "x" + infoMap.get("number")));
                        ChatRoomExtra extra = new ChatRoomExtra();

                        extra.setAvatar(fromavatar);
                        extra.setUid(fromUid);
                        extra.setNickname(fromname);
                        extra.setRoleId(roleid);
                        extra.setWealthLevel(wealthlevel);
                        extra.setStarLevel(starlevel);

                        if (TextUtils.equals(fromUid, APP.getInstance().getUid())) {
                            extra = JSON.parseObject(JSON.toJSONString(getInstance().buildUserExtension()), ChatRoomExtra.class);
                        }
                        roomListMsg1.setChatRoomExtra(extra);
                        roomListMsg1.setCommond(1);
                        buildRoomMessage(customMessage, roomListMsg1);
                    }

                    return;
                // Dig results: the text starts with the fixed prefix and adds one gift_dig item
                // per result, with the title in brackets and "x" plus its number. A line break
                // follows the third item and a space follows every other, so four results give
                // three on the first line and one on the second.
                case 8:
                    if (infoMap == null) {
                        return;
                    }
                    List<DigResultBean> digResultBeans = JSONArray.parseArray(JSON.toJSONString(infoMap.get("giftList")), DigResultBean.class);
                    if (digResultBeans == null) {
                        return;
                    }
                    StringBuilder builder = new StringBuilder();
                    builder.append("恭喜挖到");
                    for (int i = 0; i < digResultBeans.size(); i++) {
                        String res = String.format(APP.getInstance().getResources().getString(R.string.gift_dig), "[" + digResultBeans.get(i).getTitle() + "]", "x" + digResultBeans.get(i).getNumber() + (i == 2 ? "\n" : " "));
                        builder.append(res);
                    }
                    customMessage.setContent(builder.toString());
                    roomListMsg.setItemType(0);
                    roomListMsg.setCommond(8);
                    break;
                // Mention: the entry gets the sender name, "@" plus the target name, and the
                // "text" value.
                case 9:
                    if (infoMap == null) {
                        return;
                    }
                    roomListMsg.setItemType(0);
                    roomListMsg.setFromName((String) infoMap.get("fromname"));
                    roomListMsg.setAtString("@" + infoMap.get("toname"));
                    roomListMsg.setContent((String) infoMap.get("text"));
                    roomListMsg.setCommond(9);
                    break;
                // Room skin: type 1 sets the background colour and image, type 2 the room name,
                // and type 3 the notice. EventRefreshBg carries the type for any parsed model, and
                // no list entry is added. roomInfo must be set, and rgb must be six hex digits, so
                // "1a2b3c" becomes "#cc1a2b3c" for Color.parseColor.
                case 10:
                    //房间换肤
                    if (infoMap == null) {
                        return;
                    }
                    RoomBgModel roomBgModel = JSON.parseObject(JSON.toJSONString(infoMap), RoomBgModel.class);
                    if (roomBgModel != null) {
                        if (roomBgModel.getType() == 1) {
                            getInstance().roomInfo.setRgb(roomBgModel.getRgb());
                            getInstance().roomInfo.setBackground(roomBgModel.getBackground());
                            roomBgColor = Color.parseColor("#cc" + roomBgModel.getRgb());
                        } else if (roomBgModel.getType() == 2) {
                            getInstance().roomInfo.setName(roomBgModel.getRoomName());
                        } else if (roomBgModel.getType() == 3) {
                            getInstance().roomInfo.setNotice(roomBgModel.getNotice());
                        }
                        EventBus.getDefault().post(new EventRefreshBg(roomBgModel.getType()));
                    }
                    return;
                case 14:
                    if (infoMap == null) {
                        return;
                    }
                    roomListMsg.setActionExtra(JSON.toJSONString(infoMap));
                    roomListMsg.setActionType(1);
                    roomListMsg.setItemType(2);
                    break;
                // Countdown: the info map is converted to EventCountdown and posted as it is.
                case 20:
                    //倒计时
                    if (infoMap == null) {
                        return;
                    }
                    EventCountdown eventCountdown = JSON.parseObject(JSON.toJSONString(infoMap), EventCountdown.class);
                    EventBus.getDefault().post(eventCountdown);
                    return;
                // Role assignment: roleIds is replaced before the check. A payload without exactly
                // 8 roles leaves the new value in place and only shows a toast.
                case 21:
                    //给玩家分配角色
                    if (infoMap == null) {
                        return;
                    }
                    roleIds = (List<Integer>) infoMap.get("role");
                    if (roleIds == null || roleIds.size() != 8) {
                        ToastUtil.showShortToast("分配角色失败，请重新分配");
                    } else {
                        EventBus.getDefault().post(new EventPublishRole(roleIds));
                    }
                    return;
                // Game over and command 23 need no info map; each just posts its event.
                case 22:
                    //游戏结束
                    EventBus.getDefault().post(new EventGameOver());
                    return;
                case 23:
                    EventBus.getDefault().post(new EventDisplayID());
                    return;
                // Speaking mode: "say" must be present and an Integer; it is posted as
                // EventSpeakMode.
                case 24:
                    //发言模式
                    if (infoMap == null || infoMap.get("say") == null) {
                        return;
                    }
                    int mode = (int) infoMap.get("say");
                    EventBus.getDefault().post(new EventSpeakMode(mode));
                    return;
                // Wolf vote: the position is posted and also becomes the entry's content, such as
                // "3" for position 3.
                case 25:
                    //狼人投票
                    if (infoMap == null || infoMap.get("pos") == null) {
                        return;
                    }
                    int pos = (int) infoMap.get("pos");
                    EventBus.getDefault().post(new EventWolfVote(pos));
                    roomListMsg.setContent(pos + "");
                    roomListMsg.setCommond(25);
                    break;
                // Kill or save: "pos" and "type" go through String.valueOf and parseInt, so
                // Integer and numeric-string values both work. A missing key gives "null", and
                // parseInt throws.
                case 26:
                    //过程中治愈或者杀人
                    if (infoMap == null) return;
                    int killOrSavePos = Integer.parseInt(String.valueOf(infoMap.get("pos")));
                    int killOrSaveMode = Integer.parseInt(String.valueOf(infoMap.get("type")));
                    EventBus.getDefault().post(new EventKillOrSave(killOrSavePos, killOrSaveMode));
                    return;
                // Game closed: the parsed GameBean is marked closed and posted. The entry gets
                // item type 4 and an action type equal to the game type plus one, so type 0 gives
                // 1. An unparsable bean still leads to a plain entry.
                case 15:
                    //关闭游戏
                    if (infoMap == null) {
                        return;
                    }
                    GameBean gameBean = JSON.parseObject(JSON.toJSONString(infoMap), GameBean.class);
                    if (gameBean != null) {
                        gameBean.setOpen(false);
                        roomListMsg.setActionType(gameBean.getType() + 1);
                        roomListMsg.setItemType(4);
                        EventBus.getDefault().post(gameBean);
                    }

                    break;
                // Game opened: reuses the gameBean variable declared in case 15, since switch
                // cases share one scope. The bean is marked open and stored as JSON in the action
                // extra, and the entry gets item type 5.
                case 16:
                    //开启游戏
                    if (infoMap == null) {
                        return;
                    }
                    gameBean = JSON.parseObject(JSON.toJSONString(infoMap), GameBean.class);
                    if (gameBean != null) {
                        gameBean.setOpen(true);
                        roomListMsg.setActionExtra(JSON.toJSONString(gameBean));
                        roomListMsg.setActionType(gameBean.getType() + 1);
                        roomListMsg.setItemType(5);
                        EventBus.getDefault().post(gameBean);
                    }
                    break;
                // The info map is kept as JSON in a type 6 entry.
                case 17:
                    if (infoMap == null) {
                        return;
                    }
                    roomListMsg.setActionExtra(JSON.toJSONString(infoMap));
                    roomListMsg.setItemType(6);
                    break;
                // Platform-wide notice: parsed into NotificationData and handed to
                // GiftNotifyManager through handleNotification, without a list entry.
                case 700:
                    //全平台通知
                    if (infoMap == null) {
                        return;
                    }
                    NotificationData notificationData = JSON.parseObject(JSON.toJSONString(infoMap), NotificationData.class);
                    handleNotification(notificationData);
                    return;
                // Vote result: the details and vote id are posted as EventVoteMsg.
                case 30:
                    //投票结果
                    if (infoMap == null) {
                        return;
                    }
                    RoomVote roomVote = JSON.parseObject(JSON.toJSONString(infoMap), RoomVote.class);
                    if (roomVote == null) {
                        return;
                    }
                    EventBus.getDefault().post(new EventVoteMsg(roomVote.getDetails(), roomVote.getId()));
                    return;
                // Game step: "step" is parsed the same way as in case 26, stored on roomInfo, and
                // posted with "voteId" as EventVoteMode.
                case 31:
                    //推送游戏阶段的变化
                    if (infoMap == null) {
                        return;
                    }
                    int gameMode = Integer.parseInt(String.valueOf(infoMap.get("step")));
                    String voteId = (String) infoMap.get("voteId");
                    getInstance().roomInfo.setStep(gameMode);
                    EventBus.getDefault().post(new EventVoteMode(gameMode, voteId));
                    return;
                // Any other command is ignored.
                default:
                    return;
            }
            // Only commands that broke out of the switch reach here. buildRoomMessage replaces
            // content set above whenever the message has its own content, and may switch the item
            // type to 1 on a regex match.
            buildRoomMessage(customMessage, roomListMsg);

        }
    }


    /**
     * Replaces null values with 0 in the given map itself, posts the whole map as
     * EventUpdateRoomInfo, and takes "micStatus" as the new mic status map. It then looks for this
     * user in ChatRoomCommandSender's queue; position 0 ends the scan. Otherwise a "mic" +
     * position status of 1 means on the mic, which clears micPending and mutes the local mic, and
     * any other value means off. For example, queue position 3 with "mic3" at 1 sets onMic. Any
     * exception is printed and the rest is skipped.
     */
    private void handleRoomInfoUpdate(Map<String, Object> extension) {
        try {
            for (String key : extension.keySet()) {
                if (extension.get(key) == null) {
                    extension.put(key, 0);
                }
            }
            EventBus.getDefault().post(new EventUpdateRoomInfo(extension));
            ChatRoomCommandSender.micStatusMap = (Map) extension.get("micStatus");
            List<ChatRoomQueue> queues = new ArrayList<>(ChatRoomCommandSender.getInstance().queueMap.values());
            for (int i = 0; i < queues.size(); i++) {
                if (queues.get(i) != null && APP.getInstance().getUid().equals(queues.get(i).getUid())) {
                    int position = queues.get(i).getPos();
                    if (position == 0) {
                        return;
                    } else {
                        // A missing key counts as status 0.
                        int status = ChatRoomCommandSender.micStatusMap.get("mic" + position) == null ? 0 : ChatRoomCommandSender.micStatusMap.get("mic" + position);
                        if (status == 1) {
                            micPending = false;
                            onMic = true;
                            setMicMuted(true);
                        } else {
                            onMic = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleNotification(NotificationData notificationData) {
        if (notificationData != null) {
            GiftNotifyManager.getInstance().onNotificationReceived(notificationData);
        }
    }

    private void handleMessages(List<ChatRoomMessage> messages) {
        // Walks the batch from the last message to the first, so [a, b, c] is handled as c, b, a.
        if (messages == null || messages.isEmpty()) return;
        for (int i = 0; i < messages.size(); i++) {
            onChatRoomMessage(messages.get(messages.size() - 1 - i));
        }
    }

    /**
     * Builds the profile map used as the enter extension, the member update and the local default
     * extra; buildRoomMessage reads its "nickname", "uid" and "avatar" keys. roomInfo and the
     * user's zuoqi must not be null. Role id and gender id are stored as strings, and empty svga
     * values become "".
     */
    @NonNull
    public Map<String, Object> buildUserExtension() {
        UserBean mine = APP.getInstance().getUserBean();
        Map<String, Object> extension = new HashMap<>();
        extension.put("uid", mine.getUid());
        extension.put("nickname", mine.getNickname());
        extension.put("avatar", mine.getAvatar());
        extension.put("roleId", String.valueOf(roomInfo.getRoleId()));
        extension.put("wealthLevel", APP.getInstance().getUserBean().getWealthLevel());
        extension.put("starLevel", APP.getInstance().getUserBean().getStarLevel());
        extension.put("genderId", String.valueOf(mine.getGenderId()));
        extension.put("age", mine.getAge());
        extension.put("vip", mine.getIsVip());
        extension.put("bz", TextUtils.isEmpty(mine.getZuoqi().getSvga()) ? "" : mine.getZuoqi().getSvga());
        extension.put("sz", TextUtils.isEmpty(mine.getZuoqi().getSmallsvga()) ? "" : mine.getZuoqi().getSmallsvga());
        return extension;
    }

    public void updateMemberRole() {
        // Only runs inside a room. It resends the current profile map as this member's update, and
        // the result is ignored.
        if (roomInfo == null) {
            return;
        }
        ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
        Map<String, Object> map = new HashMap<>();
        update.setExtension(buildUserExtension());
        NIMClient.getService(ChatRoomService.class).updateMyRoomRole(roomInfo.getRoomId(), update, false, null).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    public void releaseRtcEngine() {
        // Works only when both a room and an engine exist. It leaves the channel, destroys the
        // engine through destroyRtc, and clears the field so later audio calls do nothing.
        if (roomInfo != null && rtcEngine != null) {
            rtcEngine.leaveChannel();
            destroyRtc();
            rtcEngine = null;
        }
    }

    private void leaveChatRoom() {
        // With no room, it only resets micPosition. When micSeatMode is false and micPosition is
        // non-zero, pollAndExit receives the seat key, so position 4 gives "mic4". In every other
        // case the chat room is exited directly.
        if (roomInfo == null) {
            micPosition = 0;
            return;
        }
        if (!micSeatMode) {
            LogUtils.log("当前位置：" + micPosition);
            if (micPosition != 0) {
                ChatRoomCommandSender.getInstance().pollAndExit(roomInfo.getRoomId(), "mic" + micPosition, true);
            } else {
                NIMClient.getService(ChatRoomService.class).exitChatRoom(roomInfo.getRoomId());
            }
        } else {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomInfo.getRoomId());
        }
        micPosition = 0;
    }


    private Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        // Registered by enterChatRoom and removed by leaveRoom. Only a closed room or a kick by a
        // manager shows a toast and runs leaveRoom; blacklisting, ILLEGAL_STAT and any other
        // reason are ignored.
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            if (chatRoomKickOutEvent.getReason() != ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED) {
                String _hint;
                if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    _hint = "聊天室已经被关闭";
                } else if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.ILLEGAL_STAT) {
                    return;
                } else if (chatRoomKickOutEvent.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER) {
                    _hint = "被管理员踢出";
                } else {
                    return;
                }
                ToastUtil.showShortToast(_hint);
                leaveRoom();

            }
        }
    };

    private ChatEventListener<Integer> countObserver = new ChatEventListener<Integer>() {
        @Override
        public void onEvent(Integer count) {
            if (count != 0) {
                count.intValue();
            }
        }
    };

    /**
     * 初始化声网sdk
     */
    public void initRtcEngine() {
        // Creates the engine with rtcEventHandler and joins the channel at once, so roomInfo must
        // already be set. Any exception is logged and rethrown as a RuntimeException, so a failed
        // start stops the caller.
        try {
            LogUtils.log("agora 初始化");
            rtcEngine = RtcEngine.create(APP.getInstance(), "YOUR_AGORA_APP_ID", rtcEventHandler);
            LogUtils.log("agora 初始化成功");
            joinAgoraChannel();
        } catch (Exception e) {
            LogUtils.log(Log.getStackTraceString(e));
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    /**
     * Counts join attempts since the last success; onJoinChannelSuccess resets it to 0.
     */
    private int joinAttempts = 0;

    private void joinAgoraChannel() {
        // While the previous channel is not yet left, the join is retried after 1500 ms instead.
        // Otherwise the engine is set up for audio only, with volume reports every 2000 ms and
        // smoothing 3. It then joins roomInfo's cid with the app uid, which must parse as an int.
        joinAttempts++;
        if (!channelLeft) {
            new Handler().postDelayed(() -> retryJoinChannel(), 1500);
            return;
        }
        rtcEngine.setChannelProfile(1);
        rtcEngine.enableAudioVolumeIndication(2000, 3);
        rtcEngine.disableVideo();
        rtcEngine.setAudioProfile(3, 1);
        LogUtils.log("agora 加入频道");
        rtcEngine.joinChannel(null, roomInfo.getCid(), "", Integer.parseInt(APP.getInstance().getUid()));
    }

    private void retryJoinChannel() {
        // Traced from a fresh start with the old channel still open: the first attempt makes the
        // count 1 and waits. The retry sees 1 and tries again, making it 2. If the channel is
        // still open, the second retry sees 2, leaves the channel instead, and schedules nothing
        // further. Once channelLeft is true, any retry joins.
        if (joinAttempts < 2 || channelLeft) {
            joinAgoraChannel();
        } else {
            rtcEngine.leaveChannel();
        }
    }

    /**
     * Applies the public playbackVolume field, so callers change the field first and then call
     * this.
     */
    public void applyPlaybackVolume() {
        if (rtcEngine != null) {
            rtcEngine.adjustPlaybackSignalVolume(playbackVolume);
            LogUtils.log("当前音量：" + playbackVolume);
        }
    }

    /**
     * Engine callbacks. A successful join clears channelLeft, resets the attempt count, applies
     * full playback volume, takes the non-broadcaster role and mutes the mic, so each join starts
     * listen-only. Leaving sets channelLeft, and a finished mixing track moves the playlist on.
     * Volume reports are forwarded unless voiceMapPaused is set.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            Log.d("xxxx", "错误码：" + err);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.log(uid + "agora 加入频道成功");
            channelLeft = false;
            joinAttempts = 0;
            playbackVolume = 100;
            applyPlaybackVolume();
            setClientRole(false);
            setMicMuted(true);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.log(uid + "agora 重新加入频道成功");
            // Only the user's own rejoin, while in a room, reloads the mic queue.
            if (TextUtils.equals(String.valueOf(uid), APP.getInstance().getUid()) && roomInfo != null) {
                ChatRoomMsgViewModel.getInstance(APP.getInstance()).loadQueue(roomInfo.getRoomId());
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            channelLeft = true;
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {

        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.log("uid=" + uid + "离开了");
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {

        }

        @Override
        public void onAudioMixingFinished() {
            onMixingFinished();
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (!voiceMapPaused)
                sendVoiceMap(speakers);
        }

    };

    /**
     * Adds the room notice straight to the view model as a type 3 entry, bypassing
     * buildRoomMessage, right after entry succeeds.
     */
    private void sendNoticeMessage() {
        if (roomInfo != null) {
            RoomListMsg roomListMsg = new RoomListMsg();
            roomListMsg.setItemType(3);
            roomListMsg.setContent(roomInfo.getNotice());
            ChatRoomMsgViewModel.getInstance(APP.getInstance()).addRoomMsg(roomListMsg);
        }
    }

    /**
     * Counts volume reports since the last post; sendVoiceMap posts and resets the count at 2.
     */
    private int volumeTicks;

    /** Around-body forms of the thread-annotated methods below, run by ChatRoomPlayTask, AudioVolumeTask and ChatRoomPlayStopTask. */
    static void playOnCompletion(ChatRoomPlayManager self, org.aspectj.lang.JoinPoint joinPoint) {
        // Each of these forwards to the matching instance method on self; the JoinPoint argument
        // is not read.
        self.onMixingFinished();
    }

    static void updateVolumeMap(ChatRoomPlayManager self, IRtcEngineEventHandler.AudioVolumeInfo[] speakers, org.aspectj.lang.JoinPoint joinPoint) {
        self.sendVoiceMap(speakers);
    }

    static void destroyEngine(ChatRoomPlayManager self, org.aspectj.lang.JoinPoint joinPoint) {
        self.destroyRtc();
    }

    /**
     * Runs when a mixing track ends: mode 3 restarts currentSongIndex, and every other mode goes
     * through playNext.
     */
    @RunOnUIThread
    private void onMixingFinished() {
        if (playMode == 3) {
            playSong(currentSongIndex);
        } else {
            playNext();
        }
    }

    /**
     * Merges two successive reports before posting, with later volumes overwriting earlier ones
     * for the same uid. For example, {own uid: 40} then {own uid: 10, 123: 55} posts {own uid: 10,
     * "123": 55}. At the 2000 ms interval set in joinAgoraChannel, that is about one post every 4
     * seconds, and the master also reports the music position then. Exceptions are printed and
     * ignored.
     */
    @RunOnUIThread
    private void sendVoiceMap(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        try {
            for (IRtcEngineEventHandler.AudioVolumeInfo info : speakers) {
                if (info.uid == 0) {
                    volumeMap.put(APP.getInstance().getUid(), info.volume);
                } else {
                    volumeMap.put(String.valueOf(info.uid), info.volume);
                }
            }
            volumeTicks++;
            if (volumeTicks >= 2) {
                EventBus.getDefault().post(volumeMap);
                if (ChatRoomCommandSender.getInstance().isMaster() && musicPlaying && positionListener != null && rtcEngine != null) {
                    positionListener.onPositionChanged(rtcEngine.getAudioMixingCurrentPosition());
                }
                volumeMap.clear();
                volumeTicks = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Destroys the engine through the static RtcEngine.destroy; the annotation marks this method
     * for the IO thread.
     */
    @RunOnIOThread
    private void destroyRtc() {
        RtcEngine.destroy();
    }
}
