/*
 * Supplies a Spinner with GiftNum entries, drawing each one from item_num_spinner as a count plus
 * a name, in both the closed view and the drop-down view. The list is kept by reference from the
 * constructor. getView and getDropDownView share one holder pattern: a view is inflated once, its
 * two TextViews are cached in a NumViewHolder tag, and the view is reused on later calls. The
 * theme and observer hooks do nothing, and the adapter reports one view type and no stable ids.
 */
package com.zalterel.payplay.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.support.annotation.Nullable;
import android.support.v7.widget.ThemedSpinnerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.model.GiftNum;

import java.util.List;

public class GiftNumSpinnerAdapter implements ThemedSpinnerAdapter {

    private Context context;
    /**
     * May be null; getCount and isEmpty then treat it as an empty list.
     */
    private List<GiftNum> gifts;

    public GiftNumSpinnerAdapter(Context context, List<GiftNum> list){
        this.gifts = list;
        this.context = context;
    }

    @Override
    public void setDropDownViewTheme(@Nullable Resources.Theme theme) {

    }

    @Nullable
    @Override
    public Resources.Theme getDropDownViewTheme() {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public int getCount() {
        if(gifts == null)
            return 0;
        return gifts.size();
    }

    @Override
    public Object getItem(int i) {
        return gifts.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Every position returns id 0, and hasStableIds is false, so callers cannot tell items
        // apart by id.
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NumViewHolder holder;
        // A null convertView means a fresh row. The layout is inflated with no parent and both
        // TextViews are cached in the tag, so later rebinds skip findViewById.
        if(view == null){
            view = View.inflate(context, R.layout.item_num_spinner,null);
            holder  = new NumViewHolder();
            holder.numView = (TextView) view.findViewById(R.id.tv_num);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }else {
            holder = (NumViewHolder) view.getTag();
        }
        // A size of -1 hides the count view; any other size, including 0, shows it. Visibility is
        // set on every bind because a reused view may hold the other state.
        if (gifts.get(i).getSize()==-1)
            holder.numView.setVisibility(View.GONE);
        else
            holder.numView.setVisibility(View.VISIBLE);
        // Appending "" turns the int into text. setText(int) would instead treat the number as a
        // string resource id.
        holder.numView.setText(gifts.get(i).getSize()+"");
        holder.nameView.setText(gifts.get(i).getName());

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {

        NumViewHolder holder;
        if(view == null){
            view = View.inflate(context, R.layout.item_num_spinner,null);
            holder  = new NumViewHolder();
            holder.numView = (TextView) view.findViewById(R.id.tv_num);
            holder.nameView = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }else {
            holder = (NumViewHolder) view.getTag();
        }
        if (gifts.get(i).getSize()==-1)
            holder.numView.setVisibility(View.GONE);
        else
            holder.numView.setVisibility(View.VISIBLE);
        holder.numView.setText(gifts.get(i).getSize()+"");
        holder.nameView.setText(gifts.get(i).getName());

        return view;
    }

    /**
     * Attached to each inflated view through setTag and read back with getTag.
     */
    static class NumViewHolder{
        private TextView numView;
        private TextView nameView;
    }

}
