/*
 * Loads an H5 game page into a WebView for one ad position. load checks the user id and fetches
 * the position config through ApiClient. loadSignedUrl decodes that config and builds an
 * MD5-signed query URL from it and from the user profile in TbH5GameConfig. setupWebView then sets
 * up the WebView, installs the "android" JS bridge and both clients, and loads the URL. The page
 * asks for reward videos or interstitials through JsInteration.moxiMsg. Results go back to page
 * functions named in the request, by way of callJavascript, which always posts to the shared
 * main-thread handler. The three public title fields are static, so a change to them applies to
 * every page that shows a JS dialog afterwards.
 */
package com.tb.mob;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tb.mob.bean.RewardPosition;
import com.tb.mob.bean.TbH5GameJsonData;
import com.tb.mob.bean.TbTag;
import com.tb.mob.config.TbH5GameConfig;
import com.tb.mob.config.TbInteractionConfig;
import com.tb.mob.config.TbRewardVideoConfig;
import com.tb.mob.utils.ValueUtils;
import com.tb.tb_lib.net.ApiClient;
import com.tb.tb_lib.net.RequestCallback;
import com.tb.tb_lib.utils.DataDecoder;
import com.tb.tb_lib.utils.DeviceUtils;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class TbH5GameManager {


    /**
     * Title used by MyWebChromeClient.onJsAlert. It is read each time a dialog is built, so it can
     * be reassigned at any time before the page calls alert.
     */
    public static String window_alert_title="对话框";

    /**
     * Title used by MyWebChromeClient.onJsConfirm, read when each confirm dialog is built.
     */
    public static String window_confirm_title="对话框";

    /**
     * Title used by MyWebChromeClient.onJsPrompt, read when each prompt dialog is built.
     */
    public static String window_prompt_title="对话框";

    /**
     * Bound to the main looper so that bridge and ad callbacks, which may arrive on other threads,
     * reach the WebView on the UI thread; one instance serves all loads.
     */
    private final static Handler mainHandler = new Handler(Looper.getMainLooper());




    /**
     * Reports only failures of load. Success has no callback: the page simply appears in the
     * WebView.
     */
    public interface h5GameListener{
        /**
         * 加载失败时回调
         */
        void onError(int code,String message);
    }

    /**
     * An empty uid, or one longer than 32 characters, shows a toast and returns before any
     * request, and h5GameListener is not called in either case. Otherwise the position config is
     * requested with codeId and the device IMEI.
     */
    public static void load(final Activity activity, final WebView webView, final TbH5GameConfig config, final h5GameListener h5GameListener){
        if(TextUtils.isEmpty(config.getUid())){
            Toast.makeText(activity,"userID不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if(config.getUid().length()>32){
            Toast.makeText(activity,"userID长度不能大于32位", Toast.LENGTH_SHORT).show();
            return;
        }

        ApiClient.request(activity, new RequestCallback() {
            @Override
            public void onResponse(Map<String, Object> value) {
                // Only code 1 counts as success, and its data field must go through DataDecoder
                // before it can be parsed as JSON. Any other code passes the server msg to onError
                // with code 0.
                int code = ValueUtils.getInt(value.get("code"));
                if(1==code){
                    String data = ValueUtils.getString(value.get("data"));
                    data = DataDecoder.decode(data);
                    loadSignedUrl(data,activity,webView,config,h5GameListener);
                }else{
                    String msg = ValueUtils.getString(value.get("msg"));
                    Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
                    h5GameListener.onError(0,msg);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Transport failures pass the request's own code and message on unchanged.
                Toast.makeText(activity,message,Toast.LENGTH_SHORT).show();
                h5GameListener.onError(code,message);
            }
        },"/sets/v1/positionActivity?positionId="+config.getCodeId()+ "&imei=" + DeviceUtils.getImei(activity));
    }

    /**
     * Handles only configs whose platform is 1. Any other value returns silently, with no listener
     * call, so the WebView stays empty.
     */
    private static void loadSignedUrl(String data,final Activity activity, final WebView webView,final TbH5GameConfig config, final h5GameListener h5GameListener) {
        Map<String, Object> map = JSON.parseObject(data, Map.class);
        int platform = ValueUtils.getInt(map.get("platform"));
        if(1!=platform){
            return;
        }
        String positionId = config.getCodeId();

        String uid = config.getUid();

        String nick = config.getNick();
        // An empty nick falls back to uid. Sex must be 0, 1 or 2; any other value, such as 5, is
        // signed and sent as 0.
        if(TextUtils.isEmpty(nick)){
            nick = uid;
        }
        String avatarUrl = config.getAvatarUrl();
        int sex = config.getSex();
        if(!(0==sex||1==sex||2==sex)){
            sex = 0;
        }

        String requestUrl = ValueUtils.getString(map.get("requestUrl"));
        String activityId = ValueUtils.getString(map.get("activityId"));
        String appkey_source = ValueUtils.getString(map.get("appKey"));
        String time = ValueUtils.getString(map.get("time"));
        String appkey = "";
        String key = "";
        // appKey must look like "appkey_key". For example, "abc_def" gives appkey "abc" and key
        // "def", and "a_b_c" keeps only "a" and "b". Without an underscore, both stay empty and
        // are signed that way.
        if(appkey_source.contains("_")){
            String[] split = appkey_source.split("_");
            appkey = split[0];
            key = split[1];
        }


        // The signed text lists the fields by name in alphabetical order, uses raw values that are
        // not URL-encoded, and ends with the secret key. uid and nick are both prefixed with
        // positionId, so positionId "12" and uid "u1" give "12_u1". Any change to the order, the
        // prefixes or the values must be made here and in the URL below alike.
        String fingerStr = "activeid=" + activityId
                + "&appkey=" + appkey
                + "&avatar=" + avatarUrl
                + "&nick=" + positionId+"_"+nick
                + "&sex=" + sex
                + "&time=" + time
                + "&uid=" + positionId+"_"+uid
                + "&key=" + key;



        String sign = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(fingerStr.getBytes(StandardCharsets.UTF_8));
            // Signum 1 reads the digest as a positive number, and %032x pads it with leading
            // zeros, so sign is always 32 lowercase hex characters.
            BigInteger no = new BigInteger(1, digest);
            // 将MD5数字格式化为16进制字符串
            sign = String.format("%032x", no);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        String url = "";
        try {
            // The URL carries the same values as the signed text plus sign, but not key. Only uid,
            // nick and avatar are URL-encoded; activeid, appkey, sex and time are appended as they
            // are.
            url = requestUrl
                    + "?" + "activeid=" + activityId
                    + "&appkey=" + appkey
                    + "&uid=" + URLEncoder.encode(positionId + "_"+uid, "UTF-8")
                    + "&nick=" + URLEncoder.encode(positionId+"_"+nick, "UTF-8")
                    + "&avatar=" + URLEncoder.encode(avatarUrl, "UTF-8")
                    + "&sex=" + sex
                    + "&time=" + time
                    + "&sign=" + sign;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The raw uid, without the positionId prefix, goes to the bridge, where it becomes the
        // reward video's userId.
        setupWebView(activity,webView,url,uid);

    }


    /**
     * Sets the WebView options that the game page relies on (JS, DOM storage, database and app
     * cache, mixed content, JS-opened windows). It then registers the bridge and both clients
     * before loadUrl, so the first page load already sees them.
     */
    private static void setupWebView(final Activity activity, final WebView webView, String url, final String userID) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);  //支持js
        settings.setSupportZoom(true);  //支持缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); //和setUseWideViewPort(boolean)一起解决网页自适应问题
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        //加载缓存
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        String dir = activity.getFilesDir().getAbsolutePath() + "00_TB_H5GAME";
        settings.setAppCachePath(dir);

        if (Build.VERSION.SDK_INT >= 21) {
            //允许同时加载http和https资源
            settings.setMixedContentMode(0);
        }

        //默认情况下，点击一些按钮是不能打开新的窗口的，所以需要做以下处理
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // Exposed to page scripts as window.android, which is how the page reaches moxiMsg.
        webView.addJavascriptInterface(new JsInteration(activity,webView,userID), "android");


        webView.setWebViewClient(new MyWebViewClient(activity));
        webView.setWebChromeClient(new MyWebChromeClient());



        webView.loadUrl(url);



    }
    /**
     * Builds "methodName(arg)" with arg inserted verbatim, so a JSON string turns into a JS object
     * literal. For example, "onOk" with {"msg":"x"} runs onOk({"msg":"x"}), and an empty arg gives
     * onOk(). Below JELLY_BEAN_MR2 this goes through loadUrl; above it, through
     * evaluateJavascript, whose result is ignored.
     */
    private static void callJavascript(final String methodName, final String arg, final WebView webView) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (TextUtils.isEmpty(arg)) {
                        webView.loadUrl("javascript:" + methodName + "()");
                    } else {
                        webView.loadUrl("javascript:" + methodName + "(" + arg + ")");

                    }

                } else {
                    if (TextUtils.isEmpty(arg)) {
                        webView.evaluateJavascript("javascript:" + methodName + "()", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                //此处为 js 返回的结果
                            }
                        });
                    } else {
                        webView.evaluateJavascript("javascript:" + methodName + "(" + arg + ")", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                //此处为 js 返回的结果
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Holds the Activity only weakly, so this bridge, which the WebView keeps, does not keep the
     * Activity alive. The WebView and the raw user id are held strongly.
     */
    private static class JsInteration {
        private final WeakReference<Activity> activityRef;
        private final WebView webView;
        private final String userId;

        JsInteration(Activity activity, WebView webView,String uid) {
            this.activityRef = new WeakReference<>(activity);
            this.webView = webView;
            userId = uid;
        }

        @JavascriptInterface
        public void moxiMsg(String msg) {
            Log.d(TbTag.QbManager,"___"+android.os.Process.myPid()+"___JsInteration_moxiMsg"+"=="+msg);
            // May be null once the Activity has been collected; it is passed to TbManager as it
            // is.
            Activity activity = activityRef.get();
            TbH5GameJsonData tbH5GameJsonData = JSON.parseObject(msg, TbH5GameJsonData.class);

            String fialedCallback = tbH5GameJsonData.getFialedCallback();
            String successCallback = tbH5GameJsonData.getSuccessCallback();

            String extraData = tbH5GameJsonData.getExtraData();
            if(TextUtils.isEmpty(extraData)){
                return;
            }
            Map<String, Object> map = JSON.parseObject(extraData);
            String type = ValueUtils.getString(map.get("type"));
            String positionId = ValueUtils.getString(map.get("positionId"));

            switch (type){
                // Loads a reward video for the page-supplied positionId, tagged with this bridge's
                // user id.
                case "reward":
                    TbRewardVideoConfig config = new TbRewardVideoConfig.Builder().codeId(positionId).userId(userId).build();
                    TbManager.loadRewardVideo(config, activity, new TbManager.RewardVideoLoadListener() {
                        @Override
                        public void getSDKID(Integer sdkId, String position) {

                        }

                        @Override
                        public void onRewardVideoCached(RewardPosition rewardPosition) {

                        }

                        @Override
                        public void onExposure(String sdkId, int appKey) {
                        }

                        @Override
                        public void onClick() {

                        }

                        @Override
                        public void onClose() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }

                        @Override
                        public void onRewardVerify() {
                            // Success goes to the page only on reward verification. Closing or
                            // skipping without verification sends nothing at all.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("msg","奖励达成");
                            String json = JSON.toJSONString(map);
                            callJavascript(successCallback,json,webView);
                        }

                        @Override
                        public void onFail(String msg) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("msg","加载失败，请稍后再试="+msg);
                            String json = JSON.toJSONString(map);
                            callJavascript(fialedCallback,json,webView);
                        }
                    });
                    break;
                case "interstitial":
                    // Loads an interstitial 600 wide. It has no user id, unlike the reward case.
                    TbInteractionConfig build = new TbInteractionConfig.Builder().codeId(positionId).viewWidth(600).build();
                    TbManager.loadInteraction(build, activity, new TbManager.InteractionLoadListener() {
                        @Override
                        public void getSDKID(Integer sdkId, String position) {

                        }

                        @Override
                        public void onExposure(int pxWidth) {

                        }

                        @Override
                        public void onClicked() {

                        }

                        @Override
                        public void onFail(String msg) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("msg","加载失败，请稍后再试="+msg);
                            String json = JSON.toJSONString(map);
                            callJavascript(fialedCallback,json,webView);
                        }

                        @Override
                        public void onVideoReady() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onDismiss() {
                            // Dismissing the interstitial counts as success and sends the same
                            // reward message as a verified reward video.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("msg","奖励达成");
                            String json = JSON.toJSONString(map);
                            callJavascript(successCallback,json,webView);
                        }
                    });

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps http and https navigation inside this WebView and stops every other scheme.
     */
    private static class MyWebViewClient extends WebViewClient {

        MyWebViewClient(Activity activity) {
            new WeakReference<>(activity);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links are loaded here, then false is returned. Any other scheme
            // returns true and is dropped, not handed to another app.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
                return false;
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every SSL error cancels that load, so a page with a certificate problem is not
            // shown.
            sslErrorHandler.cancel();
        }

        /**
         * 报告错误信息
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

    }

    /**
     * Mostly keeps the default behaviour, but replaces alert, confirm and prompt with native
     * dialogs titled by the static fields.
     */
    private static class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
            return super.onCreateWindow(view, dialog, userGesture, resultMsg);
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public void onRequestFocus(WebView view) {
            super.onRequestFocus(view);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }

        /*
         * 覆盖默认的window.alert展示界面
         **/
        @Override
        public boolean onJsAlert(WebView webView, String url, String message, final JsResult result) {

            // The dialog cannot be cancelled, and its key listener consumes every key, back
            // included, so only the OK button closes it. result.confirm() runs right after show,
            // though, so the page's alert call returns without waiting for OK.
            android.app.AlertDialog.Builder b2 = new android.app.AlertDialog.Builder(webView.getContext())
                    .setTitle(window_alert_title)
                    .setMessage(message)
                    .setPositiveButton("确定", null);
            b2.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsAlert", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            b2.setCancelable(false);
            b2.create().show();
            result.confirm();
            return true;

        }

        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, final JsResult result) {
            // OK confirms the result; Cancel, or any other cancel of the dialog, cancels it, so
            // the JS confirm call always gets an answer. Every key, back included, is consumed and
            // only logged. Returning true tells the WebView that this dialog handles the result.
            AlertDialog.Builder b = new AlertDialog.Builder(webView.getContext());
            b.setTitle(window_confirm_title)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            });
            b.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            });
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsConfirm", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            b.create().show();
            return true;

        }
        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, final JsPromptResult result) {
            // The text field starts with the page's default value, and OK returns whatever is in
            // it then. Unlike onJsConfirm, no cancel listener is set; keys are consumed here too.
            AlertDialog.Builder b = new AlertDialog.Builder(webView.getContext());
            b.setTitle(window_prompt_title)
                    .setMessage(message);

            final EditText et = new EditText(webView.getContext());
            et.setSingleLine();
            et.setText(defaultValue);
            b.setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm(et.getText().toString());
                        }
                    })
                    .setNeutralButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    result.cancel();
                                }
                            });
            b.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    Log.v("onJsPrompt", "keyCode==" + keyCode + "event=" + event);
                    return true;
                }
            });
            b.create().show();
            return true;
        }
    }
}
