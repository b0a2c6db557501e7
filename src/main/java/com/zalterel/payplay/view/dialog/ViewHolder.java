/*
 * Inflates a layout with no parent and caches child views by id in a SparseArray, so dialogs can
 * look up and set child views through chained calls.
 */
package com.zalterel.payplay.view.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    private final SparseArray<View> views;
    private View itemView;

    private ViewHolder(Context context, int layoutId) {
        this.views = new SparseArray<>();
        itemView = View.inflate(context, layoutId, null);
    }

    public static ViewHolder create(Context context, int layoutId) {
        return new ViewHolder(context, layoutId);
    }

    public View getView() {
        return itemView;
    }

    /**
     * The id must name a TextView or subclass, or the cast throws ClassCastException.
     * setTextColor2 and setText2 need the same, and setImageResource2 needs an ImageView.
     */
    public ViewHolder setInvisible(int viewId) {
        ((TextView) findView(viewId)).setVisibility(View.INVISIBLE);

        return this;
    }

    public ViewHolder setTextColor2(int viewId, int color) {
        ((TextView) findView(viewId)).setTextColor(color);
        return this;
    }

    public ViewHolder setOnClickListener2(int viewId, View.OnClickListener listener) {

        findView(viewId).setOnClickListener(listener);
        return this;
    }

    public ViewHolder setText2(int viewId, CharSequence text) {
        ((TextView) findView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setVisible(int viewId) {
        findView(viewId).setVisibility(View.VISIBLE);

        return this;
    }

    public ViewHolder setImageResource2(int viewId, int resourceID) {
        ((ImageView) findView(viewId)).setImageResource(resourceID);
        return this;
    }

    public ViewHolder setGone(int viewId) {
        findView(viewId).setVisibility(View.GONE);
        return this;
    }

    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A missing id stores null, which SparseArray.get also returns for an absent key, so
            // the id is searched again on the next call.
            views.put(viewId, view);
        }
        // Unchecked cast with T inferred by the caller, so a type mismatch throws
        // ClassCastException where the result is used.
        return (T) view;
    }
}
