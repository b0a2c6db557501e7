/*
 * Holds the current user's profile state as a process-wide singleton, so observers on different
 * screens share the same LiveData streams. The load methods fetch with the current uid, publish
 * the result, then copy selected fields into the stored UserBean through APP.setUser. Order
 * notifications and visitors are not fetched here; other code pushes them in through
 * postNotificationOrder and postVisitor. OnlineStoreViewModel calls loadBasicInfo on this instance
 * after an ornament change.
 */
package com.zalterel.payplay.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.ApiClient;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.model.BasicInfo;
import com.zalterel.payplay.model.MineInfo;
import com.zalterel.payplay.model.NotificationOrder;
import com.zalterel.payplay.model.SysNotice;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.model.VisitorBean;

import java.util.HashMap;

public class MineInfoViewModel extends AndroidViewModel {


    private final MutableLiveData<MineInfo> mineInfo = new MutableLiveData<>();

    /**
     * Receives the server reply of updateInfo, or null when that request fails.
     */
    private final MutableLiveData<String> infoUpdateResult = new MutableLiveData<>();

    /**
     * Receives the server reply joined with the requested avatar id.
     */
    private final MutableLiveData<String> avatarUrl = new MutableLiveData<>();

    private final MutableLiveData<NotificationOrder> notificationOrder = new MutableLiveData<>();

    private final MutableLiveData<VisitorBean> visitor = new MutableLiveData<>();

    /**
     * No request in this class sets it; its value comes from whoever sets it through getSysNotice.
     */
    private final MutableLiveData<SysNotice> sysNotice = new MutableLiveData<>();

    private final MutableLiveData<BasicInfo> basicInfo = new MutableLiveData<>();

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static MineInfoViewModel instance;


    private MineInfoViewModel(@NonNull Application application) {
        super(application);
    }


    /**
     * Double-checked locking: the outer check avoids the lock once the instance exists, and the
     * inner check stops two racing threads from each creating one. Only the first Application
     * argument is used.
     */
    public static MineInfoViewModel getInstance(Application application) {
        if (instance == null) {
            synchronized (MineInfoViewModel.class) {
                if (instance == null) {
                    instance = new MineInfoViewModel(application);
                }
            }
        }
        return instance;
    }


    /**
     * setValue delivers synchronously to active observers, and LiveData requires it to be called
     * on the main thread, so callers of these post methods must be on it.
     */
    public void postNotificationOrder(NotificationOrder order) {
        notificationOrder.setValue(order);
    }


    public void postVisitor(VisitorBean visitorBean) {
        visitor.setValue(visitorBean);
    }


    /**
     * Builds its own map from the current uid and the given avatar id, then sends it through
     * ApiClient.deleteAlbum.
     */
    public void updateAvatar(String avatar) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        map.put("avatarId", avatar);
        ApiClient.deleteAlbum(map, new ResultCallback<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            // For example, a reply of "abc/" with avatar "42" publishes "abc/42". A null reply
            // becomes the text "null" followed by the id, because of string concatenation.
            @Override
            public void onSuccess(String s) {
                // Server response followed by the requested avatar id
                avatarUrl.setValue(s + avatar);
            }
        });

    }

    public void updateInfo(HashMap<String, String> map) {
        map.put("uid", APP.getInstance().getUid());
        ApiClient.editUserInfo(map, new ResultCallback<String>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
                // Null is published on failure so an observer waiting on the edit can stop
                // waiting. A null success reply, by contrast, is not published.
                infoUpdateResult.setValue(null);
            }

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    infoUpdateResult.setValue(s);
                }
            }
        });

    }


    /**
     * Loads the account summary for the current uid, then copies avatar, nickname and VIP flag
     * into the stored user.
     */
    public void loadMineInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        ApiClient.getMyAccount(map, new ResultCallback<MineInfo>() {
            @Override
            public void onError(int i, String s) {
                ToastUtil.showShortToast(s);
            }

            @Override
            public void onSuccess(MineInfo info) {
                if (info != null) {
                    mineInfo.setValue(info);
                    // Keep the locally stored user in sync
                    UserBean userBean = APP.getInstance().getUserBean();
                    userBean.setAvatar(info.getAvatar());
                    userBean.setNickname(info.getNickname());
                    userBean.setIsVip(info.getIsVip());
                    // Only those three fields are overwritten; every other field of the stored
                    // user keeps its value. The same object is then stored again with the true
                    // flag, as in loadBasicInfo.
                    APP.getInstance().setUser(userBean, true);
                }
            }
        });

    }

    /**
     * uid and otheruid are both the current user, so this requests the user's own basic info.
     */
    public void loadBasicInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        map.put("otheruid", APP.getInstance().getUid());
        ApiClient.editBasicInfo(map, new ResultCallback<BasicInfo>() {
            // Failures are silent here: no toast and no LiveData change.
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(BasicInfo basicInfo1) {
                if (basicInfo1 != null) {
                    try {
                        // basicInfo is published before the UserBean copy, so observers receive
                        // the new value even when a later getter chain throws.
                        basicInfo.setValue(basicInfo1);
                        UserBean userBean = APP.getInstance().getUserBean();
                        // Any null in these getter chains, or a null stored user, is caught below.
                        // The remaining setters and setUser are then skipped, and the stored user
                        // stays unchanged.
                        userBean.setWealthLevel(basicInfo1.getWealthLevel().getLevelInfo().getLevel());
                        userBean.setStarLevel(basicInfo1.getStarLevel().getLevelInfo().getLevel());
                        // The icon domain is read from the wealth level object, not from the star
                        // level.
                        userBean.setIcondomain(basicInfo1.getWealthLevel().getIcondomain());
                        userBean.setToushi(basicInfo1.getToushi());
                        userBean.setZuoqi(basicInfo1.getZuoqi());
                        userBean.setIsVip(basicInfo1.getIsVip());
                        APP.getInstance().setUser(userBean, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public MutableLiveData<NotificationOrder> getNotificationOrder() {
        return notificationOrder;
    }

    public MutableLiveData<BasicInfo> getBasicInfo() {
        return basicInfo;
    }

    public MutableLiveData<VisitorBean> getVisitor() {
        return visitor;
    }

    public MutableLiveData<SysNotice> getSysNotice() {
        return sysNotice;
    }

    public MutableLiveData<String> getInfoUpdateResult() {
        return infoUpdateResult;
    }

    public MutableLiveData<MineInfo> getMineInfo() {
        return mineInfo;
    }

    public MutableLiveData<String> getAvatarUrl() {
        return avatarUrl;
    }
}
