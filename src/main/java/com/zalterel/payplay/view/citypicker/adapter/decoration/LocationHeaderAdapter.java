package com.zalterel.payplay.view.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalterel.payplay.R;

/**
 * Thin divider lines under the city rows; the location and hot-city blocks (view types 0 and 1 of
 * CityListAdapter) get none.
 */
public class LocationHeaderAdapter extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int thickness;

    public LocationHeaderAdapter(Context context) {
        paint.setColor(context.getResources().getColor(R.color.cp_color_section_bg));
        thickness = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    private boolean isCityRow(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && parent.getAdapter() != null
                && parent.getAdapter().getItemViewType(position) > 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isCityRow(view, parent)) outRect.bottom = thickness;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isCityRow(child, parent)) {
                c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(), child.getBottom() + thickness, paint);
            }
        }
    }
}
