/*
 * Shows a cloud of room topic tags that the user can tap. A tap marks that tag alone as selected,
 * redraws the cloud and opens the search result screen. The cancel text closes the screen. The tag
 * list is filled locally in initView, and the tag view redraws only when setTags is called again.
 */
package com.zalterel.payplay.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.base.BaseActivity;
import com.zalterel.payplay.model.RoomTag;
import com.zalterel.payplay.view.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomActivity extends BaseActivity {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tagview)
    TagCloudView tagView;

    /**
     * Index of the last tapped tag, written by onTagSelected.
     */
    private int selectedIndex;
    private List<RoomTag> roomTags;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_room;
    }

    private void onCancelClick(View view) {
        finish();
    }

    private static void onSearchClick(View view) {
    }

    private void onTagSelected(int index) {
        // Exactly one tag ends up selected: the tapped one is set, and every other one is cleared.
        selectedIndex = index;
        for (int i = 0; i < roomTags.size(); i++) {
            if (i==index)
                roomTags.get(i).setSelect(true);
            else
                roomTags.get(i).setSelect(false);
        }
        // The tag view is handed the list again so that it redraws the new selection state.
        tagView.setTags(roomTags);

        startActivity(new Intent(this, SearchRoomResultActivity.class));
    }

    @Override
    protected void initView() {

        roomTags = new ArrayList<>();
        tvCancel.setOnClickListener(view -> onCancelClick(view));

        // Builds 15 local tags named 主题0 through 主题14, all starting unselected.
        for (int i = 0; i < 15; i++) {
            RoomTag roomTag = new RoomTag();
            roomTag.setName("主题"+i);
            roomTags.add(roomTag);
        }

        tagView.setTags(roomTags);

        ivSearch.setOnClickListener(view -> onSearchClick(view));
        tagView.setOnTagClickListener(index -> onTagSelected(index));
    }
}
