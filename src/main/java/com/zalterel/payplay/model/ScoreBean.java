/*
 * Pairs a total score with a list of Score details. The total is stored on its own, and nothing
 * here derives it from the list.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class ScoreBean {

    private List<Score> details;
    private int score;


    public List<Score> getDetails() {
        return details;
    }

    public int getScore() {
        return score;
    }

    public void setDetails(List<Score> details) {
        this.details = details;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
