/*
 * Shows the current user's blacklist and lets entries be removed. Rows are swipeable. Tapping the
 * revealed delete child sends a setBlacklisted request for that user, and tapping the row itself
 * opens UserInfoActivity for that uid. Each operation result triggers a fresh load. Each loaded
 * list replaces the shown one, or, when empty, brings up the empty layout with a message.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.common.User;
import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.adapter.UserAdapter;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.util.DensityUtils;
import com.zalterel.payplay.view.SpacingItemDecoration;
import com.zalterel.payplay.view.SwipeItemLayout;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.empty_layout)
    View emptyView;
    @BindView(R.id.tv_des)
    TextView tvDes;

    private UserInfoViewModel viewModel;
    private Observer<String> messageObserver;
    private Observer<List<User>> userListObserver;

    /**
     * Shared with the adapter and refilled in place, so the positions passed to the click listener
     * index this list.
     */
    private List<User> users;
    private UserAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initView() {
        viewModel= ViewModelProviders.of(this).get(UserInfoViewModel.class);
        users=new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(this, 1.5f)));
        adapter = new UserAdapter(R.layout.item_black_list, users);
        recyclerView.setAdapter(adapter);
        // Lets a horizontal swipe slide a row open to reveal its delete child.
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.SwipeItemTouchListener(this));
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter, view, position) -> {
            if(view.getId()==R.id.delete){
                blockUser(users.get(position));
            }else {
                // Clicks on any other child view do nothing.
                if(view.getId()==R.id.item_left){
                    Intent intent=new Intent(BlackListActivity.this,UserInfoActivity.class);
                    intent.putExtra("uid",users.get(position).getUid());
                    startActivity(intent);
                }
            }
        });
        loadBlackList();
        if(userListObserver==null){
            userListObserver=userList->showBlackList(userList);
        }
        if(messageObserver==null){
            messageObserver=data->onStatusChanged(data);
        }
        // Both streams are tied to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.getOperationResult().observe(this,messageObserver);
        viewModel.getFriends().observe(this,userListObserver);

    }

    /**
     * Sends the current uid, the other user's uid and status "0"; the outcome arrives through
     * getOperationResult.
     */
    private void blockUser(User user){
        HashMap<String,String> map=new HashMap<>();
        map.put("uid",APP.getInstance().getUid());
        map.put("otheruid",user.getUid());
        map.put("status","0");
        viewModel.setBlacklisted(map);
    }

    /**
     * The result text is not read; any result reloads the list.
     */
    private void onStatusChanged(String data){
        loadBlackList();
    }

    private void showBlackList(List<User> userList){
        // A null or empty list clears the rows and shows the empty layout with its message.
        if(userList!=null&&userList.size()!=0){
            users.clear();
            users.addAll(userList);
            adapter.notifyDataSetChanged();
        }else {
            users.clear();
            adapter.notifyDataSetChanged();
            tvDes.setText("暂无黑名单");
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the first load and every reload after an operation go through here.
     */
    private void loadBlackList(){
        //查看黑名单用户
        viewModel.loadFriends(2);
    }
}
