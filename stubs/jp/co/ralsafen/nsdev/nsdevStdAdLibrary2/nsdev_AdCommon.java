package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * Replacement, written from the app's calls, for the info classes of the maker's ad library
 * (not available): just the fields the app sets and the base screen reads.
 */
public class nsdev_AdCommon {

    /** The screen that the base class runs for. */
    public static class NSDEV_ACTIVITY_INFO {
        public Activity activity;
        public Context context;
    }

    /** Standard screen settings, filled by each screen before the base onCreate. */
    public static class NSDEV_STD_INFO {
        public int tv_appname_ID = 0;
        public int _app_name_string_ID = 0;
        public int _copyright_string_ID = 0;
        public int _btn_menu_ID = 0;
        public Class<?> _helpActivity = null;

        public int _menu_help_ID = 0;
        public int _menu_all_apps_ID = 0;
        public int _menu_friends_ID = 0;
        public int _menu_update_ID = 0;
        public int _menu_review_ID = 0;
        public int _menu_PrivacyPolicy_ID = 0;
        public int _menu_AppInfo_ID = 0;
        public int _menu_verinfo_ID = 0;
        public int _menu_end_ID = 0;
        public int _menu_ret_ID = 0;

        public boolean _bSkipContextMenu = false;
        public ArrayList<NSDEV_EQUAL_MENU_IFNO> equalMenuIfnoArrayList = new ArrayList<NSDEV_EQUAL_MENU_IFNO>();
        public ArrayList<NSDEV_GOOGLE_SITE> googleSiteArrayList = new ArrayList<NSDEV_GOOGLE_SITE>();
        public NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = new NSDEV_STARTUP_MESSAGE_INFO();

        /** The interstitial ad of the screen; the ad service is not rebuilt, so it stays null. */
        public Object _interstitialad = null;
    }

    /** A menu file inflated into the submenu of a menu item. */
    public static class NSDEV_EQUAL_MENU_IFNO {
        public int _menuXmlFile_ID = 0;
        public int _menuItem_ID = 0;
    }

    /** A menu item that opens a web address. */
    public static class NSDEV_GOOGLE_SITE {
        public int _iSiteStyle = 0;
        public int _menu_ID = 0;
        public String _google_site_AddUrl = "";
    }

    public static class NSDEV_AD_STYLE {
        public static final int InterstitialAd = 1;
    }

    public static class NSDEV_VIDEOREWARD_INFO {
        public int timer_millisec = 1000;
        public int iAdHiddenStyleNo = 0;
        public int iCheckBox_style_id = 0;
        public String[] sAdHidden_admob_id_rw_list = null;
    }

    public static class NSDev_LinearLayoutLayoutParams_Info {
        public int iLLViewLPStyle = 0;
        public int iLLViewLPWidth = -1;
        public int iLLViewLPHeight = -2;
    }

    /** Colours and frame of one part of the startup message. */
    public static class NSDEV_STARTUP_MESSAGE_DISP_INFO {
        public boolean bSetBackColor = false;
        public int iBackColor = 0;
        public boolean bSetTextColor = false;
        public int iTextColor = 0;
        public int iFrameSize = 0;
    }

    public static class NSDEV_STARTUP_MESSAGE_BUTTON_INFO {
        public interface Interface_State {
            void click(NSDEV_STARTUP_MESSAGE_BUTTON_INFO button_info);
        }

        public Interface_State Interface_State = null;
        public boolean bVisibled = true;
    }

    /** The ad service's startup message; it is kept, not shown. */
    public static class NSDEV_STARTUP_MESSAGE_INFO {
        public final int button_PositiveNo = 0;
        public final int button_NeutralNo = 1;
        public NSDEV_STARTUP_MESSAGE_BUTTON_INFO[] button = {
                new NSDEV_STARTUP_MESSAGE_BUTTON_INFO(),
                new NSDEV_STARTUP_MESSAGE_BUTTON_INFO()};
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Title = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Message = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_CheckboxFrame = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Checkbox = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
    }
}
