/*
 * Holds one step's title and status, which both step views read to choose the icon, segment style
 * and title colour.
 */
package com.zalterel.payplay.view.StepView;

public class Step {

    /**
     * -1 draws the default icon, 0 the attention icon and title colour, and 1 the completed icon.
     */
    public static final int STATUS_DEFAULT = -1;
    public static final int STATUS_ATTENTION = 0;
    public static final int STATUS_COMPLETED = 1;
    private String title;
    private int status;

    public Step() {
    }

    public Step(String title, int status) {
        this.title = title;
        this.status = status;
    }

    /**
     * 获取标题
     */
    public String getTitle() {
        return title;
    }

    /**
     * 设置步骤状态 -1:默认  0:重点  1:完成
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 获取状态
     */
    public int getStatus() {
        return status;
    }
}
