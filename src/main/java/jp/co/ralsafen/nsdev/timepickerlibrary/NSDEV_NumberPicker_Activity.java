/*
 * Lets the user choose a whole number between a caller-given min and max and returns it to the
 * calling activity. Unlike the frame picker, int_value holds the number itself. The seek bar
 * position is derived from it as (value - min) / step, and a bar move snaps the value back to min
 * + position*step. Buttons add 1, 10, 100 or 1000 steps and clamp to [min, max]. Numbers are shown
 * with the default locale's grouping. The font size is stored in SharedPreferences the same way as
 * in the frame picker. OK returns "int_value"; cancel returns RESULT_CANCELED.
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

import java.text.NumberFormat;

/**
 数字ピッカー画面
 */
public class NSDEV_NumberPicker_Activity extends Activity {

    /**
     * Set from the "str_title" extra, which is null when the caller leaves it out.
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

    private String string_SharedPreferences;

    /**
     * Defaults used only when the caller passes no "int_min", "int_max", "int_value" or "int_step"
     * extra.
     */
    private int int_min=0;
    private int int_max=1000;

    private int int_value=100;
    /**
     * The bar's range and position are divided by this value, so it must not be 0.
     */
    private int int_step=1;

    /**
     * Font size in sp, replaced by the stored value. The font bar keeps it in 1..100.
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


        setContentView(R.layout.nsdev_numberpicker);

        // Must be set before load_preferences, which opens the preference file by this name.
        string_SharedPreferences=getString(R.string.Preferences_NumberPicker);

        load_preferences();


        //  Activity からパラメータを受け取る
        Intent intent=getIntent();
        // Each extra falls back to the field's default. An int_value outside [min, max] is not
        // clamped here, only on the next button press.
        str_title =intent.getStringExtra("str_title");
        int_min=intent.getIntExtra("int_min",int_min);
        int_max=intent.getIntExtra("int_max",int_max);
        int_value=intent.getIntExtra("int_value",int_value);
        int_step =intent.getIntExtra("int_step" ,int_step);

        Typeface font_timecode=Typeface.createFromAsset(getAssets(), "fonts/wwDigital.ttf");


        //-- ラベル設定(Widget生成）
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText(str_title);

        tv_value=(TextView)findViewById(R.id.tv_value);
        tv_value.setTypeface(font_timecode);
        // getNUM groups digits by the default locale; for example, 1234567 shows as "1,234,567"
        // under an English locale.
        tv_value.setText(getNUM(int_value));

        tv_min=(TextView)findViewById(R.id.tv_min);
        tv_min.setTypeface(font_timecode);
        tv_min.setText(getNUM(int_min));

        tv_max=(TextView)findViewById(R.id.tv_max);
        tv_max.setTypeface(font_timecode);
        tv_max.setText(getNUM(int_max));

        //-- ボタン（増加）
        btn_plus1=(Button)findViewById(R.id.btn_plus1);
        btn_plus1.setTypeface(font_timecode);
        btn_plus1.setText("+"+getNUM(int_step));

        btn_plus10=(Button)findViewById(R.id.btn_plus10);
        btn_plus10.setTypeface(font_timecode);
        // Labels show the real amount each button adds. With step 5 the labels read +5, +50, +500
        // and +5,000.
        btn_plus10.setText("+"+getNUM(int_step*10));

        btn_plus100=(Button)findViewById(R.id.btn_plus100);
        btn_plus100.setTypeface(font_timecode);
        btn_plus100.setText("+"+getNUM(int_step*100));

        btn_plus1000=(Button)findViewById(R.id.btn_plus1000);
        btn_plus1000.setTypeface(font_timecode);
        btn_plus1000.setText("+"+getNUM(int_step*1000));


        //-- ボタン（減少）
        btn_minus1=(Button)findViewById(R.id.btn_minus1);
        btn_minus1.setTypeface(font_timecode);
        btn_minus1.setText("-"+getNUM(int_step));

        btn_minus10=(Button)findViewById(R.id.btn_minus10);
        btn_minus10.setTypeface(font_timecode);
        btn_minus10.setText("-"+getNUM(int_step*10));

        btn_minus100=(Button)findViewById(R.id.btn_minus100);
        btn_minus100.setTypeface(font_timecode);
        btn_minus100.setText("-"+getNUM(int_step*100));

        btn_minus1000=(Button)findViewById(R.id.btn_minus1000);
        btn_minus1000.setTypeface(font_timecode);
        btn_minus1000.setText("-"+getNUM(int_step*1000));

        //-- Seek Bar
        sb_value=(SeekBar)findViewById(R.id.sb_value);
        // One position per step. With 0..1000 and step 3 the bar has 333 positions and its top is
        // 999. A value of 1000 can only come from the buttons, and it also sits on position 333.
        sb_value.setMax((int_max-int_min)/int_step);
        // Integer division puts an off-grid value on the position below it, but int_value keeps
        // the caller's number until the user edits it.
        sb_value.setProgress((int_value-int_min)/int_step);
        sb_value.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Moving the bar snaps the value to min + position*step, so it lands back on the
                // step grid. A change made by setValue() keeps the value it shows.
                if (b) {
                    int_value=seekBar.getProgress()*int_step+int_min;
                    setValue();
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar snaps the value to the grid even without moving it. After a
                // button set 1000 in the example above, a touch turns it into 999.
                int_value=seekBar.getProgress()*int_step+int_min;
                setValue();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int_value=seekBar.getProgress()*int_step+int_min;
                setValue();
            }
        });


        sb_font=(SeekBar)findViewById(R.id.sb_font);
        sb_font.setMax(int_font_size_max-1);
        // Progress 0..99 stands for font sizes 1..100.
        sb_font.setProgress(int_font_size - 1);
        sb_font.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int_font_size = seekBar.getProgress()+1 ;
                setFontSize();
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                int_font_size = seekBar.getProgress()+1 ;
                setFontSize();
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int_font_size = seekBar.getProgress()+1 ;
                setFontSize();
            }
        });

        // Applies the loaded size to every view and saves it once.
        setFontSize();
    }

    //-------------------------------------------------------------------------
    private void setValue() {
        // Only refreshes the text and the bar position; the value itself is left as it is, so
        // button results that are off the grid survive.
        tv_value.setText(getNUM(int_value));
        sb_value.setProgress((int_value-int_min)/int_step);
    }

    //-------------------------------------------------------------------------
    private void setFontSize(){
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
        // commit() writes synchronously; its result is not checked.
        editor.commit();
    }


    //-------------------------------------------------------------------------
    //  ボタンクリック
    //-------------------------------------------------------------------------
    public void ButtonOnClick(View v) {
        // Only OK and cancel return this Intent; the other branches only switch which views are
        // shown.
        Intent intent=new Intent();
        //  Activity にパラメータを返す
        int id=v.getId();
        if (id == R.id.btn_ok) {
            // The caller reads the choice from the "int_value" extra.
            intent.putExtra("int_value",int_value);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.btn_cancel) {
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (id == R.id.ibtn_setting) {
            // The font panel and the OK/cancel/settings buttons swap visibility; btn_font_close
            // reverses this, so the two branches must stay mirrored.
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

        // Buttons change the real value by multiples of int_step, not by bar positions.
        int id=v.getId();
        if (id == R.id.btn_plus1) {
            int_value = int_value+int_step;
        } else if (id == R.id.btn_plus10) {
            int_value = int_value+(int_step*10);
        } else if (id == R.id.btn_plus100) {
            int_value = int_value+(int_step*100);
        } else if (id == R.id.btn_plus1000) {
            int_value = int_value+(int_step*1000);
        } else if (id == R.id.btn_minus1) {
            int_value = int_value-int_step;
        } else if (id == R.id.btn_minus10) {
            int_value = int_value-(int_step*10);
        } else if (id == R.id.btn_minus100) {
            int_value = int_value-(int_step*100);
        } else if (id == R.id.btn_minus1000) {
            int_value = int_value-(int_step*1000);
        } else if (id == R.id.tv_min) {
            int_value = int_min;
        } else if (id == R.id.tv_max) {
            int_value = int_max;
        }

        // 最小、最大を超えたらストップする
        if(  (int_value < int_min)){
            // Clamps to [min, max] without rounding to the step grid. With 0..1000 and step 1, 950
            // plus 100 gives 1050, which becomes 1000.
            int_value =int_min;
        }else if( ( int_value > int_max)){
            int_value =int_max;
        }
        setValue();
    }


    //-------------------------------------------------------------------------
    // 数値フォマット
    //-------------------------------------------------------------------------
    private static String getNUM(int int_value_get) {

        // Uses the device's default locale each call, so grouping and digits follow the current
        // system language.
        return NumberFormat.getInstance().format(int_value_get);
    }


}
