/*
 * Lets the user edit one reading preset through a list whose rows each map to one field of the
 * working copy PgCommon.PgInfo.TmpSetting. onCreate copies the preset SInfo[RunMode] into that
 * working copy only on a first start. After that, every edit (toggle, choice dialog, name dialog
 * or picker result) ends in setValue or settingChanged, which saves the working copy and redraws
 * the list. Row positions also serve as request codes for the time and number pickers, so
 * onActivityResult can route a returned value back to its field.
 */
package jp.co.ralsafen.nsdev.HyakuninIsshuDisplay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_CDL_OkClickListener;
import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_ConfigurationDataList;
import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_ConfigurationDataList_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.timepickerlibrary.NSDEV_NumberPicker_Activity;
import jp.co.ralsafen.nsdev.timepickerlibrary.NSDEV_TimePicker_Activity;

/**
 * 設定画面
 * Edits the preset PgInfo.SInfo[RunMode] on the working copy PgInfo.TmpSetting: OK stores it into
 * the preset, Cancel or back drops it.
 */
public class listMenuActivity extends NSDEV_adViewStdActivity {

	// 行の並び（R.array.listmenu_items と同じ順）
	private static final int ROW_NAME = 0;
	private static final int ROW_RECITATION = 1;
	private static final int ROW_JYOKA = 2;
	private static final int ROW_STRING_DISP = 3;
	private static final int ROW_ORIENTATION = 4;
	private static final int ROW_STRING_ORIENTATION = 5;
	/**
	 * Rows 6 and 7 hold booleans; getValue and setValue pass them as 0 or 1, and RowAdapter draws
	 * them as check boxes.
	 */
	private static final int ROW_KIMARI_RED = 6;
	private static final int ROW_TOP_CLAUSE_RED = 7;
	private static final int ROW_COUNTDOWN = 8;
	/**
	 * Rows 9 to 11 open picker activities, and their row number is the request code that
	 * onActivityResult switches on.
	 */
	private static final int ROW_NEXT_CHANGE = 9;
	private static final int ROW_DISP_STRING = 10;
	private static final int ROW_CLAUSE = 11;

