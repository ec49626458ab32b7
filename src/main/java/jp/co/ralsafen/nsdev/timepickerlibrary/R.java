package jp.co.ralsafen.nsdev.timepickerlibrary;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int TPL_black = 2131099653;
        public static final int TPL_white = 2131099654;
        public static final int tpl_bg_center = 2131099831;
        public static final int tpl_bg_center_dark = 2131099832;
        public static final int tpl_bg_center_light = 2131099833;
        public static final int tpl_bg_end = 2131099834;
        public static final int tpl_bg_end_dark = 2131099835;
        public static final int tpl_bg_end_light = 2131099836;
        public static final int tpl_bg_start = 2131099837;
        public static final int tpl_bg_start_dark = 2131099838;
        public static final int tpl_bg_start_light = 2131099839;
        public static final int tpl_btn_bg_center = 2131099840;
        public static final int tpl_btn_bg_center_dark = 2131099841;
        public static final int tpl_btn_bg_center_light = 2131099842;
        public static final int tpl_btn_bg_center_pushed = 2131099843;
        public static final int tpl_btn_bg_end = 2131099844;
        public static final int tpl_btn_bg_end_dark = 2131099845;
        public static final int tpl_btn_bg_end_light = 2131099846;
        public static final int tpl_btn_bg_end_pushed = 2131099847;
        public static final int tpl_btn_bg_start = 2131099848;
        public static final int tpl_btn_bg_start_dark = 2131099849;
        public static final int tpl_btn_bg_start_light = 2131099850;
        public static final int tpl_btn_bg_start_pushed = 2131099851;
        public static final int tpl_btn_text_color = 2131099852;
        public static final int tpl_main_bg_color = 2131099853;
    }

    public static final class drawable {
        private drawable() {}

        public static final int fontsizesetting = 2131230837;
        public static final int tpl_btn_bg = 2131231415;
        public static final int tpl_btn_bg2 = 2131231416;
    }

    public static final class id {
        private id() {}

        public static final int btn_cancel = 2131296343;
        public static final int btn_font_close = 2131296347;
        public static final int btn_minus1 = 2131296349;
        public static final int btn_minus10 = 2131296350;
        public static final int btn_minus100 = 2131296351;
        public static final int btn_minus1000 = 2131296352;
        public static final int btn_ok = 2131296353;
        public static final int btn_plus1 = 2131296354;
        public static final int btn_plus10 = 2131296355;
        public static final int btn_plus100 = 2131296356;
        public static final int btn_plus1000 = 2131296357;
        public static final int ibtn_setting = 2131296402;
        public static final int ll_fontsetting = 2131296521;
        public static final int mainLayout = 2131296544;
        public static final int sb_font = 2131296582;
        public static final int sb_value = 2131296583;
        public static final int tv_max = 2131296648;
        public static final int tv_min = 2131296649;
        public static final int tv_title = 2131296662;
        public static final int tv_value = 2131296663;
    }

    public static final class layout {
        private layout() {}

        public static final int nsdev_numberpicker = 2131492931;
    }

    public static final class string {
        private string() {}

        public static final int Preferences_FramePicker = 2131689487;
        public static final int Preferences_NumberPicker = 2131689488;
        public static final int Preferences_TimePicker = 2131689489;
        public static final int msg_cancel = 2131689651;
        public static final int msg_ok = 2131689655;
        public static final int title_frame = 2131689686;
        public static final int title_hour = 2131689687;
        public static final int title_minutes = 2131689688;
        public static final int title_second = 2131689689;
        public static final int title_time = 2131689690;
    }
}
