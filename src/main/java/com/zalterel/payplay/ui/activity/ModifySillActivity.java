/*
 * Shows one service profile (avatar, price, score, level, voice intro and an optional video) in
 * one of two modes chosen by the "from" extra. With 0 it loads another user's service through
 * ServiceInfoViewModel and offers chat, booking and follow. With any other value it loads through
 * SkillViewModel and offers only a modify button. Both loads feed the same observer into
 * bindServiceInfo, which stores the result in serviceInfo, fills the views and reports a visit;
 * the click handlers and follow toggling then read that stored object. Follow changes go through
 * CommonCollectionViewModel, and onStop halts audio and releases the video player.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.manager.audio.PlayerListener;
import com.zalterel.payplay.manager.audio.VoicePlayerManager;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.model.VisitorBean;
import com.zalterel.payplay.util.ViewStyles;
import com.zalterel.payplay.view.shape.SelectorBuilder;
import com.zalterel.payplay.view.shape.ShapeBuilder;
import com.zalterel.payplay.viewmodel.CommonCollectionViewModel;
import com.zalterel.payplay.viewmodel.ServiceInfoViewModel;
import com.zalterel.payplay.viewmodel.SkillViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModifySillActivity extends BaseActivity {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_skill)
    TextView tvSkill;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_online)
    TextView tvOnline;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_concern)
    TextView tvConcern;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.animator_iv)
    ImageView animatorIv;
    @BindView(R.id.tv_voice_sec)
    TextView tvVoiceSec;
    @BindView(R.id.rb)
    RatingBar rb;
    @BindView(R.id.player)
    NiceVideoPlayer niceVideoPlayer;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_voice_bg)
    TextView tvVoiceBg;
    @BindView(R.id.ll_1)
    View sexBg;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_skill_pic)
    ImageView ivSkillPic;
    @BindView(R.id.tv_skill_des)
    TextView tvSkillDes;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_tag1)
    TextView tvTag1;
    @BindView(R.id.tv_tag2)
    TextView tvTag2;
    @BindView(R.id.btn_modify)
    Button btnModify;

    /**
     * Used in both modes, for follow updates and for the visit report.
     */
    private CommonCollectionViewModel collectionViewModel;
    private ServiceInfoViewModel serviceInfoViewModel;
    private SkillViewModel skillViewModel;

    /**
     * 0 means viewing another user's service. Any other value means the owner's view of a skill.
     */
    private int fromType;
    private String otherId;
    private String serviceId;
    private String title;
    private String roomId;

    private Observer<String> followObserver;
    private Observer<ServiceInfo> infoObserver;

    /**
     * Set only by the player callbacks; it stops a second tap from restarting audio that is still
     * playing.
     */
    private boolean isAudioPlaying;
    private String audioUrl;
    /**
     * Null until the first successful load. Several click cases and onFollowChanged check for this
     * before using it.
     */
    private ServiceInfo serviceInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_skill;
    }

    @Override
    protected void initView() {

        collectionViewModel = ViewModelProviders.of(this).get(CommonCollectionViewModel.class);

        // A missing "from" extra gives 0, so the screen opens in visitor mode.
        fromType = getIntent().getIntExtra("from", 0);
        otherId = getIntent().getStringExtra("otherId");
        serviceId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        roomId = getIntent().getStringExtra("roomId");

        tvTitle.setText(title);

        // The follow button is outlined when not selected and filled when selected, and its
        // selected state tracks the follow status.
        ShapeBuilder btnNormal = ViewStyles.createStrokedStyle(context, 1.0f, R.color.tab_normal_color, 8.0f);
        ShapeBuilder btnSelected = ViewStyles.createSolidStyle(context, R.color.theme_color, 8.0f);
        SelectorBuilder.create(btnNormal.build())
                .addState(btnSelected.build(), android.R.attr.state_selected)
                .into(tvConcern);

        ViewStyles.applyStrokedStyle(context, 1.0f, R.color.btn_orange, 18.0f, tvChat);
        ViewStyles.applySolidStyle(context, R.color.btn_orange, 18.0f, tvYue);

        ViewStyles.applyStrokedStyle(context, 1.0f, R.color.tag_red, 8.0f, tvTag1);
        ViewStyles.applyStrokedStyle(context, 1.0f, R.color.goden, 8.0f, tvTag2);

        ViewStyles.applySolidStyle(context, R.color.voice_blue_bg, 18.0f, tvVoiceBg);

        // Each observer is built once, so all deliveries go to the same instance.
        if (followObserver == null) {
            followObserver = s -> onFollowChanged(s);
        }

        if (infoObserver == null) {
            infoObserver = serviceInfo -> onServiceInfoChanged(serviceInfo);
        }

        collectionViewModel.getResultData().observe(this, followObserver);

        // In visitor mode the request is sent, the result observed, and the chat, booking and
        // follow controls shown. The owner branch does the reverse and shows only the modify
        // button.
        if (fromType == 0) {
            serviceInfoViewModel = ViewModelProviders.of(this).get(ServiceInfoViewModel.class);
            loadServiceInfo();
            serviceInfoViewModel.getServiceInfoData().observe(this, infoObserver);
            btnModify.setVisibility(View.GONE);
            tvChat.setVisibility(View.VISIBLE);
            tvYue.setVisibility(View.VISIBLE);
            tvConcern.setVisibility(View.VISIBLE);
        } else {
            skillViewModel = ViewModelProviders.of(this).get(SkillViewModel.class);
            loadSkill();
            skillViewModel.getServiceData().observe(this, infoObserver);
            btnModify.setVisibility(View.VISIBLE);
            tvChat.setVisibility(View.GONE);
            tvYue.setVisibility(View.GONE);
            // INVISIBLE hides the follow button but keeps its space in the layout, unlike GONE.
            tvConcern.setVisibility(View.INVISIBLE);
        }

    }

    @OnClick({R.id.tv_voice_bg, R.id.tv_chat, R.id.tv_yue, R.id.btn_modify, R.id.iv_skill_pic, R.id.tv_concern, R.id.layout_info})
    void click(View view) {
        switch (view.getId()) {

            case R.id.tv_voice_bg:
                // Playback starts only when a voice URL has been bound and nothing is playing yet.
                if (!isAudioPlaying && audioUrl != null) {
                    playVoice();
                }
                break;

            case R.id.tv_concern:
                // A selected button means the user already follows, so the tap sends "2" to
                // unfollow; otherwise it sends "1" to follow.
                updateStatus(tvConcern.isSelected() ? "2" : "1");
                break;

            case R.id.tv_chat:
                Intent chatIntent = new Intent(this, ChatActivity.class);
                Bundle bundle = new Bundle();
                // Opens a one-to-one chat with the owner of the service.
                bundle.putSerializable("customization", NimUIKitImpl.commonP2PSessionCustomization);
                bundle.putString("account", otherId);
                chatIntent.putExtras(bundle);
                startActivity(chatIntent);
                break;

            case R.id.tv_yue:
                Intent yueIntent = new Intent(this, DateOrderActivity.class);
                yueIntent.putExtra("info", serviceInfo);
                yueIntent.putExtra("roomid", roomId);
                startActivity(yueIntent);
                break;

            case R.id.iv_skill_pic:
                if (serviceInfo == null) {
                    break;
                }
                // Builds a one-item list holding the skill image and opens the photo viewer at
                // position 0.
                List<PicBean> picBeanList = new ArrayList<>();
                PicBean picBean = new PicBean();
                picBean.setUrl(serviceInfo.getSkillImg().getUrl());
                picBeanList.add(picBean);
                Intent picIntent = new Intent(context, PhotoListActivity.class);
                picIntent.putExtra("pos", 0);
                picIntent.putExtra("from", 1);
                // The cast is needed because putExtra takes a Serializable, and the declared List
                // type is not one even though ArrayList is.
                picIntent.putExtra("pics", (Serializable) picBeanList);
                context.startActivity(picIntent);
                break;

            case R.id.btn_modify:
                Intent modifyIntent = new Intent(this, ModifySillDetailsActivity.class);
                modifyIntent.putExtra("info", serviceInfo);
                startActivity(modifyIntent);
                break;

            case R.id.layout_info:
                // The user page opens only in visitor mode, and only after info has loaded.
                if (fromType == 0 && serviceInfo != null) {
                    Intent personIntent = new Intent(this, UserInfoActivity.class);
                    personIntent.putExtra("uid", serviceInfo.getUid());
                    startActivity(personIntent);
                }
                break;
        }
    }

    /**
     * 关注、取消关注
     *
     * @param status 1关注；2取消关注
     */
    private void updateStatus(String status) {
        // The type is fixed at "1" and the target is the service owner's id.
        HashMap<String, String> map = new HashMap<>();
        map.put("soleid", otherId);
        map.put("type", "1");
        map.put("status", status);
        collectionViewModel.submitCollection(map);
    }

    /**
     * bind views
     *
     * @param info info
     */
    private void bindServiceInfo(ServiceInfo info) {

        // The category name and unit are looked up from tos and written into info before it is
        // stored, so later readers see them.
        info.setTypename(CategoryManager2.getInstance().getCategoryName(info.getTos()));
        info.setUnit(CategoryManager2.getInstance().getCategoryUnit(info.getTos()));

        serviceInfo = info;

        String sex = info.getGenderId();

        tvName.setText(info.getNickname());

        // The audio remark is expected to be JSON with an integer duration in seconds. Any
        // exception while parsing or reading it shows 0″ instead.
        audioUrl = info.getSkillAudio().getUrl();
        String audioRemark = info.getSkillAudio().getRemark();
        try {
            JSONObject audioRemarks = JSON.parseObject(audioRemark);
            tvVoiceSec.setText(audioRemarks.getIntValue("duration") + "″");
        } catch (Exception e) {
            tvVoiceSec.setText("0″");
            e.printStackTrace();
        }

        // Only "1" gets the male drawables; any other gender value gets the female ones.
        sexBg.setBackgroundResource("1".equals(sex) ? R.drawable.bg_sex_age_man : R.drawable.bg_sex_age_woman);
        ivSex.setImageResource("1".equals(sex) ? R.mipmap.ic_man : R.mipmap.ic_women);
        tvAge.setText(info.getAge());

        // A follow status of 1 selects the button and gives it white text. Any other value shows
        // the unselected style with gray text.
        tvConcern.setText(info.getIsFollow() == 1 ? "已关注" : "关注");
        tvConcern.setSelected(info.getIsFollow() == 1);
        tvConcern.setTextColor(getResources().getColor(info.getIsFollow() == 1 ? R.color.white : R.color.gray_color));

        com.bumptech.glide.Glide.with(this)
                .load(info.getAvatar())
                .into(ivHeader);

        tvSkill.setText(info.getTypename());
        // The price is stored in hundredths. For example, "1500" is shown as 15.0元 per unit.
        tvOrderPrice.setText(Float.parseFloat(info.getPrice()) / 100 + "元/" + info.getUnit());
        tvOrderNum.setText(String.format(getString(R.string.order_num), info.getOrdernum()));

        // The score is scaled to five: a score of 80 gives 80*5/100f = 4.0, and the rating bar
        // uses the same value.
        tvScore.setText(info.getScore() * 5 / 100f + "分");
        tvOnline.setText(info.getIsOnline() == 0 ? "不在线" : "在线");
        rb.setRating(info.getScore() * 5 / 100f);
        tvSkillDes.setText(info.getRemark());

        com.bumptech.glide.Glide.with(this)
                .load(info.getSkillImg().getUrl())
                .into(ivSkillPic);

        // Levels "0" and "1" share the first badge. Any level outside "0" to "4" leaves the grade
        // view unchanged.
        if ("0".equals(info.getLevel()) || "1".equals(info.getLevel())) {

            tvGrade.setBackgroundResource(R.drawable.bg_grade_1);
            tvGrade.setText("初级");

        } else if ("2".equals(info.getLevel())) {

            tvGrade.setBackgroundResource(R.drawable.bg_grade_2);
            tvGrade.setText("中级");

        } else if ("3".equals(info.getLevel())) {

            tvGrade.setBackgroundResource(R.drawable.bg_grade_3);
            tvGrade.setText("高级");

        } else if ("4".equals(info.getLevel())) {

            tvGrade.setBackgroundResource(R.drawable.bg_grade_4);
            tvGrade.setText("特级");

        }

        niceVideoPlayer.setPlayerType(111);
        // The player is set up only when a video URL exists, and the poster is loaded only if the
        // cover image URL is not empty.
        if (info.getSkillVideo() != null && !TextUtils.isEmpty(info.getSkillVideo().getUrl())) {
            niceVideoPlayer.setUp(info.getSkillVideo().getUrl(), null);

            com.xiao.nicevideoplayer.TxVideoPlayerController controller = new com.xiao.nicevideoplayer.TxVideoPlayerController(this);
            controller.setFullScreenBtnVisible(View.GONE);
            if (!TextUtils.isEmpty(info.getSkillVideoImg().getUrl())) {
                com.bumptech.glide.Glide.with(context)
                        .load(info.getSkillVideoImg().getUrl())
                        .into(controller.imageView());
            }
            niceVideoPlayer.setController(controller);
        }

        // This runs last because initJoinPoints reads the serviceInfo set just above.
        initJoinPoints();
    }

    private void onServiceInfoChanged(ServiceInfo serviceInfo) {
        // Null deliveries are ignored, so the last bound data stays on screen.
        if (serviceInfo != null) {
            bindServiceInfo(serviceInfo);
        }
    }

    private void onFollowChanged(String str) {
        if (serviceInfo == null) {
            return;
        }

        // The string is not read. Each delivery flips the selection, writes the new state into
        // serviceInfo as 1 or 0, and restyles the button to match.
        tvConcern.setSelected(!tvConcern.isSelected());

        serviceInfo.setIsFollow(tvConcern.isSelected() ? 1 : 0);

        tvConcern.setText(serviceInfo.getIsFollow() == 1 ? "已关注" : "关注");
        tvConcern.setSelected(serviceInfo.getIsFollow() == 1);
        tvConcern.setTextColor(getResources().getColor(serviceInfo.getIsFollow() == 1 ? R.color.white : R.color.gray_color));
    }

    private void loadServiceInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        // Sends the current uid with the service id taken from the intent.
        map.put("id", serviceId);
        serviceInfoViewModel.loadServiceInfo(map);
    }

    /**
     * Skips the report when the current uid equals otherId. Otherwise it describes the current
     * user as a visitor, wraps that under command 301, and sends the JSON string with both uids.
     */
    private void initJoinPoints() {
        // 查看自己的服务时不上报访客记录
        if (APP.getInstance().getUid().equals(otherId)) {
            return;
        }
        VisitorBean visitorBean = new VisitorBean();
        JSONObject str = new JSONObject();
        UserBean userBean = APP.getInstance().getUserBean();
        visitorBean.setAge(userBean.getAge());
        visitorBean.setAvatar(userBean.getAvatar());
        visitorBean.setGenderId(String.valueOf(userBean.getGenderId()));
        visitorBean.setNickname(userBean.getNickname());
        visitorBean.setUid(userBean.getUid());
        // The visit time is in whole seconds since the epoch, written as a string.
        visitorBean.setVisitTime(System.currentTimeMillis() / 1000 + "");
        visitorBean.setVisitWath(serviceInfo.getTypename() + "服务");
        visitorBean.setTos(serviceInfo.getTos());
        str.put("command", 301);
        str.put("info", visitorBean);

        //提交上报
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", APP.getInstance().getUid());
        map.put("otheruid", otherId);
        map.put("str", str.toJSONString());
        collectionViewModel.reportCollection(map);
    }

    private void loadSkill() {
        HashMap<String, String> map = new HashMap<>();
        // In owner mode the intent's "id" extra is sent under the key "tos".
        map.put("tos", serviceId);
        skillViewModel.loadServiceInfo(map);
    }

    /**
     * 播放音频
     */
    private void playVoice() {
        // 设置逐帧动画
        animatorIv.setImageResource(R.drawable.play_voice_animator);
        // The frame animation set just above runs only between the player's start callback and its
        // stop or complete callback. Both of those clear the playing flag and put back the still
        // voice icon.
        final AnimationDrawable animation = ((AnimationDrawable) animatorIv.getDrawable());
        VoicePlayerManager.getInstance().play(this, Uri.parse(audioUrl), 0, new PlayerListener() {
            @Override
            public void onComplete(Uri uri) {
                isAudioPlaying = false;
                animation.stop();
                animatorIv.setImageResource(R.drawable.ic_voice_3);
            }

            @Override
            public void onStart(Uri uri, long duration) {
                animation.start();
                isAudioPlaying = true;
            }

            @Override
            public void onStop(Uri uri) {
                isAudioPlaying = false;
                animation.stop();
                animatorIv.setImageResource(R.drawable.ic_voice_3);
            }
        });
    }

    @Override
    protected void onStop() {
        // The audio is stopped and the video player released before the activity leaves the
        // screen, so neither keeps playing in the background.
        VoicePlayerManager.getInstance().stop(this);
        com.xiao.nicevideoplayer.NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }
}
