/*
 * Draws group section headers over a RecyclerView. getItemOffsets reserves headerHeight above each
 * item that starts a group and dividerHeight above the others, and onDrawOver paints header bands
 * into that space. The topmost visible child always gets a sticky header pinned at the top
 * padding, which is pushed up when that child is the last of its group. Group data comes from a
 * GroupInfoProvider keyed by adapter position; with no provider, items get no top offset and no
 * headers are drawn. Sizes and colours come from resources, read once in the constructor.
 */
package com.zalterel.payplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.zalterel.payplay.R;
import com.zalterel.payplay.model.GroupInfo;
import com.zalterel.payplay.util.DensityUtils;

public class GroupHeaderDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private int headerHeight;
    private TextPaint textPaint;
    private float textLeftInset;
    private float headerTextSize;

    private Paint.FontMetrics fontMetrics;
    private Paint backgroundPaint;
    private GroupInfoProvider groupInfoProvider;
    private float textPadding;

    public GroupHeaderDecoration(Context context, GroupInfoProvider groupInfoProvider) {
        this.groupInfoProvider = groupInfoProvider;
        dividerHeight = context.getResources().getDimensionPixelOffset(R.dimen.header_divider_height);
        headerHeight = context.getResources().getDimensionPixelOffset(R.dimen.header_height);
        // getDimensionPixelOffset truncates to whole pixels, so the text size is integral even
        // though it is stored as a float.
        headerTextSize = context.getResources().getDimensionPixelOffset(R.dimen.header_textsize);
        textPadding = DensityUtils.dp2px(context,7);

        // Keeps the band at least as tall as the text; for example, a 24 px header with 30 px text
        // becomes 30 px.
        headerHeight = (int) Math.max(headerHeight, headerTextSize);

        textPaint = new TextPaint();
        textPaint.setColor(context.getResources().getColor(R.color.tab_normal_color));
        textPaint.setTextSize(headerTextSize);
        textPaint.setStyle(Paint.Style.STROKE);
        fontMetrics=textPaint.getFontMetrics();

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(context.getResources().getColor(R.color.main_bg_color));
    }

    /**
     * The baseline sits at bottom minus the font descent and is then raised another 7 raw pixels,
     * while textPadding is 7 dp converted to pixels; for bottom 100 and descent 8, the text is
     * drawn at y 85.
     */
    private void drawHeader(Canvas c, GroupInfo groupInfo, int left, int top, int right, int bottom) {
        if (groupInfo == null) return;
        c.drawRect(left, top, right, bottom, backgroundPaint);
        float textX = left + textLeftInset;
        float textY = bottom - fontMetrics.descent;
        float width=textPaint.measureText(groupInfo.getTitle());

        int centerX=c.getWidth()/2;
        int centerY=c.getHeight()/2;
        float descent=textPaint.descent();
        float ascent=textPaint.ascent();

        c.drawText(groupInfo.getTitle(), textX+textPadding, textY-7, textPaint);
    }


    public GroupInfoProvider getGroupInfoProvider() {
        return groupInfoProvider;
    }

    public void setGroupInfoProvider(GroupInfoProvider groupInfoProvider) {
        this.groupInfoProvider = groupInfoProvider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Views being removed can report RecyclerView.NO_POSITION (-1), and that value is passed
        // to the provider unchanged.
        int pos = parent.getChildAdapterPosition(view);
        if (groupInfoProvider != null) {
            GroupInfo groupInfo = groupInfoProvider.getGroupInfo(pos);
            if (groupInfo == null) {
                outRect.top = dividerHeight;
            } else {
                outRect.top = groupInfo.isFirstViewInGroup() ? headerHeight : dividerHeight;
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(view);
            if (groupInfoProvider != null) {
                GroupInfo groupInfo = groupInfoProvider.getGroupInfo(pos);
                // This returns instead of skipping, so a null entry for any visible child stops
                // headers from being drawn for all later children.
                if (groupInfo == null) return;

                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                int top;
                int bottom;
                // Pushed-up example: headerHeight 40, top padding 0, and a first child that ends
                // its group with bottom 25 give newTop -15, so the band spans -15 to 25 and slides
                // off as the list scrolls.
                if (i == 0) {
                    // Sticky header; pushed up by the last item of its group
                    top = parent.getPaddingTop();
                    if (groupInfo.isLastViewInGroup()) {
                        int newTop = view.getBottom() - headerHeight;
                        if (newTop < top) top = newTop;
                    }
                    bottom = top + headerHeight;
                } else {
                    if (!groupInfo.isFirstViewInGroup()) continue;
                    // Matches the headerHeight gap that getItemOffsets reserved above a group's
                    // first item.
                    top = view.getTop() - headerHeight;
                    bottom = view.getTop();
                }
                drawHeader(c, groupInfo, left, top, right, bottom);
            }
        }
    }

    /**
     * Returns the group data for an adapter position, or null; null means divider spacing and ends
     * that pass's drawing.
     */
    public interface GroupInfoProvider {
        GroupInfo getGroupInfo(int pos);
    }
}
