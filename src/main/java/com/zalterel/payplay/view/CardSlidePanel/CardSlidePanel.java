/*
 * Keeps three inflated card views, cards[0] on top. They are rebound to adapter positions
 * currentIndex, +1 and +2, wrapping, whenever the adapter notifies or a throw finishes. A drag is
 * claimed only when it starts on the top card's grab rect; the card then moves and tilts with the
 * finger. On release it springs back or animates off screen. The animation end advances
 * currentIndex, calls onCardVanish, rebinds and calls onShow, and animating blocks new drags until
 * then.
 */
package com.zalterel.payplay.view.CardSlidePanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A stack of cards; the top card follows the finger and, thrown far enough left or right, flies off
 * and uncovers the next one. The cards cycle through the adapter's items without end.
 */
public class CardSlidePanel extends FrameLayout {
    private static final int VANISH_TYPE_LEFT = 0;
    private static final int VANISH_TYPE_RIGHT = 1;
    /**
     * Only this many views exist; a thrown card's view is reset and reused for a later item.
     */
    private static final int VIEW_COUNT = 3;

    public interface OnCardSwitchListener {
        /** The card at index is now on top. */
        void onShow(int index);

        /** The card at index was thrown off to the side type. */
        void onCardVanish(int index, int type);
    }

    private CardSlidePanelAdapter adapter;
    private OnCardSwitchListener cardSwitchListener;
    private final View[] cards = new View[VIEW_COUNT];
    private int currentIndex;
    private float downX, downY;
    /**
     * dragging keeps interception on for the rest of a grabbed gesture; animating is true while a
     * throw runs.
     */
    private boolean dragging, animating;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindCards();
        }
    };

    public CardSlidePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCardSwitchListener(OnCardSwitchListener listener) {
        this.cardSwitchListener = listener;
    }

    public CardSlidePanelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CardSlidePanelAdapter adapter) {
        this.adapter = adapter;
        // Notifications from the adapter rebind the cards without changing currentIndex.
        adapter.registerDataSetObserver(observer);
        removeAllViews();
        currentIndex = 0;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Added bottom first, so cards[0] (the top card) is the last child.
        for (int i = VIEW_COUNT - 1; i >= 0; i--) {
            cards[i] = inflater.inflate(adapter.getLayoutId(), this, false);
            addView(cards[i]);
        }
        bindCards();
        // onShow fires only when there is at least one item, and only for a listener set before
        // this call.
        if (adapter.getCount() > 0 && cardSwitchListener != null) cardSwitchListener.onShow(currentIndex);
    }

    private void bindCards() {
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < VIEW_COUNT; i++) {
            View card = cards[i];
            card.setTranslationX(0);
            // Each card below the top sits 8 dp lower and 5% smaller, e.g. cards[2] is 16 dp down
            // at 0.9 scale.
            card.setTranslationY(i * card.getResources().getDisplayMetrics().density * 8);
            card.setRotation(0);
            float scale = 1f - i * 0.05f;
            card.setScaleX(scale);
            card.setScaleY(scale);
            // Cards beyond the item count are hidden, e.g. with two items cards[2] is invisible.
            if (count == 0 || i >= count) {
                card.setVisibility(INVISIBLE);
            } else {
                card.setVisibility(VISIBLE);
                // Positions wrap, e.g. currentIndex 4 of 5 items shows items 4, 0 and 1.
                adapter.bindView(card, (currentIndex + i) % count);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Read as (canDrag && down && on top card) || dragging, so a down elsewhere passes to the
        // children.
        return canDrag() && ev.getActionMasked() == MotionEvent.ACTION_DOWN && hitTop(ev) || dragging;
    }

    private boolean canDrag() {
        return adapter != null && adapter.getCount() > 0 && !animating;
    }

    private boolean hitTop(MotionEvent ev) {
        Rect r = adapter.getCardRect(cards[0]);
        return r.contains((int) ev.getX(), (int) ev.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canDrag()) return false;
        View top = cards[0];
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (!hitTop(ev)) return false;
                downX = ev.getX();
                downY = ev.getY();
                dragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return false;
                float dx = ev.getX() - downX;
                top.setTranslationX(dx);
                top.setTranslationY(ev.getY() - downY);
                // Tilt grows with the drag: half the view width gives 10 degrees.
                top.setRotation(dx / Math.max(1, getWidth()) * 20);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                float moved = top.getTranslationX();
                // A throw needs more than a quarter of the width and a real UP; a CANCEL always
                // springs the card back.
                if (Math.abs(moved) > getWidth() / 4f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    vanish(moved < 0 ? VANISH_TYPE_LEFT : VANISH_TYPE_RIGHT);
                } else {
                    // setListener(null) removes a throw listener left on the card's reused
                    // animator, so the end of a spring-back does not advance the stack.
                    top.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null).start();
                }
                return true;
        }
        return false;
    }

    private void vanish(final int type) {
        animating = true;
        final int count = adapter.getCount();
        // count is read once at the throw, so the reported index and the advance both use the
        // count of that moment.
        final int index = currentIndex % count;
        cards[0].animate().translationX((type == VANISH_TYPE_LEFT ? -1.5f : 1.5f) * getWidth()).setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        currentIndex = (currentIndex + 1) % count;
                        // onCardVanish sees the old index before rebinding; bindCards also clears
                        // the thrown card's offset, so its view returns to the stack.
                        if (cardSwitchListener != null) cardSwitchListener.onCardVanish(index, type);
                        bindCards();
                        if (cardSwitchListener != null) cardSwitchListener.onShow(currentIndex);
                    }
                }).start();
    }
}
