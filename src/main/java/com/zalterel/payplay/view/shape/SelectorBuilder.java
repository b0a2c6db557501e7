/*
 * Collects drawables for single view states into one StateListDrawable and sets it as a view's
 * background. addState calls can come in any order, and the default drawable is added only when
 * the background is applied.
 */
package com.zalterel.payplay.view.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Builds a StateListDrawable from a default drawable and drawables for single states (e.g.
 * android.R.attr.state_selected) and sets it as a view's background.
 */
public class SelectorBuilder {
    private final StateListDrawable drawable = new StateListDrawable();
    private final Drawable normal;

    private SelectorBuilder(Drawable normal) {
        this.normal = normal;
    }

    public static SelectorBuilder create(Drawable normal) { return new SelectorBuilder(normal); }
    public static SelectorBuilder withDefault(Drawable normal) { return new SelectorBuilder(normal); }

    public SelectorBuilder addState(Drawable stateDrawable, int state) {
        drawable.addState(new int[]{state}, stateDrawable);
        return this;
    }

    /**
     * The empty state set matches every state, and StateListDrawable uses the first entry that
     * matches, so the default goes last; added earlier, it would hide every state drawable.
     */
    private StateListDrawable build() {
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    public void applyTo(View view) { view.setBackground(build()); }
    public void into(View view) { applyTo(view); }
    public void apply(View view) { applyTo(view); }
}
