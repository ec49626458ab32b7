/*
 * Shows stored configuration entries as a radio list, lets the user reorder, delete and rename
 * them, and on OK saves the new order back to the shared preferences. Each radio button carries an
 * ItemTagEntry tag holding its entry's 1-based number from load time. Up and Down swap tags and
 * texts between neighbouring buttons; the buttons themselves stay in place. On OK, the values of
 * every loaded entry are first read under their old numbers, then written under the number of the
 * row that now holds them. The onCreate method must fill rwDInfo and rg_list before any button
 * handler runs; the handlers share rb_selected as the current row.
 */
package jp.co.ralsafen.nsdev.ConfigurationDataLibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.HtmlCompat;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_ConfigurationDataList.FiledTypeInfo;
import jp.co.ralsafen.nsdev.ConfigurationDataLibrary.NSDEV_ConfigurationDataList.RW_DataValue;

public class NSDEV_ConfigurationDataList_Activity extends Activity  {
	
	/**
	 * Per-row state kept as the radio button's tag. iNo stays with the entry through moves so OK
	 * can find its old data. sAddString holds the field summary, sText the shown text, and
	 * bTextHtml says whether sText is HTML.
	 */
	private class ItemTagEntry {
		int iNo;
		String sName;
		String sAddString;
		String sText;
		boolean bTextHtml;
		ItemTagEntry() {
			iNo = 0;
			sName = "";
			sAddString = "";
			sText = "";
			bTextHtml = false;
		}
	}

	/**
	 * One value-to-display mapping parsed from a "value:display" pair for field index iFieldNo;
	 * sDispValue stays null when the pair has no ":".
	 */
	public class NSD_FiledDispValueInfo {
    int        iFieldNo;
    String     sValue;
    String     sDispValue;
	}

	public class NSD_FiledDispValueInfoList {
    ArrayList<NSD_FiledDispValueInfo> filedDispValueInfoArrayList;
	}

  /**
   * Snapshot of one entry's non-array fields: names, type codes and values at matching indices.
   */
  private class RW_DataInfo {
    ArrayList<String>                   SDNameList;
    ArrayList<Integer>                  iFTypeList;
    ArrayList<RW_DataValue>             oValueList;
    RW_DataInfo() {
      SDNameList = new ArrayList<String>();
      iFTypeList = new ArrayList<Integer>();
      oValueList = new ArrayList<RW_DataValue>();
    }
  }

	private NSDEV_ConfigurationDataList         CDL;

	private Button					bt_up;
	private Button					bt_down;
	private Button					bt_delete;
	private Button					bt_edit;
	
	
	/**
	 * The checked row, or null before any check and after a delete; Up, Down, Delete and Edit do
	 * nothing while it is null.
	 */
	RadioButton						rb_selected			= null;
	RadioGroup						rg_list				= null;
	private ArrayList<ItemTagEntry>				deleteTagList		= new ArrayList<ItemTagEntry>();

	/**
	 * Field layout filled by getFieldInfo in onCreate; OK reads FWNameList, FTypeList and
	 * FArrayList at the same index for each field.
	 */
	private NSDEV_ConfigurationDataList.ReadWriteDataInfo	rwDInfo	= null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		int i,j;
		int iCount;

    super.onCreate(savedInstanceState);

    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    setContentView(R.layout.nsdev_configuration_data);
    
    bt_up		= (Button)findViewById(R.id.btn_up);
    // All four buttons start disabled; the check listener enables them once a row is checked.
    bt_up.setEnabled(false);
    bt_down		= (Button)findViewById(R.id.btn_down);
    bt_down.setEnabled(false);
    bt_delete	= (Button)findViewById(R.id.btn_delete);
    bt_delete.setEnabled(false);
    bt_edit		= (Button)findViewById(R.id.btn_edit);
    bt_edit.setEnabled(false);

    CDL = new  NSDEV_ConfigurationDataList(this,getIntent());

		NSDEV_ConfigurationDataList.DataDispInfo dataDispInfo = new NSDEV_ConfigurationDataList.DataDispInfo();
		NSDEV_ConfigurationDataList.ReadWriteDataInfo readWriteDataInfo = new NSDEV_ConfigurationDataList.ReadWriteDataInfo();

