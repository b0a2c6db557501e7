/*
 * Models a record with two parts: a UserInfoBean with level data and a list of GiftBean entries.
 * UserInfoBean nests LevelInfoBeanX, which nests NextLevelBean, so the next level is reached as
 * getUserInfo().getLevelInfo().getNextLevel(). Each link in that chain is null until set. The
 * level beans hold scores and bounds as separate ints, and none of gapscore, myScore, minScore or
 * maxScore is computed from another.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class ExchangeBean {

    private UserInfoBean userInfo;
    /**
     * lists may be null until set, and each GiftBean in it is held by reference.
     */
    private List<GiftBean> lists;

    public List<GiftBean> getLists() {
        return lists;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setLists(List<GiftBean> lists) {
        this.lists = lists;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Static nested class, so it can be created without an ExchangeBean and filled on its own.
     */
    public static class UserInfoBean {

        private String uid;
        private String avatar;
        private LevelInfoBeanX levelInfo;
        private String nickname;
        /**
         * gapscore is stored, not derived from myScore or the level bounds, so it reflects only
         * what the source supplied.
         */
        private int gapscore;

        public String getAvatar() {
            return avatar;
        }

        public int getGapscore() {
            return gapscore;
        }

        public LevelInfoBeanX getLevelInfo() {
            return levelInfo;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGapscore(int gapscore) {
            this.gapscore = gapscore;
        }

        public void setLevelInfo(LevelInfoBeanX levelInfo) {
            this.levelInfo = levelInfo;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Holds one level with its name, a score window from minScore to maxScore, myScore and a
         * link to the next level.
         */
        public static class LevelInfoBeanX {

            private int myScore;
            private int level;
            private String name;
            private NextLevelBean nextLevel;
            /**
             * minScore and maxScore are independent ints, and no setter checks that minScore is at
             * most maxScore or that myScore falls between them.
             */
            private int minScore;
            private int maxScore;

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

            public NextLevelBean getNextLevel() {
                return nextLevel;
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

            public void setNextLevel(NextLevelBean nextLevel) {
                this.nextLevel = nextLevel;
            }

            /**
             * Has the same level, name and score bounds as the enclosing level, but no myScore and
             * no further link, so the chain ends here.
             */
            public static class NextLevelBean {

                private int level;
                private String name;
                private int minScore;
                private int maxScore;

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
            }
        }
    }

}
