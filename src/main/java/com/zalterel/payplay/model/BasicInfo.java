/*
 * Holds a user's profile values behind unchecked getters and setters. Two nested beans each carry
 * an icon domain string and a level record made of a level number, a name and three integer
 * scores. Setters store the passed reference itself, so a nested bean stays shared with whoever
 * passed it in. Age, level and the time fields are kept as strings, and nothing here parses or
 * validates them.
 */
package com.zalterel.payplay.model;

public class BasicInfo {

    /**
     * Kept as a String, not a number, so any arithmetic on it needs parsing by the caller.
     */
    private String age;
    private String autograph;
    private String avatar;
    private String constellation;
    /**
     * fans and follower default to 0 when never set, so a zero cannot be told apart from a missing
     * value.
     */
    private int fans;
    private int follower;
    private String genderId;
    /**
     * insertTime, lastWakeTime and vipExpireTime are plain strings with no format enforced here.
     */
    private String insertTime;
    private String interest;
    /**
     * isAudit and isVip are ints rather than booleans. Which numbers mean yes is left to the code
     * that fills and reads them.
     */
    private int isAudit;
    private int isVip;
    private String job;
    private String lastWakeTime;
    /**
     * A String, unlike the int level inside the nested level records.
     */
    private String level;
    private String nickname;
    private String phone;
    /**
     * starLevel and wealthLevel stay null until set, so callers must check before reaching into
     * levelInfo.
     */
    private StarLevelBean starLevel;
    /**
     * toushi and zuoqi share the TouShi type, so the compiler cannot catch one being passed where
     * the other is meant.
     */
    private TouShi toushi;
    private String uid;
    private String vipExpireTime;
    private WealthLevelBean wealthLevel;
    private TouShi zuoqi;

    public String getAge() {
        return age;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getFans() {
        return fans;
    }

    public int getFollower() {
        return follower;
    }

    public String getGenderId() {
        return genderId;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getInterest() {
        return interest;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getJob() {
        return job;
    }

    public String getLastWakeTime() {
        return lastWakeTime;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public StarLevelBean getStarLevel() {
        return starLevel;
    }

    public TouShi getToushi() {
        return toushi;
    }

    public String getUid() {
        return uid;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public WealthLevelBean getWealthLevel() {
        return wealthLevel;
    }

    public TouShi getZuoqi() {
        return zuoqi;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAutograph(String autograph) {
        this.autograph = autograph;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFollower(int follower) {
        this.follower = follower;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setLastWakeTime(String lastWakeTime) {
        this.lastWakeTime = lastWakeTime;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Stores the passed object itself, so later changes made through the caller's reference show
     * up here.
     */
    public void setStarLevel(StarLevelBean starLevel) {
        this.starLevel = starLevel;
    }

    public void setToushi(TouShi toushi) {
        this.toushi = toushi;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public void setWealthLevel(WealthLevelBean wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public void setZuoqi(TouShi zuoqi) {
        this.zuoqi = zuoqi;
    }

    /**
     * Pairs an icondomain string with a LevelInfoBean. WealthLevelBean has the same shape but
     * holds a different level type.
     */
    public static class StarLevelBean {

        private String icondomain;
        private LevelInfoBean levelInfo;

        public String getIcondomain() {
            return icondomain;
        }

        public LevelInfoBean getLevelInfo() {
            return levelInfo;
        }

        public void setIcondomain(String icondomain) {
            this.icondomain = icondomain;
        }

        public void setLevelInfo(LevelInfoBean levelInfo) {
            this.levelInfo = levelInfo;
        }

        /**
         * Nothing checks that minScore is at most maxScore or that myScore lies between them.
         */
        public static class LevelInfoBean {

            private int level;
            private String name;
            private int minScore;
            private int maxScore;
            private int myScore;
            /**
             * rate is a String and exists only in this level type, not in LevelInfoBeanX.
             */
            private String rate;

            public int getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public int getMinScore() {
                return minScore;
            }

            public int getMaxScore() {
                return maxScore;
            }

            public int getMyScore() {
                return myScore;
            }

            public String getRate() {
                return rate;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setMinScore(int minScore) {
                this.minScore = minScore;
            }

            public void setMaxScore(int maxScore) {
                this.maxScore = maxScore;
            }

            public void setMyScore(int myScore) {
                this.myScore = myScore;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }
        }
    }

    public static class WealthLevelBean {

        private String icondomain;
        private LevelInfoBeanX levelInfo;

        public String getIcondomain() {
            return icondomain;
        }

        public LevelInfoBeanX getLevelInfo() {
            return levelInfo;
        }

        public void setIcondomain(String icondomain) {
            this.icondomain = icondomain;
        }

        public void setLevelInfo(LevelInfoBeanX levelInfo) {
            this.levelInfo = levelInfo;
        }

        /**
         * Has the same fields as LevelInfoBean except rate. The two are separate types, so one
         * cannot be assigned where the other is expected.
         */
        public static class LevelInfoBeanX {

            private int level;
            private String name;
            private int minScore;
            private int maxScore;
            private int myScore;

            public int getLevel() {
                return level;
            }

            public String getName() {
                return name;
            }

            public int getMinScore() {
                return minScore;
            }

            public int getMaxScore() {
                return maxScore;
            }

            public int getMyScore() {
                return myScore;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setMinScore(int minScore) {
                this.minScore = minScore;
            }

            public void setMaxScore(int maxScore) {
                this.maxScore = maxScore;
            }

            public void setMyScore(int myScore) {
                this.myScore = myScore;
            }
        }
    }
}
