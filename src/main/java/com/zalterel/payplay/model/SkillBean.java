/*
 * Sorts Skill objects into four lists named pass, nopass, pending and uncommit. The class keeps
 * the lists separate but does not check that a Skill appears in only one of them. Any list that is
 * never set stays null rather than empty.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class SkillBean {

    private List<Skill> nopass;
    private List<Skill> pass;
    private List<Skill> pending;
    private List<Skill> uncommit;


    public List<Skill> getNopass() {
        return nopass;
    }

    public List<Skill> getPass() {
        return pass;
    }

    public List<Skill> getPending() {
        return pending;
    }

    public List<Skill> getUncommit() {
        return uncommit;
    }

    public void setNopass(List<Skill> nopass) {
        this.nopass = nopass;
    }

    public void setPass(List<Skill> pass) {
        this.pass = pass;
    }

    public void setPending(List<Skill> pending) {
        this.pending = pending;
    }

    public void setUncommit(List<Skill> uncommit) {
        this.uncommit = uncommit;
    }

}
