/*
 * Presents a picker for a duration between a minimum and a maximum number of seconds, moved in
 * fixed steps, and returns the chosen hours, minutes and seconds to the caller as an activity
 * result. onCreate reads the starting time and range from the launching intent, turns the time
 * into a step index held in int_value, and labels the views. The seek bar and the plus/minus
 * buttons all change that index and then call setValue, which turns it back into hours, minutes
 * and seconds and refreshes the display. A separate font-size seek bar resizes the text and stores
 * the size in shared preferences, so the size is restored on the next launch.
 */
package jp.co.ralsafen.nsdev.timepickerlibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class NSDEV_TimePicker_Activity extends Activity{

	/**
	 * Caller-supplied title; getStringExtra yields null when the intent leaves it out.
	 */
	private String str_title = "";
	private int int_hour = 0;
	private int int_minutes = 0;
	private int int_second = 0;
	/**
	 * Range bounds and step are all counted in seconds; the default maximum is one day, 86400.
	 */
	private int int_second_max = 24*60*60;
	private int int_second_min = 0;
	private int int_second_step = 1;
	/**
	 * Index of the current step counted from int_second_min, not a number of seconds; the value
	 * seek bar's progress uses the same unit.
	 */
	private int int_value = 1;
	private int int_font_size = 20;
	/**
	 * Font size bounds; sb_font progress 0..99 maps onto sizes 1..100 by adding the minimum.
	 */
	private static final int int_font_size_min = 1;
	private static final int int_font_size_max = 100;

	private String string_SharedPreferences;

	private TextView tv_title;
	private TextView tv_value;
	private TextView tv_step_title;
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		setContentView(R.layout.nsdev_numberpicker);

		// The preference file name has to be read before load_preferences, which uses it to open
		// the file.
		this.string_SharedPreferences = getString(R.string.Preferences_TimePicker);
		load_preferences();

		Intent intent = getIntent();
		this.str_title = intent.getStringExtra("str_title");
		// Each extra falls back to the field's current value, so a key left out of the intent
		// keeps the default set above.
		this.int_hour = intent.getIntExtra("int_hour", this.int_hour);
		this.int_minutes = intent.getIntExtra("int_minutes", this.int_minutes);
		this.int_second = intent.getIntExtra("int_second", this.int_second);
		this.int_second_max = intent.getIntExtra("int_second_max", this.int_second_max);
		this.int_second_min = intent.getIntExtra("int_second_min", this.int_second_min);
		this.int_second_step = intent.getIntExtra("int_second_step", this.int_second_step);

		Typeface typeface_font = Typeface.createFromAsset(getAssets(), "fonts/wwDigital.ttf");

		tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(this.str_title);

		tv_value = (TextView)findViewById(R.id.tv_value);
		tv_value.setText(getTime(this.int_hour, this.int_minutes, this.int_second));
		tv_value.setTypeface(typeface_font);

		tv_min = (TextView)findViewById(R.id.tv_min);
		tv_min.setText(getTime(int_second_min));
		tv_min.setTypeface(typeface_font);

		tv_max = (TextView)findViewById(R.id.tv_max);
		tv_max.setText(getTime(int_second_max));
		tv_max.setTypeface(typeface_font);

		btn_plus1 = (Button)findViewById(R.id.btn_plus1);
		btn_plus1.setTypeface(typeface_font);
		// Each label shows the span one press moves: 1, 10, 60 or 3600 steps times the step size,
		// matching the amounts NumOnClick adds or subtracts. With a 60-second step the largest
		// label reads +60h 00m 00s.
		btn_plus1.setText("+"+getTime(int_second_step));

		btn_plus10 = (Button)findViewById(R.id.btn_plus10);
		btn_plus10.setTypeface(typeface_font);
		btn_plus10.setText("+"+getTime(int_second_step*10));

		btn_plus100 = (Button)findViewById(R.id.btn_plus100);
		btn_plus100.setTypeface(typeface_font);
		btn_plus100.setText("+"+getTime(int_second_step*60));

		btn_plus1000 = (Button)findViewById(R.id.btn_plus1000);
		btn_plus1000.setTypeface(typeface_font);
		btn_plus1000.setText("+"+getTime(int_second_step*3600));

		btn_minus1 = (Button)findViewById(R.id.btn_minus1);
		btn_minus1.setTypeface(typeface_font);
		btn_minus1.setText("-"+getTime(int_second_step));

		btn_minus10 = (Button)findViewById(R.id.btn_minus10);
		btn_minus10.setTypeface(typeface_font);
		btn_minus10.setText("-"+getTime(int_second_step*10));

		btn_minus100 = (Button)findViewById(R.id.btn_minus100);
		btn_minus100.setTypeface(typeface_font);
		btn_minus100.setText("-"+getTime(int_second_step*60));

		btn_minus1000 = (Button)findViewById(R.id.btn_minus1000);
		btn_minus1000.setTypeface(typeface_font);
		btn_minus1000.setText("-"+getTime(int_second_step*3600));

		// Converts the starting time to a step index, and integer division drops any remainder.
		// For example, 1h 30m 0s with minimum 0 and step 60 gives 5400/60 = 90.
		this.int_value = this.int_hour*3600 + this.int_minutes*60 + this.int_second - this.int_second_min;
		this.int_value = this.int_value / this.int_second_step;
        sb_value = (SeekBar)findViewById(R.id.sb_value);
        // Number of whole steps in the range; the default range with a 60-second step gives
        // 86400/60 = 1440.
        sb_value.setMax((this.int_second_max - this.int_second_min)/int_second_step);
        sb_value.setProgress(this.int_value);
        sb_value.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
        	
        	// ツマミタッチ
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // All three callbacks read the current progress and rerun setValue, so the display
                // follows the thumb on touch, drag and release.
                int_value = seekBar.getProgress();
                setValue();
            }
            
            // ツマミドラッグ
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                int_value = seekBar.getProgress();
                setValue();
            }
            
            // ツマミリリース
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int_value = seekBar.getProgress();
                setValue();
            }
        });
        
        sb_font = (SeekBar)findViewById(R.id.sb_font);
        sb_font.setMax(NSDEV_TimePicker_Activity.int_font_size_max - NSDEV_TimePicker_Activity.int_font_size_min);
        // Converts the saved size to progress by subtracting the minimum; a stored 20 becomes
        // progress 19.
        sb_font.setProgress(this.int_font_size - NSDEV_TimePicker_Activity.int_font_size_min);
        sb_font.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
        	
        	// ツマミタッチ
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                int_font_size = seekBar.getProgress()+NSDEV_TimePicker_Activity.int_font_size_min;
                setFontSize();
            }
            
            // ツマミドラッグ
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {
                int_font_size = seekBar.getProgress()+NSDEV_TimePicker_Activity.int_font_size_min;
                setFontSize();
            }
            
            // ツマミリリース
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int_font_size = seekBar.getProgress()+NSDEV_TimePicker_Activity.int_font_size_min;
                setFontSize();
            }
        });
        
        // Applies the loaded size once at startup, which also writes it back to preferences.
        setFontSize();
	}
		
	private void setValue(){
		// Reverses the index conversion. int_second first holds the total and is then cut down to
		// the remainder, so the order of these lines matters. For example, index 90 with step 60
		// and minimum 0 gives 5400 seconds, which becomes 1h 30m 0s.
		this.int_second = this.int_value*this.int_second_step + this.int_second_min;
        this.int_hour = this.int_second / 3600;
        this.int_minutes = (this.int_second % 3600) / 60;
        this.int_second = this.int_second % 3600 % 60;

        tv_value.setText(getTime(this.int_hour, this.int_minutes, this.int_second));
        // Moves the seek bar to match when the index was changed by a button press.
        sb_value.setProgress(this.int_value);
	}
	
	/**
	 * Applies int_font_size to all twelve text views and buttons and then persists it, so every
	 * movement of the font slider saves a value.
	 */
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
		save_preferences();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void load_preferences(){
		// Keeps the current default of 20 when no size has been saved yet.
		this.int_font_size = getSharedPreferences(this.string_SharedPreferences, Activity.MODE_PRIVATE)
								.getInt("int_font_size", this.int_font_size);
	}

	private void save_preferences(){
		SharedPreferences sharedPref = getSharedPreferences(this.string_SharedPreferences, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
	    editor.putInt("int_font_size", this.int_font_size);
		// commit writes to storage before it returns, on the thread that called it.
		editor.commit();
	}

	// ボタンのクリックリスナー
	public void ButtonOnClick(View v){
		// Single handler for the dialog buttons, branching on the clicked view's id.
		Intent data = new Intent();
        switch (v.getId()) {
        case R.id.btn_ok:
        	// Only OK returns the time fields; cancel returns an intent with no extras.
        	data.putExtra("int_hour", this.int_hour);
        	data.putExtra("int_minutes", this.int_minutes);
        	data.putExtra("int_second", this.int_second);
        	setResult(RESULT_OK, data);
        	finish();
            break;
        case R.id.btn_cancel:
        	setResult(RESULT_CANCELED, data);
        	finish();
            break;
        case R.id.ibtn_setting:
        	// Opening the font settings hides OK, cancel and the settings button until
        	// btn_font_close shows them again.
        	findViewById(R.id.ll_fontsetting).setVisibility(View.VISIBLE);
        	findViewById(R.id.btn_ok).setVisibility(View.GONE);
        	findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        	findViewById(R.id.ibtn_setting).setVisibility(View.GONE);
        	break;
        case R.id.btn_font_close:
        	findViewById(R.id.ll_fontsetting).setVisibility(View.GONE);
        	findViewById(R.id.btn_ok).setVisibility(View.VISIBLE);
        	findViewById(R.id.btn_cancel).setVisibility(View.VISIBLE);
        	findViewById(R.id.ibtn_setting).setVisibility(View.VISIBLE);
        	break;
        }
	}

	// ボタンのクリックリスナー
	public void NumOnClick(View v){
        // Each button moves the step index by a fixed number of steps, not seconds, so the time
        // change scales with int_second_step.
        switch (v.getId()) {
        case R.id.btn_plus1:
        	this.int_value++;
            break;
        case R.id.btn_plus10:
        	this.int_value = this.int_value + 10;
            break;
        case R.id.btn_plus100:
        	this.int_value = this.int_value + 60;
            break;
        case R.id.btn_plus1000:
        	this.int_value = this.int_value + 60*60;
            break;
        case R.id.btn_minus1:
        	this.int_value--;
            break;
        case R.id.btn_minus10:
        	this.int_value = this.int_value - 10 ;
            break;
        case R.id.btn_minus100:
        	this.int_value = this.int_value - 60;
            break;
        case R.id.btn_minus1000:
        	this.int_value = this.int_value - 60*60;
            break;
        case R.id.tv_min:
        	// int_value is a step index from int_second_min, so the minimum is 0
        	this.int_value = 0;
            break;
        case R.id.tv_max:
        	// The clamp below then bounds this by the seek bar's maximum, which is the last step.
        	this.int_value = this.int_second_max;
            break;
        }
        // Keeps the index within 0..getMax, so presses that would go out of range stop at the
        // ends. For example, index 5 minus 10 gives -5, which becomes 0.
        if(this.int_value < 0){
        	this.int_value = 0;
        }else if(this.int_value > sb_value.getMax()){
        	this.int_value = sb_value.getMax();
        }

		setValue();
	}

	/**
	 * Splits a count of seconds into hours, minutes and seconds. For example, 3725 gives 1h, 2m
	 * and 5s, shown as "01h 02m 05s".
	 */
	private String getTime(int int_seconds){
		int int_tmp_hour = int_seconds;
        int_tmp_hour = int_tmp_hour / 3600;
        int_seconds = int_seconds - int_tmp_hour * 3600;
        int int_tmp_min = int_seconds / 60;
        int_seconds = int_seconds - int_tmp_min * 60;
        return getTime(int_tmp_hour, int_tmp_min, int_seconds);
	}
	
	private String getTime(int int_hour, int int_minutes, int int_seconds){
		// %02d pads each part to at least two digits; values of 100 or more print in full.
		String str_hour = String.format("%02d", int_hour);
        String str_minutes = String.format("%02d", int_minutes);
        String str_seconds = String.format("%02d", int_seconds);
        return str_hour + "h " + str_minutes+"m " + str_seconds+"s";
	}
}
