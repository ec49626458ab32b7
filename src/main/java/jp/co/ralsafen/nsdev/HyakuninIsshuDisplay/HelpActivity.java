/*
 * Shows the help screen with a 300 by 250 medium rectangle ad placed in lladViewHelp, built from
 * PgCommonAd.getMainInfo() with bMain false, and binds the shared menu button. All of this ad and
 * menu setup happens before super.onCreate runs.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import android.os.Bundle;

import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;

public class HelpActivity extends NSDEV_adViewStdActivity{

	@Override
	public void onCreate(Bundle savedInstanceState){
		setContentView(R.layout.help);
		setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.HelpActivity);
		PgCommonAd.argAdInfo adinfo = new PgCommonAd.argAdInfo(this,		this, this, PgCommonAd.getMainInfo());
		adinfo.bMain = false;
		adinfo.bDEBUG = BuildConfig.bDEBUG;
		adinfo.bDEBUG_releaseId = false;
		adinfo.iLinearLayoutID = R.id.lladViewHelp;
		adinfo.bMEDIUM_RECTANGLE = true;	//AdSize.MEDIUM_RECTANGLE(300:250)

		new PgCommonAd().setAdInfo(adinfo);
		//これでメニューボタンはＯＫ
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		this.menuAdClickEnd(true);
		super.onCreate(savedInstanceState);
	}
}
