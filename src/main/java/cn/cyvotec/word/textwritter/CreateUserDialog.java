/*
 * A font-size picker dialog. It reads the saved "fontsize" from the "MY" preferences, shows it in
 * a title and a SeekBar, and updates the public processValue as the bar moves. The dialog never
 * writes the preference itself: the save button runs the listener passed to the three-argument
 * constructor, and with the one-argument constructor that listener stays null.
 */
package cn.cyvotec.word.textwritter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

public class CreateUserDialog extends Dialog {

	Activity context;
	SeekBar seekbar;
	TextView titleCurrentSize;
    SharedPreferences mSP = null;
    public float processValue;
	private Button btn_save;
	private View.OnClickListener mClickListener;
	public CreateUserDialog(final Activity context) {
		super(context);
		this.context = context;
        mSP = context.getSharedPreferences("MY", Context.MODE_PRIVATE);
        // 60 is used when no size has been saved yet.
        processValue=mSP.getFloat("fontsize", 60);
	}

	public CreateUserDialog(final Activity context, int theme, View.OnClickListener mClickListener) {
		super(context, theme);
		this.context = context;
		this.mClickListener = mClickListener;
		mSP = context.getSharedPreferences("MY", Context.MODE_PRIVATE);
		processValue=mSP.getFloat("fontsize", 60);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fontsizeset);
		seekbar = (SeekBar) findViewById(R.id.seek_bar);
		titleCurrentSize = (TextView) findViewById(R.id.titleCurrentSize);
		// The title first shows the stored float, such as "60.0", while drags show the int
		// progress, such as "60". The bar gets the value truncated by the cast, so 60.7 becomes
		// 60.
		titleCurrentSize.setText("当前选择字号：" +  processValue);
		seekbar.setProgress((int) processValue);

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // processValue keeps the bar's latest position, and a caller can read it because
                // the field is public.
                processValue=progress;
				titleCurrentSize.setText("当前选择字号：" + progress);
			}

			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});
		Window dialogWindow = this.getWindow();
		Display d = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Example: on a display 1920 px high and 1080 px wide the dialog is 576 px high and 1080
		// px wide, pinned to the top of the screen.
		p.height = (int) (d.getHeight() * 0.3); // 高度设置为屏幕的0.3
		p.width = (int) (d.getWidth() * 1); // 宽度设置为屏幕宽度
		dialogWindow.setAttributes(p);

		dialogWindow.setGravity(Gravity.TOP);
		btn_save = (Button) findViewById(R.id.btn_save_pop);
		btn_save.setOnClickListener(mClickListener);
		this.setCancelable(true);
	}

}
