/*
 * Holds the signed-in user's profile as plain fields, and nothing here computes or validates, so
 * every rule about these values lives in the callers. The int flags start at 0, so a freshly built
 * UserBean fails all three chat gates until the setters fill it in.
 */
package com.zalterel.payplay.model;

/**
 * User record returned by APP.getInstance().getUserBean(). The chat actions read isVip, isAudit and
 * wealthLevel from it to decide whether calls, photos and videos are allowed. Getters and setters
 * store values as given, with no checks or conversion.
 */
public class UserBean {

    private String accid;
    /**
     * age is kept as text, unlike level, starLevel and wealthLevel, which are ints, so any numeric
     * comparison needs parsing first.
     */
    private String age;
    private String autograph;
    private String avatar;
    private String channel;
    private int client;
    private String constellation;
    /**
     * This is an int here, while VisitorBean stores genderId as a String, so comparing the two
     * needs a conversion.
     */
    private int genderId;
    private String icondomain;
    private String insertTime;
    /**
     * The chat actions test isAudit == 1 exactly, so any other value, such as 2 or -1, counts the
     * same as 0.
     */
    private int isAudit;
    private int isDelete;
    /**
     * This is compared with == 1 in the same gates as isAudit, so only exactly 1 lets a non-friend
     * place calls or send media through this flag alone.
     */
    private int isVip;
    private String job;
    private String lastWakeTime;
    private int level;
    private String nickname;
    private String phone;
    private int starLevel;
    private String token;
    /**
     * toushi and zuoqi share the TouShi type, and the setters keep the reference passed in, so
     * later changes to that object show through the getters.
     */
    private TouShi toushi;
    private String uid;
    private String unionId;
    private int verCode;
    /**
     * This is stored as text and is not read by the shown gates, which rely on isVip alone, so an
     * expired date does not by itself close calls or media.
     */
    private String vipExpireTime;
    /**
     * Any value above 0 passes the gates: for example, wealthLevel 1 with isVip 0 and isAudit 0
     * still allows a video call, while 0 or a negative value does not.
     */
    private int wealthLevel;
    private TouShi zuoqi;

    public String getAccid() {
        return accid;
    }

    public String getAge() {
        return age;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannel() {
        return channel;
    }

    public int getClient() {
        return client;
    }

    public String getConstellation() {
        return constellation;
    }

    public int getGenderId() {
        return genderId;
    }

    public String getIcondomain() {
        return icondomain;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public int getIsAudit() {
        return isAudit;
    }

    public int getIsDelete() {
        return isDelete;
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

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public String getToken() {
        return token;
    }

    public TouShi getToushi() {
        return toushi;
    }

    public String getUid() {
        return uid;
    }

    public String getUnionId() {
        return unionId;
    }

    public int getVerCode() {
        return verCode;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public TouShi getZuoqi() {
        return zuoqi;
    }

    public void setAccid(String accid) {
        this.accid = accid;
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

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public void setIcondomain(String icondomain) {
        this.icondomain = icondomain;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsAudit(int isAudit) {
        this.isAudit = isAudit;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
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

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setToushi(TouShi toushi) {
        this.toushi = toushi;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public void setZuoqi(TouShi zuoqi) {
        this.zuoqi = zuoqi;
    }
}
