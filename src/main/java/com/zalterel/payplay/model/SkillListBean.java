/*
 * Groups a list of Skill objects under a title string and an int type code. The list and the title
 * read null until set, and the type reads 0.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class SkillListBean {

    private List<Skill> skillList;
    private String title;
    private int type;

    public List<Skill> getSkillList() {
        return skillList;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setSkillList(List<Skill> skillList) {
        this.skillList = skillList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
