package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.StringUtils;
import cn.braretra.view.SwitchButton;

/**
 * Settings screen for self-help mode. It covers the display language, the non-food code and how
 * the table number is obtained.
 */
public class SelfHelpSettingActivity extends BaseFragmentActivity implements
		View.OnClickListener, SwitchButton.OnCheckedChangeListener {
	private TextView tv_language, tv_table_access;
	private TextView tv_non_food_code;
	private SwitchButton s_main_lang_show;
	/**
	 * Index of the table-number mode chosen in sshowDialog2. It is a field, so it survives between
	 * openings of that dialog.
	 */
	int yourChoice4 = 0;
	private SwitchButton ask_number;
	private RelativeLayout table_access;
	/**
	 * Created while the activity is constructed, so posted runnables run on that thread's looper,
	 * which is the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Shows the language chooser. Tapping a row applies and stores that choice at once, then
	 * closes the dialog after a short delay.
	 */
	private void showLanguageDialog2() {
		// 创建对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// 设置头
		builder.setTitle(getResources().getString(R.string.select_options));
		View view = View.inflate(this, R.layout.set_language_layout, null);
		final LinearLayout ll_d_en = (LinearLayout) view
				.findViewById(R.id.ll_d_en);
		final LinearLayout ll_d_ch = (LinearLayout) view
				.findViewById(R.id.ll_d_ch);
		final LinearLayout ll_only_en = (LinearLayout) view
				.findViewById(R.id.ll_only_en);
		final LinearLayout ll_only_ch = (LinearLayout) view
				.findViewById(R.id.ll_only_ch);
		final LinearLayout ll_chinese_and_other = (LinearLayout) view
				.findViewById(R.id.ll_chinese_and_other);
		final LinearLayout ll_ch_en_and_other = (LinearLayout) view.findViewById(R.id.ll_ch_en_and_other);
		final RadioButton rb_d_en = (RadioButton) view.findViewById(R.id.rb_d_en);
		final RadioButton rb_d_ch = (RadioButton) view.findViewById(R.id.rb_d_ch);
		final RadioButton rb_only_ch = (RadioButton) view
				.findViewById(R.id.rb_only_ch);
		final RadioButton rb_only_en = (RadioButton) view
				.findViewById(R.id.rb_only_en);
		final RadioButton rb_chinese_and_other = (RadioButton) view
				.findViewById(R.id.rb_chinese_and_other);
		final RadioButton rb_ch_en_and_other = (RadioButton) view.findViewById(R.id.rb_ch_en_and_other);
		final TextView tv_label = (TextView) view.findViewById(R.id.tv_label);
		builder.setView(view);
		// 显示对话框
		final AlertDialog dia = builder.show();
		// The six dialog options are encoded as combinations of three stored flags plus the app
		// language. Mapping: s_main_lang_show with "en" gives 0; with "zh_rTW" it gives 4 if
		// chinese_and_other is set, else 1. Without s_main_lang_show, "en" gives 5 if
		// ch_en_and_other is set, else 2, and "zh_rTW" gives 3. Any other language leaves type at
		// -1, so no radio button starts checked.
		int type = -1;
		if (DiSettings.s_main_lang_show) {
			if (DiApplication.getPrefAppLang().equals("en")) {
				type = 0;
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				if (DiSettings.chinese_and_other) {
					type = 4;
				} else {
					type = 1;
				}
			}
		} else {
			if (DiApplication.getPrefAppLang().equals("en")) {
				if (DiSettings.ch_en_and_other) {
					type = 5;
				} else {
					type = 2;
				}
			} else if (DiApplication.getPrefAppLang().equals("zh_rTW")) {
				type = 3;
			}
		}
		switch (type) {
		case 0:	rb_d_en.setChecked(true); tv_label.setText("Default English"); break;
		case 1: rb_d_ch.setChecked(true); tv_label.setText("Default Chinese"); break;
		case 2: rb_only_en.setChecked(true); tv_label.setText("Only English"); break;
		case 3: rb_only_ch.setChecked(true); tv_label.setText("Only Chinese"); break;
		case 4: rb_chinese_and_other.setChecked(true);tv_label.setText("Eng/中文"+"+"+"Viet");break;
		
		case 5: rb_ch_en_and_other.setChecked(true); tv_label.setText("中英文"+"+"+"其他");break;
		}
		
		// Each option writes every setting twice, once to the static DiSettings or DiApplication
		// value and once to persisted storage. Both must change together, or the live state and
		// the next launch will disagree.
		ll_d_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(true);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Default English");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				// Every language option sets the menu language to "1", so this choice never
				// changes it.
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.d_en) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				// Dismissal is delayed 1500 ms so the new selection stays visible briefly. The
				// empty catch stops a dismiss on a dialog that is already gone, for example after
				// the activity has closed, from reaching the caller.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {
						}
					}
				}, 1500L);
				
			}
		});
		ll_d_ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(true);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Default Chinese");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.d_ch) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {
						}
					}
				}, 1500L);
			}
		});
		ll_only_en.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(true);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Only English");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages","1");
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.only_en) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {
						}
					}
				}, 1500L);
			}
		});

		ll_ch_en_and_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(true);
				tv_label.setText("中英文" + "+" + "其他");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("en");
				DiSettings.putString("pref_app_languages", "en");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "(" + "中英文" + "+" + "其他" + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				// This is the only option that sets ch_en_and_other to true. Together with
				// s_main_lang_show false and "en", it makes the dialog reopen on case 5.
				DiSettings.ch_en_and_other = true;
				DiSettings.putBoolean("ch_en_and_other", true);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {
						}
					}
				}, 1500L);
			}
		});

		ll_only_ch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(true);
				rb_chinese_and_other.setChecked(false);
				rb_ch_en_and_other.setChecked(false);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Only Chinese");
				DiSettings.s_main_lang_show = false;
				DiSettings.putBoolean("s_main_lang_show", false);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.only_ch) + ")");
				DiSettings.chinese_and_other = false;
				DiSettings.putBoolean("chinese_and_other", false);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {
						}
					}
				}, 1500L);
			}
		});
		ll_chinese_and_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rb_d_en.setChecked(false);
				rb_d_ch.setChecked(false);
				rb_only_en.setChecked(false);
				rb_only_ch.setChecked(false);
				rb_chinese_and_other.setChecked(true);
				DiSettings.ch_en_and_other = false;
				DiSettings.putBoolean("ch_en_and_other", false);
				tv_label.setText("Eng/中文" + "+" + "Viet");
				DiSettings.s_main_lang_show = true;
				DiSettings.putBoolean("s_main_lang_show", true);
				DiApplication.setPrefAppLang("zh_rTW");
				DiSettings.putString("pref_app_languages", "zh_rTW");
				DiApplication.setPrefMenuLang("1");
				DiSettings.putString("pref_menu_languages", "1");
				// This is the only option that sets chinese_and_other to true. Together with
				// s_main_lang_show and "zh_rTW", it makes the dialog reopen on case 4.
				DiSettings.chinese_and_other = true;
				DiSettings.putBoolean("chinese_and_other", true);
				tv_language.setText(getResources().getString(
						R.string.language_switcher)
						+ "("
						+ getResources().getString(R.string.chinese_and_other)
						+ ")");
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						try {
							dia.dismiss();
						} catch (Exception e) {
						}
					}
				}, 1500L);
			}
		});
	}
	/**
	 * 其他位置设置
	 */
	protected void setOtherLocDialog() {
		final EditText editText = new EditText(this);
		editText.setText(DiSettings.w_non_food_code);
		// Puts the cursor after the current value so typing appends to it.
		editText.setSelection(editText.getText().length());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.w_location_msg).setView(editText);
		builder.setPositiveButton(R.string.done,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The keyboard is hidden before dismiss, while the EditText still has the
						// window token that hideSoftInputFromWindow needs.
						hidekeyboard(editText);
						// 输入框中的内容
						final String otherLocText = editText.getText().toString();
						dialog.dismiss();
						DiSettings.putString("key_w_non_food_code", otherLocText);
						DiSettings.w_non_food_code = otherLocText;
						// Empty input is saved as an empty string and shows the label with no
						// parentheses. For example, "A3" shows the label followed by " (A3)".
						tv_non_food_code.setText(getString(R.string.w_location_msg2)
								+ (StringUtils.iif("".equals(otherLocText),
										"", " (" + otherLocText + ")")));

					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hidekeyboard(editText);
						dialog.dismiss();
					}
				});
		// Back and outside taps are disabled, so the dialog closes only through Done or Cancel,
		// and both of them hide the keyboard.
		builder.setCancelable(false);
		builder.show();
	}
	/**
	 * 隐藏键盘
	 * @param editText 输入框
	 */
	public void hidekeyboard(View editText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
	 /**
	  * Shows the table-number mode chooser with an ask-number checkbox. Tapping a row only records
	  * the choice, and nothing is stored until OK is pressed.
	  */
	 private void sshowDialog2() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
       builder.setTitle(getResources().getString(
                R.string.select_options));
       View view = View.inflate(this, R.layout.get_tabno_mode_select, null);
      final LinearLayout ll_use_check_num = (LinearLayout) view.findViewById(R.id.ll_use_check_num);
      final LinearLayout ll_use_check_numnp = (LinearLayout) view.findViewById(R.id.ll_use_check_numnp);
      final LinearLayout ll_select_tab = (LinearLayout) view.findViewById(R.id.ll_select_tab);
      final LinearLayout ll_manual_enter = (LinearLayout) view.findViewById(R.id.ll_manual_enter);
      LinearLayout ll_ask_num = (LinearLayout) view.findViewById(R.id.ll_ask_num);
      final RadioButton rb_use_check_num = (RadioButton) view.findViewById(R.id.rb_use_check_num);
      final RadioButton rb_use_check_num_np = (RadioButton) view.findViewById(R.id.rb_use_check_num_np);
      final RadioButton rb_select_tab = (RadioButton) view.findViewById(R.id.rb_select_tab);
      final RadioButton rb_manual_enter = (RadioButton) view.findViewById(R.id.rb_manual_enter);
      final CheckBox cb_ask_num = (CheckBox)view.findViewById(R.id.cb_ask_num);
	builder.setView(view);
	  builder.setPositiveButton(R.string.ok,
 			new DialogInterface.OnClickListener() {
 				@Override
 				public void onClick(DialogInterface dialog, int which) {
 					String isUseTabNo = "";
 					String tabaccess = ""; 
 	              // yourChoice4 indexes both arrays at the same position, so
 	              // table_number_assignment_value and table_number_assignment must list their
 	              // entries in the same order and hold at least four items. The rows map as 0
 	              // use_check_num, 1 select_tab, 2 manual_enter and 3 use_check_num_np.
 	              switch (yourChoice4) {
 	    			case 0:
 	    				isUseTabNo = getResources().getStringArray(
 		    					R.array.table_number_assignment_value)[0];
 	    				tabaccess = getResources().getStringArray(
 	    						R.array.table_number_assignment)[0];
 	    				break;
 	    			case 1:
 	    				isUseTabNo = getResources().getStringArray(
 	    						R.array.table_number_assignment_value)[1];
 	    				tabaccess = getResources().getStringArray(
 	    						R.array.table_number_assignment)[1];
 	    				break;
 	    			case 2:
 	    				isUseTabNo = getResources().getStringArray(
 	    						R.array.table_number_assignment_value)[2];
 	    				tabaccess = getResources().getStringArray(
 	    						R.array.table_number_assignment)[2];
 	    				break;
 	    			case 3:
 	    				isUseTabNo = getResources().getStringArray(
 	    						R.array.table_number_assignment_value)[3];
 	    				tabaccess = getResources().getStringArray(
 	    						R.array.table_number_assignment)[3];
 	    				break;
             }
 	                 DiSettings.putString("table_access", isUseTabNo);
           	         DiSettings.table_access = isUseTabNo;
           	     
                   // 桌号获取方式文本(桌号获取方式显示)    
           	     tv_table_access.setText(getResources().getString(R.string.table_number_assignment)+" ("+tabaccess+")");
           	     //现在是否继续询问
           	    boolean ask_number = cb_ask_num.isChecked();	
					// The setting is written only when the checkbox differs from the stored value.
					// The qualified field name is needed because the local boolean hides the
					// activity's ask_number switch.
					if(!( ask_number==DiSettings.ask_number)){
						DiSettings.putBoolean("ask_number", ask_number);
						DiSettings.ask_number = ask_number;
						SelfHelpSettingActivity.this.ask_number.setChecked(ask_number);
					}
 				}
 			});
	  builder.show();
	// Preselection runs after show() and edits the already inflated view. If table_access matches
	// none of the four values, no button is checked and yourChoice4 keeps whatever an earlier
	// opening of this dialog left in it. OK then saves that value.
	if(DiSettings.table_access.equals(getResources().getStringArray(R.array.table_number_assignment_value)[0])){
		   rb_use_check_num.setChecked(true);
		   rb_use_check_num_np.setChecked(false);
		   rb_select_tab.setChecked(false);
		   rb_manual_enter.setChecked(false);	  
		   yourChoice4 = 0;
       }else if(DiSettings.table_access.equals(getResources().getStringArray(R.array.table_number_assignment_value)[1])){
		   rb_use_check_num.setChecked(false);
		   rb_use_check_num_np.setChecked(false);
		   rb_select_tab.setChecked(true);
		   rb_manual_enter.setChecked(false);
		   yourChoice4 = 1;
       }else if(DiSettings.table_access.equals(getResources().getStringArray(R.array.table_number_assignment_value)[2])){
		   rb_use_check_num.setChecked(false);
		   rb_use_check_num_np.setChecked(false);
		   rb_select_tab.setChecked(false);
		   rb_manual_enter.setChecked(true);
		   yourChoice4 = 2;	  
       }else if(DiSettings.table_access.equals(getResources().getStringArray(R.array.table_number_assignment_value)[3])){
		   rb_use_check_num.setChecked(false);
		   rb_use_check_num_np.setChecked(true);
		   rb_select_tab.setChecked(false);
		   rb_manual_enter.setChecked(false);
		   yourChoice4 = 3;		
           }
       if(DiSettings.ask_number){
            cb_ask_num.setChecked(true);	
          }else{
	     	   cb_ask_num.setChecked(false);
          }
	// Tapping anywhere on a row selects it. The group is exclusive only because each handler
	// clears the other three buttons itself.
	ll_use_check_num.setOnClickListener((new View.OnClickListener() {
		@Override
		public void onClick(View v) {
     		  rb_use_check_num.setChecked(true);
     		  rb_select_tab.setChecked(false);
     		  rb_use_check_num_np.setChecked(false);
	          rb_manual_enter.setChecked(false);
     		  yourChoice4 = 0;
		}
	  }));
	ll_use_check_numnp.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {	
	  		rb_use_check_num.setChecked(false);
	  		rb_use_check_num_np.setChecked(true);
     		rb_select_tab.setChecked(false);
     		rb_manual_enter.setChecked(false);
     		yourChoice4 = 3;
		}
	});
	  ll_select_tab.setOnClickListener(new View.OnClickListener() {
  		@Override
  		public void onClick(View v) {
      	  rb_use_check_num.setChecked(false);
		  rb_select_tab.setChecked(true);
		  rb_manual_enter.setChecked(false);
		  rb_use_check_num_np.setChecked(false);
      	  yourChoice4 = 1;
  		}
  	  });
	  ll_manual_enter.setOnClickListener(new View.OnClickListener() {
	  	@Override
  		public void onClick(View v) {
	        rb_use_check_num.setChecked(false);
			rb_select_tab.setChecked(false);
			rb_manual_enter.setChecked(true);
			rb_use_check_num_np.setChecked(false);
     		yourChoice4 = 2;
  		}
  	  }); 
	  ll_ask_num.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Toggles the checkbox when its row is tapped. The value is applied only if OK is
			// pressed.
			if (cb_ask_num.isChecked()) {
				cb_ask_num.setChecked(false);
			} else {
				cb_ask_num.setChecked(true);
			}			    	    
          }
	  }); 
	 }
}
