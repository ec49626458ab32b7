/*
 * Groups the app's integer constants in nested classes. Pg_RW_Style and TimerStyle hold bit flags
 * meant to be OR-combined, while the other classes hold sequential codes. In every class that has
 * a Count, Count equals the number of codes before it. The last three classes supply the ad
 * defaults read by PgCommonAd and its argAdInfo holder.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

public final class PgCommonConstants {
    /**
     * 全百人一首の歌数
     */
    public static final int TotalUtaCount = 100;

    /**
     * Each style occupies its own bit, 1, 2, 4, 8, 16 and 32, so Style_All is 63 (0x3F) and covers
     * all six.
     */
    public static class Pg_RW_Style {
        public static final int Style_StdInfo = 1 << 0;
        public static final int Style_outListInfo = 1 << 1;
        public static final int Style_outNoInfo = 1 << 2;
        public static final int Style_Disp_Info = 1 << 3;
        public static final int Style_TempDisp_Info = 1 << 4;
        public static final int Style_Setting_Info = 1 << 5;
        public static final int Style_All
                = Style_StdInfo
                | Style_outListInfo
                | Style_outNoInfo
                | Style_Disp_Info
                | Style_TempDisp_Info
                | Style_Setting_Info;
    }

    /**
     * Style_Nothing has no bit set, and the four styles use bits 1, 2, 4 and 8. Style_BitFull is
     * -1 as an int, with all 32 bits set, so masking it with any style gives that style.
     */
    public static class TimerStyle {
        public static final int Style_Nothing = 0;
        public static final int Style_NextClick = 1 << 0;
        public static final int Style_NextAuto = 1 << 1;
        public static final int Style_StringDisp = 1 << 2;
        public static final int Style_ClauseDisp = 1 << 3;
        public static final int Style_BitFull = 0xFFFFFFFF;
    }

    public static class OrientationStyle {
        public static final int Vertical = 0;
        public static final int Horizontal = 1;

        /**
         * Count is 2, one more than the highest code.
         */
        public static final int Count = 2;
    }

    /**
     * After Start, Next and Finish (0 to 2), Style_N equals 13 minus N, so Style_10 is 3 and
     * Style_1 is 12.
     */
    public static class NextButtonStyle {
        public static final int Style_Start = 0;
        public static final int Style_Next = 1;
        public static final int Style_Finish = 2;
        public static final int Style_10 = 3;
        public static final int Style_9 = 4;
        public static final int Style_8 = 5;
        public static final int Style_7 = 6;
        public static final int Style_6 = 7;
        public static final int Style_5 = 8;
        public static final int Style_4 = 9;
        public static final int Style_3 = 10;
        public static final int Style_2 = 11;
        public static final int Style_1 = 12;
    }

    /**
     * The down count 2 plus the up count 3 gives the maximum of 5.
     */
    public static class TankaStyle {
        public static final int Style_DownClauseCount = 2;
        public static final int Style_UpClauseCount = 3;
        public static final int Style_MaxClauseCount = 5;
        public static final int Style_MaxOneClauseStringCountDown = 8;
    }

    public static class ClauseStyle {
        public static final int Style_Up = 0;
        public static final int Style_Down = 1;
        public static final int Count = 2;
    }

    /**
     * Sequential codes 0 to 2, with Count 3.
     */
    public static class StringDispMode {
        public static final int Mode_OneSequentially = 0;
        public static final int Mode_Clause = 1;
        public static final int Mode_One = 2;
        public static final int Count = 3;
    }

    /**
     * Five codes, 0 to 4, with Count 5.
     */
    public static class JyokaMode {
        public static final int Mode_Nothing = 0;
        public static final int Mode_UpDownClause = 1;
        public static final int Mode_UpDownDownClause = 2;
        public static final int Mode_UpClause = 3;
        public static final int Mode_DownClause = 4;
        public static final int Count = 5;
    }

    public static class FudaRecitationStyle {
        public static final int Mode_BeforeDown = 0;
        public static final int Mode_Up = 1;
        public static final int Mode_Down = 2;
        public static final int Mode_NextSong = 3;

        public static final int Count = 4;
    }

    /**
     * Codes 0 to 4 with Count 5; they are separate from the FudaRecitationStyle codes above.
     */
    public static class FudaRecitationMode {
        public static final int Mode_BeforeDown_Up = 0;
        public static final int Mode_BeforeDown_UpDown = 1;
        public static final int Mode_CountDown_UpDown = 2;
        public static final int Mode_CountDown_UpDownDown = 3;
        public static final int Mode_CountDown_Down = 4;
        public static final int Count = 5;
    }

    /**
     * Three codes with Count 3.
     */
    public static class SettingMode {
        public static final int Mode_init = 0;
        public static final int Mode_write = 1;
        public static final int Mode_read = 2;

        public static final int Count = 3;
    }

    public static class DispStyle {
        public static final int Style_Up = 0;
        public static final int Style_Down = 1;

        public static final int Count = 2;
    }

    public static class ListMenuLayoutStyle {
        public static final int Style_lineMember = 0;
        public static final int Style_lineMember2 = 1;
        public static final int Style_checkbox2 = 2;
    }

    public static class ListMenuDispStyle {
        public static final int Style_NameAndValue = 0;
        public static final int Style_NameOnly = 1;
        public static final int Style_ValueOnly = 2;
    }

    /**
     * Style_Run takes 0, so each RunMode name shared with this class is one higher here, for
     * example Competition is 0 in RunMode and 1 here, and Favorite is 4 there and 5 here.
     * Style_Temp (6) has no RunMode code.
     */
    public static class SettingStyle {
        public static final int Style_Run = 0;
        public static final int Style_Competition = 1;
        public static final int Style_CompetitionBeginner = 2;
        public static final int Style_Play = 3;
        public static final int Style_PlayBeginner = 4;
        public static final int Style_Favorite = 5;
        public static final int Style_Temp = 6;
    }

    /**
     * Count 5 covers Mode_Competition 0 to Mode_Favorite 4.
     */
    public static class RunMode {
        public static final int Mode_Competition = 0;
        public static final int Mode_CompetitionBeginner = 1;
        public static final int Mode_Play = 2;
        public static final int Mode_PlayBeginner = 3;
        public static final int Mode_Favorite = 4;

        public static final int Count = 5;
    }

    public static class FudaDispStyle {
        public static final int Style_1 = 0;
        public static final int Style_2 = 1;

        public static final int Count = 2;
    }

    /**
     * The default for argAdInfo.iAdHiddenStyleNo, which is copied into the video-reward info.
     */
    public static class adInfo {
        public static final int hidden_style = 1;
    }

    public static class videoreward {
        /**
         * 1000 ms, one second, is the default for argAdInfo.iVideorewardTimer_millisec.
         */
        public static final int timer_millisec = 1000;
    }

    public static class InterstitialAd {
        /**
         * The interstitial maximum passed to _setAdMaxValue for every non-main holder.
         */
        public static final int iOpenCount = 1;
    }
}
