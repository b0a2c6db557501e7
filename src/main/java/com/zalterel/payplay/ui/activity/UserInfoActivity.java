/*
 * Shows another user's profile page: it reads the target uid and an optional room id from the
 * launching intent, starts loads for the profile, the latest dynamic, received gifts and the
 * relation, then binds each result through its own lifecycle observer. The profile result is
 * stored in otherInfo, which the header, banner, info and service fragments, tab pager and
 * chat-room click all read, so those parts render only after the first non-null profile arrives.
 * Button handlers send follow, friend, blacklist and report actions keyed by the same otherUid,
 * and the follow button's selected state doubles as the follow state.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.GiftAdapter3;
import com.zalterel.payplay.adapter.OtherInfoPagerAdapter;
import com.zalterel.payplay.base.BaseTransparentActivity;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.manager.ChatRoomPlayManager;
import com.zalterel.payplay.model.AddFriendsMsg;
import com.zalterel.payplay.model.DynamicBean;
import com.zalterel.payplay.model.EventSendPush;
import com.zalterel.payplay.model.GiveBean;
import com.zalterel.payplay.model.OtherInfo;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.model.RelationBean;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.model.VisitorBean;
import com.zalterel.payplay.ui.fragment.PersonalInfoFragment;
import com.zalterel.payplay.ui.fragment.PersonalServiceFragment;
import com.zalterel.payplay.util.ClickUtils;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;
import com.zalterel.payplay.viewmodel.GiveListViewModel;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/*
* 用户详细资料 页面
* */

