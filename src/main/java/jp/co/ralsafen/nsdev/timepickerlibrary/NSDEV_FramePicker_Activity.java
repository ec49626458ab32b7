/*
 * Lets the user choose a frame count, shown as an "hh h mm m ss s ff f" timecode, and returns it
 * to the calling activity. onCreate reads the caller's extras (title, frame, FPS, min, max, step)
 * and the stored font size, then labels the widgets and wires both seek bars. Every edit, from the
 * bar or the buttons, changes int_value, a position on the step grid. setValue turns that position
 * back into int_frame = position*step + min and refreshes the text and the bar. The font bar
 * rescales all text and saves the size at once. OK returns "int_frame"; cancel returns
 * RESULT_CANCELED with no extras.
 */
package jp.co.ralsafen.nsdev.timepickerlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 フレームピッカー画面
 */
public class NSDEV_FramePicker_Activity extends Activity {

    /**
     * Set from the "str_title" extra; getStringExtra returns null when the caller leaves it out,
     * and the title view then shows no text.
     */
    private String str_title = "";

    private TextView tv_title;
    private TextView tv_value;
    private TextView tv_min;
    private TextView tv_max;

    private Button btn_plus1;
    private Button btn_plus10;
    private Button btn_plus100;
    private Button btn_plus1000;

    private Button btn_minus1;
    private Button btn_minus10;
    private Button btn_minus100;
    private Button btn_minus1000;

    private SeekBar sb_value;

    private SeekBar sb_font;

    /**
     * Name of the preference file, read from resources in onCreate before load_preferences uses
     * it.
     */
    private String string_SharedPreferences;

    /**
     * The selected frame count, and the value returned on OK. setValue recomputes it from
     * int_value.
     */
    private int int_frame=0;
    /**
     * Callers must pass a positive "int_FPS" extra: getTime2 divides by FPS*3600, FPS*60 and FPS,
     * so the default 0 throws ArithmeticException.
     */
    private int int_FPS=0;
    private int int_frame_max=86400;    // 1時間=3600秒の、3600*24=86400フレーム
    private int int_frame_min=0;
    /**
     * Frames per seek-bar position. onCreate divides by it, so callers must not pass 0.
     */
    private int int_frame_step=1;

    // シークバー上の位置（ステップ数）
    private int int_value=1;

    /**
     * Font size in sp, replaced by the stored value in load_preferences. The font bar keeps it in
     * 1..100 by mapping progress p to p+1.
     */
    private int int_font_size=20;
    private static final int int_font_size_max=100;
    private static final int int_font_size_min=1;

    // オーバーライド------------------------------------------------------
    //-------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //ソフトキーボード非表示の固定

        // Uses the same layout as the number picker, so both screens need the same view ids.
        setContentView(R.layout.nsdev_numberpicker);

        string_SharedPreferences=getString(R.string.Preferences_FramePicker);
        // Must run before the font bar is set up below so that bar starts at the stored size.
        load_preferences();

        //  Activity からパラメータを受け取る
        Intent intent=getIntent();
        // Each extra falls back to the field's current value, so a caller can leave out any of
        // them except FPS.
        str_title =intent.getStringExtra("str_title");
        int_frame=intent.getIntExtra("int_frame",int_frame);

        int_FPS=intent.getIntExtra("int_FPS",int_FPS);

        int_frame_max =intent.getIntExtra("int_frame_max" , int_frame_max);
        int_frame_min =intent.getIntExtra("int_frame_min" , int_frame_min);
        int_frame_step=intent.getIntExtra("int_frame_step", int_frame_step);

        Typeface font_timecode=Typeface.createFromAsset(getAssets(), "fonts/wwDigital.ttf");

        //-- ラベル設定(Widget生成）
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText(str_title);

        tv_value=(TextView)findViewById(R.id.tv_value);
        tv_value.setTypeface(font_timecode);
        // For example, at 30 FPS a frame of 111694 shows as "01h 02m 03s 04f" (see getTime2).
        tv_value.setText(getTime2(int_frame, int_FPS));

        tv_min=(TextView)findViewById(R.id.tv_min);
        tv_min.setTypeface(font_timecode);
        tv_min.setText(getTime2(int_frame_min, int_FPS));

        tv_max=(TextView)findViewById(R.id.tv_max);
        tv_max.setTypeface(font_timecode);
        tv_max.setText(getTime2(int_frame_max, int_FPS));

        //-- ボタン（増加）
        btn_plus1=(Button)findViewById(R.id.btn_plus1);
        btn_plus1.setTypeface(font_timecode);
        // One button step is one bar position, that is int_frame_step frames.
        btn_plus1.setText("+"+getTime2(int_frame_step, int_FPS));

        btn_plus10=(Button)findViewById(R.id.btn_plus10);
        btn_plus10.setTypeface(font_timecode);
        // FPS positions, which is one second when step is 1. With step 1 and 30 FPS the label is
        // "+00h 00m 01s 00f".
        btn_plus10.setText("+"+getTime2(int_frame_step*int_FPS, int_FPS));

