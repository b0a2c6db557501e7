/*
 * Holds one vote record, an Id string plus a list of VoteBean details, both stored exactly as set.
 */
package com.zalterel.payplay.model;

import java.util.List;

public class RoomVote {

    private List<VoteBean> details;
    private String Id;


    public List<VoteBean> getDetails() {
        return details;
    }

    public String getId() {
        return Id;
    }

    public void setDetails(List<VoteBean> details) {
        this.details = details;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
