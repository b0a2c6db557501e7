/*
 * Wraps the app's server endpoints as static methods that turn a parameter map into an HTTP POST
 * and hand the parsed reply to a callback. Each public method joins BASE_URL with one fixed
 * relative path and passes the caller's map to one private helper. Every helper first adds
 * verCode, client and channel to that map. postObjectRequest and postListRequest sign the URL
 * through buildSignedUrl, using the uid and sign key from APP, and treat server code 109 as a
 * forced logout; the postJson variants send to the plain URL and pass 109 to onError like any
 * other code. The JSON helpers read the code, message and data fields with fastjson, while the
 * three multipart helpers hand back raw reply text. Request methods return nothing, so results
 * reach the caller only through the callback passed in.
 */
package com.zalterel.payplay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.payplay.callback.ErrorCallback;
import com.zalterel.payplay.callback.ListCallback;
import com.zalterel.payplay.callback.ResultCallback;
import com.zalterel.payplay.http.HttpClient;
import com.zalterel.payplay.http.callback.HttpCallback;
import com.zalterel.payplay.http.model.ErrorInfo;
import com.zalterel.payplay.http.model.HttpResponse;
import com.zalterel.payplay.http.model.MultipartParams;
import com.zalterel.payplay.http.request.PostRequest;
import com.zalterel.payplay.util.DeviceInfo;
import com.zalterel.payplay.util.LogUtils;
import com.zalterel.payplay.util.ReflectUtils;
import com.zalterel.payplay.util.SignUtils;
import com.zalterel.payplay.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 网络请求接口
 */
public class ApiClient {
    //http请求地址的前面部分
    public static final String BASE_URL = "https://api.server.example/";
    public static String sessionToken = "";

