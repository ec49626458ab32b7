/*
 * Configures ad display for an activity by copying settings from an argAdInfo holder into one of
 * two ad helper objects, either the Activity-based or the FragmentActivity-based library type.
 * setAdInfo first records holders flagged bMain in a static field shared by every instance, then
 * branches on iAdActivityStyle into two parallel routines. Each routine pushes layout settings,
 * the main or interstitial role, banner size, debug or release resource IDs and video-reward
 * settings into the helper. Resource IDs come from getBannerAdId and getInterstitialAdId, and the
 * banner size from isLandscape and getAdSize. Callers must fill the holder's fields before calling
 * setAdInfo, because each value is read only once there.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewFragmentStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;

public class PgCommonAd {

    /**
     * Parameter holder for setAdInfo. The constructor fixes which helper is used and its style,
     * while the package-private fields keep their defaults until code in this package assigns
     * them.
     */
    public static class argAdInfo {

        Activity activity;
        Context context;
        /**
         * Chooses the setAdInfo branch; only the helper field matching this style is assigned, and
         * the other stays null.
         */
        int iAdActivityStyle;
        boolean bDEBUG = false;
        boolean bDEBUG_releaseId = false;
        /**
         * Defaults to true, so a new holder replaces the static main info and takes the InitAd
         * path unless cleared before setAdInfo.
         */
        boolean bMain = true;
        boolean bInterstitialAdLoadErrVisibleISActivity = true;
        NSDEV_adViewStdActivity nsdevAdViewStdActivity;
        NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity;
        /**
         * In the Activity path a value of 0 skips every layout setting; the FragmentActivity path
         * passes it on even when it is 0.
         */
        int iLinearLayoutID = 0;
        boolean bMEDIUM_RECTANGLE = false;
        boolean bLandscape_MEDIUM_RECTANGLE = false;
        boolean bLandscape_BANNER = false;
        boolean bHorizontalRatio = false;
        /**
         * Read by getAdSize only when bHorizontalRatio is false; null means no explicit size.
         */
        AdSize adSize;
        float fHorizontalRatio = 1.0f;
        boolean bBannerAdChangeMyAd = false;
        boolean bInterstitialAdChangeMyAd = false;
        boolean bisISADChangeMsg = true;
        /**
         * Both defaults come from PgCommonConstants and are copied into the video-reward info at
         * the end of setup.
         */
        int iVideorewardTimer_millisec = PgCommonConstants.videoreward.timer_millisec;
        int iAdHiddenStyleNo = PgCommonConstants.adInfo.hidden_style;
        int iCheckBox_style_id = 0;
        int iHiddenCheckStyle = 1;
        String sTestDeviceId = null;
        /**
         * When true and getAdSize returns non-null, this size takes precedence over every
         * orientation rule in the ID setters.
         */
        boolean bSetAdSize = false;
        /**
         * A value of 0 in either ID field means the default release string resource is used
         * instead; debug setup ignores both.
         */
        int iBannerAdId = 0;
        int iInterstitialAdId = 0;
        /**
         * Style 0 means no layout params are sent. The width default -1 and height default -2
         * equal Android's MATCH_PARENT and WRAP_CONTENT values.
         */
        public int iLLViewLPStyle = 0;
        public int iLLViewLPWidth = -1;
        public int iLLViewLPHeight = -2;

        /**
         * The two values setAdInfo switches on; any other value stores main info but configures
         * nothing.
         */
        public static class NSDevAdActivityStyle {
            public static final int Style_Activity = 0;
            public static final int Style_FragmentActivity = 1;
        }

        /**
         * Plain Activity constructor; every flag keeps its field default.
         */
        public argAdInfo(Activity activity, Context context, NSDEV_adViewStdActivity nsdevAdViewStdActivity) {
            this.activity = activity;
            this.context = context;
            this.nsdevAdViewStdActivity = nsdevAdViewStdActivity;
            iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;
        }

        /**
         * Same as the plain Activity constructor, but then takes the debug, ad-change,
         * medium-rectangle and test-device flags from adInfo; a null adInfo leaves the defaults.
         */
        public argAdInfo(Activity activity, Context context,
                         NSDEV_adViewStdActivity nsdevAdViewStdActivity,
                         PgCommonAd.argAdInfo adInfo) {
            this.activity = activity;
            this.context = context;
            this.nsdevAdViewStdActivity = nsdevAdViewStdActivity;
            iAdActivityStyle = NSDevAdActivityStyle.Style_Activity;
            this.setInit(adInfo);
        }

        public argAdInfo(Activity activity, Context context, NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity) {
            this.activity = activity;
            this.context = context;
            this.nsdevAdViewFragmentStdActivity = nsdevAdViewFragmentStdActivity;
            iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;
        }

        public argAdInfo(Activity activity, Context context,
                         NSDEV_adViewFragmentStdActivity nsdevAdViewFragmentStdActivity,
                         PgCommonAd.argAdInfo adInfo) {
            this.activity = activity;
            this.context = context;
            this.nsdevAdViewFragmentStdActivity = nsdevAdViewFragmentStdActivity;
            iAdActivityStyle = NSDevAdActivityStyle.Style_FragmentActivity;
            this.setInit(adInfo);
        }

        /**
         * Copies only seven fields. Layout, size, ID, bMain and landscape fields are not copied,
         * so callers must set them again on the new holder.
         */
        void setInit(PgCommonAd.argAdInfo info) {
            if (info != null) {
                this.bDEBUG = info.bDEBUG;
                this.bDEBUG_releaseId = info.bDEBUG_releaseId;
                this.bBannerAdChangeMyAd = info.bBannerAdChangeMyAd;
                this.bInterstitialAdChangeMyAd = info.bInterstitialAdChangeMyAd;
                this.bisISADChangeMsg = info.bisISADChangeMsg;
                this.bMEDIUM_RECTANGLE = info.bMEDIUM_RECTANGLE;
                this.sTestDeviceId = info.sTestDeviceId;
            }
        }
    }

    /**
     * Static and shared by all PgCommonAd instances: it stays null until a bMain holder is passed,
     * and the latest such holder replaces the previous one.
     */
    static argAdInfo _argAdInfo_main;

    static argAdInfo getMainInfo() {
        return _argAdInfo_main;
    }

    /**
     * info must be non-null. Main info is stored before the helper is configured, so it is
     * recorded even if the style matches neither case.
     */
    void setAdInfo(PgCommonAd.argAdInfo info) {
        if (info.bMain)
            _argAdInfo_main = info;

        switch (info.iAdActivityStyle) {
            case argAdInfo.NSDevAdActivityStyle.Style_Activity:
                this.setAdInfo_Activity(info);
                break;
            case argAdInfo.NSDevAdActivityStyle.Style_FragmentActivity:
                this.setAdInfo_FragmentActivity(info);
                break;
        }
    }

    /**
     * Uses nsdevAdViewStdActivity, which is set only by the Activity-style constructors. Order:
     * layout, role, banner-change flag, size, layout params, IDs, video reward.
     */
    void setAdInfo_Activity(PgCommonAd.argAdInfo info) {
        boolean isLandscape = this.isLandscape(info);

        // BANNERAdパッケージ外の設定をインサートする
        if (info.iLinearLayoutID != 0) {
            // Style 1, optional layout params and the container ID are applied only when a
            // container ID was given.
            info.nsdevAdViewStdActivity.setAdBannerViewStyle(1);
            if (info.iLLViewLPStyle != 0) {
                nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info lpInfo = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
                lpInfo.iLLViewLPStyle = info.iLLViewLPStyle;
                lpInfo.iLLViewLPWidth = info.iLLViewLPWidth;
                lpInfo.iLLViewLPHeight = info.iLLViewLPHeight;
                info.nsdevAdViewStdActivity.setAdBannerViewLayoutParams(lpInfo);
            }
            info.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutID(info.iLinearLayoutID);
        }

        // The main holder initialises ads and marks the main activity. Any other holder enables
        // interstitials with a maximum of PgCommonConstants.InterstitialAd.iOpenCount (1) for the
        // interstitial style.
        if (info.bMain) {
            info.nsdevAdViewStdActivity.InitAd(true);
            info.nsdevAdViewStdActivity.setMainActivity(true);
        } else {
            info.nsdevAdViewStdActivity.bInterstitialAd(true);
            info.nsdevAdViewStdActivity.setInterstitialAdChangeMyAd(info.bInterstitialAdChangeMyAd);
            info.nsdevAdViewStdActivity.setInterstitialAdChangeMsg(info.bisISADChangeMsg);
            info.nsdevAdViewStdActivity.bInterstitialAdLoadErrVisibleISActivity(info.bInterstitialAdLoadErrVisibleISActivity);

            info.nsdevAdViewStdActivity._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
        }
        // Applied in both roles, after the role-specific settings.
        info.nsdevAdViewStdActivity.setBannerAdChangeMyAd(info.bBannerAdChangeMyAd);

        //BannerAdのサイズを設定します
        AdSize adSize = getAdSize(info);

        // Banner container params are always WRAP_CONTENT in both dimensions, whatever size is
        // chosen below.
        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        info.nsdevAdViewStdActivity.setAdBannerAdLinearLayoutLayoutParams(adParams);

        // Three paths: with bDEBUG false, release IDs; with bDEBUG and bDEBUG_releaseId, release
        // IDs plus test-device registration; with only bDEBUG, debug IDs.
        if (info.bDEBUG) {
            // DEBUG printをON
            info.nsdevAdViewStdActivity.setAdDebug(true);
            if (info.bDEBUG_releaseId) {
                // DEBUG用にリリースIDを使う
                // リリースパッケージ時と同じ流れのコードを書く
                setAdInfo_Activity_setReleaseID(isLandscape, adSize, info);

                // The test device is added only when NSDStr.isNull reports the ID as not null, and
                // only after the release IDs are set.
                if (!Nsdev_stdCommon.NSDStr.isNull(info.sTestDeviceId)) {
                    info.nsdevAdViewStdActivity._setReleaseTestDevice(true);
                    info.nsdevAdViewStdActivity._addInitTestDeviceAd(info.sTestDeviceId);
                    info.nsdevAdViewStdActivity._addTestDeviceAd(info.sTestDeviceId);
                }
            } else {
                setAdInfo_Activity_setDEBUGID(isLandscape, adSize, info);
            }
        } else {
            setAdInfo_Activity_setReleaseID(isLandscape, adSize, info);
        }


        //VideoReward情報を設定する
        nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO info_vrw = info.nsdevAdViewStdActivity.getVideorewadInfo();
        // The helper's video-reward info is read, its fields are overwritten and then it is set
        // back, so fields not assigned here keep the helper's values.
        info_vrw.timer_millisec = info.iVideorewardTimer_millisec;
        info_vrw.iAdHiddenStyleNo = info.iAdHiddenStyleNo;
        info_vrw.iCheckBox_style_id = info.iCheckBox_style_id;
        // Reads resources through info.activity, so activity must be non-null even though
        // isLandscape uses context.
        info_vrw.sAdHidden_admob_id_rw_list = info.activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list);
        info.nsdevAdViewStdActivity.setVideorewadInfo(info_vrw);
    }

    /**
     * Debug IDs: admob_debug plus the fixed debug banner and interstitial IDs. Example: landscape
     * with bLandscape_BANNER true and bSetAdSize false passes no size, while landscape with only
     * bLandscape_MEDIUM_RECTANGLE true passes MEDIUM_RECTANGLE.
     */
    void setAdInfo_Activity_setDEBUGID(boolean isLandscape, AdSize adSize, PgCommonAd.argAdInfo info) {
        info.nsdevAdViewStdActivity.setAdadmobID(R.string.admob_debug);

        int bannerId = getBannerAdId(true, info);
        int isId = getInterstitialAdId(true, info);
        // An explicit size wins here only when getAdSize returned non-null, so bSetAdSize alone
        // changes nothing.
        if (info.bSetAdSize && (adSize != null)) {
            // setAdInfoのbSetAdSizeフラグがtrueかつ、AdSizeの指定がある場合
            info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId, adSize);
        } else if (isLandscape || info.bMEDIUM_RECTANGLE || info.bLandscape_BANNER) {
            if (isLandscape && info.bLandscape_BANNER) {
                info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId);
            } else {
                info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId, AdSize.MEDIUM_RECTANGLE);
            }
        } else {
            // With bHorizontalRatio true, getAdSize returns AdSize.BANNER, so BANNER is passed
            // explicitly; otherwise the size-less overload is used.
            if (info.bHorizontalRatio) {
                info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId, adSize);
            } else {
                info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId);
            }
        }

        // The interstitial ID is set only for non-main holders, matching the bInterstitialAd setup
        // above.
        if (!info.bMain) {
            info.nsdevAdViewStdActivity.setAdInterstitialAdID(isId, true, true);
        }
    }

    /**
     * Same size decision as the debug variant, but it uses the admob resource, and the ID fields
     * on the holder can override the default banner and interstitial IDs.
     */
    void setAdInfo_Activity_setReleaseID(boolean isLandscape, AdSize adSize, PgCommonAd.argAdInfo info) {
        info.nsdevAdViewStdActivity.setAdadmobID(R.string.admob);
        int bannerId = getBannerAdId(false, info);
        int isId = getInterstitialAdId(false, info);

        if (info.bSetAdSize && (adSize != null)) {
            // setAdInfoのbSetAdSizeフラグがtrueかつ、AdSizeの指定がある場合
            info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId, adSize);
        } else if (isLandscape || info.bMEDIUM_RECTANGLE || info.bLandscape_BANNER) {
            if (isLandscape && info.bLandscape_BANNER) {
                info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId);
            } else {
                info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId, AdSize.MEDIUM_RECTANGLE);
            }
        } else {
            if (info.bHorizontalRatio) {
                info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId, adSize);
            } else {
                info.nsdevAdViewStdActivity.setAdBannerAdID(bannerId);
            }
        }

        if (!info.bMain) {
            info.nsdevAdViewStdActivity.setAdInterstitialAdID(isId, true, true);
        }
    }

    /**
     * Mirrors setAdInfo_Activity on nsdevAdViewFragmentStdActivity, except that the layout style
     * and container ID are always applied, even when iLinearLayoutID is 0.
     */
    void setAdInfo_FragmentActivity(PgCommonAd.argAdInfo info) {
        boolean isLandscape = this.isLandscape(info);

        // BANNERAdパッケージ外の設定をインサートする
        info.nsdevAdViewFragmentStdActivity.setAdBannerViewStyle(1);
        // Layout params are built only for a nonzero style, as in the Activity path.
        if (info.iLLViewLPStyle != 0) {
            nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info lpInfo = new nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info();
            lpInfo.iLLViewLPStyle = info.iLLViewLPStyle;
            lpInfo.iLLViewLPWidth = info.iLLViewLPWidth;
            lpInfo.iLLViewLPHeight = info.iLLViewLPHeight;
            info.nsdevAdViewFragmentStdActivity.setAdBannerViewLayoutParams(lpInfo);
        }
        info.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutID(info.iLinearLayoutID);

        // Same role split as the Activity path: InitAd for the main holder, interstitial setup
        // with the shared open count otherwise.
        if (info.bMain) {
            info.nsdevAdViewFragmentStdActivity.InitAd(true);
            info.nsdevAdViewFragmentStdActivity.setMainActivity(true);
        } else {
            info.nsdevAdViewFragmentStdActivity.bInterstitialAd(true);
            info.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMyAd(info.bInterstitialAdChangeMyAd);
            info.nsdevAdViewFragmentStdActivity.setInterstitialAdChangeMsg(info.bisISADChangeMsg);
            info.nsdevAdViewFragmentStdActivity.bInterstitialAdLoadErrVisibleISActivity(info.bInterstitialAdLoadErrVisibleISActivity);

            info.nsdevAdViewFragmentStdActivity._setAdMaxValue(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd, PgCommonConstants.InterstitialAd.iOpenCount);
        }

        info.nsdevAdViewFragmentStdActivity.setBannerAdChangeMyAd(info.bBannerAdChangeMyAd);

        //BannerAdのサイズを設定します
        AdSize adSize = getAdSize(info);

        LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        info.nsdevAdViewFragmentStdActivity.setAdBannerAdLinearLayoutLayoutParams(adParams);

        // Same three-way debug and release choice as the Activity path.
        if (info.bDEBUG) {
            // DEBUG printをON
            info.nsdevAdViewFragmentStdActivity.setAdDebug(true);
            if (info.bDEBUG_releaseId) {
                // DEBUG用にリリースIDを使う
                // リリースパッケージ時と同じ流れのコードを書く
                setAdInfo_FragmentActivity_setReleaseID(isLandscape, adSize, info);

                if (!Nsdev_stdCommon.NSDStr.isNull(info.sTestDeviceId)) {
                    info.nsdevAdViewFragmentStdActivity._setReleaseTestDevice(true);
                    info.nsdevAdViewFragmentStdActivity._addInitTestDeviceAd(info.sTestDeviceId);
                    info.nsdevAdViewFragmentStdActivity._addTestDeviceAd(info.sTestDeviceId);
                }
            } else {
                setAdInfo_FragmentActivity_setDEBUGID(isLandscape, adSize, info);
            }
        } else {
            setAdInfo_FragmentActivity_setReleaseID(isLandscape, adSize, info);
        }


        //VideoReward情報を設定する
        nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO info_vrw = info.nsdevAdViewFragmentStdActivity.getVideorewadInfo();
        info_vrw.timer_millisec = info.iVideorewardTimer_millisec;
        info_vrw.iAdHiddenStyleNo = info.iAdHiddenStyleNo;
        info_vrw.iCheckBox_style_id = info.iCheckBox_style_id;
        info_vrw.sAdHidden_admob_id_rw_list = info.activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list);
        info.nsdevAdViewFragmentStdActivity.setVideorewadInfo(info_vrw);
    }

    /**
     * Fragment counterpart of setAdInfo_Activity_setDEBUGID, with the same branch order for banner
     * size.
     */
    void setAdInfo_FragmentActivity_setDEBUGID(boolean isLandscape, AdSize adSize, PgCommonAd.argAdInfo info) {
        info.nsdevAdViewFragmentStdActivity.setAdadmobID(R.string.admob_debug);

        int bannerId = getBannerAdId(true, info);
        int isId = getInterstitialAdId(true, info);
        if (info.bSetAdSize && (adSize != null)) {
            // setAdInfoのbSetAdSizeフラグがtrueかつ、AdSizeの指定がある場合
            info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId, adSize);
        } else if (isLandscape || info.bMEDIUM_RECTANGLE || info.bLandscape_BANNER) {
            if (isLandscape && info.bLandscape_BANNER) {
                info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId);
            } else {
                info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId, AdSize.MEDIUM_RECTANGLE);
            }
        } else {
            if (info.bHorizontalRatio) {
                info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId, adSize);
            } else {
                info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId);
            }
        }

        if (!info.bMain) {
            info.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID(isId, true, true);
        }
    }

    /**
     * Fragment counterpart of setAdInfo_Activity_setReleaseID; the holder's nonzero ID fields
     * replace the default release IDs.
     */
    void setAdInfo_FragmentActivity_setReleaseID(boolean isLandscape, AdSize adSize, PgCommonAd.argAdInfo info) {
        info.nsdevAdViewFragmentStdActivity.setAdadmobID(R.string.admob);

        int bannerId = getBannerAdId(false, info);
        int isId = getInterstitialAdId(false, info);

        if (info.bSetAdSize && (adSize != null)) {
            // setAdInfoのbSetAdSizeフラグがtrueかつ、AdSizeの指定がある場合
            info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId, adSize);
        } else if (isLandscape || info.bMEDIUM_RECTANGLE || info.bLandscape_BANNER) {
            if (isLandscape && info.bLandscape_BANNER) {
                info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId);
            } else {
                info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId, AdSize.MEDIUM_RECTANGLE);
            }
        } else {
            if (info.bHorizontalRatio) {
                info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId, adSize);
            } else {
                info.nsdevAdViewFragmentStdActivity.setAdBannerAdID(bannerId);
            }
        }

        if (!info.bMain) {
            info.nsdevAdViewFragmentStdActivity.setAdInterstitialAdID(isId, true, true);
        }
    }

    /**
     * Passing no holder means release mode always yields R.string.admob_id.
     */
    int getBannerAdId(boolean isDebug) {
        return this.getBannerAdId(isDebug, null);
    }

    /**
     * Debug mode ignores the holder. In release mode, a nonzero iBannerAdId is returned as given,
     * and 0 or a null holder falls back to R.string.admob_id.
     */
    int getBannerAdId(boolean isDebug, PgCommonAd.argAdInfo info) {
        int resId = 0;
        if (isDebug) {
            resId = R.string.admob_id_debug;
        } else {
            if (info != null) {
                if (info.iBannerAdId != 0) {
                    resId = info.iBannerAdId;
                }
            }
            if (resId == 0) {
                resId = R.string.admob_id;
            }
        }
        return resId;
    }

    int getInterstitialAdId(boolean isDebug) {
        return this.getInterstitialAdId(isDebug, null);
    }

    /**
     * Same rule for interstitials: debug returns admob_id_is_debug; release returns a nonzero
     * iInterstitialAdId or else admob_id_is.
     */
    int getInterstitialAdId(boolean isDebug, PgCommonAd.argAdInfo info) {
        int resId = 0;
        if (isDebug) {
            resId = R.string.admob_id_is_debug;
        } else {
            if (info != null) {
                if (info.iInterstitialAdId != 0) {
                    resId = info.iInterstitialAdId;
                }
            }
            if (resId == 0) {
                resId = R.string.admob_id_is;
            }
        }
        return resId;
    }

    /**
     * Returns true only when a landscape flag is set and the current configuration is landscape,
     * so landscape sizing is opt-in. With both flags false it returns false without reading
     * resources.
     */
    boolean isLandscape(PgCommonAd.argAdInfo info) {
        boolean isLandscape = false;
        if ((info.bLandscape_MEDIUM_RECTANGLE || info.bLandscape_BANNER)) {
            Resources resources = info.context.getResources();
            Configuration config = resources.getConfiguration();
            int ori = config.orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                isLandscape = true;
            }
        }
        return isLandscape;
    }


    /**
     * BannerAdのサイズを取得します
     */
    AdSize getAdSize(PgCommonAd.argAdInfo info) {
        // bHorizontalRatio forces AdSize.BANNER and ignores info.adSize; otherwise info.adSize is
        // returned, which may be null.
        AdSize adSize = null;

        if (info.bHorizontalRatio) {
            adSize = AdSize.BANNER;
        } else {
            if (info.adSize != null)    // adSizeの指定が有効な場合
                adSize = info.adSize;
        }

        return adSize;
    }

}
