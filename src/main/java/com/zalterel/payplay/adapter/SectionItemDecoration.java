/*
 * Draws section headers for a RecyclerView of User rows, adding a header above each row whose
 * section differs from the previous row's. getItemOffsets reserves sectionHeight pixels of top
 * space for those rows, and onDraw paints a band with the section text into that space. onDrawOver
 * paints a sticky header for the first visible row, pushing it up as the next section arrives. All
 * three read the same users list, so it must match the adapter's data in order and size.
 */
package com.zalterel.payplay.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.netease.nim.uikit.common.User;
import com.zalterel.payplay.R;

import java.util.List;

public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;
    private TextPaint textPaint;
    private Rect textBounds; // section text宽高
    private int sectionHeight; // section布局高
    private List<User> users;

    public SectionItemDecoration(Context context, List<User> users) {
        super();
        this.users = users;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.cp_color_section_bg));
        // Pixel height of each header band. The same value sizes the offset, the drawn bands and
        // the sticky header.
        sectionHeight = (int) context.getResources().getDimension(R.dimen.cp_section_height);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.text_size_16));
        textPaint.setColor(context.getResources().getColor(R.color.cp_color_gray));
        textBounds = new Rect();

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The layout position is used so the lookup matches the position the view is laid out at.
        int childPosition = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition();
        // Views with no matching user, including position -1 for a view not yet placed, get no
        // extra space.
        if (users == null || users.isEmpty() || childPosition > users.size() - 1 || childPosition <= -1) {
            return;
        }
        if (childPosition != 0) {// 如果不是第0个，则根据前一条数据项判断是否需要小标签
            // A null section means no header. A section equal to the previous row's continues that
            // group, so no space is reserved.
            if (users.get(childPosition).getSection() == null) {
                return;
            }
            if (users.get(childPosition).getSection().equals(users.get(childPosition - 1).getSection())) {
                return;
            }
        }
        //如果是第0个或者都是第0个数据项是新开的一个小标签
        outRect.set(0, sectionHeight, 0, 0);

    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int left = parent.getPaddingLeft(); //RecyclerView的padding值
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        int position;
        View child;
        RecyclerView.LayoutParams params;
        // Only attached children are visited, so headers are drawn just for rows on screen.
        for (int i = 0; i < childCount; i++) {
            child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            position = params.getViewLayoutPosition();
            if (users == null || users.isEmpty() || position > users.size() - 1 || position <= -1) {
                continue;
            } else if (position == 0 && users.get(0).getSection() != null) { // 如果是的第0个，需要绘制section
                drawSectionHeader(canvas, left, right, child, params, position);
            } else if (users.get(position).getSection() == null) {
                continue;
            } else {
                // The position is at least 1 here, because position 0 is either drawn above or
                // stopped by the null check. That makes position - 1 a valid index.
                if (users.get(position).getSection().equals(users.get(position - 1).getSection())) {
                    continue;
                }
                drawSectionHeader(canvas, left, right, child, params, position);
            }
        }
    }

    /**
     * 绘制section
     */
    private void drawSectionHeader(Canvas canvas, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        // The band ends at the child's top minus its top margin and is sectionHeight tall, so it
        // fills the offset. For example, top 200, margin 0 and height 60 give a band from 140 to
        // 200.
        canvas.drawRect(left, child.getTop() - params.topMargin - sectionHeight, right, child.getTop() - params.topMargin, paint);
        textPaint.getTextBounds(users.get(position).getSection(), 0, users.get(position).getSection().length(), textBounds);
        // The baseline sits (sectionHeight/2 - textHeight/2) above the band's bottom. With height
        // 60 and text height 20, that is 20 px up. The text starts 30 px right of the child's left
        // padding.
        canvas.drawText(users.get(position).getSection(), child.getPaddingLeft() + 30, child.getTop() - params.topMargin - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // This cast requires the RecyclerView to use a LinearLayoutManager or a subclass of it.
        // Position -1 means nothing is visible.
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos < 0) {
            return;
        }
        if (users == null || users.isEmpty()) {
            return;
        }
        // pos is not checked against users.size(), so users must cover every adapter position.
        String section = users.get(pos).getSection();
        if (section == null) {
            return;
        }
        View child = parent.findViewHolderForLayoutPosition(pos).itemView;
        boolean isTranslation = false;
        // Push-up effect: the canvas shifts up when the next row starts a new section and the
        // first row's bottom (top + height) is above sectionHeight. For example, height 60 with
        // the bottom at 45 shifts by -15, so the sticky band slides out as the next header comes
        // in.
        if (pos + 1 < users.size()) {
            if (section != null && !section.equals(users.get(pos + 1).getSection())
                    && child.getHeight() + child.getTop() < sectionHeight) {
                c.save();
                isTranslation = true;
                c.translate(0, child.getHeight() + child.getTop() - sectionHeight);
            }
        }
        // The band starts at the top padding. Under translation it moves up together with its
        // text.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getRight() - parent.getPaddingRight(), parent.getPaddingTop() + sectionHeight, paint);
        textPaint.getTextBounds(section, 0, section.length(), textBounds);
        // The baseline uses the same centring as drawSectionHeader, measured down from the top
        // padding: paddingTop + sectionHeight - (sectionHeight/2 - textHeight/2).
        c.drawText(section, child.getPaddingLeft() + 30, parent.getPaddingTop() + sectionHeight - (sectionHeight / 2 - textBounds.height() / 2), textPaint);
        // 是否绘制位移
        if (isTranslation) {
            // Restore runs only when save did, which keeps the calls paired.
            c.restore();
        }

    }


    /**
     * Replaces the list that all three drawing methods read. Nothing is redrawn or laid out again
     * here.
     */
    public void setUsers(List<User> users) {
        this.users = users;
    }


}
