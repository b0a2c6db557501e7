/*
 * Holds one record of three auth image links, a card number, a name, a gender id, a status and a
 * uid, as plain fields with unchecked accessors.
 */
package com.zalterel.payplay.model;

public class IdentifyInfo {
    private String authImgOne;
    private String authImgThree;
    private String authImgTwo;
    private String cardno;
    /**
     * genderId and uid are ints here, while other models in this package keep uid as a String, so
     * converting between them needs an explicit parse or format.
     */
    private int genderId;
    private String name;
    /**
     * status is a String, and no set of allowed values is enforced here.
     */
    private String status;
    private int uid;

    public String getAuthImgOne() {
        return authImgOne;
    }

    public String getAuthImgThree() {
        return authImgThree;
    }

    public String getAuthImgTwo() {
        return authImgTwo;
    }

    public String getCardno() {
        return cardno;
    }

    public int getGenderId() {
        return genderId;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public int getUid() {
        return uid;
    }

    public void setAuthImgOne(String authImgOne) {
        this.authImgOne = authImgOne;
    }

    public void setAuthImgThree(String authImgThree) {
        this.authImgThree = authImgThree;
    }

    public void setAuthImgTwo(String authImgTwo) {
        this.authImgTwo = authImgTwo;
    }

    public void setCardno(String cardno) {
        this.cardno = cardno;
    }

    public void setGenderId(int genderId) {
        this.genderId = genderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
