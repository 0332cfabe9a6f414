/*
 * Lets the user pick a gallery image, shrinks it and saves it as JPEG bytes through SignatureDao
 * together with the id typed into et_id. btn1 opens the picker with request code 529, and
 * onActivityResult resolves the returned uri to a file path. btn2 then decodes, scales and
 * compresses the image and starts SavePaxSignInfoToSignTableTask. The uploading flag and btn2's
 * label allow one upload at a time until onPostExecute resets them. The class also holds
 * uploadFile, an FTP routine, and uploadThread2, which sends the picked file through it to
 * "/menupic/" on port 21 using the ip_, username_ and Passwrod_ extras.
 */
package cn.braretra.client.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.waitab10anvs.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

public class UploadImgActivity extends BaseFragmentActivity {

	public String ip_;

	public String UniCode_;

	public String username_;

	public String Passwrod_;

	/**
	 * Set when btn2 starts work and cleared when the task or an FTP path finishes, so a second tap
	 * cannot start a parallel upload.
	 */
	boolean uploading = false;

	/**
	 * JPEG bytes of the last compressed image. They are written on the UI thread before the task
	 * starts and read in doInBackground.
	 */
	private byte[] bimtdatas;

	private String imgname = "file";

	String filePath = "";

	Button btn1, btn2;
	TextView tv_path, tv_result;
	EditText et_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.upload_img_layout);

		Intent intent = getIntent();
		ip_ = intent.getStringExtra("ip_");
		UniCode_ = intent.getStringExtra("UniCode_");
		username_ = intent.getStringExtra("username_");
		Passwrod_ = intent.getStringExtra("Passwrod_");

		initView();
	}

	private void initView() {
		btn1 = (Button) findViewById(R.id.btn1);
		btn2 = (Button) findViewById(R.id.btn2);
		tv_path = (TextView) findViewById(R.id.tv_path);
		tv_result = (TextView) findViewById(R.id.tv_result);
		et_id = (EditText) findViewById(R.id.et_id);

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent albumIntent = new Intent(Intent.ACTION_PICK);
				albumIntent.setType("image/*");
				// 529 must match the request code checked in onActivityResult.
				startActivityForResult(albumIntent, 529);

			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Does nothing until a path has been picked, or while an upload is running.
				if (!filePath.equals("") && !uploading) {
					uploading = true;
					btn2.setText("正在上传...");
					Bitmap bit = readBitMap(filePath);
					// If decoding fails, the flag and label are reset so the user can try again.
					if (bit == null) {
						uploading = false;
						btn2.setText("开始上传");
						return;
					}
					Bitmap bitmap = ImageCompressL(bit);
					bimtdatas = bitmap2Bytes(bitmap);
					new SavePaxSignInfoToSignTableTask().execute("");

				}
			}
		});
	}

	/**
	 * newSize is sqrt(20000), about 141.4. When either side exceeds it, the larger of the two
	 * ratios is used, so the shorter side lands at about 141. For example, 1000x500 gives scale
	 * max(0.141, 0.283) = 0.283, which makes about 283x141. Images with both sides at or under 141
	 * are returned as they are.
	 */
	private Bitmap ImageCompressL(Bitmap bit) {
		double size = 20000;
		double newSize = Math.sqrt(size);
		Log.i("ImageCompressL", newSize + "   " + bit.getWidth() + "   "
				+ bit.getHeight());
		if (bit.getWidth() > newSize || bit.getHeight() > newSize) {
			Matrix m = new Matrix();
			float scale = (float) Math.max(newSize / bit.getWidth(), newSize / bit.getHeight());
			m.postScale(scale, scale);
			return Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), m, true);
		}

		return bit;
	}

	/**
	 * 从文件路径加载图片（RGB_565，尺寸缩小一半）
	 * 
	 * @param filePATH
	 * @return
	 */
	public static Bitmap readBitMap(String filePATH) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// inSampleSize 2 halves each dimension at decode time, and RGB_565 stores 2 bytes per
		// pixel, so less memory is needed before scaling.
		opt.inSampleSize = 2;
		return BitmapFactory.decodeFile(filePATH, opt);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 529 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri uri = data.getData();
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(uri, null, null, null, null);
				String path = null;
				// The path is read from the "_data" column when the provider returns one. If the
				// column is absent or the cursor is empty, filePath becomes "" and btn2 does
				// nothing.
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex("_data");
					if (index >= 0) {
						path = cursor.getString(index);
					}
				}
				cursor.close();
				filePath = path != null ? path : "";
				tv_path.setText(filePath);
				tv_result.setText("");
			}

		}
	}

	/**
	 * Bitmap转换成JPEG格式的byte[]
	 * 
	 * @param bm
	 * @return
	 */
	public byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Quality 100 keeps the most JPEG detail; the output size is driven mainly by the earlier
		// scaling.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	public void hidekeyboard(View v) {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	private class SavePaxSignInfoToSignTableTask extends AsyncTask<String, String, Boolean> {


		@Override
		protected Boolean doInBackground(String... params) {
			// Runs on the worker thread and passes et_id's text and bimtdatas along with the fixed
			// arguments as they stand.
			return SignatureDao.s_Set_SavePaxSignInfoToSignTable0529(
					"1", et_id.getText().toString(), "", "0", "0", bimtdatas);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			uploading = false;
			btn2.setText("开始上传");
			// Only success is reported; on false the result text stays as it was cleared when the
			// image was picked.
			if (result) {
				tv_result.setText("上传成功");
			}
		}
	}

	/**
	 * Connects and logs in, then checks the last reply code. On a non-positive reply it
	 * disconnects and returns false before any file is sent. The finally block disconnects
	 * whenever the client is still connected, including after an IOException.
	 */
	public boolean uploadFile(String ftpAddress, int ftpPort, String ftpUserName, String ftpPassword,
							  String remoteDirectoryPath, String remoteFileName, BufferedInputStream inputStream) {
		boolean flag = false;
		FTPClient ftpClient = new FTPClient();
		try {
			ftpClient.connect(ftpAddress, ftpPort);
			ftpClient.login(ftpUserName, ftpPassword);
			int replyCode = ftpClient.getReplyCode();
			if (!FTPReply.isPositiveCompletion(replyCode)) {
				ftpClient.disconnect();
				return flag;
			}
			// Binary mode stops the JPEG bytes from being altered by ASCII line-ending conversion.
			ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
			ftpClient.changeWorkingDirectory(remoteDirectoryPath);
			ftpClient.storeFile(remoteFileName, inputStream);

			inputStream.close();
			ftpClient.logout();
			flag = true;

			// Runs on the calling worker thread, so the label change is posted with runOnUiThread;
			// views may only be changed on the UI thread.
			uploading = false;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					btn2.setText("开始上传");
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
			uploading = false;
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					btn2.setText("开始上传");
				}
			});
		} finally {
			if (ftpClient.isConnected()) {
				try {
					ftpClient.disconnect();
				} catch (IOException e) {

				}
			}
		}
		return flag;
	}

	class uploadThread2 extends Thread {

		@Override
		public void run() {
			File file = new File(filePath);
			imgname = file.getName();
			Log.i("test", imgname);
			Log.i("test", filePath);

			try {
				FileInputStream fin = new FileInputStream(file);

				BufferedInputStream buffin = new BufferedInputStream(fin);
				String suffix = ".jpg";
				// 上传文件
				try {
					// The remote name re-reads the file name's default-charset bytes as ISO-8859-1
					// and appends ".jpg", so "photo.png" is stored as "photo.png.jpg".
					boolean flag = uploadFile(ip_, 21, username_, Passwrod_, "/menupic/", new String(imgname.getBytes(), "ISO-8859-1").concat(suffix), buffin);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					uploading = false;
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							btn2.setText("开始上传");
						}
					});
				}
			} catch (FileNotFoundException e) {
				// A missing file resets the upload state the same way as the other failure paths.
				e.printStackTrace();
				uploading = false;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						btn2.setText("开始上传");
					}
				});
			}

		}
	}

}