    public static boolean enabled;
    /**
     * Complete addresses built by concatenating BASE_URL once, when the class loads. BASE_URL
     * already ends in a slash, so each suffix starts without one and a changed BASE_URL changes
     * these three as well.
     */
    public static final String XIEYI_URL = BASE_URL + "other/xieyi";
    public static final String HELP_URL = BASE_URL + "other/help";
    public final static String RULES_URL = BASE_URL + "web/guize";
    private static final boolean DEBUG = false;
    private static final String HOST = "api.server.example";
    /**
     * Relative endpoint paths. Each request method appends one of these to BASE_URL, which ends in
     * "/", so none of them starts with a slash; SIGN_NOTIFY_PATH, for example, gives BASE_URL +
     * "other/signNotify". The helper a method picks, not the path, decides whether the call is
     * signed and whether data is read as an object or an array.
     */
    private static final String ROOM_LIST_PATH = "chatroom/lists";//房间列表
    private static final String REGISTER_PATH ="passport/register";//注册
    private static final String SMS_REGISTER_PATH="sms/register";//短信注册
    private static final String COLLECTION_ROOM_PATH="action/collectionchatroom";//收藏房间
    private static final String MY_ROOM_PATH = "chatroom/myRoom";//我的房间列表
    private static final String ROOM_RANKING_PATH = "ranking/roomList";//房间排行
    private static final String IS_IN_ROOM_PATH = "user/isInRoom";//用户是否在房间
    private static final String MEMBER_SERVER_LIST_PATH = "memberserver/lists" ;//会员等级列表
    private static final String IS_BIND_GROUP_PATH ="user/isBindGroup" ;
    private static final String RECOMMEND_ROOM_LIST_PATH ="chatroom/recommendLists" ;
    private static final String REGISTER_GIFT_PATH = "action/registerGift";
    private static final String BANNER_PATH = "config/banner";
    private static final String GIFT_LOG_PATH = "gift/giftlog";
    private static final String PAY_CONFIG_PATH ="config/pay" ;
    private static final String PAY_TYPE_PATH ="config/paytype" ;
    private static final String VERSION_PATH = "other/ver";//版本更新
    private static final String EMOTICON_LIST_PATH = "config/emoticonLists" ;//表情包列表
    private static final String MODEL_LIST_PATH ="chatroom/modellist" ;//模式列表
    private static final String MESSAGE_PATH ="message/message" ;
    private static final String BIND_INVITE_PATH ="user/bindInvite" ;
    private static final String CHANGE_NOTICE_PATH = "chatroom/changeNotice";//修改房间公告
    private static final String CHANGE_NAME_PATH = "chatroom/changeName";//修改房间名字
    private static final String CHANGE_MODEL_PATH = "chatroom/changeModel";//修改房间玩法模式
    private static final String MOMENT_INFO_PATH = "moment/info";
    private static final String BAG_GAME_PATH = "bag/game";
    private static final String BAG_LIST_PATH = "bag/lists";//礼物背包列表
    private static final String MALL_LIST_PATH ="mall/malllist" ;
    private static final String TASK_LIST_PATH = "other/taskList";//每日任务列表
    private static final String BAG_BUY_PATH = "bag/buy";
    private static final String BAG_EXCHANGE_PATH = "bag/exchange";//礼物背包兑换
    private static final String USE_ORNAMENT_PATH ="bag/useOrnament" ;//装备挂件使用
    private static final String THREE_BALL_PATH = "bag/threeball";//摇骰子
    private static final String BASIC_INFO_PATH ="user/basicInfo" ;//用户基础信息编辑
    private static final String FRIEND_LIST_PATH = "friends/lists";//好友列表
    private static final String INVITE_LIST_PATH = "invite/lists";//邀请码列表
    private static final String INVITE_INFO_PATH = "invite/info";//邀请码数量信息
    private static final String FRIEND_INFO_PATH = "friends/info";//添加好友用户基本信息
    private static final String ADD_FRIEND_PATH ="friends/add" ;//添加好友
    private static final String UPDATE_FRIEND_PATH ="friends/update" ;//修改好友信息
    private static final String ACTIVATE_PATH = "action/activite";//激活
    private static final String BONUS_POINTS_LOG_PATH = "user/getBonusPointsLog" ;//积分记录
    private static final String ALL_MOMENTS_PATH ="moment/alllists" ;//全部动态
    private static final String FANS_LIST_PATH =  "user/fansLists";//粉丝列表
    private static final String RECOMMEND_MOMENTS_PATH ="moment/recommendlists" ;//推荐动态
    private static final String NEW_MOMENTS_PATH = "moment/newlists" ;//最新动态
    private static final String FOLLOW_MOMENTS_PATH = "moment/followlists"  ;//关注动态
    private static final String UPDATE_ORDER_STATUS_PATH = "order/updateStatus" ;//更新订单状态
    private static final String DELETE_FRIEND_PATH ="friends/delete" ;//删除好友
    private static final String BLOCK_FRIEND_PATH ="friends/block" ;//拉黑好友
    private static final String ENTER_AM_ROOM_PATH ="amchatroom/enter" ;
    private static final String LEAVE_AM_ROOM_PATH = "amchatroom/leave";//离开聊天室
    private static final String AM_ROOM_USER_PATH ="amchatroom/user" ;
    private static final String AM_ROOM_VOTE_PATH = "amchatroom/vote" ;
    private static final String PLAYING_CARDS_PATH = "amchatroom/playingCards";//参与资格获取
    private static final String PUSH_ACTION_PATH = "action/push";
    private static final String EXCHANGE_CARDS_PATH = "amchatroom/exchangecards";//兑换卡片
    private static final String CREATE_ROOM_PATH = "chatroom/create";
    private static final String ADD_FRIEND_LIMIT_PATH = "friends/limitadd" ;//判断是否有上限
    private static final String USER_ACCUSATION_PATH = "user/accusation";//用户举报
    private static final String AUTH_TYPE_PATH = "action/authtype" ;
    private static final String FOLLOW_LIST_PATH = "user/followLists" ;//关注列表
    private static final String SIGN_NOTIFY_PATH = "other/signNotify";//签到通告
    private static final String SIGN_INFO_PATH = "other/signInfo";//签到信息
    private static final String TASK_NOTIFY_PATH = "other/taskNotify";//任务通告
    private static final String VISIT_PATH = "action/visit";//访问
    private static final String HOMEPAGE_PATH = "user/homepage" ;//个人详情(他人)
    private static final String COLLECT_ACTION_PATH ="action/collect" ;//关注
    private static final String PUB_MOMENT_PATH = "action/pubmoment";//发布动态
    private static final String ROOM_ACCUSATION_PATH ="Chatroom/accusation" ;//举报
    private static final String USER_INFO_PATH = "user/info" ;//用户信息
    private static final String START_VOTE_PATH = "vote/start";//开始投票
    private static final String CAST_VOTE_PATH = "vote/cast" ;//投票
    private static final String STOP_VOTE_PATH ="vote/stop" ;//停止投票
    private static final String END_VOTE_PATH = "vote/end";//结束投票
    private static final String GET_VOTE_CAST_PATH ="vote/getcast" ;//获取投票数据
    private static final String MEMBER_INFO_PATH = "memberserver/info";
    private static final String UPLOAD_FLOATER_PATH = "floater/upload";//上传语音
    private static final String ALL_RANKING_PATH ="ranking/alllists" ;//全部排行
    private static final String GIFT_LIST_PATH = "gift/giftlist";//礼物列表
    private static final String FLOATER_LIST_PATH = "floater/lists" ;//语音列表
    private static final String CATEGORY_LIST_PATH = "category/lists";//配音分类列表
    private static final String FLOATER_TEMPLATES_PATH =  "floater/templates" ;//配音内容模板
    private static final String MY_VOICE_FLOATER_PATH = "floater/myvoice";
    private static final String UPLOAD_ATTACHMENT_PATH = "attachment/upload";
    private static final String SAVE_DEVICE_PATH ="action/saveDevice" ;//保存设备信息
    private static final String FEEDBACK_PATH = "other/feedback";//吐槽
    private static final String PUB_SERVER_PATH = "chatroom/pubServer" ;
    private static final String DELETE_MOMENT_PATH = "moment/delete";//删除动态
    private static final String MY_ACCOUNT_PATH = "passport/my";
    private static final String PHONE_LOGIN_PATH = "passport/phoneLogin";
    private static final String IDENTITY_AUDIT_PATH = "passport/identityaudit";
    private static final String AUTH_INFO_PATH ="passport/authInfo" ;
    private static final String SKILL_AUDIT_PATH ="passport/skillaudit"  ;//申请技能认证
    private static final String SKILL_AUDIT_INFO_PATH ="passport/skillauditinfo"  ;//最后一条认证
    private static final String SKILL_LIST_PATH = "passport/skillList";
    private static final String ORDER_LIST_PATH = "order/lists";//订单列表
    private static final String BOOK_ORDER_PATH ="order/book" ;//预约订单
    private static final String PAY_ORDER_PATH = "pay/order";//支付订单
    private static final String ORDER_RELATION_PATH = "order/relation";//订单状态
    private static final String PROVIDER_ORDER_LIST_PATH = "order/providerLists";//服务中订单 获取未完成
    private static final String USER_CONFIG_PATH = "config/user";
    private static final String EDIT_INFO_PATH = "user/editInfo";
    private static final String DELETE_ALBUM_PATH = "passport/delAlbum";
    private static final String RECOMMEND_CATEGORY_PATH ="category/recommend" ;//推荐配音
    private static final String ROOM_USER_INFO_PATH = "chatroom/getUserInfo";
    private static final String JOIN_ROOM_PATH ="chatroom/join" ;//加入房间
    private static final String JOIN_ROOM_PWD_PATH ="chatroom/joinPwd" ;//设置密码的房间加入
    private static final String SET_ROOM_ROLE_PATH ="chatroom/setRole" ;//设置管理员 、用户拉黑
    private static final String MULTI_BUY_GIFT_PATH ="gift/multiBuyGift" ;//批量购买礼物
    private static final String Y_GIFT_LIST_PATH =  "gift/ygiftlist"   ;//Y币列表
    private static final String ORNAMENT_LIST_PATH ="bag/ornamentList" ;//装备挂件列表
    private static final String EXCHANGE_LIST_PATH ="bag/exchangelist" ;//礼物背包兑换列表
    private static final String MOMENTS_PATH ="moment/lists" ;//动态列表
    private static final String MOMENT_COMMENTS_PATH ="moment/comments" ;//评论
    private static final String COMMENT_ACTION_PATH ="action/comment" ;//评论
    private static final String WATCH_ACTION_PATH ="action/watch" ;//看过
    private static final String LIKE_ACTION_PATH = "action/like";//喜欢
    private static final String EXCHANGE_LOG_PATH ="amchatroom/exchangeLog";//兑换记录列表
    private static final String CARDS_LIST_PATH = "bag/cardsLists";//卡牌列表
    private static final String CARDS_INFO_PATH = "amchatroom/getCardsInfo";//卡牌上墙用户列表
    private static final String RECORD_INSTALL_PATH ="record/install"  ;//安装渠道
    private static final String USER_LEVEL_PATH = "user/level" ;//用户等级信息
    private static final String CHANGE_ROOM_PWD_PATH = "chatroom/changePwd";//修改房间密码
    private static final String CANCEL_ROOM_PWD_PATH ="chatroom/cancelPwd" ;//取消房间密码
    private static final String CONSOLE_ROOM_PATH = "chatroom/consoleRoom" ;
    private static final String ADD_SERVER_PATH = "passport/addserver";
    private static final String BUY_GIFT_PATH = "gift/buygift";
    private static final String ACCOUNT_PATH ="passport/account" ;
    private static final String THIRD_REGISTER_PATH = "passport/thirdRegister";
    private static final String BIND_CODE_PATH ="sms/bindCode" ;//绑定手机号-发送验证码
    private static final String BIND_PATH ="passport/bind" ;//绑定手机号
    private static final String UPDATE_PWD_PATH = "passport/updatePwd";//更改/设置密码 已登陆的情况下
    private static final String FIND_PWD_PATH = "passport/findPwd";//找回密码
    private static final String FORGET_CODE_PATH = "sms/forgetCode" ;//找回密码 发送验证码


    /**
     *签到通告
     */
    public static <T> void signNotify(HashMap<String, String> params,ResultCallback<T> result) {
        // Builds the full endpoint URL by plain concatenation. The map is then handed to
        // postObjectRequest, so the URL gets uid, t and sig appended and a reply code of 109 logs
        // the user out instead of reaching result.
        String url = BASE_URL+ SIGN_NOTIFY_PATH;
        postObjectRequest(url,params,result);
    }

    /**
     * 任务通告
     */
    public static <T> void taskNotify(HashMap<String, String> params,ResultCallback<T> result) {
        // Same signed object flow as signNotify; only the path differs.
        String url = BASE_URL+TASK_NOTIFY_PATH;
        postObjectRequest(url,params,result);
    }