		rwDInfo			= readWriteDataInfo;
		// Fills both info objects from the intent before the count, names or display settings are
		// read below.
		CDL.getFieldInfo(getIntent(),dataDispInfo, readWriteDataInfo);

  	iCount	= CDL.readDataCount();
    // With no entries, the group is never looked up or filled, so rg_list stays null.
    if (0 < iCount) {

      String[] sList	= CDL.readDataNameList();
    	
      rg_list				= (RadioGroup)findViewById(R.id.rg_list);

			NSD_FiledDispValueInfoList	filedDispValueInfoList = new NSD_FiledDispValueInfoList();
			filedDispValueInfoList.filedDispValueInfoArrayList = new ArrayList<NSD_FiledDispValueInfo>();

			// Each sDispFiledValueName element is parsed as "value:display" pairs separated by
			// ";"; each pair gets its own entry, marked with its field's index j.
			if ((dataDispInfo.iFieldCount != 0) && (dataDispInfo.sDispFiledValueName.length != 0)) {
				for (j = 0; j < dataDispInfo.sDispFiledValueName.length; j++) {
					String[]               sTemp;

					if (CDL.isNull(dataDispInfo.sDispFiledValueName[j]) == false) {
						sTemp = dataDispInfo.sDispFiledValueName[j].split(";");
						if (sTemp != null) {
							for (int k = 0; k < sTemp.length; k++) {
								if (CDL.isNull(sTemp[k]) != true) {
									NSD_FiledDispValueInfo filedDispValueInfo = new NSD_FiledDispValueInfo();
									filedDispValueInfo.iFieldNo = j;
									filedDispValueInfoList.filedDispValueInfoArrayList.add(filedDispValueInfo);
									// For example, "0:Off;1:On" gives the pairs ("0","Off") and
									// ("1","On"); a piece without ":", such as "2", gives sValue
									// "2" and no display value.
									String[] sDispTemp = sTemp[k].split(":");
									filedDispValueInfo.sValue = sDispTemp[0];
									if (1 < sDispTemp.length) {
										filedDispValueInfo.sDispValue = sDispTemp[1];
									}
								}
							}
						}
					}
				}
			}

			for(i=0 ; i<sList.length ; i++) {
      	
        RadioButton rb = new RadioButton(this);

        ItemTagEntry itemTag = new ItemTagEntry();
      	// iNo matches the three-digit suffix of this entry's stored keys, which OK uses to reread
      	// its data.
      	itemTag.iNo				= i + 1;
        itemTag.sName			= sList[i];
        // In two-line mode the name goes on the HTML first line, so the info text starts empty;
        // otherwise the name leads the summary on one line.
        String sInfoString = (dataDispInfo.b2LineDisp ? "" : itemTag.sName);
				if (0 != dataDispInfo.iFieldCount) {
					// Summary is prefix + value1 + separator + value2 … + suffix. For example,
					// prefix "(", separator ", " and suffix ")" with values 5 and true give "(5,
					// true)".
					String sFirstString = dataDispInfo.sFirstString;
					for(j=0 ; j<dataDispInfo.sDispFiledName.length ; j++) {
						RW_DataValue rwDV= new RW_DataValue();
						// Unknown type codes give an empty string.
						CDL.okReadOneFiledData(itemTag.iNo, dataDispInfo.sDispFiledName[j], dataDispInfo.iDispFiledType[j], rwDV);
						String sData = "";
						switch (dataDispInfo.iDispFiledType[j]) {
							case FiledTypeInfo.Type_char:
							case FiledTypeInfo.Type_string:
								sData = rwDV.sData;
								break;
							case FiledTypeInfo.Type_boolean:
								if (rwDV.bData == true) {
									sData = "true";
								}
								else {
									sData = "false";
								}
								break;
							case FiledTypeInfo.Type_byte:
							case FiledTypeInfo.Type_short:
              case FiledTypeInfo.Type_integer:
								sData = String.valueOf(rwDV.iData);
								break;
							case FiledTypeInfo.Type_long:
								sData = String.valueOf(rwDV.lData);
								break;
							case FiledTypeInfo.Type_float:
							case FiledTypeInfo.Type_double:
								// Float and double fields are both shown from the float value
								// fData.
								sData = String.valueOf(rwDV.fData);
								break;
							default:
								break;
						}


						// The first pair of field j whose value equals the raw text replaces it
						// with the display text.
						if (filedDispValueInfoList.filedDispValueInfoArrayList != null) {
							for (int k = 0; k < filedDispValueInfoList.filedDispValueInfoArrayList.size(); k++) {
								// Only the pairs of the current field j map its value.
								NSD_FiledDispValueInfo filedDispValueInfo = filedDispValueInfoList.filedDispValueInfoArrayList.get(k);
								if (filedDispValueInfo.iFieldNo == j && true == CDL.isEqual(filedDispValueInfo.sValue, sData)) {
									sData = filedDispValueInfo.sDispValue;
									break;
								}
							}
						}
						sFirstString += sData;
						if((j+1) < dataDispInfo.sDispFiledName.length) {
							sFirstString += dataDispInfo.sWhileFiledString;
						}
					}
					sFirstString += dataDispInfo.sLastString;
					itemTag.sAddString = sFirstString;
					sInfoString += itemTag.sAddString;
				}
      	//2行表示の場合
      	Spanned sTextBuf;
      	// Two-line mode shows the name in one color, with the summary below it in small white
      	// text.
      	if (dataDispInfo.b2LineDisp == true) {
      		String sHtmlText =
      				"<font color=\"#99FFFF\">" +
      						sList[i] +
      						"</font><br>" +
      						"<font color=\"#ffffff\">" +
      						"<small>" +
      						sInfoString +
      						"</small>" +
      						"</font>";
      		itemTag.sText = sHtmlText;
      		itemTag.bTextHtml = true;
      		sTextBuf = HtmlCompat.fromHtml(sHtmlText,HtmlCompat.FROM_HTML_MODE_COMPACT);
      		rb.setText(sTextBuf);
      	}
      	else {
      		itemTag.sText = sInfoString;
      		itemTag.bTextHtml = false;
      		rb.setText(sInfoString);
      	}

      	//項目のタグ情報を追加
        rb.setTag(itemTag);

      	//項目を追加
      	rg_list.addView(rb);
      	
      	//ラジオグループの項目の幅を親に設定
      	android.widget.LinearLayout.LayoutParams param = (android.widget.LinearLayout.LayoutParams)rb.getLayoutParams();
      	// addView gives the button its layout params, which are then widened to the group's width.
      	param.width	= LinearLayout.LayoutParams.MATCH_PARENT;
      	rb.setLayoutParams(param);

      }
			// 選択イベント追加
			rg_list.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					// 選択されたラジオボタンを取得
					RadioButton rb = (RadioButton)findViewById(checkedId);

					// Only a button that is now checked updates the selection and buttons.
					if(true == rb.isChecked()) {
						rb_selected	= rb;

						//項目数を取得
						int iCount = group.getChildCount();

						// 先頭項目以外の場合は、Upボタンを有効にする
						bt_up.setEnabled(!(((RadioButton)group.getChildAt(0)).equals(rb_selected)));

						// 最終項目以外の場合は、Downボタンを有効にする
						bt_down.setEnabled(!(((RadioButton)group.getChildAt(iCount-1)).equals(rb_selected)));

						//Delete,Editボタンは無条件でチェックは入っているの有効
						bt_delete.setEnabled(true);
						bt_edit.setEnabled(true);
					}
				}
			});
    }

  	// The title is set whether or not any entries exist.
  	TextView tv_title			= (TextView)findViewById(R.id.tv_title);
  	tv_title.setText(CDL.sActivityTitle);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }
  
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		Toast.makeText(this, "Low Memory",Toast.LENGTH_LONG).show();
	}
	
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }


  // Button Click
  public void ButtonOnClick(View view) {
    Intent intent = new Intent();
    int id = view.getId();
    if (id == R.id.btn_ok) {
			// The count comes from the stored data, not the rows, so it still covers deleted rows;
			// the snapshot array is therefore indexable by any row's iNo-1.
			int itemCount = CDL.readDataCount();
			if (0 != itemCount) {
				SharedPreferences dataPrefShared = NSDEV_ConfigurationDataList.prefShared;
				RW_DataInfo[] rwDataInfo = new RW_DataInfo[itemCount];
				// All entries are read before any is written, because the writes reuse the same
				// numbered keys. For example, after swapping entries 1 and 2, writing entry 2
				// under "001" would overwrite entry 1 before it was read.
				for (int i = 0; i < itemCount; i++) {
					// For example, i = 0 gives the suffix "001", so a field "price" is read from
					// the key "price001".
					String sNumber = String.format("%03d", i + 1);
					rwDataInfo[i] = new RW_DataInfo();
					rwDataInfo[i].SDNameList = new ArrayList<String>();
					rwDataInfo[i].iFTypeList = new ArrayList<Integer>();
					rwDataInfo[i].oValueList = new ArrayList<RW_DataValue>();

					int dataFieldCount = rwDInfo.FWNameList.size();
					for (int j = 0; j < dataFieldCount; j++) {
						String sDataName = rwDInfo.FWNameList.get(j);
						int iType = rwDInfo.FTypeList.get(j);
						boolean bArray = rwDInfo.FArrayList.get(j);
						// Array fields are skipped, so only single-value fields are copied to new
						// positions.
						if (bArray == false) {
							rwDataInfo[i].SDNameList.add(sDataName);

							String sOutDataName = sDataName + sNumber;
							//元データの型を保持する
							rwDataInfo[i].iFTypeList.add(iType);
							//型別に読み込む
							RW_DataValue RWDV = new RW_DataValue();
							switch (iType) {
								case FiledTypeInfo.Type_boolean:
									RWDV.bData = dataPrefShared.getBoolean(sOutDataName, false);
									break;
								case FiledTypeInfo.Type_char:
								case FiledTypeInfo.Type_string:
									RWDV.sData = dataPrefShared.getString(sOutDataName, "");
									break;
								case FiledTypeInfo.Type_byte:
								case FiledTypeInfo.Type_short:
                case FiledTypeInfo.Type_integer:
              		RWDV.iData = dataPrefShared.getInt(sOutDataName, 0);
									break;
								case FiledTypeInfo.Type_long:
									RWDV.lData = dataPrefShared.getLong(sOutDataName, 0);
									break;
								case FiledTypeInfo.Type_float:
								case FiledTypeInfo.Type_double:
									// Float and double fields are both stored as float.
									RWDV.fData = dataPrefShared.getFloat(sOutDataName, 0.0f);
									break;
								default:
									break;
							}
							rwDataInfo[i].oValueList.add(RWDV);
						}
					}
				}
				SharedPreferences.Editor editor = dataPrefShared.edit();
				// 各データ毎に保存
				int iCount = rg_list.getChildCount();
				for (int i = 0; i < iCount; i++) {
					RadioButton rb = (RadioButton) rg_list.getChildAt(i);
					String sNumber = String.format("%03d", i + 1);
					// The entry name uses a different key pattern: sDataName, "_", then the
					// suffix.
					String sName = NSDEV_ConfigurationDataList.sDataName + "_" + sNumber;
					ItemTagEntry itemTag = (ItemTagEntry) rb.getTag();
					editor.putString(sName, itemTag.sName);

					int iOldNo = itemTag.iNo - 1;
					int dataFieldCount = rwDataInfo[iOldNo].SDNameList.size();
					for (int j = 0; j < dataFieldCount; j++) {
						int iDataType = rwDataInfo[iOldNo].iFTypeList.get(j);
						sNumber = String.format("%03d", i + 1);
						String sName1 = rwDataInfo[iOldNo].SDNameList.get(j) + sNumber;
						RW_DataValue RWDV = rwDataInfo[iOldNo].oValueList.get(j);
						switch (iDataType) {
							case FiledTypeInfo.Type_char:
							case FiledTypeInfo.Type_string:
								editor.putString(sName1, RWDV.sData);
								break;
							case FiledTypeInfo.Type_boolean:
								editor.putBoolean(sName1, RWDV.bData);
								break;
							case FiledTypeInfo.Type_byte:
							case FiledTypeInfo.Type_short:
              case FiledTypeInfo.Type_integer:
              	editor.putInt(sName1, RWDV.iData);
								break;
							case FiledTypeInfo.Type_long:
								editor.putLong(sName1, RWDV.lData);
								break;
							case FiledTypeInfo.Type_float:
							case FiledTypeInfo.Type_double:
								editor.putFloat(sName1, RWDV.fData);
								break;
							default:
								break;
						}
					}
				}

				// 設定数も保存
				editor.putInt(NSDEV_ConfigurationDataList.sDataName + NSDEV_ConfigurationDataList.sDataCount, iCount);
				// commit writes synchronously, so the data is saved before the activity finishes.
				editor.commit();
			}
			// RESULT_OK is returned even when there were no entries to save.
			setResult(RESULT_OK,intent);
    	finish();
    } else if (id == R.id.btn_cancel) {
    	setResult(RESULT_CANCELED,intent);
    	finish();
    }
  }
  //=======================================================================================
  //  UPボタンクリック()
  //=======================================================================================
  public void onClick_btn_Up(View view) {
  	if(rb_selected != null) {
      int iCount = rg_list.getChildCount();
      for(int i=0 ; i<iCount ; i++ ) {
      	if(((RadioButton)rg_list.getChildAt(i)).equals(rb_selected)) {
					//選択されているタグを取得し、１つ上のタグと入れ替える
					RadioButton rb_up	= (RadioButton)rg_list.getChildAt(i-1);

					// tagUp is the selected row's tag and tagSele is the upper row's tag; the two
					// rows exchange tags and texts.
					ItemTagEntry tagUp		= (ItemTagEntry) rb_selected.getTag();
					ItemTagEntry tagSele	= (ItemTagEntry) rb_up.getTag();

					rb_up.setTag(tagUp);
					if(tagUp.bTextHtml == true){
						rb_up.setText(HtmlCompat.fromHtml(tagUp.sText, HtmlCompat.FROM_HTML_MODE_COMPACT));
					}
					else {
						rb_up.setText(tagUp.sText);
					}

					rb_selected.setTag(tagSele);
					if(tagSele.bTextHtml == true){
						rb_selected.setText(HtmlCompat.fromHtml(tagSele.sText, HtmlCompat.FROM_HTML_MODE_COMPACT));
					}
					else {
						rb_selected.setText(tagSele.sText);
					}

					//入れ替え先を選択状態にする
					rg_list.check(rb_up.getId());

					return;
      	}
      }
    }
  }

  //=======================================================================================
  //  DOWNボタンクリック()
  //=======================================================================================
  public void onClick_btn_Down(View view) {
  	if(rb_selected != null) {
      int iCount = rg_list.getChildCount();
      for(int i=0 ; i<iCount ; i++ ) {
      	if(((RadioButton)rg_list.getChildAt(i)).equals(rb_selected)) {
					//選択されているタグを取得し、１つ下のタグと入れ替える
					RadioButton rb_down	= (RadioButton)rg_list.getChildAt(i+1);

					// The rows exchange tags and texts, so the selected entry moves down one
					// place.
					ItemTagEntry tagDown	= (ItemTagEntry) rb_down.getTag();
					ItemTagEntry tagSele	= (ItemTagEntry) rb_selected.getTag();

					rb_down.setTag(tagSele);
					if(tagSele.bTextHtml == true){
						rb_down.setText(HtmlCompat.fromHtml(tagSele.sText, HtmlCompat.FROM_HTML_MODE_COMPACT));
					}
					else {
						rb_down.setText(tagSele.sText);
					}

					rb_selected.setTag(tagDown);
					if(tagSele.bTextHtml == true){
						rb_selected.setText(HtmlCompat.fromHtml(tagDown.sText, HtmlCompat.FROM_HTML_MODE_COMPACT));
					}
					else {
						rb_selected.setText(tagDown.sText);
					}

					//入れ替え先を選択状態にする
					rg_list.check(rb_down.getId());

					return;
      	}
      }
    }
  }

  //=======================================================================================
  //  Deleteボタンクリック()
  //=======================================================================================
  public void onClick_btn_Delete(View view) {

  	if(rb_selected != null) {
      ItemTagEntry itemTag	= (ItemTagEntry) rb_selected.getTag();
      String s_name			= itemTag.sName;
      s_name = getString(R.string.cdl_msg_setdata_delete01) +
      		getString(R.string.cdl_msg_setdata_delete02) +
      		s_name +
      		getString(R.string.cdl_msg_setdata_delete03) +
      		getString(R.string.cdl_msg_setdata_delete04);
      // The row is removed only when the confirmation box's OK is pressed. Stored data is
      // rewritten only by the screen's OK button, which then leaves the removed entry out of the
      // rows.
      NSDEV_OkClickListener clickOkListener = new NSDEV_OkClickListener() {
        @Override
        public void click() {
          ItemTagEntry itemTag = (ItemTagEntry) rb_selected.getTag();
          deleteTagList.add(itemTag);
          rg_list.removeView(rb_selected);
          // After removal no row is checked, so the selection is cleared and all four buttons are
          // disabled.
          rb_selected = null;

          //チェックがはずれるのでぜんぶＮＧ
          bt_up.setEnabled(false);
          bt_down.setEnabled(false);
          bt_delete.setEnabled(false);
          bt_edit.setEnabled(false);
        }
      };
      CDL.MsgBox(this,s_name,clickOkListener);
    }
  }

  //=======================================================================================
  //  Editボタンクリック()
  //=======================================================================================
  public void onClick_btn_edit(View view) {
  	if(rb_selected != null) {
	    final EditText et = new EditText(this);
      ItemTagEntry itemTag	= (ItemTagEntry) rb_selected.getTag();
	    et.setText(itemTag.sName);

	    // The rename dialog starts with the current name; Cancel leaves the row unchanged.
	    new AlertDialog.Builder(this)
	    .setIcon(android.R.drawable.ic_dialog_info)
	    .setTitle(getString(R.string.cdl_title_name_edit))
	    .setView(et)
	    .setPositiveButton(getString(R.string.cdl_msg_ok), new DialogInterface.OnClickListener() {

	    	public void onClick(DialogInterface dialog, int arg1) {
	    		//Input text is newData
	    		String newName = et.getText().toString();
	    		// b becomes false for an empty or duplicate name; the error message is then shown
	    		// and the dialog is cancelled.
	    		boolean b = true;
	    		String sErrorMsg = "";
	    		if(false == CDL.isNull(newName)) {
	    			int iCount = rg_list.getChildCount();
	    			boolean bFound	= false;
	    			// Every other row's name is compared; the selected row is skipped, so entering
	    			// its own current name is accepted.
	    			for (int i = 0; i < iCount; i++) {
	    				RadioButton rb = (RadioButton) rg_list.getChildAt(i);

	    				if(false == rb.equals(rb_selected)) {
	    					ItemTagEntry itemTag = (ItemTagEntry) rb.getTag();
	    					if(newName.equals(itemTag.sName)){
	    						bFound	= true;
	    						break;
	    					}
	    				}
	    			}
	    			if(bFound == false) {
		    			ItemTagEntry itemTag = (ItemTagEntry) rb_selected.getTag();
		    			itemTag.sName = newName;
		    			//表示用テキストも新しい名前で作り直す
		    			if(itemTag.bTextHtml == true) {
		    				// The display text is rebuilt from the new name and the kept summary,
		    				// in the same format onCreate uses.
		    				itemTag.sText =
		    						"<font color=\"#99FFFF\">" +
		    								itemTag.sName +
		    								"</font><br>" +
		    								"<font color=\"#ffffff\">" +
		    								"<small>" +
		    								itemTag.sAddString +
		    								"</small>" +
		    								"</font>";
		    				rb_selected.setText(HtmlCompat.fromHtml(itemTag.sText, HtmlCompat.FROM_HTML_MODE_COMPACT));
		    			}
		    			else {
		    				// The one-line form is the name followed directly by the summary.
		    				itemTag.sText = itemTag.sName+itemTag.sAddString;
		    				rb_selected.setText(itemTag.sText);
		    			}
	    			}
	    			else {
	    				sErrorMsg = getString(R.string.cdl_msg_setdata_EqualName);
	    				b = false;
	    			}
	    		}
	    		else {
	    			sErrorMsg = getString(R.string.cdl_msg_setdata_InputDataName);
	    			b = false;
	    		}
	    		
	    		if(b == false) {
            CDL.MsgBox(sErrorMsg);
            dialog.cancel();
          }
	    	}
	    })
	    .setNegativeButton(getString(R.string.cdl_msg_cancel), new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        }
	    })
	    .show();
    }
  }


}
