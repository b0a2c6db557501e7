/*
 * Pairs a reason text with a selected flag. The only constructor takes both values, so there is no
 * no-argument constructor, and select can be changed later through setSelect.
 */
package com.zalterel.payplay.model;

public class ReportReason {
    private String reason;
    private boolean select;

    public ReportReason(String reason, boolean select) {
        this.reason = reason;
        this.select = select;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelect() {
        return select;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