    /**
     * 停止投票
     */

    public static <T> void stopVote(HashMap<String, String> params,ListCallback<T> result){
        // Uses the list helper, so the reply's data field must be a JSON array whose elements
        // fastjson maps to the callback's element type T.
        String url = BASE_URL+STOP_VOTE_PATH;
        postListRequest(url,params,result);

    }

    /**
     * 保存设备信息
     * */

    public static <T> void saveDevice(HashMap<String, String> params,ResultCallback<T> result){
        // Goes through the unsigned JSON helper, so this call needs no uid or sign key from APP,
        // and a reply code of 109 is passed to result.onError rather than triggering logout.
        String url = BASE_URL+SAVE_DEVICE_PATH;
        postJsonObjectRequest(url,params,result);
    }




    /**
     * 上传附件
     */
    public static void uploadAttachment(HashMap<String, String> params,MultipartParams multipartParams, ErrorCallback callback) {
        // Multipart upload whose extra parts come from multipartParams. uploadAttachmentFile posts
        // to the same path but sends a single part named "file" built from a local path.
        String url = BASE_URL+ UPLOAD_ATTACHMENT_PATH;
        uploadMultipart(url,params,multipartParams,callback);
    }



    /**
     * 按指定路径发起请求
     */
    public static  <T> void  postToPath(HashMap<String, String> params,String path, ResultCallback<T> callback) {
        // path is joined verbatim after BASE_URL's trailing slash, so it must be relative with no
        // leading slash; "user/info" becomes BASE_URL + "user/info". A path that already has a
        // query string still works, because buildSignedUrl then appends its fields with "&"
        // instead of "?".
        String url = BASE_URL+path;
        postObjectRequest(url,params,callback);
    }
    /**
     * 上传语音
     */
    public static void uploadFloater(HashMap<String, String> params,String filePath, ErrorCallback callback) {
        // filePath is opened as a java.io.File inside uploadVoiceFile and sent as the part named
        // "voice". The upload goes to the unsigned URL.
        String url = BASE_URL+ UPLOAD_FLOATER_PATH;
        uploadVoiceFile(url,params,filePath,callback);
    }

