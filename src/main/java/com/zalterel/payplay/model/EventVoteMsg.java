/*
 * Pairs a list of VoteBean entries with a voteId. The list reference is kept as passed, so later
 * changes to that list show through getList().
 */
package com.zalterel.payplay.model;

import java.util.List;

public class EventVoteMsg {
    private List<VoteBean> list;
    private String voteId;

    public EventVoteMsg(List<VoteBean> list, String voteId) {
        this.list = list;
        this.voteId = voteId;
    }

    public List<VoteBean> getList() {
        return list;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setList(List<VoteBean> list) {
        this.list = list;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }
}
