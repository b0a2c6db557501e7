/*
 * Configures one GradientDrawable through chained setters that each return the builder, and holds
 * elevation and shadow colour aside until into puts the drawable on a view and applies them there.
 * Every alias method delegates to one setter, so the behaviour lives in setShape, setSolidColor,
 * setStroke, the two setCornerRadius overloads and into. build returns the same drawable instance
 * that into installs, so setters called later still change it.
 */
package com.zalterel.payplay.view.shape;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

/**
 * Builds a GradientDrawable (shape, fill, stroke, corners) and sets it as a view's background. The
 * code calls it in two styles (setShape/setSolidColor/... and shape/solidColor/...), so each step has
 * both names. Corner radii go top-left, top-right, bottom-right, bottom-left. Elevation and shadow
 * colour are set on the view itself.
 */
public class ShapeBuilder {
    private final GradientDrawable drawable = new GradientDrawable();
    /**
     * A negative value means no elevation was asked for, and into then leaves the view's own
     * elevation alone; 0 is applied like any other value.
     */
    private float elevation = -1;
    /**
     * Stays null until setShadowColor is called, so into changes shadow colours only when one was
     * given.
     */
    private Integer shadowColor;

    public static ShapeBuilder create() { return new ShapeBuilder(); }
    public static ShapeBuilder builder() { return new ShapeBuilder(); }
    public static ShapeBuilder getInstance() { return new ShapeBuilder(); }
    public static ShapeBuilder newBuilder() { return new ShapeBuilder(); }

    public ShapeBuilder setShape(int shape) {
        drawable.setShape(shape);
        return this;
    }

    public ShapeBuilder shape(int shape) { return setShape(shape); }

    public ShapeBuilder setSolidColor(int color) {
        drawable.setColor(color);
        return this;
    }

    public ShapeBuilder solidColor(int color) { return setSolidColor(color); }
    public ShapeBuilder setColor(int color) { return setSolidColor(color); }

    public ShapeBuilder setStroke(int width, int color) {
        drawable.setStroke(width, color);
        return this;
    }

    public ShapeBuilder stroke(int width, int color) { return setStroke(width, color); }

    /**
     * GradientDrawable honours corner radii only for the RECTANGLE shape.
     */
    public ShapeBuilder setCornerRadius(float radius) {
        drawable.setCornerRadius(radius);
        return this;
    }

    public ShapeBuilder setRadius(float radius) { return setCornerRadius(radius); }
    public ShapeBuilder radius(float radius) { return setCornerRadius(radius); }
    public ShapeBuilder cornerRadius(float radius) { return setCornerRadius(radius); }

    public ShapeBuilder setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner takes an x and a y radius, so every value is written twice, in the order
        // top-left, top-right, bottom-right, bottom-left; for example, (8, 8, 0, 0) rounds only
        // the top corners.
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft});
        return this;
    }

    public ShapeBuilder setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public ShapeBuilder cornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public ShapeBuilder cornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return setCornerRadius(topLeft, topRight, bottomRight, bottomLeft);
    }

    public ShapeBuilder setShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public ShapeBuilder setElevation(float elevation) {
        this.elevation = elevation;
        return this;
    }

    public GradientDrawable build() {
        return drawable;
    }

    public void into(View view) {
        view.setBackground(drawable);
        if (elevation >= 0) view.setElevation(elevation);
        // The outline shadow colour setters exist from API 28, so older devices keep their default
        // shadow colour.
        if (shadowColor != null && Build.VERSION.SDK_INT >= 28) {
            view.setOutlineAmbientShadowColor(shadowColor);
            view.setOutlineSpotShadowColor(shadowColor);
        }
    }

    public void apply(View view) { into(view); }
    public void applyTo(View view) { into(view); }
}
