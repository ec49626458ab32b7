package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

/**
 * Replacement, written from the app's calls, for the base screen of the maker's ad library (not
 * available). The ad setters keep what they are given and no ad is shown (ad service stand-in).
 * The screen work is real: after the subclass has filled {@link #_nsdev_std_info}, onCreate puts
 * the app name into its text view and wires the menu button; the options and context menus come
 * from the menu given to {@link #setAdMenuID}, with the help submenus expanded, and the standard
 * menu ids are answered in {@link #onOptionsItemSelected}.
 */
public class NSDEV_adViewStdActivity extends Activity {

    public nsdev_AdCommon.NSDEV_STD_INFO _nsdev_std_info = new nsdev_AdCommon.NSDEV_STD_INFO();
    public nsdev_AdCommon.NSDEV_ACTIVITY_INFO _activity_info = new nsdev_AdCommon.NSDEV_ACTIVITY_INFO();

    private int iAdActivityID = 0;
    private int iAdMenuID = 0;
    private boolean bMenuClickEnd = false;
    private boolean bStartupMsgPositiveRight = false;

    // Ad settings, kept as given (no ad service here)
    private int iAdBannerViewStyle = 0;
    private nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info adBannerViewLayoutParams = null;
    private int iAdBannerAdLinearLayoutID = 0;
    private LinearLayout.LayoutParams adBannerAdLinearLayoutLayoutParams = null;
    private boolean bInitAd = false;
    private boolean bMainActivity = false;
    private boolean bInterstitialAd = false;
    private boolean bInterstitialAdChangeMyAd = false;
    private boolean bInterstitialAdChangeMsg = false;
    private boolean bInterstitialAdLoadErrVisibleISActivity = false;
    private final int[] iAdMaxValue = new int[2];
    private boolean bBannerAdChangeMyAd = false;
    private boolean bAdDebug = false;
    private boolean bReleaseTestDevice = false;
    private String sInitTestDeviceAd = null;
    private String sTestDeviceAd = null;
    private int iAdadmobID = 0;
    private int iAdBannerAdID = 0;
    private AdSize adBannerAdSize = null;
    private int iAdInterstitialAdID = 0;
    private nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO videorewadInfo = new nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _activity_info.activity = this;
        _activity_info.context = this;

        if (_nsdev_std_info.tv_appname_ID != 0 && _nsdev_std_info._app_name_string_ID != 0) {
            TextView tv = (TextView) findViewById(_nsdev_std_info.tv_appname_ID);
            if (tv != null) {
                tv.setText(_nsdev_std_info._app_name_string_ID);
            }
        }

