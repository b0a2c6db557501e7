/*
 * Invite data with an invite code, the title, content and url used for sharing, and allIncome as
 * an int, all with plain accessors and no checks.
 */
package com.zalterel.payplay.model;

public class InviteFriendsBean {
    private String inviteCode;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    /**
     * The only numeric field; it defaults to 0 when never set.
     */
    private int allIncome;

    public String getInviteCode() { return inviteCode; }
    public void setInviteCode(String inviteCode) { this.inviteCode = inviteCode; }
    public String getShareTitle() { return shareTitle; }
    public void setShareTitle(String shareTitle) { this.shareTitle = shareTitle; }
    public String getShareContent() { return shareContent; }
    public void setShareContent(String shareContent) { this.shareContent = shareContent; }
    public String getShareUrl() { return shareUrl; }
    public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
    public int getAllIncome() { return allIncome; }
    public void setAllIncome(int allIncome) { this.allIncome = allIncome; }
}