    /**
     * 删除好友
     */
    public static <T> void deleteFriend(HashMap<String, String> params,ResultCallback<T> callback){
        // Signed object request; the ResultCallback's type argument decides what the data field is
        // parsed into.
        String url = BASE_URL+ DELETE_FRIEND_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 拉黑好友
     */
    public static <T> void blockFriend(HashMap<String, String> params,ResultCallback<T> callback){
        String url = BASE_URL+ BLOCK_FRIEND_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 参与资格获取
     */
    public static <T> void getPlayingCards(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request. Because the helper adds verCode, client and channel to params,
        // the caller's map holds those keys after this returns.
        String url = BASE_URL+PLAYING_CARDS_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 推送
     */
    public static <T> void pushAction(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+PUSH_ACTION_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 兑换卡片
     */
    public static <T> void exchangeCards(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request; a reply code other than 1 or 109 reaches callback.onError with
        // the server's own message.
        String url = BASE_URL+EXCHANGE_CARDS_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 创建房间
     */
    public static <T> void createRoom(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request. A null params map is allowed; the helper replaces it with a fresh
        // map carrying only the three common fields.
        String url = BASE_URL+CREATE_ROOM_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 修改房间密码
     */
    public static <T> void changeRoomPwd(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+CHANGE_ROOM_PWD_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 取消房间密码
     */
    public static <T> void cancelRoomPwd(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+CANCEL_ROOM_PWD_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 认证类型
     */
    public static <T> void getAuthType(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request through the shared helper, like the vote calls below.
        String url = BASE_URL+AUTH_TYPE_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 开始投票
     */
    public static <T> void startVote(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request. A reply whose body is not JSON ends in onError with the HTTP
        // status, such as 200, and the fixed parse-failure text.
        String url = BASE_URL+START_VOTE_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 结束投票
     */
    public static <T> void endVote(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+END_VOTE_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 获取观众投票数据
     */
    public static <T> void getVoteCast(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+GET_VOTE_CAST_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 投票
     */
    public static <T> void castVote(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+CAST_VOTE_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 用户在当前房间的信息
     */
    public static <T> void getUserInfoInRoom(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request, reading the room-level user info into T.
        String url = BASE_URL+ROOM_USER_INFO_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 设置密码的房间加入
     */
    public static <T> void joinRoomWithPwd(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+JOIN_ROOM_PWD_PATH;
        postObjectRequest(url,params,callback);
    }





    /**
     * 订单状态
     */
    public static <T> void getOrderRelation(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request; the order identifier, if any, travels only inside params.
        String url = BASE_URL+ORDER_RELATION_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 支付订单
     */
    public static <T> void payOrder(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request. It uses the same signature scheme as every other
        // postObjectRequest call; no payment-specific handling happens here.
        String url = BASE_URL+PAY_ORDER_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 预约订单
     */
    public static <T> void bookOrder(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+BOOK_ORDER_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 会员信息
     */
    public static <T> void getMemberInfo(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ MEMBER_INFO_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 申请技能认证
     */
    public static <T> void skillAudit(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ SKILL_AUDIT_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 发布动态
     */
    public static <T> void publishMoment(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+PUB_MOMENT_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 收藏（关注）
     */
    public static <T> void collectAction(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ COLLECT_ACTION_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 用户信息
     */
    public static <T> void getUserInfo(HashMap<String, String> params,ResultCallback<T> callback) {
        // Unlike most user calls this uses the unsigned JSON helper, so it works without APP's uid
        // and sign key, and code 109 reaches callback.onError.
        String url = BASE_URL+ USER_INFO_PATH;
        postJsonObjectRequest(url,params,callback);
    }

    /**
     * 删除相册
     */
    public static <T> void deleteAlbum(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ DELETE_ALBUM_PATH;
        postObjectRequest(url,params,callback);
    }


    /**
     * 编辑资料
     */
    public static <T> void editUserInfo(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ EDIT_INFO_PATH;
        postObjectRequest(url,params,callback);
    }


    /**
     * 获取配置
     */
    public static <T> void getUserConfig(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ USER_CONFIG_PATH;
        // Unsigned object request, so the reply is parsed the same way but no signature fields are
        // added to the URL.
        postJsonObjectRequest(url,params,callback);
    }

    /**
     * 默认技能列表/最后一条认证的技能信息
     */
    public static <T> void getSkillAuditInfo(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+SKILL_AUDIT_INFO_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 短信注册
     */
    public static <T> void registerBySms(HashMap<String, String> params,ResultCallback<T> callback) {
        // Unsigned object request: registration-type calls run through postJsonObjectRequest,
        // which reads no uid or sign key from APP.
        String url = BASE_URL+SMS_REGISTER_PATH;
        postJsonObjectRequest(url,params,callback);
    }
    /**
     * 用户信息
     */
    public static <T> void getMyAccount(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+MY_ACCOUNT_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 注册
     */
    public static <T> void register(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ REGISTER_PATH;
        // Unsigned object request; on any HTTP failure postJsonObjectRequest also shows a toast
        // with the status code before calling onError.
        postJsonObjectRequest(url,params,callback);
    }

    /**
     * 手机号登录
     */
    public static <T> void loginByPhone(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ PHONE_LOGIN_PATH;
        // ResultCallback overload. The ListCallback overload of the same name near the end posts
        // to the same path but parses data as an array; Java picks between them by the callback's
        // static type.
        postJsonObjectRequest(url,params,callback);
    }
    /**
     * 身份申请
     */
    public static <T> void identityAudit(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ IDENTITY_AUDIT_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 申请认证
     */
    public static <T> void getAuthInfo(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ AUTH_INFO_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 编辑个人信息的技能列表
     */
    public static <T> void getSkillList(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ SKILL_LIST_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 积分记录
     */
    public static <T> void getBonusPointsLog(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request, even though the name suggests a log list; data is parsed into a
        // single T, not a List.
        String url = BASE_URL+ BONUS_POINTS_LOG_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 礼物背包兑换列表
     */
    public static <T> void getExchangeList(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ EXCHANGE_LIST_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 装备挂件使用
     */
    public static <T> void useOrnament(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ USE_ORNAMENT_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 添加好友用户基本信息
     */
    public static <T> void getFriendInfo(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ FRIEND_INFO_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 添加好友
     */
    public static <T> void addFriend(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ ADD_FRIEND_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * Unsigned list request: posts the map as a JSON text body to the plain URL and delivers the
     * data array as a List of the callback's element type. It differs from postListRequest in two
     * ways: it adds no uid, t or sig, and code 109 goes to callback.onError like any other non-1
     * code.
     */
    private static <T> void postJsonListRequest(String actionPath, HashMap<String, String> params,final ListCallback<T> callback) {

        // A null map is replaced so the common fields can still be added. A non-null map is the
        // caller's own object and is modified in place: the caller sees verCode, client and
        // channel afterwards, and any values it had under those keys are overwritten.
        if (params == null) {
            params = new HashMap<>();
        }

        // Prefixing "" turns the numeric version code into text. client is always "0" in every
        // helper here, and channel comes from DeviceInfo.
        params.put("verCode", "" + DeviceInfo.getVersionCode());
        params.put("client", "0");
        params.put("channel", DeviceInfo.getChannel());
        // Final copy of the map. params was reassigned above, so only this copy can be captured by
        // the anonymous callback for logging.
        final HashMap<String, String> params1 = params;
        // Tagged with the URL it posts to. The body is the whole map serialised by fastjson in
        // HashMap order, for example {"client":"0","verCode":"12","channel":"x"}, sent with a
        // text/plain media type rather than application/json.
        HttpClient.post(actionPath)
                .tag(actionPath)
                .upRequestBody(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), JSON.toJSONString(params1)))
                .execute(new HttpCallback() {

                    // Runs when a reply arrives. Every branch below either calls the callback once
                    // or only shows a toast; none of them retries.
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String data = response.body();
                        // Logs the endpoint, the parameter key names and the raw reply body;
                        // parameter values are left out of the log.
                        LogUtils.print("xxxx", actionPath + "---" + params1.keySet() +"----"+ data);
                        // A null body skips parsing and shows only a toast with the HTTP status;
                        // the callback is not called in that case.
                        if (data != null) {
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                // fastjson's getIntValue returns 0 when the code field is missing,
                                // so such a reply takes the error branch with code 0 and a null
                                // message.
                                int code = jsonObject.getIntValue("code");
                                if (code == 1) {
                                    // The element class comes from the callback object's runtime
                                    // class, resolved against ListCallback, not from a parameter,
                                    // so the callback instance itself determines what each array
                                    // element becomes.
                                    Class<T> cls = (Class<T>) ReflectUtils.getActualType(callback.getClass(), ListCallback.class);
                                    JSON.parseArray(jsonObject.getString("data"), cls);
                                    // A missing or null data field yields a null list. That case
                                    // only toasts, so the caller's callback is never notified.
                                    List<T> lists = JSON.parseArray(jsonObject.getString("data"), cls);
                                    if (lists != null) {
                                        callback.onSuccess(lists);
                                    } else {
                                        ToastUtil.showShortToast("解析失败");
                                    }
                                } else {
                                    // Any code other than 1 passes the server's numeric code and
                                    // message text to the caller unchanged.
                                    String message = jsonObject.getString("message");
                                    callback.onError(code, message);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast("解析失败");
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(response.code(), "解析失败");
                                }
                            }


                        } else {
                            ToastUtil.showShortToast("错误码：" + response.code() + "---response=null");
                        }
                    }

                    // Runs for transport or HTTP-level failure. The callback gets the HTTP status
                    // and a fixed server-error text, and the failure is logged only when a
                    // callback exists.
                    @Override
                    public void onFailure(HttpResponse<String> response) {
                        if (callback != null) {
                            callback.onError(response.code(), "服务端错误");
                            LogUtils.print("xxxx", actionPath + "---" + params1.keySet() +"----"+ response.code());
                        }
                    }
                });
    }

    /**
     * Unsigned object request: same body and common fields as postJsonListRequest, but data is
     * parsed into a single T through the ResultCallback's type argument. Code 109 is not special
     * here, and an HTTP failure also shows a toast.
     */
    private static <T> void postJsonObjectRequest(String actionPath, HashMap<String, String> params,final ResultCallback<T> callback) {

        if (params == null) {
            params = new HashMap<>();
        }

        params.put("verCode", "" + DeviceInfo.getVersionCode());
        params.put("client", "0");
        params.put("channel", DeviceInfo.getChannel());
        final HashMap<String, String> params1 = params;
        HttpClient.post(actionPath)
                .tag(actionPath)
                .upRequestBody(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), JSON.toJSONString(params1)))
                .execute(new HttpCallback() {

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String data = response.body();
                        LogUtils.print("xxxx", actionPath + "-------" + params1.keySet()+ "---------" + data);
                        if (data != null) {
                            // A null callback drops the reply silently; returning here also keeps
                            // callback.getClass below from being reached with null.
                            if (callback == null) {
                                return;
                            }
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                int code = jsonObject.getIntValue("code");
                                if (code == 1) {
                                    // T is resolved from the callback's runtime class against
                                    // ResultCallback, then the data field's text is handed to
                                    // fastjson as that class.
                                    Class<T> cls = (Class<T>) ReflectUtils.getActualType(callback.getClass(), ResultCallback.class);
                                    T t = JSON.parseObject(jsonObject.getString("data"), cls);
                                    if (t != null) {
                                        // True only when the parsed value is the String "{}",
                                        // which requires T to resolve to String. In that case the
                                        // server's message text is delivered in place of the empty
                                        // object, through an unchecked cast to T.
                                        if ("{}".equals(t)) {
                                            callback.onSuccess((T) jsonObject.getString("message"));
                                        } else {
                                            callback.onSuccess(t);
                                        }

                                    } else {
                                        // A null parse result, as for an absent data field, shows
                                        // a toast without calling the callback.
                                        ToastUtil.showShortToast("解析失败");
                                    }
                                } else {
                                    // Non-1 codes, 109 included in this unsigned helper, go
                                    // straight to onError with the server's code and message.
                                    String message = jsonObject.getString("message");
                                    callback.onError(code, message);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast("解析失败");
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(response.code(), "解析失败");
                                }
                            }


                        } else {
                            ToastUtil.showShortToast("错误码：" + response.code() + "---response=null");
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse<String> response) {
                        // Unlike the signed helpers, this one shows a toast with the HTTP status
                        // on failure before notifying the callback.
                        ToastUtil.showShortToast("错误码：" + response.code());
                        if (callback != null) {
                            callback.onError(response.code(), "服务端错误");
                        }
                    }
                });
    }
    /**
     *  字符串+签名认证
     */
    public static String buildSignedUrl(String actionPath, String data) {
        // Strips all whitespace before signing, including inside values: ideographic spaces, ASCII
        // spaces, CR, LF and tab. {"name":"a b"} is therefore signed as {"name":"ab"}, while the
        // request body still holds "a b". Null data is signed as the empty string.
        data = (data == null ? "" : data).trim().replace("　", "").replace(" ", "")
                .replace("\r", "").replace("\n", "").replace("\t", "");
        // uid and key are read from the APP singleton each time a URL is built, so the signature
        // follows whichever user is current at that moment.
        String uid = APP.getInstance().getUid() +"";
        // Seconds since the epoch, truncated by integer division; 1500999 ms gives t=1500. A
        // request built in the same second as another gets the same t.
        String t = System.currentTimeMillis() / 1000 + "";
        String key = APP.getInstance().getSignKey();

        // Plain concatenation with no separators, in the order uid, data, t, key. With uid 42,
        // data {"a":"1"}, t 1500 and key K the string is 42{"a":"1"}1500K; changing this order
        // changes every signature.
        String signStr = uid + data + t + key;
        String signed = SignUtils.sign(signStr);
        StringBuilder url = new StringBuilder(actionPath);
        // A URL without a query gets "?", one that already has a query gets "&", so existing query
        // parameters are kept.
        url.append(actionPath.contains("?") ? "&" : "?");
        // The uid is added only if "uid=" appears nowhere in the URL. Because the check scans the
        // whole string, a path that already carries uid= keeps its own value, while the signature
        // still uses APP's uid.
        if(!url.toString().contains("uid=")){
            url.append("uid=").append(uid).append("&");
        }
        // For a plain path the result is <path>?uid=42&t=1500&sig=<signature>. t and sig always
        // come last.
        url.append("t=").append(t).append("&sig=").append(signed);
        return url.toString();
    }


    /**
     * Signed list request: the same common fields and array parsing as postJsonListRequest, but
     * the URL carries uid, t and sig from buildSignedUrl, and code 109 logs the user out instead
     * of reaching the callback.
     */
    private static <T> void postListRequest(String actionPath, HashMap<String, String> params,final ListCallback<T> callback) {

        if (params == null) {
            params = new HashMap<>();
        }

        params.put("verCode", "" + DeviceInfo.getVersionCode());
        params.put("client", "0");
        params.put("channel", DeviceInfo.getChannel());
        final HashMap<String, String> params1 = params;
        // Signed after the three common fields are added, so they are covered by sig. The
        // signature and the body each serialise the same unchanged map, so the signed text matches
        // the body apart from the whitespace stripping.
        String signedUrl = buildSignedUrl(actionPath, JSON.toJSONString(params));
        // Posts to the signed URL but tags the request with the plain one, so the tag stays the
        // same for every call to a path while the URL changes each second.
        HttpClient.post(signedUrl)
                .tag(actionPath)
                .upRequestBody(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), JSON.toJSONString(params1)))
                .execute(new HttpCallback() {

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String data = response.body();
                        LogUtils.print("xxxx", actionPath + "---" + params1.keySet() +"----"+ data);
                        if (data != null) {
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                int code = jsonObject.getIntValue("code");
                                if (code == 1) {
                                    // The element type is taken from the callback instance; the
                                    // callback is dereferenced here without a null check.
                                    Class<T> cls = (Class<T>) ReflectUtils.getActualType(callback.getClass(), ListCallback.class);
                                    JSON.parseArray(jsonObject.getString("data"), cls);
                                    List<T> lists = JSON.parseArray(jsonObject.getString("data"), cls);
                                    if (lists != null) {
                                        callback.onSuccess(lists);
                                    } else {
                                        ToastUtil.showShortToast("解析失败");
                                    }
                                } else if (code == 109) {
                                    ToastUtil.showShortToast(jsonObject.getString("message"));
                                    APP.getInstance().logout();
                                } else {
                                    String message = jsonObject.getString("message");
                                    callback.onError(code, message);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast("解析失败");
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(response.code(), "解析失败");
                                }
                            }


                        } else {
                            ToastUtil.showShortToast("错误码：" + response.code() + "---response=null");
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse<String> response) {
                        // HTTP or transport failure: no toast in this helper, only onError with
                        // the status and a fixed text, followed by a log line.
                        if (callback != null) {
                            callback.onError(response.code(), "服务端错误");
                            LogUtils.print("xxxx", actionPath + "---" + params1.keySet() +"----"+ response.code());
                        }
                    }
                });
    }
    /**
     * Signed object request and the helper behind most public methods. It adds the common fields,
     * signs via buildSignedUrl, posts the JSON text body, and parses data into the
     * ResultCallback's type argument. Code 109 triggers logout, and other non-1 codes go to
     * onError.
     */
    private static <T> void postObjectRequest(String actionPath, HashMap<String, String> params,final ResultCallback<T> callback) {
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("verCode", "" + DeviceInfo.getVersionCode());
        params.put("client", "0");
        params.put("channel", DeviceInfo.getChannel());
        final HashMap<String, String> params1 = params;
        // The signature covers the map after the common fields are added; the same map is
        // serialised again for the body just below.
        String signedUrl = buildSignedUrl(actionPath, JSON.toJSONString(params));
        HttpClient.post(signedUrl)
                .tag(actionPath)
                .upRequestBody(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), JSON.toJSONString(params1)))
                .execute(new HttpCallback() {

                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        String data = response.body();
                        LogUtils.print("xxxx", actionPath + "-------" + params1.keySet() + "---------" + data);
                        if (data != null) {
                            // A null callback discards a non-null reply, which lets
                            // fire-and-forget callers pass null.
                            if (callback == null){
                                return;
                            }
                            try {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                int code = jsonObject.getIntValue("code");
                                if (code == 1) {
                                    // T is resolved from the callback's runtime class; fastjson
                                    // then converts the data field's text into that class.
                                    Class<T> cls = (Class<T>) ReflectUtils.getActualType(callback.getClass(), ResultCallback.class);
                                    T t = JSON.parseObject(jsonObject.getString("data"), cls);
                                    if (t != null) {
                                        // Only a String T equal to "{}" matches, and then the
                                        // message text replaces the empty data object. Any other
                                        // parsed value is delivered as is.
                                        if ("{}".equals(t)) {
                                            callback.onSuccess((T) jsonObject.getString("message"));
                                        } else {
                                            callback.onSuccess(t);
                                        }

                                    } else {
                                        ToastUtil.showShortToast("解析失败");
                                    }
                                } else if (code == 109) {
                                    ToastUtil.showShortToast(jsonObject.getString("message"));
                                    APP.getInstance().logout();
                                } else {
                                    String message = jsonObject.getString("message");
                                    callback.onError(code, message);
                                }
                            } catch (Exception e) {
                                ToastUtil.showShortToast("解析失败");
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onError(response.code(), "解析失败");
                                }
                            }


                        } else {
                            ToastUtil.showShortToast("错误码：" + response.code() + "---response=null");
                        }
                    }

                    @Override
                    public void onFailure(HttpResponse<String> response) {
                        // No toast here; the caller decides how to show the failure.
                        if (callback != null) {
                            callback.onError(response.code(), "服务端错误");
                        }
                    }
                });
    }

    /**
     * Multipart upload to the unsigned URL. It sends the common fields and the caller's map as
     * form parts, plus whatever multipartParamsm holds. The reply is not parsed for code or data:
     * the ErrorCallback receives raw body text, an ErrorInfo, or the fixed string "fail".
     */
    private static void uploadMultipart(String actionPath, HashMap<String, String> params, MultipartParams multipartParamsm,final ErrorCallback callback){
        if (params == null) {
            params = new HashMap<>();
        }

        // The same three common fields as the JSON helpers, here sent as form fields rather than
        // inside a JSON body.
        params.put("verCode", "" + DeviceInfo.getVersionCode());
        params.put("client", "0");
        params.put("channel", DeviceInfo.getChannel());
        final HashMap<String, String> params1 = params;
        // Both params calls feed one multipart request, first the string map and then the caller's
        // prepared parts.
        PostRequest postRequest = HttpClient.post(actionPath).tag(actionPath).isMultipart(true)
                .params(params1)
                .params(multipartParamsm);
        postRequest.execute(new HttpCallback() {
            // Unlike the JSON helpers, the upload helpers also override onError(ErrorInfo) from
            // HttpCallback, so all three of its outcomes reach the ErrorCallback.
            @Override
            public void onError(ErrorInfo e) {
                callback.onSuccess(e);
            }
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                callback.onError(data);
            }
            @Override
            public void onFailure(HttpResponse<String> response) {
                callback.onError("fail");
            }
        });
    }
    /**
     * Same flow as uploadMultipart, but with one file part named "voice". A null filePath makes
     * new File throw NullPointerException in the caller's thread before any request is sent.
     */
    private static void uploadVoiceFile(String actionPath, HashMap<String, String> params,String filePath,final ErrorCallback callback){
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("verCode", "" + DeviceInfo.getVersionCode());
        params.put("client", "0");
        params.put("channel", DeviceInfo.getChannel());
        final HashMap<String, String> params1 = params;
        // The file is wrapped as a java.io.File but not checked; whether it exists or can be read
        // is left to the HTTP layer.
        PostRequest postRequest = HttpClient.post(actionPath).tag(actionPath).isMultipart(true)
                .params(params1)
                .params("voice",new File(filePath));
        postRequest.execute(new HttpCallback() {
            @Override
            public void onError(ErrorInfo e) {
                callback.onSuccess(e);
            }
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                callback.onError(data);
            }
            @Override
            public void onFailure(HttpResponse<String> response) {
                callback.onError("fail");
            }
        });
    }
    /**
     * Same flow as uploadVoiceFile, except the file part is named "file"; the field name is the
     * only difference.
     */
    private static void uploadFileRequest(String actionPath, HashMap<String, String> params,String filePath,final ErrorCallback callback){
        if (params == null) {
            params = new HashMap<>();
        }

        params.put("verCode", "" + DeviceInfo.getVersionCode());
        params.put("client", "0");
        params.put("channel", DeviceInfo.getChannel());
        final HashMap<String, String> params1 = params;
        PostRequest postRequest = HttpClient.post(actionPath).tag(actionPath).isMultipart(true)
                .params(params1)
                .params("file",new File(filePath));
        postRequest.execute(new HttpCallback() {
            @Override
            public void onError(ErrorInfo e) {
                callback.onSuccess(e);
            }
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String data = response.body();
                callback.onError(data);
            }
            @Override
            public void onFailure(HttpResponse<String> response) {
                callback.onError("fail");
            }
        });
    }

    /**
     * 上传素材
     */
    public static void uploadAttachmentFile(HashMap<String, String> params,String file, ErrorCallback callback) {
        // Same endpoint as uploadAttachment, but the body carries one "file" part built from a
        // local path instead of a MultipartParams set.
        String url = BASE_URL+ UPLOAD_ATTACHMENT_PATH;
        uploadFileRequest(url,params,file,callback);
    }
    /**
     * 全部排行
     */
    public static <T> void getRankingAllLists(HashMap<String, String> params,ListCallback<T> callback){
        // Signed list request; data must be a JSON array.
        String url = BASE_URL+ ALL_RANKING_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 我的语音
     */
    public static <T> void getMyVoice(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ MY_VOICE_FLOATER_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 关注动态
     */
    public static <T> void getFollowMoments(HashMap<String, String> params,ListCallback<T> callback) {
        // Signed list request. A non-array data value fails to parse and reaches the callback as
        // onError with the HTTP status.
        String url = BASE_URL+ FOLLOW_MOMENTS_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 语音列表
     */
    public static <T> void getFloaterLists(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ FLOATER_LIST_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 粉丝列表
     */
    public static <T> void getFansLists(HashMap<String, String> params,ListCallback<T> callback) {
        String url = BASE_URL+ FANS_LIST_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 判断是否有上限
     */
    public static<T> void limitAddFriend(HashMap<String,String> params,ResultCallback<T> callback){
        // Signed object request, parsed into whatever T the callback declares, such as a flag
        // object.
        String url = BASE_URL+ ADD_FRIEND_LIMIT_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 兑换记录
     */
    public static <T>  void getAmExchangeLog(HashMap<String,String> params,ListCallback<T> callback){
        // Signed list request; a reply with code 1 but no data field only toasts and never reaches
        // the callback.
        String url = BASE_URL+ EXCHANGE_LOG_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 投票
     */
    public static <T>  void amVote(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ AM_ROOM_VOTE_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 卡牌列表
     */
    public static <T> void getCardsLists(HashMap<String, String> params,ListCallback<T> callback) {
        String url = BASE_URL+ CARDS_LIST_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 用户身份
     */
    public static <T>  void getAmUser(HashMap<String,String> params,ResultCallback<T> callback){
        // Signed object request; the user details are read into the callback's type argument.
        String url = BASE_URL+ AM_ROOM_USER_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 卡牌上墙
     */
    public static <T>  void getCardsInfo(HashMap<String,String> params,ListCallback<T> callback){
        String url = BASE_URL+ CARDS_INFO_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 离开聊天室
     */
    public static <T>  void leaveAmRoom(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ LEAVE_AM_ROOM_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 全部动态
     */
    public static <T>  void getAllMoments(HashMap<String,String> params,ListCallback<T> callback){
        // Unsigned list request, so code 109 reaches callback.onError here instead of logging the
        // user out.
        String url = BASE_URL+ ALL_MOMENTS_PATH;
        postJsonListRequest(url,params,callback);
    }
    /**
     * 进入聊天室
     */
    public static <T>  void enterAmRoom(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ ENTER_AM_ROOM_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 配音模板
     */
    public static <T> void getFloaterTemplates(HashMap<String,String> params,ListCallback<T> callback){
        // Unsigned list request through postJsonListRequest; no uid or sign key is read from APP.
        String url = BASE_URL+ FLOATER_TEMPLATES_PATH;
        postJsonListRequest(url,params,callback);
    }
    /**
     * 修改好友信息
     */
    public static <T> void updateFriend(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ UPDATE_FRIEND_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 好友列表
     */
    public static <T> void getFriendLists(HashMap<String,String> params,ListCallback<T> callback){
        // Signed list request; every element of the data array becomes one instance of the
        // callback's element type.
        String url = BASE_URL+ FRIEND_LIST_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 邀请码数量信息
     */
    public static <T> void getInviteInfo(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ INVITE_INFO_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 邀请列表
     */
    public static <T> void getInviteLists(HashMap<String,String> params,ListCallback<T> callback){
        String url = BASE_URL+ INVITE_LIST_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 摇骰子
     */
    public static <T> void  threeBall(HashMap<String,String> params,ResultCallback<T> callback){
        // Signed object request; the outcome comes back in data as a single object.
        String url = BASE_URL+ THREE_BALL_PATH;
        postObjectRequest(url,params,callback);
    };
    /**
     * 厅内使用装备挂件列表
     */
    public static <T> void getOrnamentList(HashMap<String,String> params,ListCallback<T> callback){
        String url = BASE_URL+ ORNAMENT_LIST_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 购买物品
     */
    public static <T> void buyBagItem(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ BAG_BUY_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 商城列表
     */
    public static <T> void getMallList(HashMap<String,String> params,ListCallback<T> callback){
        // Unsigned list request; a non-array data value reaches callback.onError with the HTTP
        // status.
        String url = BASE_URL+ MALL_LIST_PATH;
        postJsonListRequest(url,params,callback);
    }

    /**
     * 礼物背包兑换物品
     */
    public static <T> void exchangeBag(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ BAG_EXCHANGE_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 模式列表
     */
    public static <T> void getModelList(HashMap<String,String> params,ListCallback<T> callback){
        // Signed list request. Compare changeRoomModel below, which uses the signed object helper.
        String url = BASE_URL+ MODEL_LIST_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 修改房间玩法模式
     */
    public static <T> void changeRoomModel(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ CHANGE_MODEL_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 每日任务列表
     */
    public static  <T> void getTaskList(HashMap<String,String> params,ListCallback<T> callback){
        // Signed list request built the same way as getModelList.
        String url = BASE_URL+ TASK_LIST_PATH;
        postListRequest(url,params,callback);

    }
    /**
     * 修改房间名字
     */
    public static <T> void changeRoomName(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ CHANGE_NAME_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 背包游戏
     */
    public static <T> void getBagGame(HashMap<String,String> params,ListCallback<T> callback){
        String url = BASE_URL+ BAG_GAME_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 修改房间公告
     */
    public static <T> void changeRoomNotice(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ CHANGE_NOTICE_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 礼物背包列表
     */
    public static <T> void getBagLists(HashMap<String,String> params,ListCallback<T> callback){
        // Signed list request; the map passed in receives the common fields as a side effect.
        String url = BASE_URL+ BAG_LIST_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 动态详情
     */
    public static <T> void getMomentInfo(HashMap<String,String> params,ResultCallback<T> callback){
        String url = BASE_URL+ MOMENT_INFO_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 消息列表
     */
    public static <T> void getMessages(HashMap<String,String> params,ListCallback<T> callback){
        // Signed list request; a 109 reply logs out without calling callback.
        String url = BASE_URL+ MESSAGE_PATH;
        postListRequest(url,params,callback);
    }
     /**
     * 用户是否在房间
     */
    public static <T> void isUserInRoom(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ IS_IN_ROOM_PATH;
        postObjectRequest(url,params,callback);
    }


    /**
     * 表情列表
     */
    public static <T> void getEmoticonLists(HashMap<String, String> params,ListCallback<T> callback) {
        // Unsigned list request, so it is sent without a signature even when no user is set in
        // APP.
        String url = BASE_URL+ EMOTICON_LIST_PATH;
        postJsonListRequest(url,params,callback);
    }


    /**
     * 房间排行
     */
    public static <T> void getRoomRanking(HashMap<String, String> params,ResultCallback<T> callback) {
        // Signed object request, even though the result is a ranking; data is parsed into a single
        // T.
        String url = BASE_URL+ ROOM_RANKING_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 推荐房间列表
     */
    public static <T> void getRecommendRooms(HashMap<String, String> params,ListCallback<T> callback) {
        // Signed list request through postListRequest.
        String url = BASE_URL+ RECOMMEND_ROOM_LIST_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 是否绑定群组
     */
    public static <T> void isBindGroup(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ IS_BIND_GROUP_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 礼物记录
     */
    public static <T> void getGiftLog(HashMap<String, String> params,ListCallback<T> callback) {
        String url = BASE_URL+ GIFT_LOG_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 绑定邀请码
     */
    public static <T> void bindInvite(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ BIND_INVITE_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 轮播图
     */
    public static<T> void getBanners(HashMap<String, String> params, ListCallback<T> callback){
        // Unsigned list request; code 109 is passed to onError here.
        String url = BASE_URL+ BANNER_PATH;
        postJsonListRequest(url,params,callback);
    }

    /**
     * 注册赠送信息
     */
    public static <T> void registerGift(HashMap<String, String> params,ResultCallback<T> callback) {
        String url = BASE_URL+ REGISTER_GIFT_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 会员等级列表
     */
    public static<T> void getMemberServerLists(HashMap<String, String> params, ListCallback<T> callback){

        // Signed list request; parsing failures are reported with the HTTP status.
        String url = BASE_URL+MEMBER_SERVER_LIST_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 推荐配音

     */
    public static<T> void getRecommendCategories(HashMap<String, String> params, ListCallback<T> callback){
        // Unsigned list request through postJsonListRequest.
        String url = BASE_URL+ RECOMMEND_CATEGORY_PATH;
        postJsonListRequest(url,params,callback);
    }

    /**
     * 动态评论列表

     */
    public static<T> void getMomentComments(HashMap<String, String> params, ListCallback<T> callback){
        String url = BASE_URL+ MOMENT_COMMENTS_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 签到信息

     */
    public static<T> void getSignInfo(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ SIGN_INFO_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 动态列表

     */
    public static<T> void getMomentLists(HashMap<String, String> params, ListCallback<T> callback){
        // Unsigned list request, while the similar moment lists getNewMoments and getFollowMoments
        // use the signed list helper.
        String url = BASE_URL+ MOMENTS_PATH;
        postJsonListRequest(url,params,callback);
    }
    /**
     * 访问

     */
    public static<T> void visitAction(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ VISIT_PATH;
        postObjectRequest(url,params,callback);
    }


    /**
     * 配音分类列表

     */
    public static<T> void getCategoryLists(HashMap<String, String> params, ListCallback<T> callback){
        // Unsigned list request; the element type comes from the callback instance.
        String url = BASE_URL+ CATEGORY_LIST_PATH;
        postJsonListRequest(url,params,callback);
    }
    /**
     * 获取未完成订单

     */
    public static<T> void getProviderOrders(HashMap<String, String> params, ListCallback<T> callback){
        // Signed list request; the data array must hold elements fastjson can map onto the
        // callback's element type.
        String url = BASE_URL+ PROVIDER_ORDER_LIST_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 举报用户

     */
    public static<T> void reportUser(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ USER_ACCUSATION_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 订单列表

     */
    public static<T> void getOrderLists(HashMap<String, String> params, ListCallback<T> callback){
        // Signed list request through postListRequest.
        String url = BASE_URL+ ORDER_LIST_PATH;
        postListRequest(url,params,callback);
    }
    /**
     * 第三方注册

     */
    public static<T> void thirdRegister(HashMap<String, String> params, ResultCallback<T> callback){
        // Unsigned object request through postJsonObjectRequest, like the other registration
        // calls.
        String url = BASE_URL+ THIRD_REGISTER_PATH;
        postJsonObjectRequest(url,params,callback);
    }
    /**
     * 手机号登录

     */
    public static<T> void loginByPhone(HashMap<String, String> params, ListCallback<T> callback){
        // ListCallback overload posting to the same path as the ResultCallback loginByPhone. This
        // one expects data to be a JSON array and, like that one, adds no signature.
        String url = BASE_URL+ PHONE_LOGIN_PATH;
        postJsonListRequest(url,params,callback);
    }
    /**
     * 安装渠道

     */
    public static<T> void recordInstall(HashMap<String, String> params, ResultCallback<T> callback){
        // Unsigned object request; on HTTP failure a toast appears before onError.
        String url = BASE_URL+ RECORD_INSTALL_PATH;
        postJsonObjectRequest(url,params,callback);
    }

    /**
     * 喜欢

     */
    public static<T> void likeAction(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ LIKE_ACTION_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 看过

     */
    public static<T> void watchAction(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ WATCH_ACTION_PATH;
        postObjectRequest(url,params,callback);
    }
    /**
     * 评论

     */
    public static<T> void commentAction(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ COMMENT_ACTION_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 用户等级信息

     */
    public static<T> void getUserLevel(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ USER_LEVEL_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 更新订单状态

     */
    public static<T> void updateOrderStatus(HashMap<String, String> params, ResultCallback<T> callback){
        // Signed object request; the new status travels inside params.
        String url = BASE_URL+ UPDATE_ORDER_STATUS_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 最新动态

     */
    public static<T> void getNewMoments(HashMap<String, String> params, ListCallback<T> callback){
        // Signed list request, unlike getRecommendMoments, which uses the unsigned list helper.
        String url = BASE_URL+ NEW_MOMENTS_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * Signed object request; this method and the four after it have no doc comment but follow the
     * same postObjectRequest flow.
     */
    public static<T> void addServer(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ ADD_SERVER_PATH;
        postObjectRequest(url,params,callback);
    }
    public static<T> void consoleRoom(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ CONSOLE_ROOM_PATH;
        postObjectRequest(url,params,callback);
    }
    public static<T> void buyGift(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ BUY_GIFT_PATH;
        postObjectRequest(url,params,callback);
    }
    public static<T> void multiBuyGift(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ MULTI_BUY_GIFT_PATH;
        postObjectRequest(url,params,callback);
    }
    public static<T> void getAccount(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ ACCOUNT_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * Signed object request; the path constant starts with an upper-case C and is sent exactly as
     * written.
     */
    public static<T> void reportRoom(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ ROOM_ACCUSATION_PATH;
        postObjectRequest(url,params,callback);
    }
    public static<T> void setRoomRole(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ SET_ROOM_ROLE_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 推荐动态
     */
    public static<T> void getRecommendMoments(HashMap<String, String> params, ListCallback<T> callback){
        // Unsigned list request through postJsonListRequest.
        String url = BASE_URL+ RECOMMEND_MOMENTS_PATH;
        postJsonListRequest(url,params,callback);
    }

    /**
     * 用户基础信息编辑
     */
    public static<T> void editBasicInfo(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ BASIC_INFO_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 支付方式列表
     */
    public static<T> void getPayTypes(HashMap<String, String> params, ListCallback<T> callback){
        // Signed list request, while getPayConfig below uses the unsigned list helper.
        String url = BASE_URL+ PAY_TYPE_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 激活
     */
    public static<T> void activate(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ ACTIVATE_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 支付配置
     */
    public static<T> void getPayConfig(HashMap<String, String> params, ListCallback<T> callback){
        // Unsigned list request; a missing data field only toasts.
        String url = BASE_URL+ PAY_CONFIG_PATH;
        postJsonListRequest(url,params,callback);
    }

    /**
     * 版本更新
     */
    public static<T> void checkVersion(HashMap<String, String> params, ResultCallback<T> callback){
        // Unsigned object request, so it needs no uid or sign key from APP.
        String url = BASE_URL+ VERSION_PATH;
        postJsonObjectRequest(url,params,callback);
    }

    /**
     * 我的房间列表
     */
    public static<T> void getMyRooms(HashMap<String, String> params, ListCallback<T> callback){
        String url = BASE_URL+ MY_ROOM_PATH;
        postListRequest(url,params,callback);
    }

    public static<T> void pubServer(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ PUB_SERVER_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * Y币列表
     */
    public static<T> void getYGiftList(HashMap<String, String> params, ListCallback<T> callback){
        // Unsigned list request through postJsonListRequest.
        String url = BASE_URL+ Y_GIFT_LIST_PATH;
        postJsonListRequest(url,params,callback);
    }

    /**
     * 吐槽
     */
    public static<T> void feedback(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ FEEDBACK_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 关注列表
     */
    public static<T> void getFollowLists(HashMap<String, String> params, ListCallback<T> callback){
        String url = BASE_URL+ FOLLOW_LIST_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 找回密码
     */
    public static<T> void findPwd(HashMap<String, String> params, ResultCallback<T> callback){
        // Unsigned object request, as is sendForgetCode below; neither reads a uid or sign key.
        String url = BASE_URL+ FIND_PWD_PATH;
        postJsonObjectRequest(url,params,callback);
    }

    /**
     * 找回密码 发送验证码
     */
    public static<T> void sendForgetCode(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ FORGET_CODE_PATH;
        postJsonObjectRequest(url,params,callback);
    }

    /**
     * 房间列表
     */
    public static<T> void getRoomList(HashMap<String, String> params, ListCallback<T> callback){
        // Unsigned list request; 109 reaches onError.
        String url = BASE_URL+ ROOM_LIST_PATH;
        postJsonListRequest(url,params,callback);
    }

    /**
     * 删除动态
     */
    public static<T> void deleteMoment(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ DELETE_MOMENT_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 收藏房间
     */
    public static<T> void collectRoom(HashMap<String, String> params, ListCallback<T> callback){
        // Uses the signed list helper, so the reply's data must be an array; an object there fails
        // parsing and ends in onError with the HTTP status.
        String url = BASE_URL+ COLLECTION_ROOM_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 更改/设置密码
     */
    public static<T> void updatePwd(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ UPDATE_PWD_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 个人详情(他人)
     */
    public static<T> void getHomepage(HashMap<String, String> params, ListCallback<T> callback){
        // Signed list request: the profile reply's data is parsed as an array, not as a single
        // object.
        String url = BASE_URL+ HOMEPAGE_PATH;
        postListRequest(url,params,callback);
    }

    /**
     * 绑定手机号
     */
    public static<T> void bindPhone(HashMap<String, String> params, ResultCallback<T> callback){
        // Signed object request; unlike sendBindCode's sibling sendForgetCode, both binding calls
        // go through the signed helper.
        String url = BASE_URL+ BIND_PATH;
        postObjectRequest(url,params,callback);
    }

    /**
     * 绑定手机号-发送验证码
     */
    public static<T> void sendBindCode(HashMap<String, String> params, ResultCallback<T> callback){
        String url = BASE_URL+ BIND_CODE_PATH;
        postObjectRequest(url,params,callback);
    }
}