        btn_plus100=(Button)findViewById(R.id.btn_plus100);
        btn_plus100.setTypeface(font_timecode);
        // FPS*60 positions, one minute when step is 1.
        btn_plus100.setText("+"+getTime2(int_frame_step*int_FPS*60, int_FPS));

        btn_plus1000=(Button)findViewById(R.id.btn_plus1000);
        btn_plus1000.setTypeface(font_timecode);
        // FPS*3600 positions, one hour when step is 1. At 30 FPS that is 108000 frames, shown as
        // "+01h 00m 00s 00f".
        btn_plus1000.setText("+"+getTime2(int_frame_step*int_FPS*3600, int_FPS));


        //-- ボタン（減少）
        btn_minus1=(Button)findViewById(R.id.btn_minus1);
        btn_minus1.setTypeface(font_timecode);
        btn_minus1.setText("-"+getTime2(int_frame_step, int_FPS));

        btn_minus10=(Button)findViewById(R.id.btn_minus10);
        btn_minus10.setTypeface(font_timecode);
        btn_minus10.setText("-"+getTime2(int_frame_step*int_FPS, int_FPS));

        btn_minus100=(Button)findViewById(R.id.btn_minus100);
        btn_minus100.setTypeface(font_timecode);
        btn_minus100.setText("-"+getTime2(int_frame_step*int_FPS*60, int_FPS));

        btn_minus1000=(Button)findViewById(R.id.btn_minus1000);
        btn_minus1000.setTypeface(font_timecode);
        btn_minus1000.setText("-"+getTime2(int_frame_step*int_FPS*3600, int_FPS));

        // ここで初期値を設定
        int_value =int_frame-int_frame_min;
        // Integer division drops any remainder, so an off-grid frame maps to the position below
        // it. With min 0, step 5 and frame 12 the position is 2. int_frame keeps 12 until the
        // first edit, because the listener is attached only after the setProgress call below.
        int_value =int_value/int_frame_step ;

