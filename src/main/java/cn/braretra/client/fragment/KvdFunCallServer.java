/*
 * Opens a screen that reads the "kvdfuncallserver" setting, splits it on ";" and shows one button
 * per entry in a grid. Any button runs MenuxDao.addcallserverKMode with the Kvd passed in the
 * intent on a new thread, then closes the screen without waiting. The button's text is not passed
 * along, so every button triggers the same call.
 */
package cn.braretra.client.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.model.Kvd;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

public class KvdFunCallServer extends BaseFragmentActivity{
	GridLayout kvdfuncallserver_gl;
	String[] kvdfuncallserverstrs;
	Button callserver;
	String kvdfuncallserverstr="";
	Kvd kvd = new Kvd();
	
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
		   // The window feature is requested before super.onCreate and setContentView, which it
		   // has to come before.
		   requestWindowFeature(Window.FEATURE_NO_TITLE);
		   super.onCreate(savedInstanceState);	   
		   setContentView(R.layout.kvd_fun_callserver);
		   kvd=(Kvd) getIntent().getSerializableExtra("kvd");
		   // When the setting is null, the default is used. Its trailing ";" adds no extra button,
		   // because String.split drops trailing empty strings: "a;b;" gives two buttons.
		   kvdfuncallserverstr=StringUtils.ifNull(DiSettings.getInfo("kvdfuncallserver"),"沽清;");
		   kvdfuncallserver_gl=(GridLayout) findViewById(R.id.kvdfuncallserver_gl);
		   kvdfuncallserverstrs=new String[kvdfuncallserverstr.split(";").length];
		   kvdfuncallserverstrs=kvdfuncallserverstr.split(";");
		   for(int a=0;a<kvdfuncallserverstrs.length;a++){
			   callserver=new Button(getApplicationContext());
			   callserver.setText(kvdfuncallserverstrs[a]);
			   // These sizes are in pixels, not density-independent units.
			   callserver.setWidth(250);
			   callserver.setHeight(100);
			   callserver.setTextColor(getResources().getColor(R.color.white));
			   callserver.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button button=(Button) v;
					// The DAO call runs off the main thread, and the activity closes right after
					// starting it.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							MenuxDao.addcallserverKMode(kvd);
						}
					}).start();
					KvdFunCallServer.this.onBackPressed();
				}
			   });
			  
			   kvdfuncallserver_gl.addView(callserver);
		   }
		    
	   }
}
