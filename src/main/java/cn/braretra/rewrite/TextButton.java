/*
 * Wraps one centred TextView in a RelativeLayout and passes text, tag, size, colour, line,
 * background and width settings straight through to it. Taps on the text go to the single
 * onCustomClickListener given to setOnCustomClickListener. The listener is read when the tap
 * happens, so it can be set or replaced after construction.
 */
package cn.braretra.rewrite;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;

public class TextButton extends RelativeLayout {
	
	private TextView txt;
	private onCustomClickListener clickListener;
	private RelativeLayout layout;
	/**
	 * XML path: the textbutton layout is inflated into this view, and txt and layout are found by
	 * id inside it. Here the listener receives the tapped TextView itself.
	 */
	public TextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.textbutton, this,true);
		txt=(TextView) findViewById(R.id.textbutton_txt);
		layout=(RelativeLayout)findViewById(R.id.textbutton_relayout);
		txt.setClickable(false);
		txt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				clickListener.onCustomclickListener(v);
			}
		});
	}

	
	/**
	 * Code-only path: it builds the TextView by hand and centres it both ways with WRAP_CONTENT
	 * params. Unlike the XML constructor, the listener here receives the TextView's parent, which
	 * is this TextButton.
	 */
	public TextButton(Context context) {
		super(context);
		txt = new TextView(context);
		layout = new RelativeLayout(context);
		txt.setClickable(false);
		txt.setGravity(Gravity.CENTER);
		txt.setOnClickListener(new OnClickListener() {
			        @Override
			        public void onClick(View v) {  
		 
			        	clickListener.onCustomclickListener((View)v.getParent());
			        }
    });
		RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
				android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
		relParams.addRule(CENTER_HORIZONTAL);
		relParams.addRule(CENTER_VERTICAL);
		this.addView(txt, relParams);
	}

	public void setTextViewTxt(String text) {
		txt.setText(text);
	}
	public void setTextVietag(Object tag){
		
		txt.setTag(tag);
	}
	public Object getTextViewtag(){
		
		return txt.getTag();
	}
	public void setTextViewSize(int size) {
		
		txt.setTextSize(size);
	}

	/**
	 * The string goes through Color.parseColor, for example "#FF0000". A string it cannot parse
	 * throws IllegalArgumentException.
	 */
	public void setTextViewColor(String string) {
		txt.setTextColor(Color.parseColor(string));
	}

	public void setTextViewColor(int color) {
		txt.setTextColor(color);
	}

	public void setTextViewSingleLine(boolean b) {
		txt.setSingleLine(b);
	}
	public void setTextViewBackgroundResource(int resId) {
		txt.setBackgroundResource(resId);
	}
	public void setTextViewBackgroundColor(int color) {
		txt.setBackgroundColor(color);
	}
	public void setTextViewMinEms(int minEms) {
		txt.setMinEms(minEms);
	}
	/**
	 * Converts the TextView's CharSequence to a String, which drops any styling spans.
	 */
	public String getTextView() {
		return txt.getText().toString();
	}
	public void setOnCustomClickListener(onCustomClickListener clickListener) {
		
        this.clickListener = clickListener;
        
    }


	

}
