/*
 * Hosts a settings screen with a row of buttons that swap one fragment container between four
 * settings panels, starting with the order-list panel. Every button click goes through onClick;
 * the four panel buttons call switchFragment, which maps the button id to a fragment instance and
 * replaces the container with a fade transition. The back button runs the normal back handling.
 */
package cn.braretra.client.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.braretra.client.Settingfragment.ModeButtonFragemnt;
import cn.braretra.client.Settingfragment.NetworkFragemnt;
import cn.braretra.client.Settingfragment.SetButtonFragemnt;
import cn.braretra.client.Settingfragment.SetOrderListViewFragemnt;
import cn.braretra.client.waitab10anvs.R;

public class SettingsActivity extends BaseFragmentActivity implements View.OnClickListener{

	Button settings_orderlist_button;
	Button settings_top_button;
	Button settings_mode_button;
	Button settings_network_button;
	Button settings_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_layout);
		settings_orderlist_button = (Button) findViewById(R.id.settings_orderlist_button);
		settings_back = (Button) findViewById(R.id.settings_back);
		settings_top_button = (Button) findViewById(R.id.settings_top_button);
		settings_mode_button = (Button) findViewById(R.id.settings_mode_button);
		settings_network_button = (Button) findViewById(R.id.settings_network_button);
		settings_orderlist_button.setOnClickListener(this);
		settings_back.setOnClickListener(this);
		settings_top_button.setOnClickListener(this);
		settings_mode_button.setOnClickListener(this);
		settings_network_button.setOnClickListener(this);

		// The initial fragment is added only when the layout has a fragment_container; without it
		// the activity shows the buttons alone.
		if (findViewById(R.id.fragment_container) != null) {
			// On re-creation the fragment manager restores the fragments it had before, so adding
			// another here would stack a duplicate panel over the restored one.
			if (savedInstanceState != null) {
				return;
			}
			SetOrderListViewFragemnt setorderlistviewfragemnt = new SetOrderListViewFragemnt();
			// The launching intent's extras become the fragment's arguments, so whatever the
			// caller put in the intent reaches the first panel.
			setorderlistviewfragemnt.setArguments(this.getIntent().getExtras());
			// commitAllowingStateLoss commits even after the activity state has been saved,
			// accepting that the change may be lost on restore rather than throwing.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment_container, setorderlistviewfragemnt)
					.commitAllowingStateLoss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_orderlist_button:
			switchFragment(v);
			break;
		case R.id.settings_top_button:
			switchFragment(v);
			break;
		case R.id.settings_mode_button:
			switchFragment(v);
			break;
		case R.id.settings_network_button:
			switchFragment(v);
			break;
		case R.id.settings_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each panel comes from its class's getIntanse() rather than a new object; replace removes the
	 * panel currently in the container before showing the chosen one.
	 */
	private void switchFragment(View v){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment intanse=null;
		switch (v.getId()) {
		case R.id.settings_orderlist_button:
			intanse=SetOrderListViewFragemnt.getIntanse();
			break;
		case R.id.settings_top_button:
			intanse=SetButtonFragemnt.getIntanse();
			break;
		case R.id.settings_mode_button:
			intanse=ModeButtonFragemnt.getIntanse();
			break;
		case R.id.settings_network_button:
			intanse=NetworkFragemnt.getIntanse();
			break;
		default:
			break;
		}
		transaction.replace(R.id.fragment_container, intanse);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commitAllowingStateLoss();
	}
}