public class UserInfoActivity extends BaseTransparentActivity {


    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_concern)
    TextView tvConcern;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_concern_num)
    TextView tvConcernNum;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.iv_wealth_level)
    ImageView ivWealthLevel;
    @BindView(R.id.iv_star_level)
    ImageView ivStarLevel;
    @BindView(R.id.iv_in_room)
    ImageView ivInRoom;
    @BindView(R.id.layout_dynamic)
    View dynamicLayout;
    @BindView(R.id.layout_service)
    View serviceLayout;
    @BindView(R.id.layout_info)
    View infoLayout;
    @BindView(R.id.iv_dynamic)
    ImageView ivDynamic;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.tv_dynamic_content)
    TextView tvDynamicContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_gift)
    View giftLayout;
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    private UserInfoViewModel userInfoViewModel;
    private CommonCollectionViewModel collectionViewModel;

    /**
     * Target user's uid from the "uid" extra; every request and every intent opened from this page
     * is keyed by it.
     */
    private String otherUid;
    /**
     * Only handed to the service fragment; null when the launcher gave no "roomId".
     */
    private String roomId;
    /**
     * Observer fields are created once in initView and kept so the same instances are registered
     * with the view models.
     */
    private Observer<String> concernLiveData;
    /**
     * Null until bindInfo receives a non-null profile; methods reached from showUserInfo and the
     * chat-room click rely on it being set.
     */
    public OtherInfo otherInfo;
    private Observer<OtherInfo> otherInfoLiveData;
    private Observer<List<DynamicBean>> dynamicListLiveData;
    private Observer<String> roomLiveData;

    private GiveListViewModel giveListViewModel;
    private Observer<List<GiveBean>> giveListLiveData;
    private GiftAdapter3 giftAdapter;

    /**
     * Stays false until a relation result arrives, so a friend request that succeeds before then
     * is handled as if the user were offline.
     */
    private boolean isOnline;
    private Observer<RelationBean> relationLiveData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void initView() {
        // View models come from this activity's provider, so they survive configuration changes
        // and keep their last results.
        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        giveListViewModel = ViewModelProviders.of(this).get(GiveListViewModel.class);


        // Read before any request below, because every load uses otherUid.
        otherUid = getIntent().getStringExtra("uid");
        roomId = getIntent().getStringExtra("roomId");
        ivMenu.setOnClickListener(this::onMenuClick);

        collectionViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);


        // Paints the add button as a white fill with a 1dp theme-color border, and the chat button
        // as a theme-color fill with no border, both with 18dp corners.
        showTooltip(R.color.white, 1, R.color.theme_color, 18, tvAdd);
        showTooltip(R.color.theme_color, 0, R.color.white, 18, tvChat);

        // Loads start before the observers are attached; a value posted meanwhile is still
        // delivered, since LiveData hands its latest value to an observer once it becomes active.
        requestUserInfo();

        loadDynamics();

        giveListViewModel.loadGifts(otherUid, "2");
        userInfoViewModel.loadRelation(otherUid);

        // Each observer is built only if its field is still null, so one instance per activity is
        // registered below.
        if (concernLiveData == null) {
            concernLiveData = this::onConcernStatusChanged;
        }

        if (otherInfoLiveData == null) {
            otherInfoLiveData = this::bindInfo;
        }

        if (roomLiveData == null) {
            roomLiveData = s -> onRoomChanged(s);
        }

        if (relationLiveData == null) {
            relationLiveData = this::updateRelation;
        }

        if (dynamicListLiveData == null) {
            dynamicListLiveData = this::showDynamic;
        }

        if (giveListLiveData == null) {
            giveListLiveData = this::onGiftsLoaded;
        }

        // Observers are tied to this activity's lifecycle and stop receiving results once it is
        // destroyed.
        giveListViewModel.getGifts().observe(this, giveListLiveData);
        userInfoViewModel.getDynamics().observe(this, dynamicListLiveData);
        userInfoViewModel.getRelation().observe(this, relationLiveData);
        userInfoViewModel.getOperationResult().observe(this, roomLiveData);
        userInfoViewModel.getOtherInfo().observe(this, otherInfoLiveData);
        collectionViewModel.getResultData().observe(this, concernLiveData);


        tvAdd.setOnClickListener(this::addFriend2);
        tvChat.setOnClickListener(this::openChat);
        tvConcernNum.setOnClickListener(this::openConcernList);
        tvFansNum.setOnClickListener(this::openFansList);

    }

    /**
     * Sends both the signed-in uid and the target uid so the server can return data relative to
     * the viewer, such as the follow relation read in showUserInfo.
     */
    private void requestUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        params.put("otheruid", otherUid);
        userInfoViewModel.loadOtherInfo(params);
    }

    /**
     * Flips the button from its current selected state rather than reading the result string;
     * onConcernClick built the request from that same state, e.g. unselected sends "1" and the
     * result turns the button to followed.
     */
    private void onConcernStatusChanged(String s) {
        //关注操作结果
        boolean concerned = !tvConcern.isSelected();
        updateConcernButton(concerned);
    }

    /**
     * Selected shows a grey filled shape with 11dp corners and the followed text; unselected swaps
     * in the gradient drawable. Text color is white in both cases.
     */
    private void updateConcernButton(boolean selected) {
        if (selected) {
            tvConcern.setSelected(true);
            showTooltip(R.color.tab_text_unselect_color, 0, R.color.white, 11, tvConcern);
            tvConcern.setText(getResources().getString(R.string.concerned));
        } else {
            tvConcern.setSelected(false);
            tvConcern.setBackgroundResource(R.drawable.shape_indicator_gradient);
            tvConcern.setText(getResources().getString(R.string.concern));
        }
        tvConcern.setTextColor(getResources().getColor(R.color.white));
    }


    /**
     * A null result is ignored, so an earlier profile and its bound views stay in place.
     */
    private void bindInfo(OtherInfo otherInfo) {
        if (otherInfo != null) {
            this.otherInfo = otherInfo;
            showUserInfo();
        }
    }

    /**
     * Online status and friendship come from the same result; relation 1 hides the add-friend
     * button, any other value shows it.
     */
    private void updateRelation(RelationBean relationBean) {
        if (relationBean != null) {
            isOnline = relationBean.getIsOnline() == 1;
            if (!isOnline) {
                EventBus.getDefault().post(new EventSendPush(2, otherUid));
            }

            if (relationBean.getRelation() == 1) {
                tvAdd.setVisibility(View.GONE);
            } else {
                tvAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The status comes from onConcernClick: "1" follows and "2" unfollows.
     */
    private void sendConcernRequest(String status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("soleid", otherUid);
        params.put("type", "1");
        //2取关
        params.put("status", status);
        collectionViewModel.submitCollection(params);
    }

    /**
     * Builds a shape drawable and applies it to the target; width and radius are in dp and
     * converted to pixels, so a width of 0 gives no visible border.
     */
    private void showTooltip(int colorBg, int width, int colorStroke, int radius, View target) {
        ShapeBuilder.create()
                .setShape(0)
                .setSolidColor(context.getResources().getColor(colorBg))
                .setStroke(DensityUtils.dp2px(context, width), context.getResources().getColor(colorStroke))
                .setRadius((float) DensityUtils.dp2px(context, radius))
                .into(target);
    }

    /**
     * A null or empty list leaves the gift section as the layout defines it.
     */
    private void onGiftsLoaded(List<GiveBean> giveBeans) {
        if (giveBeans != null && giveBeans.size() != 0) {
            showGiftList(giveBeans);
        }
    }

    /**
     * Sorts the list in place by ascending price before display, laid out in four columns.
     */
    private void showGiftList(List<GiveBean> data) {
        Collections.sort(data, (left, right) -> compareGiftPrice(left, right));
        giftLayout.setVisibility(View.VISIBLE);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rvGift.setLayoutManager(manager);
        rvGift.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 0.75f), true));
        giftAdapter = new GiftAdapter3(R.layout.item_gift_list_detail_gride, data);
        rvGift.setAdapter(giftAdapter);
    }

    /**
     * Negative when o1 is cheaper; prices 10 and 30 give -20, so the 10 gift comes first.
     */
    private static int compareGiftPrice(GiveBean o1, GiveBean o2) {
        return o1.getPrice() - o2.getPrice();
    }

    /**
     * Only the first dynamic is shown, which matches loadDynamics asking for one item on page 1;
     * an empty or null result hides the section.
     */
    private void showDynamic(List<DynamicBean> dynamicBeans) {
        if (dynamicBeans == null || dynamicBeans.size() == 0) {
            dynamicLayout.setVisibility(View.GONE);
            return;
        }
        DynamicBean dynamicBean = dynamicBeans.get(0);

        tvDynamicContent.setText(dynamicBean.getContent());
        // Insert time is in seconds and is multiplied by 1000 for milliseconds, e.g. "1500"
        // becomes 1500000; a missing time falls back to the current time in seconds.
        tvTime.setText(ClickUtils.formatTime(Long.parseLong(dynamicBean.getInsertTime() == null
                ? String.valueOf(System.currentTimeMillis() / 1000) : dynamicBean.getInsertTime()) * 1000));

        // Any exception while loading images is printed and skips the click listener below, so the
        // section stays visible but not clickable.
        try {
            if (dynamicBean.getType() == 1) {//图片
                ivPlay.setVisibility(View.GONE);

                // An image dynamic without attachments shows its avatar instead of the first
                // attachment.
                if (dynamicBean.getAttachment() == null || dynamicBean.getAttachment().size() == 0) {
                    Glide.with(this).load(dynamicBean.getAvatar())
                            .apply(ImageOptions.roundedOptions(DensityUtils.dp2px(this , 5.0f))).into(ivDynamic);
                } else {
                    Glide.with(this).load(dynamicBean.getAttachment().get(0).getUrl())
                            .apply(ImageOptions.roundedOptions(DensityUtils.dp2px(this , 5.0f))).into(ivDynamic);
                }
            } else if (dynamicBean.getType() == 2) {//视频
                // A video dynamic shows the play overlay and its first cover image.
                ivPlay.setVisibility(View.VISIBLE);
                Glide.with(this).load(dynamicBean.getCoverImg().get(0).getUrl())
                        .apply(ImageOptions.roundedOptions(DensityUtils.dp2px(this , 5.0f))).into(ivDynamic);
            }

            dynamicLayout.setOnClickListener(this::openDynamicPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the dynamics list for the target user, with "self" false.
     */
    private void openDynamicPage(View view) {
        Intent intent = new Intent(this, MydynamicActivity.class);
        intent.putExtra("otherId", otherUid);
        intent.putExtra("self", false);
        startActivity(intent);
    }

    /**
     * Replaces the fragment each time a profile arrives, so it always holds the latest otherInfo.
     */
    private void showInfoFragment() {
        PersonalInfoFragment personalInfoFragment = new PersonalInfoFragment();
        personalInfoFragment.setOtherInfo(otherInfo);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.info_fragment, personalInfoFragment);
        transaction.commit();

    }

    /**
     * Hides the whole service section when the profile has no services; otherwise the fragment
     * also gets roomId.
     */
    private void showServiceFragment() {
        if (otherInfo == null || otherInfo.getService() == null || otherInfo.getService().size() == 0) {
            serviceLayout.setVisibility(View.GONE);
            return;
        }

        serviceLayout.setVisibility(View.VISIBLE);

        PersonalServiceFragment personalServiceFragment = new PersonalServiceFragment();
        personalServiceFragment.setOtherInfo(otherInfo);
        personalServiceFragment.setRoomId(roomId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.service_fragment , personalServiceFragment);
        transaction.commit();

    }

    /**
     * Called only from showUserInfo, so otherInfo is set; the loader casts every album entry to
     * PicBean, so album items must be of that type.
     */
    private void setupBanner() {
        banner.setBannerStyle(0);

        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(((PicBean) path).getUrl()).into(imageView);
            }
        });

        banner.setImages(otherInfo.getAlbums());

        banner.setBannerAnimation(Transformer.Default);

        // Switches slides every 3000 ms while auto-play is on.
        banner.setDelayTime(3000);

        banner.isAutoPlay(true);

        banner.setIndicatorGravity(6)
                .setOnBannerListener(UserInfoActivity::onBannerClick)
                .start();
    }

    private static void onBannerClick(int position) {

    }

    /**
     * Runs for every non-null profile result, re-binding all header views and re-sending the
     * visitor notice.
     */
    private void showUserInfo() {
        tvTitle.setText(otherInfo.getNickname());

        tvName.setText(otherInfo.getNickname());
        Glide.with(this).load(otherInfo.getAvatar()).into(ivHeader);

        tvId.setText("ID: " + otherInfo.getUid());

        tvConcernNum.setText("关注 " + otherInfo.getFollower());

        tvFansNum.setText("粉丝 " + otherInfo.getFans());

        // The follow click listener is attached only once profile data exists, so follow cannot be
        // tapped before its initial state is known.
        tvConcern.setOnClickListener(this::onConcernClick);

        // Gender id "1" picks the male icon; any other value, including null, picks the female
        // icon.
        ivSex.setImageResource(
                "1".equals(otherInfo.getGenderId()) ? R.mipmap.ic_man_new : R.mipmap.ic_women_new);

        // The room icon and its click handler appear only when room info with a room id is
        // present.
        if (otherInfo.getChatRoomInfo() != null && otherInfo.getChatRoomInfo().getRoomId() != null) {
            ivInRoom.setVisibility(View.VISIBLE);
            ivInRoom.setOnClickListener(this::onChatRoomClick);
        } else {
            ivInRoom.setVisibility(View.GONE);
        }

        // Level 0 or missing level data hides the star icon; otherwise the drawable is looked up
        // by name, e.g. level 3 looks up "sw_star_3".
        if (otherInfo.getStarLevel() == null || otherInfo.getStarLevel().getLevelInfo() == null
                || otherInfo.getStarLevel().getLevelInfo().getLevel() == 0) {
            ivStarLevel.setVisibility(View.GONE);
        } else {
            ivStarLevel.setVisibility(View.VISIBLE);
            int starIvid = context.getResources()
                    .getIdentifier("sw_star_" + otherInfo.getStarLevel().getLevelInfo().getLevel(),
                            "drawable", APP.getInstance().getPackageName());
            Glide.with(this).load(starIvid).into(ivStarLevel);
        }

        // The wealth icon is looked up the same way but is never hidden; with no level data its
        // previous image and visibility stay.
        if (otherInfo.getWealthLevel() != null && otherInfo.getWealthLevel().getLevelInfo() != null) {
            int resId = context.getResources()
                    .getIdentifier("sw_wealth_" + otherInfo.getWealthLevel().getLevelInfo().getLevel(),
                            "drawable", APP.getInstance().getPackageName());

            Glide.with(this).load(resId).into(ivWealthLevel);
        }

        // Relation 1 means the viewer already follows this user.
        updateConcernButton(1 == otherInfo.getRelation());

        setupBanner();

        sendVisitorNotice();

        showInfoFragment();
        showServiceFragment();
        // The pager adapter and tab link are set only on the first profile, so later results do
        // not rebuild the tabs.
        android.support.v4.view.ViewPager pager = findViewById(R.id.viewpager);
        if (pager.getAdapter() == null) {
            pager.setAdapter(new OtherInfoPagerAdapter(getSupportFragmentManager(), new String[]{"服务", "资料", "视频"}, otherInfo));
            ((android.support.design.widget.TabLayout) findViewById(R.id.tab)).setupWithViewPager(pager);
        }
    }

    /**
     * Builds a JSON object with a "command" code and the viewer's own profile as "info", then
     * reports it with both uids; the visit time is in seconds.
     */
    private void sendVisitorNotice() {
        VisitorBean bean = new VisitorBean();
        JSONObject object = new JSONObject();
        UserBean userBean = APP.getInstance().getUserBean();
        bean.setAge(userBean.getAge());
        bean.setAvatar(userBean.getAvatar());
        bean.setGenderId(String.valueOf(userBean.getGenderId()));
        bean.setNickname(userBean.getNickname());
        bean.setUid(userBean.getUid());
        bean.setVisitTime(String.valueOf(System.currentTimeMillis() / 1000));
        bean.setVisitWath("个人资料");
        bean.setTos("");
        object.put("command", 301);
        object.put("info", bean);


        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        params.put("otheruid", otherUid);
        params.put("str", object.toJSONString());
        collectionViewModel.reportCollection(params);
    }

    /**
     * "uid" is sent only when someone is signed in, so the dynamic can also be requested without a
     * viewer.
     */
    private void loadDynamics() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "1");
        params.put("number", "1");
        params.put("otheruid", otherUid);
        if (!TextUtils.isEmpty(APP.getInstance().getUid())) {
            params.put("uid", APP.getInstance().getUid());
        }
        userInfoViewModel.loadDynamics(params);
    }

    private void openFansList(View view) {
        Intent intent = new Intent(this, FansListActivity.class);
        intent.putExtra("otherId", otherUid);
        startActivity(intent);
    }

    private void openConcernList(View view) {
        Intent intent = new Intent(this, OtherConcernListActivity.class);
        intent.putExtra("otherId", otherUid);
        startActivity(intent);
    }

    /**
     * The friend request carries the viewer's own profile, serialized as JSON, as its verification
     * message.
     */
    private void addFriend2(View view) {
        AddFriendsMsg addFriendsMsg = new AddFriendsMsg();
        // A null or non-numeric age leaves the age unset, and the friend request is still sent.
        try {
            // An age that is not numeric leaves the age unset.
            addFriendsMsg.setAge(Integer.parseInt(APP.getInstance().getUserBean().getAge()));
        } catch (NumberFormatException ignored) {
        }
        addFriendsMsg.setAvatar(APP.getInstance().getUserBean().getAvatar());
        addFriendsMsg.setGender(APP.getInstance().getUserBean().getGenderId());
        addFriendsMsg.setName(APP.getInstance().getUserBean().getNickname());

        NIMClient.getService(FriendService.class)
                .addFriend(new AddFriendData(otherUid, VerifyType.VERIFY_REQUEST, JSON.toJSONString(addFriendsMsg)))
                .setCallback(new RequestCallback<Void>() {
                    // On success the add button is greyed and disabled to block repeat requests;
                    // on failure it stays enabled so the user can retry.
                    @Override
                    public void onSuccess(Void param) {
                        showTooltip(R.color.white, 1, R.color.tab_text_unselect_color, 18, tvAdd);

                        tvAdd.setTextColor(getResources().getColor(R.color.tab_text_unselect_color));

                        tvAdd.setEnabled(false);

                        ToastUtil.showShortToast("发送成功");

                        if (!isOnline) {
                            EventBus.getDefault().post(new EventSendPush(7, otherUid));
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        ToastUtil.showShortToast("发送失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtil.showShortToast("发送失败");
                    }
                });
    }

    /**
     * Opens a one-to-one chat with the target uid as the account, passing the common P2P session
     * customization.
     */
    private void openChat(View view) {
        Intent intent = new Intent(this, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("customization", NimUIKitImpl.commonP2PSessionCustomization);
        bundle.putString("account", otherUid);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private static void onRoomChanged(String s) {

    }

    /**
     * Taps within 1500 ms of the last are ignored; the listener exists only when room info is
     * present, so otherInfo is non-null here.
     */
    private void onChatRoomClick(View view) {
        if (ClickUtils.isFastClick(1500)) {
            return;
        }
        ChatRoomPlayManager.getInstance().enterRoom(this, otherInfo.getChatRoomInfo());
    }

    /**
     * The request status is derived from the button's selected state, which onConcernStatusChanged
     * later flips.
     */
    private void onConcernClick(View v) {//关注操作，1为关注，2时取消关注
        String action = tvConcern.isSelected() ? "2" : "1";
        sendConcernRequest(action);
    }

    private void onMenuClick(View view) {
        showMenuDialog();
    }

    /**
     * The blacklist label is read from the chat service when the dialog binds its views; tv_1
     * closes the menu, tv_2 opens the report page, tv_3 toggles the blacklist.
     */
    private void showMenuDialog() {
        BaseDialog baseDialog = new BaseDialog(this, R.layout.dialog_order_menu) {
            @Override
            public void bindView(ViewHolder holder) {
                TextView blackTv = (TextView) holder.findView(R.id.tv_3);
                boolean isBlackList = NIMClient.getService(FriendService.class).isInBlackList(otherUid);
                blackTv.setText(isBlackList ? "移出黑名单" : "加入黑名单");

                TextView reportTv = (TextView) holder.findView(R.id.tv_2);
                reportTv.setText("举报");

                holder.setOnClickListener2(R.id.tv_1, this::dismissMenu);
                holder.setOnClickListener2(R.id.tv_3, view -> {
                    toggleBlacklistItem(isBlackList, view);
                }); //加入/移出黑名单
                holder.setOnClickListener2(R.id.tv_2, this::openReport);// 举报
            }

            private void dismissMenu(View view) {
                dismiss();
            }

            // Status 0 removes the user from the blacklist and 1 adds them; the change goes
            // through the view model rather than the chat service.
            private void toggleBlacklistItem(boolean isBlackList, View view) {
                requestStatusUpdate(isBlackList ? 0 : 1);
                dismiss();
            }

            private void openReport(View view) {
                dismiss();
                // Uses the outer activity's context because the handler runs inside the dialog.
                Intent intent = new Intent(UserInfoActivity.this.context, ReportActivity.class);
                intent.putExtra("otherId", otherUid);
                UserInfoActivity.this.startActivity(intent);
            }

        };

        // Shown at the bottom at full width with a light dim behind it.
        baseDialog.showAtBottom().setDimAmount(0.2).setFullWidth().show();

    }

    /**
     * Sends the viewer uid, the target uid and the blacklist status chosen in toggleBlacklistItem.
     */
    private void requestStatusUpdate(int status) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", APP.getInstance().getUid());
        params.put("otheruid", otherUid);
        //0取消拉黑
        params.put("status", String.valueOf(status));
        userInfoViewModel.setBlacklisted(params);
    }

}
