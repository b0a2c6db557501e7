/*
 * Holds three independent strings, an avatar plus svga and smallsvga, with plain accessors and no
 * link between them. Each one reads null until it is set.
 */
package com.zalterel.payplay.model;

public class TouShi {

    private String avatar;
    private String smallsvga;
    private String svga;


    public String getAvatar() {
        return avatar;
    }

    public String getSmallsvga() {
        return smallsvga;
    }

    public String getSvga() {
        return svga;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSmallsvga(String smallsvga) {
        this.smallsvga = smallsvga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

}
