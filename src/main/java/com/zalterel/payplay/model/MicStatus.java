/*
 * Holds eight int values, mic1 through mic8, as separate fields with one getter and one setter
 * each.
 */
package com.zalterel.payplay.model;

public class MicStatus {
    /**
     * There is no array or index-based accessor, so code that needs the nth value must choose the
     * getter itself, for example with a switch over 1 to 8. Unset values read as 0, so a 0 does
     * not tell an unset field from one set to 0.
     */
    private int mic1;
    private int mic2;
    private int mic3;
    private int mic4;
    private int mic5;
    private int mic6;
    private int mic7;
    private int mic8;

    public int getMic1() {
        return mic1;
    }

    public int getMic2() {
        return mic2;
    }

    public int getMic3() {
        return mic3;
    }

    public int getMic4() {
        return mic4;
    }

    public int getMic5() {
        return mic5;
    }

    public int getMic6() {
        return mic6;
    }

    public int getMic7() {
        return mic7;
    }

    public int getMic8() {
        return mic8;
    }

    public void setMic1(int mic1) {
        this.mic1 = mic1;
    }

    public void setMic2(int mic2) {
        this.mic2 = mic2;
    }

    public void setMic3(int mic3) {
        this.mic3 = mic3;
    }

    public void setMic4(int mic4) {
        this.mic4 = mic4;
    }

    public void setMic5(int mic5) {
        this.mic5 = mic5;
    }

    public void setMic6(int mic6) {
        this.mic6 = mic6;
    }

    public void setMic7(int mic7) {
        this.mic7 = mic7;
    }

    public void setMic8(int mic8) {
        this.mic8 = mic8;
    }
}