        View btn = (_nsdev_std_info._btn_menu_ID != 0) ? findViewById(_nsdev_std_info._btn_menu_ID) : null;
        if (btn != null) {
            if (bMenuClickEnd) {
                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
            } else {
                registerForContextMenu(btn);
                btn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        openContextMenu(v);
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return inflateAdMenu(menu) || super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        inflateAdMenu(menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return onOptionsItemSelected(item);
    }

    /** The screen's menu, with each help submenu filled from its menu file. */
    private boolean inflateAdMenu(Menu menu) {
        if (iAdMenuID == 0) {
            return false;
        }
        getMenuInflater().inflate(iAdMenuID, menu);
        for (nsdev_AdCommon.NSDEV_EQUAL_MENU_IFNO info : _nsdev_std_info.equalMenuIfnoArrayList) {
            MenuItem item = (info._menuItem_ID != 0) ? menu.findItem(info._menuItem_ID) : null;
            if (item != null && item.hasSubMenu() && info._menuXmlFile_ID != 0) {
                getMenuInflater().inflate(info._menuXmlFile_ID, item.getSubMenu());
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        nsdev_AdCommon.NSDEV_STD_INFO info = _nsdev_std_info;
        if (id != 0) {
            if (id == info._menu_help_ID && info._helpActivity != null) {
                startActivity(new Intent(this, info._helpActivity));
                return true;
            }
            if (id == info._menu_end_ID || id == info._menu_ret_ID) {
                finishActivity();
                return true;
            }
            if (id == info._menu_verinfo_ID) {
                showVersionInfo();
                return true;
            }
            for (nsdev_AdCommon.NSDEV_GOOGLE_SITE site : info.googleSiteArrayList) {
                if (id == site._menu_ID) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(site._google_site_AddUrl)));
                    return true;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /** App name, version name and copyright. */
    private void showVersionInfo() {
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String copyright = (_nsdev_std_info._copyright_string_ID != 0) ? getString(_nsdev_std_info._copyright_string_ID) : "";
        new AlertDialog.Builder(this)
                .setTitle(_nsdev_std_info._app_name_string_ID != 0 ? getString(_nsdev_std_info._app_name_string_ID) : "")
                .setMessage("Version " + version + "\n" + copyright)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public void finishActivity() {
        finish();
    }

    public void setAdActivityID(int id) {
        iAdActivityID = id;
    }

    public void setAdMenuID(int id) {
        iAdMenuID = id;
    }

    /** true: the menu button closes the screen instead of opening the menu. */
    public void menuAdClickEnd(boolean b) {
        bMenuClickEnd = b;
    }

    public void setStartupMsgPositiveRight(boolean b) {
        bStartupMsgPositiveRight = b;
    }

    public void setAdBannerViewStyle(int style) {
        iAdBannerViewStyle = style;
    }

    public void setAdBannerViewLayoutParams(nsdev_AdCommon.NSDev_LinearLayoutLayoutParams_Info info) {
        adBannerViewLayoutParams = info;
    }

    public void setAdBannerAdLinearLayoutID(int id) {
        iAdBannerAdLinearLayoutID = id;
    }

    public void setAdBannerAdLinearLayoutLayoutParams(LinearLayout.LayoutParams params) {
        adBannerAdLinearLayoutLayoutParams = params;
    }

    public void InitAd(boolean b) {
        bInitAd = b;
    }

    public void setMainActivity(boolean b) {
        bMainActivity = b;
    }

    public void bInterstitialAd(boolean b) {
        bInterstitialAd = b;
    }

    public void setInterstitialAdChangeMyAd(boolean b) {
        bInterstitialAdChangeMyAd = b;
    }

    public void setInterstitialAdChangeMsg(boolean b) {
        bInterstitialAdChangeMsg = b;
    }

    public void bInterstitialAdLoadErrVisibleISActivity(boolean b) {
        bInterstitialAdLoadErrVisibleISActivity = b;
    }

    public void _setAdMaxValue(int adStyle, int value) {
        iAdMaxValue[adStyle] = value;
    }

    public void setBannerAdChangeMyAd(boolean b) {
        bBannerAdChangeMyAd = b;
    }

    public void setAdDebug(boolean b) {
        bAdDebug = b;
    }

    public void _setReleaseTestDevice(boolean b) {
        bReleaseTestDevice = b;
    }

    public void _addInitTestDeviceAd(String id) {
        sInitTestDeviceAd = id;
    }

    public void _addTestDeviceAd(String id) {
        sTestDeviceAd = id;
    }

    public void setAdadmobID(int id) {
        iAdadmobID = id;
    }

    public void setAdBannerAdID(int id) {
        iAdBannerAdID = id;
    }

    public void setAdBannerAdID(int id, AdSize size) {
        iAdBannerAdID = id;
        adBannerAdSize = size;
    }

    public void setAdInterstitialAdID(int id, boolean b1, boolean b2) {
        iAdInterstitialAdID = id;
    }

    public nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO getVideorewadInfo() {
        return videorewadInfo;
    }

    public void setVideorewadInfo(nsdev_AdCommon.NSDEV_VIDEOREWARD_INFO info) {
        videorewadInfo = info;
    }
}
