// Stand-in for MagicIndicator (net.lucode.hackware, not served by any registry): where one title sits in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft, mRight;

    public int width() {
        return mRight - mLeft;
    }
}
