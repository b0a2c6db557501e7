package com.zalterel.payplay.model;

/**
 * Sender profile carried as JSON in a friend request (AddFriendData message); FriendsApplyAdapter reads it back.
 */
public class AddFriendsMsg {
    private int age;
    private String avatar;
    private int gender;
    private String name;

    public int getAge() { return age; }
    public void setAge(int age) { this.age = age; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public int getGender() { return gender; }
    public void setGender(int gender) { this.gender = gender; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
