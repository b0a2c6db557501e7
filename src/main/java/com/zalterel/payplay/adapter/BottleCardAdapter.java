/*
 * Supplies a CardSlidePanel with cards built from a list of CardItem. The panel inflates the
 * layout given here and asks for the count and for items by index. Each view is bound through a
 * holder kept in the view's tag, and getCardRect gives the visible card area inside each item
 * view.
 */
package com.zalterel.payplay.adapter;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.zalterel.payplay.R;
import com.zalterel.payplay.model.CardItem;
import com.zalterel.payplay.view.CardSlidePanel.CardSlidePanelAdapter;

import java.util.List;

public class BottleCardAdapter extends CardSlidePanelAdapter {
    /**
     * Held by reference. getCount, getItem and bindView all index into this list, so any index
     * passed in must stay below its size.
     */
    private List<CardItem> cardItems;

    public BottleCardAdapter(List<CardItem> cardItems) {
        this.cardItems = cardItems;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bottle_card;
    }

    @Override
    public Rect getCardRect(View itemView) {
        // The card area is the item view's bounds shrunk by the inner card_layout's padding. For
        // example, left 0, right 300 and padding 12 on each side give 12 to 288.
        View cardLayout = itemView.findViewById(R.id.card_layout);
        int l = itemView.getLeft() + cardLayout.getPaddingLeft();
        int r = itemView.getRight() - cardLayout.getPaddingRight();
        int t = itemView.getTop() + cardLayout.getPaddingTop();
        int b = itemView.getBottom() - cardLayout.getPaddingBottom();
        return new Rect(l, t, r, b);
    }

    @Override
    public Object getItem(int index) {
        return cardItems.get(index);
    }

    @Override
    public void bindView(View view, int index) {
        // The holder is built only on a view's first bind and is then reused through the tag, so
        // findViewById runs once per view.
        Object tag = view.getTag();
        CardViewHolder viewHolder;
        if (null != tag) {
            viewHolder = (CardViewHolder) tag;
        } else {
            viewHolder = new CardViewHolder(view);
            view.setTag(viewHolder);
        }
        viewHolder.bindItem(cardItems.get(index));
    }

    @Override
    public int getCount() {
        return cardItems.size();
    }

    class CardViewHolder {
        TextView titleView;
        TextView contentView;

        public CardViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_title);
            contentView = (TextView) view.findViewById(R.id.tv_content);
        }

        public void bindItem(CardItem item) {
            titleView.setText(item.getTitle());
            contentView.setText(item.getText());
        }
    }
}
