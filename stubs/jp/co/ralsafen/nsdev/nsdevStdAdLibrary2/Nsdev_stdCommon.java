package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;

/**
 * Replacement, written from the app's calls, for the common helpers of the maker's ad library
 * (not available).
 */
public class Nsdev_stdCommon {

    public static class NSDResource {
        public static int getColor(Context context, int id) {
            return context.getColor(id);
        }

        public static int convertDpToPx(Context context, int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }

    public static class NSDStr {
        public static boolean isNull(String str) {
            return str == null || str.isEmpty();
        }
    }
}
