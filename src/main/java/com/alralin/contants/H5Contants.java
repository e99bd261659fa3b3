/*
 * Keeps the fixed web addresses the app opens in its H5 pages: full agreement and privacy URLs,
 * two relative resource paths, and page routes built on the app's base URL. The constants ending
 * in "vid=" or "sessionId=" are prefixes, and callers must append the video id or session id to
 * reach the page.
 */
package com.alralin.contants;

public class H5Contants {
    /* H5 使用方式 */
    public static final String URL_XIEYI_USER = "https://api.shortvideo.example/privacy/privacy1.html?isFromApp=true";
    public static final String URL_XIEYI_YINSI = "https://api.shortvideo.example/privacy/privacy2.html?isFromApp=true";
    public static final String URL_XIEYI_PLAYLET_CONFIRM = "https://api.shortvideo.example/privacy/privacy3.html";
    public static final String URL_Bank_Agreement = "https://www.99bill.com/seashell/html/agreement/oneclickagreement.html";

    //首页---资源
    public static final String URL_RECHARGE_USER = "2024/06/26/20240626180904601.html";//充值协议
    public static final String URL_VIP_RECHARGE = "2024/06/26/20240626190812564.html";//尊享会员充值

    //基础链接
    public static final String URL_DETAILS = MyContants.Companion.getUrlBase() + "#/pages/index/videoPage/videoPage3?vid=";//电影详情
    public static final String URL_RECHARGE = MyContants.Companion.getUrlBase() + "#/pages/index/my/rechargeBalance";//充值码币
    public static final String URL_VIP = MyContants.Companion.getUrlBase() + "#/pages/index/my/rechargeBalance";//充值码币
    public static final String URL_THEATRE_ZUNXIANG = MyContants.Companion.getUrlBase() + "#?isFromApp=true";//影院尊享
    public static final String URL_HOME_ZUNXING = MyContants.Companion.getUrlBase() + "#/pages/index/synthesis/synthesis?isFromApp=true";//首页尊享
    public static final String URL_FULI = MyContants.Companion.getUrlBase() + "mfh5/index.html#/?sessionId=";//福利
    public static final String URL_JI = MyContants.Companion.getUrlBase() + "mfh5kd/#/?sessionId=";//寄
    public static final String URL_CHA = MyContants.Companion.getUrlBase() + "mfh5kd/#/pages/send/expressList?sessionId=";//查
    public static final String URL_KAI = MyContants.Companion.getUrlBase() + "mfh5kd/#/pages/send/fastCreateReceipt?sessionId=";//开
    public static final String URL_DRAW = MyContants.Companion.getUrlBase() + "mfh5/#/pages/lottery/lottery?sessionId=";//抽奖
    public static final String URL_INVITE_FRIENDS = MyContants.Companion.getUrlBase() + "mfh5/#/pages/inviteFriends/inviteFriends?sessionId=";//邀请好友
    public static final String URL_Star_Push_Withdraw = MyContants.Companion.getUrlBase() + "mfh5/#/pages/withdraw2/withdraw2?sessionId=";//明星推广提现
}
