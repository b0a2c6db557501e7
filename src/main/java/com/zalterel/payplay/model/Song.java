package com.zalterel.payplay.model;

import java.io.Serializable;

/**
 * A local music file: title (song), singer, file path, duration in ms and size in bytes; select marks
 * it in the picker, click marks the one playing. Songs sort by title.
 */
public class Song implements Serializable, Comparable<Song> {
    public String song;
    public String singer;
    public String path;
    public int duration;
    public long size;
    private boolean select;
    private boolean click;

    public String getSong() { return song; }
    public String getPath() { return path; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public boolean isClick() { return click; }
    public void setClick(boolean click) { this.click = click; }

    @Override
    public int compareTo(Song o) {
        return String.valueOf(song).compareTo(String.valueOf(o.song));
    }
}