	/**
	 * Index into PgCommon.PgInfo.SInfo; the "RunMode" intent extra replaces it, and the
	 * competition mode stays when the extra is absent.
	 */
	private int RunMode = PgCommonConstants.RunMode.Mode_Competition;
	/**
	 * Row titles; the array length sets the row count, and each title is reused as the title of
	 * that row's dialog or picker.
	 */
	private String[] sItemNames;
	private BaseAdapter adapter;
	/**
	 * Store of named settings under the Preferences_ConfigurationData preference name; it backs
	 * write, read and the data list screen.
	 */
	private NSDEV_ConfigurationDataList CDL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.listmenu);
		setAdActivityID(PgCommonMenu.ACTIVITY_ID_INFO.listMenuActivity);
		PgCommonAd.argAdInfo adinfo = new PgCommonAd.argAdInfo(this, this, this, PgCommonAd.getMainInfo());
		adinfo.bMain = false;
		adinfo.bDEBUG = BuildConfig.bDEBUG;
		adinfo.bDEBUG_releaseId = false;
		adinfo.iLinearLayoutID = R.id.lladView1;
		new PgCommonAd().setAdInfo(adinfo);

		setAdMenuID(R.menu.list_menu);
		PgCommon.setMenuId(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		PgCommon.setHelpMenu(_nsdev_std_info, PgCommon.NSDevMenuIDInfo.Style_Sub_Ret);
		_nsdev_std_info.tv_appname_ID = R.id.tv_appname;
		_nsdev_std_info._app_name_string_ID = R.string.app_name;
		_nsdev_std_info._copyright_string_ID = R.string.copyright;
		_nsdev_std_info._btn_menu_ID = R.id.btn_menu;
		_nsdev_std_info._helpActivity = HelpActivity.class;
		// super.onCreate is called only after the content view, ad info and the _nsdev_std_info
		// ids are filled in.
		super.onCreate(savedInstanceState);

		RunMode = getIntent().getIntExtra("RunMode", RunMode);
		PgCommon.prefShared = getSharedPreferences(getString(R.string.Preferences), MODE_PRIVATE);
		// All stored settings are loaded before TmpSetting is used below, so a re-created activity
		// starts from the working copy saved earlier.
		PgCommon.load_preferences(PgCommonConstants.Pg_RW_Style.Style_All);
		// 初回だけプリセットを作業用にコピーする（再生成時は保存済みの作業用を使う）
		if (savedInstanceState == null) {
			PgCommon.copy_settingInfo(PgCommon.PgInfo.SInfo[RunMode], PgCommon.PgInfo.TmpSetting);
			// The fresh copy is saved at once, so a re-created activity, which skips this branch,
			// reloads the edits instead of the preset.
			PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_TempDisp_Info);
		}

		CDL = new NSDEV_ConfigurationDataList(this, getString(R.string.Preferences_ConfigurationData), getString(R.string.app_name));

		sItemNames = getResources().getStringArray(R.array.listmenu_items);
		adapter = new RowAdapter();
		ListView lv_menu = (ListView) findViewById(R.id.lv_menu);
		lv_menu.setAdapter(adapter);
		lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position equals the ROW_ constant because the list shows listmenu_items in the
				// same order as those constants.
				onClickRow(position);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker, or one that returns no Intent, leaves the value as it was.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// ピッカーの結果（要求コードは行番号）
		if (requestCode == ROW_NEXT_CHANGE) {
			// The time picker returns hours, minutes and seconds separately, and they are folded
			// back into seconds: 0 h, 1 min and 5 s give 65.
			setValue(requestCode, data.getIntExtra("int_hour", 0) * 3600 + data.getIntExtra("int_minutes", 0) * 60 + data.getIntExtra("int_second", 0));
		} else if (requestCode == ROW_DISP_STRING || requestCode == ROW_CLAUSE) {
			// If int_value is missing, the current value is used as the default, so the field
			// stays unchanged.
			setValue(requestCode, data.getIntExtra("int_value", getValue(requestCode)));
		}
	}

	/** OK・キャンセル・各コマンドのボタン */
	public void onClickCommand(View v) {
		switch (v.getId()) {
			case R.id.btn_init:
				runSettingMode(PgCommonConstants.SettingMode.Mode_init);
				break;
			case R.id.btn_write:
				runSettingMode(PgCommonConstants.SettingMode.Mode_write);
				break;
			case R.id.btn_read:
				runSettingMode(PgCommonConstants.SettingMode.Mode_read);
				break;
			case R.id.btn_list:
				showDataList();
				break;
			case R.id.btn_ok:
				// OK is the only path in this class that writes the working copy back into the
				// preset; setting info is then saved before the activity finishes.
				PgCommon.copy_settingInfo(PgCommon.PgInfo.TmpSetting, PgCommon.PgInfo.SInfo[RunMode]);
				PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_Setting_Info);
				finish();
				break;
			case R.id.btn_cancel:
				// Cancel copies nothing, so SInfo[RunMode] keeps its old values.
				finish();
				break;
		}
	}

	/** 初期化・名前を付けて保存・読み込み */
	private void runSettingMode(int iSettingMode) {
		// All three modes act on the working copy; the preset changes only on OK.
		PgCommon.SettingInfo sInfo = PgCommon.PgInfo.TmpSetting;
		switch (iSettingMode) {
			case PgCommonConstants.SettingMode.Mode_init:
				// Resets the working copy to RunMode's defaults, and settingChanged then saves it
				// and redraws the list.
				PgCommon.Init_settingInfo(RunMode, sInfo);
				settingChanged();
				break;
			case PgCommonConstants.SettingMode.Mode_write:
				// Writing by name leaves the working copy as it is, so no refresh follows.
				CDL.writeDataDialog(this, sInfo, sInfo.sName);
				break;
			case PgCommonConstants.SettingMode.Mode_read:
				boolean bShown = CDL.readDataDialog(this, sInfo, new NSDEV_CDL_OkClickListener() {
					@Override
					public void click(int result, Object obj) {
						// The refresh runs from the OK callback, so the list and the saved working
						// copy show whatever the dialog put into sInfo.
						settingChanged();
					}
				});
				if (!bShown) {
					// A false result means the dialog was not shown, and the no-data message
					// appears instead.
					PgCommon.MsgBox(this, getString(R.string.listmenu_nodata));
				}
				break;
		}
	}

	/** 保存した設定の並べ替え・名前変更・削除 */
	private void showDataList() {
		Intent intent = new Intent(this, NSDEV_ConfigurationDataList_Activity.class);
		NSDEV_ConfigurationDataList.DataDispInfo dispInfo = new NSDEV_ConfigurationDataList.DataDispInfo();
		// The field count matches the single entry in sDispFiledName, so each saved entry is
		// listed by its sName.
		dispInfo.iFieldCount = 1;
		dispInfo.sDispFiledName = new String[]{"sName"};
		// The working copy is passed as the template of the stored fields.
		CDL.setFieldInfo(intent, PgCommon.PgInfo.TmpSetting, dispInfo);
		startActivity(intent);
	}

	private void onClickRow(final int row) {
		switch (row) {
			case ROW_NAME:
				showNameDialog();
				break;
			case ROW_KIMARI_RED:
			case ROW_TOP_CLAUSE_RED:
				// Flips between 0 and 1: 1 - 0 gives 1, and 1 - 1 gives 0.
				setValue(row, 1 - getValue(row));
				break;
			case ROW_COUNTDOWN:
				PgCommon.setMenu_No(this, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The chosen index is stored directly as iCountDownTime; getValueText
						// shows 0 as "none" and any other value as seconds.
						setValue(row, which);
						dialog.dismiss();
					}
				}, R.string.listmenu_countdown, getValue(row), 0, 11);
				break;
			// The braces give each case its own scope, since both cases declare a local named
			// intent.
			case ROW_NEXT_CHANGE: {
				int iSecond = getValue(row);
				Intent intent = new Intent(this, NSDEV_TimePicker_Activity.class);
				intent.putExtra("str_title", sItemNames[row]);
				intent.putExtra("int_hour", iSecond / 3600);
				intent.putExtra("int_minutes", iSecond % 3600 / 60);
				// Stored seconds are split for the picker: 3725 gives hour 1, minutes 2, second 5.
				intent.putExtra("int_second", iSecond % 60);
				intent.putExtra("int_second_min", 0);
				intent.putExtra("int_second_max", 60);
				intent.putExtra("int_second_step", 1);
				// The row number becomes the request code, which onActivityResult uses to pick the
				// field.
				startActivityForResult(intent, row);
				break;
			}
			case ROW_DISP_STRING:
			case ROW_CLAUSE: {
				Intent intent = new Intent(this, NSDEV_NumberPicker_Activity.class);
				intent.putExtra("str_title", sItemNames[row]);
				intent.putExtra("int_min", 0);
				intent.putExtra("int_max", 10000);
				intent.putExtra("int_value", getValue(row));
				// Times in milliseconds, from 0 to 10000 in steps of 50.
				intent.putExtra("int_step", 50);
				startActivityForResult(intent, row);
				break;
			}
			default:
				// The rows left over here are rows 1 to 5, each backed by a choice array.
				showChoiceDialog(row);
				break;
		}
	}

	private void showNameDialog() {
		final EditText et = new EditText(this);
		// The field starts with the current name; OK stores the text as typed, even if empty, and
		// Cancel leaves the name as it was.
		et.setText(PgCommon.PgInfo.TmpSetting.sName);
		new AlertDialog.Builder(this)
				.setTitle(sItemNames[ROW_NAME])
				.setView(et)
				.setPositiveButton(R.string.msg_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PgCommon.PgInfo.TmpSetting.sName = et.getText().toString();
						settingChanged();
					}
				})
				.setNegativeButton(R.string.msg_cancel, null)
				.show();
	}

	private void showChoiceDialog(final int row) {
		new AlertDialog.Builder(this)
				.setTitle(sItemNames[row])
				.setSingleChoiceItems(getChoiceArrayID(row), getValue(row), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setValue(row, which);
						dialog.dismiss();
					}
				})
				.setCancelable(true)
				.show();
	}

	private int getChoiceArrayID(int row) {
		switch (row) {
			case ROW_RECITATION: return R.array.fuda_recitation_mode;
			case ROW_JYOKA: return R.array.jyoka_mode;
			case ROW_STRING_DISP: return R.array.string_disp_mode;
			case ROW_ORIENTATION: return R.array.orientation_style;
			case ROW_STRING_ORIENTATION: return R.array.string_orientation_style;
		}
		// Only the five choice rows have an array; every other row gets 0.
		return 0;
	}

	private int getLayoutStyle(int row) {
		return (row == ROW_KIMARI_RED || row == ROW_TOP_CLAUSE_RED)
				? PgCommonConstants.ListMenuLayoutStyle.Style_checkbox2
				: PgCommonConstants.ListMenuLayoutStyle.Style_lineMember;
	}

	/**
	 * Maps a row to its field in the working copy; rows without an int field, such as ROW_NAME,
	 * give 0.
	 */
	private int getValue(int row) {
		PgCommon.SettingInfo sInfo = PgCommon.PgInfo.TmpSetting;
		switch (row) {
			case ROW_RECITATION: return sInfo.iFudaRecitationMode;
			case ROW_JYOKA: return sInfo.iJyokaMode;
			case ROW_STRING_DISP: return sInfo.iStringDispMode;
			case ROW_ORIENTATION: return sInfo.iOrientationStyle;
			case ROW_STRING_ORIENTATION: return sInfo.iStringOrientationStyle;
			case ROW_KIMARI_RED: return sInfo.bStringKimariColorRed ? 1 : 0;
			case ROW_TOP_CLAUSE_RED: return sInfo.bStringTopClauseColorRed ? 1 : 0;
			case ROW_COUNTDOWN: return sInfo.iCountDownTime;
			case ROW_NEXT_CHANGE: return sInfo.iNextChangeTime;
			case ROW_DISP_STRING: return sInfo.iDispStringTime;
			case ROW_CLAUSE: return sInfo.iClauseTime;
		}
		return 0;
	}

	private void setValue(int row, int value) {
		PgCommon.SettingInfo sInfo = PgCommon.PgInfo.TmpSetting;
		switch (row) {
			case ROW_RECITATION: sInfo.iFudaRecitationMode = value; break;
			case ROW_JYOKA: sInfo.iJyokaMode = value; break;
			case ROW_STRING_DISP: sInfo.iStringDispMode = value; break;
			case ROW_ORIENTATION: sInfo.iOrientationStyle = value; break;
			case ROW_STRING_ORIENTATION: sInfo.iStringOrientationStyle = value; break;
			case ROW_KIMARI_RED: sInfo.bStringKimariColorRed = (value != 0); break;
			case ROW_TOP_CLAUSE_RED: sInfo.bStringTopClauseColorRed = (value != 0); break;
			case ROW_COUNTDOWN: sInfo.iCountDownTime = value; break;
			case ROW_NEXT_CHANGE: sInfo.iNextChangeTime = value; break;
			case ROW_DISP_STRING: sInfo.iDispStringTime = value; break;
			case ROW_CLAUSE: sInfo.iClauseTime = value; break;
		}
		// Rows with no case here, such as ROW_NAME, change nothing but are still saved and
		// redrawn.
		settingChanged();
	}

	/** 作業用の設定を保存して表示を更新する */
	private void settingChanged() {
		PgCommon.save_preferences(PgCommonConstants.Pg_RW_Style.Style_TempDisp_Info);
		// Redraws every row, because RowAdapter reads each value from TmpSetting while it draws.
		adapter.notifyDataSetChanged();
	}

	private String getValueText(int row) {
		int iValue = getValue(row);
		switch (row) {
			case ROW_NAME:
				return PgCommon.PgInfo.TmpSetting.sName;
			case ROW_COUNTDOWN:
				// 0 shows the "none" text; any other value, such as 3, is formatted with
				// listmenu_value_sec.
				return (iValue == 0) ? getString(R.string.listmenu_value_none) : getString(R.string.listmenu_value_sec, iValue);
			case ROW_NEXT_CHANGE:
				// 0 means the next poem waits for the next button.
				return (iValue == 0) ? getString(R.string.listmenu_value_next_button) : getString(R.string.listmenu_value_sec, iValue);
			case ROW_DISP_STRING:
			case ROW_CLAUSE:
				return getString(R.string.listmenu_value_msec, iValue);
			default:
				// Choice rows show the array entry at the stored index, so iJyokaMode 1 shows the
				// second entry of jyoka_mode.
				return getResources().getStringArray(getChoiceArrayID(row))[iValue];
		}
	}

	/** 設定一覧の行（名前と値、またはチェックボックス） */
	private class RowAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// One row per title, so the list length follows listmenu_items.
			return sItemNames.length;
		}

		@Override
		public Object getItem(int position) {
			return sItemNames[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycles the view passed in when there is one, and inflates listmenu_row otherwise.
			View v = (convertView != null) ? convertView : getLayoutInflater().inflate(R.layout.listmenu_row, parent, false);
			boolean bCheckBox = getLayoutStyle(position) == PgCommonConstants.ListMenuLayoutStyle.Style_checkbox2;
			((TextView) v.findViewById(R.id.tv_name)).setText(sItemNames[position]);
			TextView tv_value = (TextView) v.findViewById(R.id.tv_value);
			// Every row has both value views; one is hidden, so a recycled row that came from the
			// other style still draws correctly.
			tv_value.setVisibility(bCheckBox ? View.GONE : View.VISIBLE);
			CheckBox cb_value = (CheckBox) v.findViewById(R.id.cb_value);
			cb_value.setVisibility(bCheckBox ? View.VISIBLE : View.GONE);
			if (bCheckBox) {
				// Check box rows show checked for a stored 1 and unchecked for 0.
				cb_value.setChecked(getValue(position) != 0);
			} else {
				tv_value.setText(getValueText(position));
			}
			return v;
		}
	}
}
