/*
 * Represents one post shown in a list with several row layouts. getItemType returns the same type
 * field as getType, and a BaseRecyclerViewAdapterHelper multi-item adapter uses that value to pick
 * the row layout. The bean also carries the author's profile fields, counters kept as strings,
 * content, price, lock and like state, and two image lists. It implements Serializable, so a whole
 * post can be written with Java serialization. For that reason the nested CoverImgBean is
 * Serializable too, because serializing the coverImg list needs each element to be.
 */
package com.zalterel.payplay.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class DynamicBean implements MultiItemEntity, Serializable {

    private String id;
    private String uid;
    private String nickname;
    private String avatar;
    private int fans;
    private String age;
    /**
     * rewardnum, commentnum, praisenum and viewnum are strings, so changing a count locally means
     * parsing it, adding and storing text again. For example, "12" is parsed to 12, incremented to
     * 13 and stored back as "13".
     */
    private String rewardnum;
    private String commentnum;
    private String praisenum;
    private String content;
    /**
     * type backs both getType and getItemType, so calling setType also changes which row layout
     * the adapter picks for this post.
     */
    private int type;
    private String insertTime;
    private int isLike;
    private String price;
    private String relation;
    private String status;
    /**
     * Because the field is named isLock, the accessors are isLock() and setLock(boolean). The lock
     * state is false until it is set.
     */
    private boolean isLock;
    private String inRoom;
    private String viewnum;
    private String genderId;

    /**
     * coverImg holds CoverImgBean elements and attachment holds PicBean elements, and either list
     * is null until set.
     */
    private List<CoverImgBean> coverImg;
    private List<PicBean> attachment;

    public String getAge() {
        return age;
    }

    public List<PicBean> getAttachment() {
        return attachment;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCommentnum() {
        return commentnum;
    }

    public String getContent() {
        return content;
    }

    public List<CoverImgBean> getCoverImg() {
        return coverImg;
    }

    public int getFans() {
        return fans;
    }

    public String getId() {
        return id;
    }

    public String getInRoom() {
        return inRoom;
    }

    public String getInsertTime() {
        return insertTime;
    }

    /**
     * 是否点赞了该贴
     * 0 没有，1 有
     */
    public int getIsLike() {
        return isLike;
    }

    /**
     * Required by MultiItemEntity. It returns the raw type value with no mapping, so the adapter
     * sees exactly the codes the data carries.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPraisenum() {
        return praisenum;
    }

    public String getPrice() {
        return price;
    }

    public String getRelation() {
        return relation;
    }

    public String getRewardnum() {
        return rewardnum;
    }

    public String getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getViewnum() {
        return viewnum;
    }

    public boolean isLock() {
        return isLock;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAttachment(List<PicBean> attachment) {
        this.attachment = attachment;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCommentnum(String commentnum) {
        this.commentnum = commentnum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverImg(List<CoverImgBean> coverImg) {
        this.coverImg = coverImg;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInRoom(String inRoom) {
        this.inRoom = inRoom;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public void setLock(boolean lock) {
        isLock = lock;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPraisenum(String praisenum) {
        this.praisenum = praisenum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setRewardnum(String rewardnum) {
        this.rewardnum = rewardnum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setViewnum(String viewnum) {
        this.viewnum = viewnum;
    }

    public String getGenderId() {
        return genderId;
    }

    public void setGenderId(String genderId) {
        this.genderId = genderId;
    }

    /**
     * Serializable so the coverImg list can be serialized along with the post. Its id is an int,
     * while the post id is a string.
     */
    public static class CoverImgBean implements Serializable{

        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
