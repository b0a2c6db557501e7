package com.zalterel.payplay.view.CardSlidePanel;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.View;

/**
 * Supplies the cards of a CardSlidePanel: the card layout, how many cards, and how to fill a card
 * view. getCardRect gives the part of a card view that can be grabbed.
 */
public abstract class CardSlidePanelAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getLayoutId();

    public abstract int getCount();

    public abstract Object getItem(int index);

    public abstract void bindView(View view, int index);

    public abstract Rect getCardRect(View view);

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }
}
