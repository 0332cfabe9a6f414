/*
 * Screen that collects a user id and password for whichever activity started it. Confirm stores
 * both values in a result Intent and then closes the screen. Cancel closes without setting a
 * result.
 */
package cn.braretra.client.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.R;

public class LoginTmpInterfaceActivity extends Activity implements View.OnClickListener {
	private Button mYesDeleteButton;
	private Button mNoDeleteButton;
	private EditText useridEdit;
	private EditText passwordEdit;
	private String userId = "";
	private String password = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login_tmp_interface);
		this.initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		this.mYesDeleteButton = (Button) findViewById(R.id.yes_edit_button);
		this.mNoDeleteButton = (Button) findViewById(R.id.no_edit_button);
		this.useridEdit = (EditText) findViewById(R.id.input_userid_login);
		this.passwordEdit = (EditText) findViewById(R.id.input_password_login);
		this.mYesDeleteButton.setOnClickListener(this);
		this.mNoDeleteButton.setOnClickListener(this);
		this.useridEdit.setOnClickListener(this);
		this.passwordEdit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Plays on every click, including taps on the two edit fields. Those fields have this
		// listener but match no case.
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		switch (v.getId()) {
		case R.id.yes_edit_button:
			this.userId = this.useridEdit.getText().toString();
			this.password = this.passwordEdit.getText().toString();
			// setResult has to run before the screen finishes, which is why prepareResult comes
			// before onBackPressed.
			this.prepareResult(this.userId, this.password);
			super.onBackPressed();
			break;
		case R.id.no_edit_button:
			// No result is set here, so the caller gets Activity's default RESULT_CANCELED.
			super.onBackPressed();
			break;
		}

	}


	/**
	 * The extras use the keys "userId" and "passWord" (case-sensitive). The result code is 42
	 * rather than RESULT_OK, so a caller must check for 42.
	 */
	private void prepareResult(String userIdValue, String passwordValue) {
		Intent intent = new Intent();
		intent.putExtra("userId", userIdValue);
		intent.putExtra("passWord", passwordValue);
		setResult(42, intent);
	}
}
