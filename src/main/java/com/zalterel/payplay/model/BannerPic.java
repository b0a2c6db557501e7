/*
 * Plain data holder for a banner entry: a name, an image and a url, each a String with a getter, a
 * setter and no checks.
 */
package com.zalterel.payplay.model;

public class BannerPic {
    private String name;
    private String image;
    private String url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
