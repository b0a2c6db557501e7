package com.zalterel.payplay.view.citypicker.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalterel.payplay.R;
import com.zalterel.payplay.view.citypicker.model.CityItem;

import java.util.List;

/**
 * Draws a section header ("当前定位", "热门城市", "A", "B", ...) above the first city of each section.
 */
public class CityHeaderAdapter extends RecyclerView.ItemDecoration {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;
    private final float padding;
    private List<CityItem> data;

    public CityHeaderAdapter(Context context, List<CityItem> data) {
        this.data = data;
        bgPaint.setColor(context.getResources().getColor(R.color.cp_color_section_bg));
        textPaint.setColor(context.getResources().getColor(R.color.cp_color_gray));
        float density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        height = context.getResources().getDimensionPixelSize(R.dimen.cp_section_height);
        padding = 16 * density;
    }

    public void setData(List<CityItem> data) {
        this.data = data;
    }

    private boolean startsSection(int position) {
        if (data == null || position < 0 || position >= data.size()) return false;
        return position == 0 || !data.get(position).getSection().equals(data.get(position - 1).getSection());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (startsSection(parent.getChildAdapterPosition(view))) outRect.top = height;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft(), right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) continue;
            int bottom = child.getTop();
            c.drawRect(left, bottom - height, right, bottom, bgPaint);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            c.drawText(data.get(position).getSection(), left + padding, bottom - height / 2f - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