        sb_value=(SeekBar)findViewById(R.id.sb_value);
        // One position per step. With the defaults (0..86400, step 1) the bar has 86400 positions.
        sb_value.setMax((int_frame_max-int_frame_min)/int_frame_step);
        sb_value.setProgress(int_value);
        // All three callbacks read the bar's progress into int_value and call setValue, which
        // writes that same position back.
        sb_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int_value =seekBar.getProgress();
                setValue();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                int_value =seekBar.getProgress();
                setValue();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int_value =seekBar.getProgress();
                setValue();
            }
        });


        sb_font=(SeekBar)findViewById(R.id.sb_font);
        // Progress 0..99 stands for font sizes 1..100, so the size is shifted by 1 in both
        // directions.
        sb_font.setMax(int_font_size_max - 1);
        sb_font.setProgress(int_font_size - 1);
        sb_font.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int_font_size = seekBar.getProgress() + 1 ;
                setFontSize();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                int_font_size = seekBar.getProgress() + 1 ;
                setFontSize();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int_font_size = seekBar.getProgress() + 1 ;
                setFontSize();
            }
        });

        // Applies the loaded size to every view. setFontSize also saves it, so opening the screen
        // writes the preference once.
        setFontSize();

    }

    //-------------------------------------------------------------------------
    private void setValue() {
        // Position to frames. For example, position 3 with step 5 and min 10 gives 3*5+10 = 25.
        int_frame=int_value*int_frame_step+int_frame_min;

        tv_value.setText(getTime2(int_frame, int_FPS));
        // Keeps the bar in line with the value after a button edit; after a bar edit it sets the
        // position it already has.
        sb_value.setProgress(int_value);
    }

    //-------------------------------------------------------------------------
    private void setFontSize(){
        // setTextSize(float) takes scaled pixels (sp).
        tv_title.setTextSize(int_font_size);
        tv_value.setTextSize(int_font_size);

        tv_min.setTextSize(int_font_size);
        tv_max.setTextSize(int_font_size);

        btn_plus1.setTextSize(int_font_size);
        btn_plus10.setTextSize(int_font_size);
        btn_plus100.setTextSize(int_font_size);
        btn_plus1000.setTextSize(int_font_size);

        btn_minus1.setTextSize(int_font_size);
        btn_minus10.setTextSize(int_font_size);
        btn_minus100.setTextSize(int_font_size);
        btn_minus1000.setTextSize(int_font_size);

        // Saves on every change, so dragging the font bar commits many times.
        save_preferences();
    }



    @Override
    //-------------------------------------------------------------------------
    protected void onStart() {
        // Activityが見えるようになった
        super.onStart();
    }
    @Override
    //-------------------------------------------------------------------------
    protected void onDestroy() {
        // 最終的にActivityが破棄された
        super.onDestroy();
    }
    /**
     * Nothing is saved here; the font size is already stored each time it changes.
     */
    @Override
    //-------------------------------------------------------------------------
    protected void onPause() {
        // 他のActivityが上に表示されたとき
        super.onPause();
        // 割り込み（ホームボタン強制終了）時に呼ばれる。
    }
    //-------------------------------------------------------------------------
    @Override
    protected void onResume() {
        // アプリ復帰時
        super.onResume();
    }


    // ----------------------------------------------------------------
    private void load_preferences() {
        // MODE_PRIVATE keeps the file to this app.
        SharedPreferences data=getSharedPreferences(string_SharedPreferences, Context.MODE_PRIVATE);
        int_font_size=data.getInt("int_font_size", int_font_size);
    }

    // ----------------------------------------------------------------
    private void save_preferences() {
        SharedPreferences data=getSharedPreferences(string_SharedPreferences, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=data.edit();
        editor.putInt("int_font_size", int_font_size);
        // commit() writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }


    //-------------------------------------------------------------------------
    //  ボタンクリック
    //-------------------------------------------------------------------------
    public void ButtonOnClick(View v) {
        // Only the OK and cancel branches return this Intent; the other branches only switch which
        // views are shown.
        Intent intent=new Intent();
        //  Activity にパラメータを返す
        int id=v.getId();
        // The caller reads the choice from the "int_frame" extra of the result Intent.
        if (id == R.id.btn_ok) {
            intent.putExtra("int_frame",int_frame);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.btn_cancel) {
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (id == R.id.ibtn_setting) {
            // Opening the font panel hides OK, cancel and the settings button; btn_font_close
            // shows them again, so the two branches must stay mirrored.
            findViewById(R.id.ll_fontsetting).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_ok).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            findViewById(R.id.ibtn_setting).setVisibility(View.GONE);
        } else if (id == R.id.btn_font_close) {
            findViewById(R.id.ll_fontsetting).setVisibility(View.GONE);
            findViewById(R.id.btn_ok).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
            findViewById(R.id.ibtn_setting).setVisibility(View.VISIBLE);
        }
    }

    //-------------------------------------------------------------------------
    //  数値加減ボタンクリック
    //-------------------------------------------------------------------------
    public void NumOnClick(View v) {

        // All changes here are in bar positions, not frames. For example, +10 adds FPS positions,
        // which is FPS*step frames.
        int id=v.getId();
        if (id == R.id.btn_plus1) {
            int_value = int_value+1;
        } else if (id == R.id.btn_plus10) {
            int_value = int_value+int_FPS;
        } else if (id == R.id.btn_plus100) {
            int_value = int_value+(int_FPS*60);
        } else if (id == R.id.btn_plus1000) {
            int_value = int_value+(int_FPS*3600);
        } else if (id == R.id.btn_minus1) {
            int_value = int_value-1;
        } else if (id == R.id.btn_minus10) {
            int_value = int_value-int_FPS;
        } else if (id == R.id.btn_minus100) {
            int_value = int_value-(int_FPS*60);
        } else if (id == R.id.btn_minus1000) {
            int_value = int_value-(int_FPS*3600);
        } else if (id == R.id.tv_min) {
            int_value = 0;
        } else if (id == R.id.tv_max) {
            // This sets the position to int_frame_max, and the clamp below cuts it to the bar's
            // last position whenever it is larger. With min 0 and step 1 the two are the same.
            int_value = int_frame_max;
        }

        // 最小、最大を超えたらストップする
        if(  (int_value < 0)){
            // Clamps to 0..sb_value.getMax(), the position range, before setValue turns the
            // position into a frame.
            int_value =0;
        }else if( ( int_value > sb_value.getMax())){
            int_value =sb_value.getMax();
        }
        setValue();
    }


    //-------------------------------------------------------------------------
    // フレーム→ 時間取得
    //-------------------------------------------------------------------------
    private String getTime2(int int_frame_get, int FPS) {

        // Splits a frame count into h/m/s/f by dividing by frames per hour, then per minute, then
        // per second. At 30 FPS, 111694 gives 111694/108000 = 1 h, remainder 3694. Then 3694/1800
        // = 2 m, remainder 94, and 94/30 = 3 s with 4 f. The %02d format pads each part to two
        // digits, so 100 hours or more simply print wider.
        int int_tmp_hour=0;
        int int_tmp_minute=0;
        int int_tmp_second=0;

        int int_tmp_temp1=0;
        int int_tmp_temp2=0;
        int int_tmp_frame=0;

        int_tmp_hour=int_frame_get/(FPS*3600);
        int_tmp_temp1=int_frame_get%(FPS*3600);

        int_tmp_minute=int_tmp_temp1/(FPS*60);
        int_tmp_temp2=int_tmp_temp1%(FPS*60);

        int_tmp_second=int_tmp_temp2/FPS;
        int_tmp_frame=int_tmp_temp2%FPS;

        return getTime2(int_tmp_hour, int_tmp_minute, int_tmp_second, int_tmp_frame);
    }

    //-------------------------------------------------------------------------
    // 時間フォマット
    //-------------------------------------------------------------------------
    private static String getTime2(int int_tmp_hour, int int_tmp_minute, int int_tmp_second, int int_tmp_frame) {
        // 2桁表示の書式
        return String.format("%1$02dh %2$02dm %3$02ds %4$02df", int_tmp_hour, int_tmp_minute, int_tmp_second, int_tmp_frame);
    }

}
