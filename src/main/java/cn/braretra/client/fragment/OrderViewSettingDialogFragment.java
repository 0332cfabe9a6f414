/*
 * Lets the user set the order list font size, the guest menu name size and the background colour
 * index of three row buttons, then returns to the caller. initView loads the current values from
 * the static DiSettings fields, and each colour button keeps its chosen palette index in its view
 * tag. A colour button opens a picker through showFragmentDialog. The picker's answer arrives in
 * doPositiveClick and setBtnColor applies it. OK saves the name size and the three tags, passes
 * the font size back in the result Intent and closes. Cancel only closes.
 */
package cn.braretra.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.Code;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BuildDate;
import cn.braretra.util.StringUtils;

public class OrderViewSettingDialogFragment extends BaseFragmentActivity implements android.view.View.OnClickListener
{

	private Button btn_order_setting_cancel;


	private Button btn_order_setting_ok;
	private EditText guest_menu_name_size;
	private EditText edit_order_list_font_size;

	private Button btn_row2_color;
	private Button btn_row3_color;
	private Button btn_row_color;


	/**
	 * Background selectors indexed by a stored colour number. There are seven entries, so every
	 * saved or picked colour value must parse to 0–6, or the array lookup throws.
	 */
	private static final int[] CATX_BTN_BGS =	{
		R.drawable.catx_btn_0_selector,
		R.drawable.catx_btn_1_selector,
		R.drawable.catx_btn_2_selector,
		R.drawable.catx_btn_3_selector,
		R.drawable.catx_btn_4_selector,
		R.drawable.catx_btn_5_selector,
		R.drawable.catx_btn_6_selector
	};


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popwindow_more_action_size_dialog);
		initView();
	}


	private void initView()
	{
		edit_order_list_font_size = findViewById(R.id.edit_order_list_font_size);
		guest_menu_name_size = findViewById(R.id.guest_menu_name_size);
		// Both edit fields start with the saved text, so an untouched field submits the current
		// value.
		edit_order_list_font_size.setText(DiSettings.set_order_list_font_size);
		guest_menu_name_size.setText(DiSettings.set_guest_menu_name_size);
		btn_row_color  = (Button) findViewById(R.id.btn_order_setting_row_color);
		btn_row2_color = (Button) findViewById(R.id.btn_order_setting_row2_color);
		btn_row3_color = (Button) findViewById(R.id.btn_order_setting_row3_color);

		btn_order_setting_cancel = (Button) findViewById(R.id.btn_order_setting_cancel);
		btn_order_setting_ok = (Button) findViewById(R.id.btn_order_setting_ok);
		btn_row_color.setOnClickListener(this);
		btn_row2_color.setOnClickListener(this);
		btn_row3_color.setOnClickListener(this);

		btn_order_setting_cancel.setOnClickListener(this);
		btn_order_setting_ok.setOnClickListener(this);

		// Each button shows its saved colour; for example, a stored "2" parses to 2 and selects
		// catx_btn_2_selector.
		btn_row_color.setBackgroundResource(CATX_BTN_BGS[StringUtils.txtToInt(DiSettings.set_catx_row_btn_color)]);
		btn_row2_color.setBackgroundResource(CATX_BTN_BGS[StringUtils.txtToInt(DiSettings.set_catx_row2_btn_color)]);
		btn_row3_color.setBackgroundResource(CATX_BTN_BGS[StringUtils.txtToInt(DiSettings.set_catx_row3_btn_color)]);

		// The tag holds the index as an Integer here but as a String after setBtnColor.
		// saveBtnColor appends "", so both forms store the same text.
		btn_row_color.setTag(StringUtils.txtToInt(DiSettings.set_catx_row_btn_color));
		btn_row2_color.setTag(StringUtils.txtToInt(DiSettings.set_catx_row2_btn_color));
		btn_row3_color.setTag(StringUtils.txtToInt(DiSettings.set_catx_row3_btn_color));
		
		// Device type 7 labels the buttons as rows 1 to 3. Type 15 labels them as columns in
		// reverse order, so the first button reads column 3. Any other type keeps the layout's own
		// text.
		if(BuildDate.DeviceType() == 7){
			btn_row_color.setText(getString(R.string.menubox_btn_row_color,"1"));
			btn_row2_color.setText(getString(R.string.menubox_btn_row_color,"2"));
			btn_row3_color.setText(getString(R.string.menubox_btn_row_color,"3"));
		}else if(BuildDate.DeviceType() == 15){
			btn_row_color.setText(getString(R.string.menubox_btn_col_color,"3"));
			btn_row2_color.setText(getString(R.string.menubox_btn_col_color,"2"));
			btn_row3_color.setText(getString(R.string.menubox_btn_col_color,"1"));
		}
	}

	@Override
	public void onClick(View view)
	{
		// The three colour buttons only open the picker; nothing is stored until OK is pressed.
		switch (view.getId())
		{
				case R.id.btn_order_setting_row_color:
					setCatxBtnColor("1");
					break;
				case R.id.btn_order_setting_row2_color:
					setCatxBtnColor("2");
					break;
				case R.id.btn_order_setting_row3_color:
					setCatxBtnColor("3");
					break;
			case R.id.btn_order_setting_ok:
				Intent intent = new Intent();
				// An emptied font size field falls back to the saved value. The text is passed
				// back unchecked and is not stored here, so the caller decides what to do with it.
				if ("".equals(""+edit_order_list_font_size.getText())) {
					intent.putExtra("size", ""+DiSettings.set_order_list_font_size);
				}else{
					intent.putExtra("size", ""+edit_order_list_font_size.getText());
				}
				
				// The guest menu name size is stored only when it is non-empty and numeric. Other
				// input is dropped and the old value stays.
				if (!(""+guest_menu_name_size.getText()).equals("")) {
					String s = ""+guest_menu_name_size.getText();
					if (StringUtils.isNumberic(s)) {
						DiSettings.putString("set_guest_menu_name_size", s);
						DiSettings.set_guest_menu_name_size = s;
					}
				}
				
				// Colours are written from the button tags, so picks made through setBtnColor
				// during this visit are the ones saved.
				saveBtnColor();
				// setResult must come before the close below for the result code to reach the caller.
				setResult(Code.ORDER_LIST_SETTING_RESULT, intent);
				// falls through: close after saving
			case R.id.btn_order_setting_cancel:
				super.onBackPressed();
				break;
		}

	}

	public void setCatxBtnColor(final String row)
	{
		Bundle args = new Bundle();
		args.putString("row", row);
		// The reply comes back through doPositiveClick with action DIALOG_SETTING_CTAX_BTN_COLOR and must carry the same
		// "row" value, since that is read from its args.
		showFragmentDialog(DialogUtil.DIALOG_SETTING_CTAX_BTN_COLOR, args);
	} 

	@Override
	public void doPositiveClick(int action, Bundle args)
	{
		switch (action)
		{
			// Action 47 carries the picked colour and the row that asked for it, as set up in
			// setCatxBtnColor.
			case 47:
				setBtnColor(args.getString("color"), args.getString("row"));
				break;
		}
	}

	/**
	 * Repaints the button for row "1", "2" or "3" and records the colour in its tag for
	 * saveBtnColor. Any other row value changes nothing.
	 */
	public void setBtnColor(final String source, final String row)
	{

		if (row.equals("1"))
		{
			btn_row_color.setBackgroundResource(CATX_BTN_BGS[StringUtils.txtToInt(source)]);
			btn_row_color.setTag(source);
		}
		else if (row.equals("2"))
		{
			btn_row2_color.setBackgroundResource(CATX_BTN_BGS[StringUtils.txtToInt(source)]);
			btn_row2_color.setTag(source);
		}
		else if (row.equals("3"))
		{
			btn_row3_color.setBackgroundResource(CATX_BTN_BGS[StringUtils.txtToInt(source)]);
			btn_row3_color.setTag(source);
		}
	}

	/**
	 * Each value goes to putString under its key and also into the static field, so code reading
	 * the field sees the new value at once.
	 */
	public void saveBtnColor()		
	{
		
		DiSettings.putString("set_catx_row_btn_color", btn_row_color.getTag() + "");
		DiSettings.set_catx_row_btn_color = btn_row_color.getTag() + "";
		DiSettings.putString("set_catx_row2_btn_color", btn_row2_color.getTag() + "");
		DiSettings.set_catx_row2_btn_color = btn_row2_color.getTag() + "";
		DiSettings.putString("set_catx_row3_btn_color", btn_row3_color.getTag() + "");
		DiSettings.set_catx_row3_btn_color = btn_row3_color.getTag() + "";
	}

}
