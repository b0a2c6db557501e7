/*
 * Lists another user's services and starts the ordering screens from them. setOtherInfo() and
 * setRoomId() must be called before initView(). initView() copies OtherInfo's services into a list
 * shared with the adapter and installs two tap handlers that read that list by position. Tapping a
 * row opens the order edit screen. Tapping a row's order button adds profile and category data to
 * that service and opens the booking screen. Voice playback stops whenever the fragment turns
 * invisible.
 */
package com.zalterel.payplay.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.ServiceInfoAdapter;
import com.zalterel.payplay.base.BaseFragment;
import com.zalterel.payplay.manager.CategoryManager2;
import com.zalterel.payplay.manager.audio.VoicePlayerManager;
import com.zalterel.payplay.model.OtherInfo;
import com.zalterel.payplay.model.ServiceInfo;
import com.zalterel.payplay.ui.activity.DateOrderActivity;
import com.zalterel.payplay.ui.activity.ModifySillActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PersonalServiceFragment extends BaseFragment {

    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private ServiceInfoAdapter adapter;
    private OtherInfo otherInfo;
    private List<ServiceInfo> services;
    private String roomId;

    public void setOtherInfo(OtherInfo otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_service;
    }

    @Override
    protected void initView() {
        services = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(getActivity(), 1f)));
        // Without a profile the list gets its layout manager and spacing but no adapter, so it
        // stays empty.
        if (otherInfo == null) {
            return;
        }
        services.addAll(otherInfo.getService());
        adapter = new ServiceInfoAdapter(R.layout.item_personal_service, services);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            //修改约单
            Intent intent = new Intent(getActivity(), ModifySillActivity.class);
            intent.putExtra("from", 0);
            intent.putExtra("id", services.get(position).getId());
            // The title is the category name looked up from the service's tos value.
            intent.putExtra("title", CategoryManager2.getInstance().getCategoryName(services.get(position).getTos()));
            intent.putExtra("otherId", services.get(position).getUid());
            intent.putExtra("roomId", roomId);
            startActivity(intent);
        });
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            if (view.getId() == R.id.tv_yue) {
                Intent intent = new Intent(getActivity(), DateOrderActivity.class);
                // The ServiceInfo is changed in place, so the nickname, age, gender, type name and
                // unit stay set on that list item for later taps.
                ServiceInfo info = services.get(position);
                info.setNickname(otherInfo.getNickname());
                info.setAge(otherInfo.getAge());
                info.setGenderId(otherInfo.getGenderId());
                info.setTypename(CategoryManager2.getInstance().getCategoryName(info.getTos()));
                info.setUnit(CategoryManager2.getInstance().getCategoryUnit(info.getTos()));
                intent.putExtra("info", info);
                // The room id goes under the lowercase key "roomid", while the row-tap intent uses
                // "roomId".
                intent.putExtra("roomid", roomId);
                startActivity(intent);
            }
        });

    }


    @Override
    public void onInvisible() {
        // Stops voice playback through the shared player whenever this fragment is hidden.
        VoicePlayerManager.getInstance().stop(getActivity());
    }
}
