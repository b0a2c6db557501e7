/*
 * Holds three string lists: constellation, interest and job, each null until set. The setters
 * store the given list and the getters return that same reference, so edits made by either side
 * are shared.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class CommonInfo {
    private List<String> constellation;
    private List<String> interest;
    private List<String> job;

    public List<String> getConstellation() {
        return constellation;
    }

    public List<String> getInterest() {
        return interest;
    }

    public List<String> getJob() {
        return job;
    }

    public void setConstellation(List<String> constellation) {
        this.constellation = constellation;
    }

    public void setInterest(List<String> interest) {
        this.interest = interest;
    }

    public void setJob(List<String> job) {
        this.job = job;
    }
}
