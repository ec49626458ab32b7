package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

/**
 * Replacement for the maker's ad library base screen for fragments (not available): nothing in
 * the app extends it, so it offers the same members as {@link NSDEV_adViewStdActivity}.
 */
public class NSDEV_adViewFragmentStdActivity extends NSDEV_adViewStdActivity {
}
