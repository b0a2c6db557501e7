/*
 * Shows the user's profile page: ID, name, gender and age badge, avatar, VIP mark, diamond and
 * score counts, and three menu lists. The observer is set up in the constructor and registered on
 * MineInfoViewModel's LiveData in initView. Every onVisible asks for a fresh load. Each loaded
 * MineInfo is stored, bound to the views, and written back to APP's user bean when the avatar or
 * VIP flag differs. The eleven menu items are built once and split into three sublists, one
 * adapter each. Each click handler sees positions relative to its own sublist, so item order and
 * switch cases must stay in step.
 */
package com.zalterel.payplay.ui.fragment;

import android.Manifest;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.permission.PermissionRequest;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.MineSettingAdapter;
import com.zalterel.payplay.base.BaseSupportFragment;
import com.zalterel.payplay.config.ImageOptions;
import com.zalterel.payplay.model.MineInfo;
import com.zalterel.payplay.model.MultipleItem;
import com.zalterel.payplay.model.UserBean;
import com.zalterel.payplay.ui.activity.BindGroupActivity;
import com.zalterel.payplay.ui.activity.BlackListActivity;
import com.zalterel.payplay.ui.activity.ConcernListActivity;
import com.zalterel.payplay.ui.activity.DailyTaskActivity;
import com.zalterel.payplay.ui.activity.ExchangeCenterActivity;
import com.zalterel.payplay.ui.activity.InviteFriendsActivity;
import com.zalterel.payplay.ui.activity.MineInfoActivity;
import com.zalterel.payplay.ui.activity.MyDiamondActivity;
import com.zalterel.payplay.ui.activity.MyScoreActivity;
import com.zalterel.payplay.ui.activity.OnlineStoreActivity;
import com.zalterel.payplay.ui.activity.SettingActivity;
import com.zalterel.payplay.ui.activity.VipActivity;
import com.zalterel.payplay.ui.activity.WealthLevelActivity;
import com.zalterel.payplay.ui.activity.WebActivity;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.view.dialog.BaseDialog;
import com.zalterel.payplay.view.dialog.ViewHolder;
import com.zalterel.payplay.viewmodel.MineInfoViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MineFragment extends BaseSupportFragment {

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_diamond)
    TextView tvDiamond;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rv1)
    RecyclerView recyclerView1;
    @BindView(R.id.rv2)
    RecyclerView recyclerView2;
    @BindView(R.id.rv3)
    RecyclerView recyclerView3;
    @BindView(R.id.ll_1)
    LinearLayout sexView;


    private MineSettingAdapter firstAdapter;
    private MineSettingAdapter secondAdapter;
    private MineSettingAdapter thirdAdapter;
    /**
     * The last non-null MineInfo delivered; it stays null until the first load arrives, which
     * click checks before opening the score page.
     */
    private MineInfo mineInfo;

    /**
     * Filled by initMenuItems in initView, before any info can reach bindInfo, which slices it by
     * fixed indices.
     */
    private List<MultipleItem> menuItems;

    private Observer<MineInfo> mineInfoObserver;

    public MineFragment() {
        // A single method-reference observer, so every registration uses the same instance.
        mineInfoObserver = this::onInfoLoaded;
    }

    private void onServiceItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions count within the third sublist: 0 is menu item 9, which opens a local asset
        // page in WebActivity, and 1 is item 10, which opens the customer dialog.
        if (position == 0) {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", "file:////android_asset/xieyi.html");
            intent.putExtra("type", 0);
            intent.putExtra("title", "用户协议");
            startActivity(intent);
        } else if (position == 1) {
            showCustomerDialog();
        }
    }

    private void bindInfo(MineInfo info) {
        tvId.setText("ID  " + info.getUid());
        tvName.setText(info.getNickname());
        ivSex.setImageResource(info.getGenderId() == 1 ? R.mipmap.ic_male : R.mipmap.ic_femal);
        // Concatenating with "" builds a String, so the CharSequence overload of setText is used.
        tvAge.setText("" + info.getAge());
        Glide.with(this).load(info.getAvatar()).apply(ImageOptions.circleAvatarOptions(getContext())).into(ivHeader);
        tvDiamond.setText("" + info.getDiamond());
        tvScore.setText("" + info.getBonusPoints());
        ivVip.setVisibility(info.getIsVip() == 0 ? View.GONE : View.VISIBLE);

        // This block sets the final icon and badge background. A genderId of 1 gives ic_man on the
        // man background; any other value gives ic_women on the woman background, replacing the
        // icon set above.
        if (1 == (info.getGenderId())) {
            ivSex.setImageResource(R.mipmap.ic_man);
            sexView.setBackgroundResource(R.drawable.bg_sex_age_man);
        } else {
            sexView.setBackgroundResource(R.drawable.bg_sex_age_woman);
            ivSex.setImageResource(R.mipmap.ic_women);
        }

        // The adapters are rebuilt on every load. The sublists are views of menuItems: [0,5) has
        // five items, [5,9) four and [9,11) two, so the menu must hold at least eleven items.
        firstAdapter = new MineSettingAdapter(R.layout.item_mine_new, menuItems.subList(0, 5));
        recyclerView1.setAdapter(firstAdapter);
        firstAdapter.setOnItemClickListener((adapter, view, position) -> onMainItemClick(adapter, view, position));

        secondAdapter = new MineSettingAdapter(R.layout.item_mine_new, menuItems.subList(5, 9));
        recyclerView2.setAdapter(secondAdapter);
        // The lambda keeps the MineInfo of this load, so the diamond count passed on reflects the
        // latest bind until the next load replaces the listener.
        secondAdapter.setOnItemClickListener((adapter, view, position) -> onAssetItemClick(info, adapter, view, position));

        thirdAdapter = new MineSettingAdapter(R.layout.item_mine_new, menuItems.subList(9, 11));
        recyclerView3.setAdapter(thirdAdapter);
        thirdAdapter.setOnItemClickListener((adapter, view, position) -> onServiceItemClick(adapter, view, position));
    }

    private void onAssetItemClick(MineInfo info, BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        // Positions 0 and 1 both open WealthLevelActivity; the "from" extra, 0 or 1, tells which
        // of the two menu rows was used. Positions 2 and 3 pass the diamond count of the bound
        // info.
        switch (position) {
            case 0:
                intent = new Intent(getActivity(), WealthLevelActivity.class);
                intent.putExtra("from", 0);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(getActivity(), WealthLevelActivity.class);
                intent.putExtra("from", 1);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(getActivity(), OnlineStoreActivity.class);
                intent.putExtra("diamond", info.getDiamond());
                startActivity(intent);
                break;

            case 3:
                intent = new Intent(getActivity(), ExchangeCenterActivity.class);
                intent.putExtra("diamond", info.getDiamond());
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    // Around-body form run by MineFragmentClosure.
    static void startDialIntent(MineFragment self, TextView tvPhone, org.aspectj.lang.JoinPoint joinPoint) {
        // Forwards straight to dialPhone on the given fragment; the join point is not used here.
        self.dialPhone(tvPhone);
    }

    /**
     * The annotation asks the cn.leo.permission library for CALL_PHONE around this method.
     */
    @PermissionRequest(Manifest.permission.CALL_PHONE)
    private void dialPhone(final TextView tvPhone) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number is read from the dialog's text view at tap time and placed in a tel: URI, so
        // the dialer opens with it filled in.
        intent.setData(Uri.parse("tel:" + tvPhone.getText()));
        startActivity(intent);
    }

    private void onMainItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent;
        // Positions match menu items 0 to 4; any other position returns before an intent is
        // started.
        switch (position) {
            case 0:
                intent = new Intent(getActivity(), DailyTaskActivity.class);
                break;

            case 1:
                intent = new Intent(getActivity(), BindGroupActivity.class);
                break;

            case 2:
                intent = new Intent(getActivity(), InviteFriendsActivity.class);
                break;

            case 3:
                intent = new Intent(getActivity(), ConcernListActivity.class);
                break;

            case 4:
                intent = new Intent(getActivity(), BlackListActivity.class);
                break;

            default:
                return;
        }

        startActivity(intent);
    }


    private void onInfoLoaded(MineInfo info) {
        // A null delivery is ignored, so mineInfo and the views keep the last good values.
        if (info != null) {
            mineInfo = info;
            bindInfo(info);
            // TextUtils.equals also compares null avatars. The user bean is written back only when
            // the avatar or VIP flag has changed, so an unchanged load does not call setUser.
            if (!TextUtils.equals(info.getAvatar(), APP.getInstance().getUserBean().getAvatar())
                    || info.getIsVip() != APP.getInstance().getUserBean().getIsVip()) {
                UserBean user = APP.getInstance().getUserBean();
                user.setAvatar(info.getAvatar());
                user.setIsVip(info.getIsVip());
                APP.getInstance().setUser(user, true);
            }
        }
    }

    public static MineFragment newInstance() {

        // The arguments bundle is empty; the fragment reads everything it shows from
        // MineInfoViewModel.
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected void initView() {

        {
            menuItems = new ArrayList<>();
            initMenuItems();
        }
        // Registration is tied to this fragment's lifecycle, and the data comes from the load
        // started in onVisible.
        MineInfoViewModel.getInstance(APP.getInstance())
                .getMineInfo()
                .observe(this, mineInfoObserver);
    }


    @OnClick({R.id.iv_edit, R.id.vip_layout, R.id.iv_bg, R.id.iv_set, R.id.layout_user,
            R.id.view_diamond, R.id.view_score})
    void click(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_bg:
            case R.id.iv_edit:
                intent = new Intent(getActivity(), MineInfoActivity.class);
                break;
            case R.id.vip_layout:
                intent = new Intent(getContext(), VipActivity.class);
                break;
            case R.id.iv_set:
            case R.id.layout_user:
                intent = new Intent(getActivity(), SettingActivity.class);
                // mineInfo is null when tapped before the first load; it is passed as is.
                intent.putExtra("info", mineInfo);
                break;

            case R.id.view_diamond:
                intent = new Intent(getActivity(), MyDiamondActivity.class);
                break;
            case R.id.view_score:
                // Before the first load there is no score to pass, so a tap only starts a load and
                // returns; a later tap opens the page.
                if (mineInfo != null) {
                    intent = new Intent(getActivity(), MyScoreActivity.class);
                    intent.putExtra("score", "" + mineInfo.getBonusPoints());
                } else {
                    MineInfoViewModel.getInstance(Objects.requireNonNull(getActivity()).getApplication())
                            .loadMineInfo();
                    return;
                }
                break;

            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads on every visibility; the result reaches onInfoLoaded through mineInfoObserver.
        MineInfoViewModel.getInstance(APP.getInstance())
                .loadMineInfo();
    }

    public void showCustomerDialog() {
        // Taps outside do not dismiss the dialog, so it closes only after dialing or through the
        // close icon.
        new BaseDialog(getActivity(), R.layout.dialog_customer) {
            @Override
            public void bindView(ViewHolder holder) {
                holder.setOnClickListener2(R.id.view_dial, view -> onDialClick(holder, view));
                holder.setOnClickListener2(R.id.iv_close, view -> onCloseClick(view));
            }

            private void onCloseClick(View view) {
                dismiss();
            }

            private void onDialClick(ViewHolder holder, View view) {
                // The dialog is dismissed after the dial call, so the number is read before the
                // view goes away.
                TextView tvPhone = (TextView) holder.findView(R.id.tv_phone);
                MineFragment.this.dialPhone(tvPhone);
                dismiss();
            }
        }
                .setCanceledOnTouchOutside(false)
                .setDefaultWidth(getActivity())
                .setDimAmount(0.3)
                .show();
    }

    private void initMenuItems() {
        // Item order matters: indices 0 to 4 match onMainItemClick's cases, 5 to 8
        // onAssetItemClick's, and 9 to 10 onServiceItemClick's. Adding or moving an item shifts
        // the sublist bounds in bindInfo and the switch cases.
        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_task, "每日签到", true));
        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_invite_code, "绑定公会", true));
        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_invite_friends, "邀请好友", true));
        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_concern, "我的关注", true));
        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_black, "黑名单", true));

        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_money, "财富等级", true));
        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_favor, "明星等级", false));
        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_online_store, "在线商城", false));
        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_exchange, "兑换中心", true));

        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_help, "用户协议", false));
        menuItems.add(new MultipleItem(3, R.mipmap.ic_setting_customer, "在线客服", true));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
