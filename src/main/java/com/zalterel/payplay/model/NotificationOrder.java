/*
 * Models an order-related message as an int command plus an InfoBean whose fields are almost all
 * Strings. Nine int constants give the command codes a reader can compare with getCommand to
 * choose how to handle the message. The codes are grouped by hundreds: 200 and 201 share one
 * block, 300 and 301 another, and 401 and 402 a third. Nothing here ties command to these
 * constants, so an unknown value passes through unchanged.
 */
package com.zalterel.payplay.model;

public class NotificationOrder {
    /**
     * Each constant is a distinct int, so a switch on getCommand can list them as separate cases;
     * a new code must not reuse an existing value.
     */
    public static final int ORDER_NOTIFICATION = 100;         /*订单通知*/

    public static final int ORDER_PAY_NOTIFY = 200;
    public static final int CHARGE_PAY_NOTIFY = 201;

    public static final int ORDER_PUBLISH_NOTIFY = 300;
    public static final int VISITOR_NOTIFY = 301;             /*访客信息*/

    public static final int ADD_FRIEND_NOTIFY = 401;          /*你已添加XX为好友*/
    public static final int DELETE_FRIEND_NOTIFY = 402;       /*你已删除XX为好友*/

    public static final int CHECK_NOTIFY = 601;               /*审核通过*/

    public static final int COMMENT_NOTIFY = 801;             /*评论信息*/

    /**
     * Defaults to 0, which matches none of the constants above, so a message whose command was
     * never set falls into a switch's default branch.
     */
    private int command;
    private InfoBean info;

    public int getCommand() {
        return command;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Static, so it can be created without an outer instance. Values such as number, price and the
     * times are kept as raw Strings, so no parsing or range check happens here and a reader must
     * convert them itself.
     */
    public static class InfoBean {

        private String beginTime;    //开始时间
        private String endTime;      //结束时间
        private String genderId;     //用户性别
        private String groupId;      //订单群ID
        private String id;           //订单ID
        private String insertTime;   //订单生成时间
        private String number;       //数量
        /**
         * The only int field in this bean, so a missing status reads as 0. payStatus is a String
         * here but an int in OrderRelation, so copying between the two needs an explicit
         * conversion.
         */
        private int orderStatus;     //状态
        private String payStatus;    //支付状态
        private String price;        //价格
        private String providerId;
        private String remark;       //备注
        private String tag;          //标签
        private String text;         //文字描述
        private String type;
        private String uid;

        private String sendUid;
        private String serverId;     //服务ID

        /**
         * startTime and beginTime are separate fields with their own accessors; setting one leaves
         * the other untouched.
         */
        private String startTime;
        /**
         * Camel-cased roomId, matching NotificationData but not the roomid key of
         * NotificationMsg.InfoBean.
         */
        private String roomId;

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGenderId() {
            return genderId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getId() {
            return id;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public String getNumber() {
            return number;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public String getPrice() {
            return price;
        }

        public String getProviderId() {
            return providerId;
        }

        public String getRemark() {
            return remark;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getSendUid() {
            return sendUid;
        }

        public String getServerId() {
            return serverId;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTag() {
            return tag;
        }

        public String getText() {
            return text;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setGenderId(String genderId) {
            this.genderId = genderId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProviderId(String providerId) {
            this.providerId = providerId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setSendUid(String sendUid) {
            this.sendUid = sendUid;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
