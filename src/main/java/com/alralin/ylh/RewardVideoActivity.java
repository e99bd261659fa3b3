/*
 * Shows one rewarded video ad and tells the caller when it has ended. onCreate reads the
 * "advertiserType" and "advertising" intent extras and passes loading to one of the ad_video
 * utility classes. Two more flows keep their ad objects in fields. The RewardVideoAD flow runs
 * loadAd → getRewardVideoAD → onADLoad → showAD. The TTAdNative flow runs loadRewardVideoAd →
 * initListeners → onRewardVideoCached → showRewardVideoAd. In either flow a close or skip callback
 * sets result code -1 (RESULT_OK) with an isPlaySuccess extra and finishes the activity. The
 * RewardVideoAD onError finishes without setting a result.
 */
package com.alralin.ylh;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.calrolix.lib_core.storage.UserInfoUtil;
import com.calrolix.lib_core.util.LogUtil;
import com.google.gson.Gson;
import com.belretix.ylde.R;
import com.alralin.ad_video.CsjRewardVideoUtil;
import com.alralin.ad_video.KsRewardVideoUtil;
import com.alralin.ad_video.QbRewardVideoUtil;
import com.alralin.ad_video.YlhRewardVideoUtil;
import com.alralin.ylh.adapter.PosIdArrayAdapter;
import com.alralin.ylh.util.DownloadConfirmHelper;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RewardVideoActivity extends BaseActivity implements RewardVideoADListener, AdapterView.OnItemSelectedListener {
  private static final String TAG = "请求--激励视频RewardVideoActivity";
  /**
   * Assigned in every onCreate and not cleared in onDestroy, so it points at the most recently
   * created instance.
   */
  public static RewardVideoActivity rewardInstance;
  private RewardVideoAD mRewardVideoAD;
  private EditText mPosIdEdt;
  private PosIdArrayAdapter mArrayAdapter;
  private String mCurrentPosId;
  private Spinner mSpinner;
  /**
   * Starts false and is set true on the first getRewardVideoAD rebuild, so the "true !=
   * mCurrentVolumeOn" check forces a new ad object only on the first call.
   */
  private boolean mCurrentVolumeOn;
  private TTRewardVideoAd mTTRewardVideoAd;
  private TTAdNative.RewardVideoAdListener mRewardVideoListener;
  private TTRewardVideoAd.RewardAdInteractionListener mRewardVideoAdInteractionListener;
  /**
   * Stays false until a completion, close or skip callback sets it; only close and skip send it
   * back to the caller.
   */
  private boolean isPlaySuccess = false;
  /**
   * Both default to 1 when the intent lacks the extra; onCreate picks the loader from them and
   * getRewardVideoAD sends them in the custom data.
   */
  private int advertiserType = 1;//广告类型
  private int advertising = 1;//广告平台
  /**
   * Used only by loadRewardVideoAd as the AdSlot code id.
   */
  public String mMediaId = "102495752";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_reward_video_ylh);
    rewardInstance = this;
    mPosIdEdt = (EditText) findViewById(R.id.position_id);
    mSpinner = (Spinner) findViewById(R.id.id_spinner);
    mArrayAdapter = new PosIdArrayAdapter(this, android.R.layout.simple_spinner_item,
        getResources().getStringArray(R.array.reward_video));
    mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    mSpinner.setAdapter(mArrayAdapter);
    mSpinner.setOnItemSelectedListener(this);
    super.onCreate(savedInstanceState);
    // Set after the base onCreate, so the first successful onADLoad shows the ad immediately if it
    // is valid.
    mIsLoadAndShow = true;
    advertiserType = getIntent().getIntExtra("advertiserType", 1);
    advertising = getIntent().getIntExtra("advertising", 1);
    // If a loader throws, the activity finishes without setResult, so the caller receives
    // RESULT_CANCELED.
    try {
      //Qb的激励视频广告
      if (advertiserType == 3) {
        QbRewardVideoUtil.Companion.loadRewardVideo(this);
      } else {
        if (advertising == 1) {
          CsjRewardVideoUtil.Companion.loadRewardVideoAd(this);
        } else if (advertising == 2) {
          KsRewardVideoUtil.Companion.loadRewardVideoAd(this);
        } else if (advertising == 3) {
          YlhRewardVideoUtil.Companion.loadRewardVideoAd(this);
        } else {//默认
          CsjRewardVideoUtil.Companion.loadRewardVideoAd(this);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      finish();
    }
    LogUtil.e(TAG);
  }

  @Override
  protected void loadAd() {
    mRewardVideoAD = getRewardVideoAD();
    // Marked loaded before the request returns; onADLoad sets it again once the ad really arrives.
    mIsLoadSuccess = true;
    mRewardVideoAD.loadAD();
  }

  public void onClick(View v) {
    int orientation = 0;
    switch (v.getId()) {
      case R.id.load_ad_button:
        loadAd();
        break;
      case R.id.show_ad_button:
      case R.id.show_ad_button_activity:
        // The show buttons call showAD only when DemoUtil reports the ad as valid. show_ad_button
        // uses the no-argument showAD, and the activity variant passes this activity.
        boolean isValid = DemoUtil.isAdValid(mIsLoadSuccess,
            null != mRewardVideoAD && mRewardVideoAD.isValid(), true);
        if (isValid) {
          if (v.getId() == R.id.show_ad_button) {
            mRewardVideoAD.showAD();
          } else {
            mRewardVideoAD.showAD(this);
          }
        }
        break;

      case R.id.is_ad_valid_button:
        DemoUtil.isAdValid(mIsLoadSuccess,
            null != mRewardVideoAD && mRewardVideoAD.isValid(), false);
        break;
      case R.id.load_ad_and_show_ad_button:
        mIsLoadAndShow = true;
        loadAd();
        break;
      case R.id.change_orientation_button:
        // Toggles between portrait and landscape; any other reported orientation leaves the
        // request unchanged.
        orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Builds a new RewardVideoAD when none exists, the pos id changed, on the first call, or
   * whenever a bidding token is present. Otherwise it returns mRewardVideoAD. Example: a second
   * call with the same pos id and an empty token reuses the existing object.
   */
  protected RewardVideoAD getRewardVideoAD() {
    String editPosId = getPosId();
    LogUtil.e("editPosId--" + editPosId);
    Log.d(TAG, "getRewardVideoAD: BiddingToken " + mS2sBiddingToken);
    RewardVideoAD rewardVideoAD = null;
    if (mRewardVideoAD == null || !editPosId.equals(mCurrentPosId)
        || true != mCurrentVolumeOn// 是否在切换音量后需要重新loadAD
        || !TextUtils.isEmpty(mS2sBiddingToken)) {
      // A non-empty mS2sBiddingToken selects the token constructor, and the token also forces a
      // rebuild on every call.
      if (!TextUtils.isEmpty(mS2sBiddingToken)) {
        rewardVideoAD = new RewardVideoAD(RewardVideoActivity.this, editPosId, this,
            true, mS2sBiddingToken);
      } else {
        rewardVideoAD = new RewardVideoAD(RewardVideoActivity.this, editPosId, this,
            true);
      }
      rewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {

        @Override
        public void onComplainSuccess() {
          Log.i(TAG, "onComplainSuccess");
        }
      });
      // The UUID is read once after setUUID, so the custom data and the user id carry the same
      // value. The user id has the form getUserId() + "|" + uuid.
      UserInfoUtil.setUUID();
      String uuid = UserInfoUtil.getUUID().toString();
      HashMap<String, Object> extras = new HashMap();
      extras.put("uuid", uuid);
      extras.put("advertiserType", advertiserType);
      extras.put("advertising", advertising);//广告平台（1=CSJ,2=KS,3=YLH）
      Gson gson = new Gson();
      String gsonValue = gson.toJson(extras);
      // The custom data is the Gson JSON of the uuid, advertiserType and advertising keys, passed
      // through for server-side reward verification.
      ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
          .setCustomData(gsonValue)//可选，透传扩展信息。
          .setUserId(UserInfoUtil.getUserId() + "|" + uuid)//可选，设置应用侧渠道用户id。
          .build();
      LogUtil.i("------请求看到了-extra-csj-" + gsonValue);
      rewardVideoAD.setServerSideVerificationOptions(options);//可选，用于设置服务端验证的相关信息
      rewardVideoAD.setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"));
      // Recording the pos id and the volume flag lets the next call reuse this object unless a
      // token is set.
      mCurrentPosId = editPosId;
      mCurrentVolumeOn = true;
    } else {
      rewardVideoAD = mRewardVideoAD;
    }
    return rewardVideoAD;
  }

  @Override
  public void onADLoad() {
    // Reward ad type 0 also logs the video duration; type 1 logs the same fields without it, and
    // other types log nothing.
    if (mRewardVideoAD.getRewardAdType() == 0) {
      Log.d(TAG, "eCPMLevel = " + mRewardVideoAD.getECPMLevel() + ", ECPM: "
          + mRewardVideoAD.getECPM() + " ,video duration = "
          + mRewardVideoAD.getVideoDuration() + ", testExtraInfo:"
          + mRewardVideoAD.getExtraInfo().get("mp") + ", request_id:"
          + mRewardVideoAD.getExtraInfo().get("request_id"));
    } else if (mRewardVideoAD.getRewardAdType() == 1) {
      Log.d(TAG, "eCPMLevel = " + mRewardVideoAD.getECPMLevel() + ", ECPM: "
          + mRewardVideoAD.getECPM() + ", testExtraInfo:"
          + mRewardVideoAD.getExtraInfo().get("mp") + ", request_id:"
          + mRewardVideoAD.getExtraInfo().get("request_id"));
    }
    // The custom download-confirm listener is attached only when
    // DownloadConfirmHelper.USE_CUSTOM_DIALOG is on.
    if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
      mRewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
    }
    // Bidding win/loss is reported before any show, so the bid price is set before the ad can be
    // displayed.
    reportBiddingResult(mRewardVideoAD);
    mIsLoadSuccess = true;
    // The load-and-show flag is cleared only after a successful show. If the ad is invalid, the
    // flag stays true and the next onADLoad tries again.
    if (mIsLoadAndShow) {
      boolean isValid = DemoUtil.isAdValid(true,
          null != mRewardVideoAD && mRewardVideoAD.isValid(), true);
      if (isValid) {
        mRewardVideoAD.showAD();
        mIsLoadAndShow = false;
      }
    }

  }

  private void reportBiddingResult(RewardVideoAD rewardVideoAD) {
    DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD);
    if (DemoUtil.isNeedSetBidECPM()) {
      // A fixed bid eCPM of 300 is applied only when DemoUtil.isNeedSetBidECPM returns true.
      int price = 300;
      rewardVideoAD.setBidECPM(price);
    }
  }

  @Override
  public void onVideoCached() {
    Log.i(TAG, "onVideoCached");
    //可以在这个时候再显示广告
  }

  @Override
  public void onADShow() {
    Log.i(TAG, "onVideoADShow");

  }

  @Override
  public void onADExpose() {
    Log.i(TAG, "onVideoADExpose");
  }

  @Override
  public void onReward(Map<String, Object> map) {
    Log.i(TAG, "onVideoReward " + map.get("transId"));
  }

  @Override
  public void onADClick() {
    Log.i(TAG, "onVideoADClick");
  }

  @Override
  public void onVideoComplete() {
    // Completion only marks success; the result goes back to the caller in onADClose.
    isPlaySuccess = true;
    Log.i(TAG, "onVideoComplete");
  }

  @Override
  public void onADClose() {
    // The flag is forced true before setResult, so every close reports isPlaySuccess=true with
    // result code -1.
    isPlaySuccess = true;
    Log.i(TAG, "onVideoADClose");
    setResult(-1, new Intent().putExtra("isPlaySuccess", isPlaySuccess));
    finish();
  }

  @Override
  public void onError(AdError adError) {
    Log.i(TAG, "onVideoError, adError=" + String.format(Locale.getDefault(),
        "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
    // Finishes without setResult, so the caller receives RESULT_CANCELED and no isPlaySuccess
    // extra.
    finish();
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    mArrayAdapter.setSelectedPos(position);
    // The spinner position indexes reward_video_value, so that array must be at least as long as
    // reward_video, which fills the adapter.
    mPosIdEdt.setText(getResources().getStringArray(R.array.reward_video_value)[position]);
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {
  }

  @Override
  protected void onDestroy() {
    Log.e("onActivityResult", isPlaySuccess + "-1");
    super.onDestroy();
    // Releases the TTRewardVideoAd mediation manager only if that ad was loaded.
    // CsjRewardVideoUtil.destroyAd then runs whichever platform was used.
    if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
      mTTRewardVideoAd.getMediationManager().destroy();
    }
    CsjRewardVideoUtil.Companion.destroyAd();
  }

  //加载穿山甲广告
  private void loadRewardVideoAd() {
    UserInfoUtil.setUUID();
    // Here the map holds the UUID object itself rather than its string. The AdSlot carries
    // mMediaId as the code id, orientation 1, the JSON under the "pangle" extra key, and the same
    // "userId|uuid" user id.
    HashMap<String, Object> extras = new HashMap();
    extras.put("uuid", UserInfoUtil.getUUID());
    extras.put("advertiserType", advertiserType);
    extras.put("advertising", advertising);//广告平台（1=CSJ,2=KS,3=YLH）
    Gson gson = new Gson();
    String gsonValue = gson.toJson(extras);
    String uuid = UserInfoUtil.getUUID().toString();
    AdSlot adSlot = new AdSlot.Builder()
        .setCodeId(mMediaId)//穿山甲广告id
        .setOrientation(1)
        .setMediationAdSlot(new MediationAdSlot.Builder()
            .setExtraObject("pangle", gsonValue)
            .build())
        .setUserID(UserInfoUtil.getUserId() + "|" + uuid)
        .build();

    LogUtil.i("------看到了--extra-bj-" + gsonValue);
    TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
    // The listeners are created just before the load request, so the fields exist when the load
    // callbacks fire.
    initListeners();
    mTTAdNative.loadRewardVideoAd(adSlot, mRewardVideoListener);
  }

  private void showRewardVideoAd() {
    // Returns without showing if no ad has been stored by a load or cache callback.
    if (mTTRewardVideoAd == null) {
      Log.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
      return;
    }


    mTTRewardVideoAd.setRewardAdInteractionListener(mRewardVideoAdInteractionListener);
    mTTRewardVideoAd.showRewardVideoAd(this);
    // The eCPM info is read after the show call, so it describes the ad that was just displayed.
    MediationAdEcpmInfo showEcpm = mTTRewardVideoAd.getMediationManager().getShowEcpm();
    logEcpmInfo(showEcpm);
  }

  /**
   * Logs every field of the given eCPM info on one multi-line entry; showEcpm must not be null.
   */
  public static void logEcpmInfo(MediationAdEcpmInfo showEcpm) {
    Log.d("看到了激励视频信息", "看到了EcpmInfo: " +
        "\nSdkName: " + showEcpm.getSdkName() +
        ",\nCustomSdkName: " + showEcpm.getCustomSdkName() +
        ",\nSlotId: " + showEcpm.getSlotId() +
        ",\nEcpm: " + showEcpm.getEcpm() +
        ",\nReqBiddingType: " + showEcpm.getReqBiddingType() +
        ",\nErrorMsg: " + showEcpm.getErrorMsg() +
        ",\nRequestId: " + showEcpm.getRequestId() +
        ",\nRitType: " + showEcpm.getRitType() +
        ",\nAbTestId: " + showEcpm.getAbTestId() +
        ",\nScenarioId: " + showEcpm.getScenarioId() +
        ",\nSegmentId: " + showEcpm.getSegmentId() +
        ",\nChannel: " + showEcpm.getChannel() +
        ",\nSubChannel: " + showEcpm.getSubChannel() +
        ",\ncustomData: " + showEcpm.getCustomData());
  }

  private void initListeners() {
    //激励视频广告加载监听器
    mRewardVideoListener = new TTAdNative.RewardVideoAdListener() {
      @Override
      public void onError(int code, String message) {
        Log.i(TAG, "reward load fail: errCode: " + code + ", errMsg: " + message);
        // A load failure falls back to loadAd, which starts a RewardVideoAD request on this same
        // activity.
        loadAd();
      }

      @Override
      public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Log.i(TAG, "reward load success");
        // A plain load stores the ad without showing it; display waits for the cached callback
        // that carries the ad.
        mTTRewardVideoAd = ad;
      }

      @Override
      public void onRewardVideoCached() {
        Log.i(TAG, "reward cached success");
      }

      @Override
      public void onRewardVideoCached(TTRewardVideoAd ad) {
        Log.i(TAG, "reward cached success 2");
        mTTRewardVideoAd = ad;
        // Showing from the cached callback means playback starts only once the video is available
        // locally.
        showRewardVideoAd();
      }
    };

    //激励视频互动监听器
    mRewardVideoAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
      @Override
      public void onAdShow() {
        Log.i(TAG, "reward show");
      }

      @Override
      public void onAdVideoBarClick() {
        Log.i(TAG, "reward click");
      }

      @Override
      public void onAdClose() {
        // Matches onADClose: success is forced true, result -1 is sent, and the activity finishes.
        isPlaySuccess = true;
        Log.i(TAG, "reward close");
        setResult(-1, new Intent().putExtra("isPlaySuccess", isPlaySuccess));
        finish();
      }

      @Override
      public void onVideoComplete() {
        Log.i(TAG, "reward onVideoComplete");
        isPlaySuccess = true;
      }

      @Override
      public void onVideoError() {
        Log.i(TAG, "reward onVideoError");
      }

      @Override
      public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        Log.i(TAG, "reward onRewardVerify");
      }

      @Override
      public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        Log.i(TAG, "reward onRewardArrived");
      }

      @Override
      public void onSkippedVideo() {
        Log.i(TAG, "reward onSkippedVideo");
        // A skip is reported to the caller exactly like a close, with isPlaySuccess=true.
        isPlaySuccess = true;
        setResult(-1, new Intent().putExtra("isPlaySuccess", isPlaySuccess));
        finish();
      }
    };
  }

  @Override
  protected String getPosId() {
    // Returns a fixed id and ignores mPosIdEdt, so after the first build the pos-id comparison in
    // getRewardVideoAD never triggers a rebuild.
    return "1056084524292866";
  }
}
