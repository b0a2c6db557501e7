/*
 * Holds a ranking result as a list of ListsBean entries plus one MyInfoBean entry kept apart from
 * the list. Each ListsBean carries two level objects typed WealthLevelBean, and each of those
 * wraps a String and a LevelInfoBeanX of level numbers and a name. All nested types are static, so
 * reflection-based mappers can construct them without an outer instance. No member sorts, ranks or
 * computes anything; order and values come entirely from whoever fills the object.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class RankListBean {

    private MyInfoBean myInfo;
    /**
     * Null until setLists is called, and the list reference is stored as given. Callers must treat
     * null and empty differently, and later changes to the passed list show through getLists.
     */
    private List<ListsBean> lists;

    public List<ListsBean> getLists() {
        return lists;
    }

    public MyInfoBean getMyInfo() {
        return myInfo;
    }

    public void setLists(List<ListsBean> lists) {
        this.lists = lists;
    }

    public void setMyInfo(MyInfoBean myInfo) {
        this.myInfo = myInfo;
    }

    /**
     * Holds int score, sort and dvalue with uid, nickname and avatar. All ints default to 0, so an
     * entry that was never filled reads as score 0 and sort 0.
     */
    public static class MyInfoBean {

        private String avatar;
        private int dvalue;
        private String nickname;
        private int score;
        private int sort;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public int getDvalue() {
            return dvalue;
        }

        public String getNickname() {
            return nickname;
        }

        public int getScore() {
            return score;
        }

        public int getSort() {
            return sort;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDvalue(int dvalue) {
            this.dvalue = dvalue;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }

    public static class ListsBean {

        /**
         * age is an int here but a String in OtherInfo and NotificationMsg.InfoBean, so moving an
         * age between these types needs a conversion step.
         */
        private int age;
        private String avatar;
        private String genderId;
        private String nickname;
        private int score;
        /**
         * starLevel and wealthLevel are public, so code can assign them directly or through
         * setStarLevel and setWealthLevel. Both routes write the same field with no check, and
         * either field may be null.
         */
        public WealthLevelBean starLevel;
        private String uid;
        public WealthLevelBean wealthLevel;

        public int getAge() {
            return age;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getGenderId() {
            return genderId;
        }

        public String getNickname() {
            return nickname;
        }

        public int getScore() {
            return score;
        }

        public WealthLevelBean getStarLevel() {
            return starLevel;
        }

        public String getUid() {
            return uid;
        }

        public WealthLevelBean getWealthLevel() {
            return wealthLevel;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGenderId(String genderId) {
            this.genderId = genderId;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setStarLevel(WealthLevelBean starLevel) {
            this.starLevel = starLevel;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setWealthLevel(WealthLevelBean wealthLevel) {
            this.wealthLevel = wealthLevel;
        }

        /**
         * Same shape as WealthLevelBean but with its own nested LevelInfoBean type, so an instance
         * of one cannot be assigned where the other is expected. The starLevel field above is
         * declared with type WealthLevelBean.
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
             * level, maxScore, minScore and myScore are ints and name and rate are Strings. No
             * method checks that minScore is at most maxScore or that myScore lies between them.
             */
            public static class LevelInfoBean {

                private int level;
                private int maxScore;
                private int minScore;
                private int myScore;
                private String name;
                /**
                 * Kept as text, so any formatting it carries is preserved and no numeric parsing
                 * happens in this class.
                 */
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
        }

        /**
         * The type used by the starLevel and wealthLevel fields of ListsBean; icondomain is a
         * plain String stored as given.
         */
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
             * Field for field identical to LevelInfoBean yet a separate class, so values must be
             * copied member by member to move between the two.
             */
            public static class LevelInfoBeanX {

                /**
                 * The four int fields default to 0, so an unfilled level reads as level 0 with
                 * minScore, maxScore and myScore all 0.
                 */
                private int level;
                private int maxScore;
                private int minScore;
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
        }
    }
}
