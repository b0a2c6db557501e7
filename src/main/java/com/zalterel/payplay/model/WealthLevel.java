/*
 * Groups the user's current wealth level with the table of all levels: levelInfo describes where
 * the user stands, and config lists each level's score range and rate. Both nested types store
 * values as given, and nothing ties levelInfo to an entry in config.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class WealthLevel {

    private String icondomain;
    private LevelInfoBean levelInfo;
    /**
     * This is null until setConfig runs, and getConfig returns the same list object, so edits made
     * through it change this bean.
     */
    private List<ConfigBean> config;

    public List<ConfigBean> getConfig() {
        return config;
    }

    public String getIcondomain() {
        return icondomain;
    }

    public LevelInfoBean getLevelInfo() {
        return levelInfo;
    }

    public void setConfig(List<ConfigBean> config) {
        this.config = config;
    }

    public void setIcondomain(String icondomain) {
        this.icondomain = icondomain;
    }

    public void setLevelInfo(LevelInfoBean levelInfo) {
        this.levelInfo = levelInfo;
    }

    /**
     * Carries the same level, range and name fields as ConfigBean plus myScore, but keeps rate as
     * a String, so matching it to a config entry's float rate needs parsing.
     */
    public static class LevelInfoBean {

        private int level;
        private int maxScore;
        private int minScore;
        /**
         * Stored without any check that it falls between minScore and maxScore.
         */
        private int myScore;
        private String name;
        private String rate;

        public int getLevel() {
            return level;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public int getMinScore() {
            return minScore;
        }

        public int getMyScore() {
            return myScore;
        }

        public String getName() {
            return name;
        }

        public String getRate() {
            return rate;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMaxScore(int maxScore) {
            this.maxScore = maxScore;
        }

        public void setMinScore(int minScore) {
            this.minScore = minScore;
        }

        public void setMyScore(int myScore) {
            this.myScore = myScore;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    public static class ConfigBean {

        private int level;
        private int maxScore;
        private int minScore;
        private String name;
        /**
         * This is a float here but a String in LevelInfoBean, so the same rate arrives in two
         * forms.
         */
        private float rate;

        public int getLevel() {
            return level;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public int getMinScore() {
            return minScore;
        }

        public String getName() {
            return name;
        }

        public float getRate() {
            return rate;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMaxScore(int maxScore) {
            this.maxScore = maxScore;
        }

        public void setMinScore(int minScore) {
            this.minScore = minScore;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }
    }
}
