package com.zalterel.payplay.view.citypicker.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.view.citypicker.model.CityItem;
import com.zalterel.payplay.view.citypicker.model.HotCity;
import com.zalterel.payplay.view.citypicker.model.LocatedCity;

import java.util.List;

/**
 * City list: the located city, the hot-city block (3 per row), then every city. A tap reports the
 * city to the CityPickListener. locateState 132 = located, anything else = still locating.
 */
public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int LOCATED = 132;
    private static final int TYPE_LOCATION = 0, TYPE_HOT = 1, TYPE_CITY = 2;
    private final Context context;
    private List<CityItem> data;
    private final List<HotCity> hotCities;
    private final int locateState;
    private CityPickListener pickListener;
    private LinearLayoutManager layoutManager;
    private boolean headerDirty;

    public CityListAdapter(Context context, List<CityItem> data, List<HotCity> hotCities, int locateState) {
        this.context = context;
        this.data = data;
        this.hotCities = hotCities;
        this.locateState = locateState;
    }

    public void setCityPickListener(CityPickListener listener) {
        this.pickListener = listener;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void updateData(List<CityItem> data) {
        this.data = data;
        headerDirty = true;
        notifyDataSetChanged();
    }

    /** Redraws the header rows once the list has stopped, after data changed during a scroll. */
    public void onScrollIdle() {
        if (headerDirty && data != null && !data.isEmpty()) {
            notifyItemRangeChanged(0, Math.min(2, data.size()));
        }
        headerDirty = false;
    }

    public void scrollToSection(String section) {
        if (layoutManager == null || data == null || TextUtils.isEmpty(section)) return;
        for (int i = 0; i < data.size(); i++) {
            if (section.equals(data.get(i).getSection())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        CityItem item = data.get(position);
        return item instanceof LocatedCity ? TYPE_LOCATION : item instanceof HotCity ? TYPE_HOT : TYPE_CITY;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }

    private TextView cell(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundColor(context.getResources().getColor(R.color.cp_color_section_bg));
        tv.setPadding(0, dp(8), 0, dp(8));
        return tv;
    }

    private void pick(int position, CityItem city) {
        if (pickListener != null) pickListener.onCityClick(position, city);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_CITY) {
            TextView tv = new TextView(context);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setPadding(dp(16), dp(12), dp(16), dp(12));
            view = tv;
        } else {
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setPadding(dp(16), dp(8), dp(36), dp(8));
            view = box;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityItem item = data.get(position);
        int type = getItemViewType(position);
        if (type == TYPE_CITY) {
            ((TextView) holder.itemView).setText(item.getName());
            holder.itemView.setOnClickListener(v -> pick(holder.getAdapterPosition(), item));
            return;
        }
        LinearLayout box = (LinearLayout) holder.itemView;
        box.removeAllViews();
        if (type == TYPE_LOCATION) {
            TextView tv = cell(item.getName());
            box.addView(tv, new LinearLayout.LayoutParams(dp(100), ViewGroup.LayoutParams.WRAP_CONTENT));
            if (locateState == LOCATED) tv.setOnClickListener(v -> pick(holder.getAdapterPosition(), item));
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < hotCities.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = dp(8);
                box.addView(row, lp);
            }
            final HotCity hot = hotCities.get(i);
            TextView tv = cell(hot.getName());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            lp.rightMargin = dp(8);
            row.addView(tv, lp);
            final int index = i;
            tv.setOnClickListener(v -> pick(index, hot));
        }
    }
}
