/*
 * Shows another user's profile details and a gift entry in a fragment. setOtherInfo() must be
 * called before initView(). initView() fills the star sign, job, interest and signature texts from
 * that OtherInfo and builds a three-column grid of picture cells. Without an OtherInfo the texts
 * keep their layout defaults and the grid gets no adapter. Tapping the gift row opens the gift
 * list screen.
 */
package com.zalterel.payplay.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.DynamicPicAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.model.OtherInfo;
import com.zalterel.payplay.model.PicBean;
import com.zalterel.payplay.ui.activity.GiftListActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PersonalInfoFragment extends BaseFragment {

    @BindView(R.id.tv_star)
    TextView tvStar;
    @BindView(R.id.tv_work)
    TextView tvWork;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_sign)
    TextView tvSign;
    @BindView(R.id.layout_info)
    View layoutInfoView;
    @BindView(R.id.layout5)
    View giftView;

    @BindView(R.id.layout_dynamic)
    View layoutDynamicView;
    @BindView(R.id.tv_concern)
    TextView tvConcern;

    @BindView(R.id.iv_in_room)
    ImageView ivRoom;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    Unbinder unbinder2;

    DynamicPicAdapter adapter;

    private OtherInfo otherInfo;

    public void setOtherInfo(OtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void initView() {
        // These two steps come before the null check, so the room icon is hidden and the follow
        // text is white even when no profile was supplied.
        ivRoom.setVisibility(View.GONE);
        tvConcern.setTextColor(getResources().getColor(R.color.white));


        List<PicBean> items = new ArrayList<>();
        if(otherInfo==null){
            return;
        }
        // Each text falls back to the same fixed placeholder when its field is null or empty.
        tvStar.setText(TextUtils.isEmpty(otherInfo.getConstellation()) ? "未填写" : otherInfo.getConstellation());
        tvWork.setText(TextUtils.isEmpty(otherInfo.getJob()) ? "未填写" : otherInfo.getJob());
        tvInterest.setText(TextUtils.isEmpty(otherInfo.getInterest()) ? "未填写" : otherInfo.getInterest());
        tvSign.setText(TextUtils.isEmpty(otherInfo.getAutograph()) ? "未填写" : otherInfo.getAutograph());

        // Five blank PicBean items fill the three-column grid as two rows, three cells then two.
        for (int i = 0; i < 5; i++) {
            PicBean picBean = new PicBean();
            items.add(picBean);
        }

        adapter = new DynamicPicAdapter(R.layout.item_dynamic_pic_item, items);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Item spacing is 5dp converted to pixels using the list's own context.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(recyclerView.getContext(), 5f), true));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {

        });
    }

    @OnClick({R.id.layout5})
    void click(View view) {
        // Only the gift row is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.layout5://礼物墙
                Intent giftIntent = new Intent(getActivity(), GiftListActivity.class);
                startActivity(giftIntent);
                break;
        }
    }

    public OtherInfo getOtherInfo() {
        return otherInfo;
    }
}
