/*
 * Finds another user by the ID typed into the search box and shows a summary card for them. search
 * sends the app's own uid together with the typed ID to the view model. The result comes back
 * through the observed LiveData into showInfo, which either fills the card or shows the empty
 * view. Tapping the card opens UserInfoActivity for the user found, and the cancel button closes
 * the screen.
 */
package com.zalterel.payplay.ui.activity;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.APP;
import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.OtherInfo;
import com.zalterel.payplay.util.ToastUtil;
import com.zalterel.payplay.view.CircleImageView;
import com.zalterel.payplay.viewmodel.UserInfoViewModel;

import java.util.HashMap;

public class AddFriendsActivity extends BaseActivity {

    @BindView(R.id.item_left)
    View itemView;
    @BindView(R.id.tv_title)
    TextView tvName;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.iv_sex)
    ImageView ivSex;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_1)
    View bgView;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.layout_result)
    View layoutResult;

    private UserInfoViewModel viewModel;
    private Observer<OtherInfo> infoObserver;
    private OtherInfo otherInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_friends;
    }

    @Override
    protected void initView() {
        // The card, the auth label and the time label start hidden; only a non-null result reveals
        // the card.
        tvTime.setVisibility(View.GONE);
        layoutResult.setVisibility(View.GONE);
        tvAuth.setVisibility(View.GONE);
        viewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);

        tvCancel.setOnClickListener(this::onCancelClick);
        ivSearch.setOnClickListener(this::onSearchClick);
        etSearch.setOnEditorActionListener(this::onSearchAction);
        itemView.setOnClickListener(this::onBackClick);

        // Built once per instance and observed with this activity as owner, so results are
        // delivered only while it is active.
        if (infoObserver == null) {
            infoObserver = data -> showInfo(data);
        }
        viewModel.getOtherInfo().observe(this, infoObserver);
    }

    private void onBackClick(View v) {
        // Before any search succeeds, or after one returns nothing, there is no user to open, so a
        // tap does nothing.
        if (otherInfo == null) {
            return;
        }
        Intent intent = new Intent(this, UserInfoActivity.class);
        intent.putExtra("uid", otherInfo.getUid());
        startActivity(intent);
    }

    private void showInfo(OtherInfo info) {
        // Stored even when null, so a search that finds nobody also clears the user that
        // onBackClick would open.
        otherInfo = info;
        if (info != null) {
            tvEmpty.setVisibility(View.GONE);
            layoutResult.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(info.getAvatar()).into(ivHeader);
            tvName.setText(info.getNickname());
            tvAge.setText(info.getAge());
            // Only a gender id of exactly "1" gets the male icon and background; any other value,
            // null included, gets the female ones.
            if ("1".equals(info.getGenderId())) {
                ivSex.setImageResource(R.mipmap.ic_man);
                bgView.setBackgroundResource(R.drawable.bg_sex_age_man);
            } else {
                bgView.setBackgroundResource(R.drawable.bg_sex_age_woman);
                ivSex.setImageResource(R.mipmap.ic_women);
            }
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            layoutResult.setVisibility(View.GONE);
        }
    }


    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a lookup; returning false leaves the editor's default
        // handling of the action in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            search();
        }
        return false;
    }

    private void onSearchClick(View v) {
        search();
    }

    private void onCancelClick(View view) {
        finish();
    }

    private void search() {
        // Spaces at either end are trimmed, so input of only spaces counts as empty and shows a
        // prompt instead of sending a request.
        String text = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShortToast("请输入ID");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The lookup sends both IDs: uid is the app's own user and otheruid is the trimmed text
        // from the search box.
        params.put("uid", APP.getInstance().getUid());
        params.put("otheruid", text);
        viewModel.loadOtherInfo(params);
    }
}
