/*
 * Supplies rows for a spinner that lists ChatRoomQueue entries, each inflated from
 * item_customer_spinner with an avatar image and a nickname. The closed spinner (getView) shows
 * the default header image next to the entry's nickname. The open list (getDropDownView) loads
 * each entry's own avatar through Glide and hides the avatar for entries whose uid is "-1". Both
 * paths keep their view lookups in a SpinnerViewHolder stored as the row's tag, so recycled rows
 * skip findViewById.
 */
package com.zalterel.payplay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalterel.payplay.R;
import com.zalterel.payplay.model.ChatRoomQueue;

import java.util.List;

public class CustomerSpinnerAdapter implements ThemedSpinnerAdapter {

    /**
     * getCount treats null as zero items, but getItem and both view methods index this list
     * directly, so it must be non-null whenever the count is positive.
     */
    private List<ChatRoomQueue> queues;
    private Context context;

    public CustomerSpinnerAdapter(Context context, List<ChatRoomQueue> queues) {
        this.queues = queues;
        this.context = context;
    }

    /**
     * Gets a {@link Resources.Theme} which specifies the theme is used to
     * inflate drop down views or {@code null} if the default theme is to be
     * used.
     *
     */
    @Override
    @Nullable
    public Resources.Theme getDropDownViewTheme() {
        return null;
    }

    /**
     * Ignored; drop down views always use the default theme.
     */
    @Override
    public void setDropDownViewTheme(@Nullable Resources.Theme theme) {

    }

    @Override
    public int getCount() {
        return queues == null ? 0 : queues.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        SpinnerViewHolder viewHolder;
        // On first use the row is inflated and both children are looked up once into the tag.
        // Later calls get the same row back as convertView and read the holder from getTag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_customer_spinner, null);
            viewHolder = new SpinnerViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_header);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpinnerViewHolder) convertView.getTag();
        }

        // Visibility is set in both branches because a recycled row may still be GONE from an
        // earlier "-1" entry. The Glide load below runs even when the avatar is hidden.
        if (queues.get(position).getUid().equals("-1")) {
            viewHolder.avatar.setVisibility(View.GONE);
        } else {
            viewHolder.avatar.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(queues.get(position).getAvatar()).into(viewHolder.avatar);
        viewHolder.nickname.setText(queues.get(position).getNickname());
        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return queues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_customer_spinner, null);
            viewHolder = new SpinnerViewHolder();
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_header);
            viewHolder.nickname = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpinnerViewHolder) convertView.getTag();
        }
        // The collapsed spinner always shows the default header drawable, never the entry's
        // avatar, so only the nickname changes with the selection.
        Glide.with(context).load(R.mipmap.ic_default_header).into(viewHolder.avatar);
        viewHolder.nickname.setText(queues.get(position).getNickname());
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }


    /**
     * Holds the two child views of a spinner row so that recycled rows can be rebound without a
     * new lookup.
     */
    static class SpinnerViewHolder {
        private ImageView avatar;
        private TextView nickname;
    }
}
