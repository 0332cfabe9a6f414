package cn.braretra.client.fragment;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipCreditCardDialogFragment6 extends DialogFragment2
		implements View.OnClickListener {
    private Bitmap baseBitmap; 
    private byte[] bimtdatas;//二进制返回
	private ListView listView;
    private MenuxCatxOpenHelper mDb;
 
	private final ReturnDownloadPath downloadPath =new ReturnDownloadPath();
   
	private String currOrderId = "";
	private Boolean yuy=true;
 
	OrdersAdapter oAdapter;
	private List<Order> mOrders = new ArrayList<Order>();
 
	int currentQuesIndex =0;
	String quesStr = "";

	List<Menux> aMenus = new ArrayList<Menux>();
	List<String> allQuesStr = new ArrayList<String>();
	List<List<Menux>> allAMenus = new ArrayList<List<Menux>>();
	List<Menux> om = new ArrayList<Menux>();
 	String signPath="";
    boolean askDrink = false; 
	 class Ques {
		String code;
		String qq;

		public String getQq() {
			return qq;
		}

		public void setQq(String qq) {
			this.qq = qq;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

	}
	private void checkOrders() {
		String add_question = DiSettings.add_question;
		List<Ques> questions = new ArrayList<Ques>();
		String itemStr = "";
		try {

			// The setting is a "/"-separated list; items that carry a comma are rewritten before
			// being split into title/code pairs.
			String[] sta = add_question.split("/");
            for (int i =0; i < sta.length; i++) {
                
                String item = "";
                if(sta[i].contains(",")){
                	// A first comma past index 4 turns every comma into " - "; an earlier one
                	// keeps the first comma and turns only the second into " - ".
                	if(sta[i].indexOf(",") > 4){
                		item = sta[i].replaceAll(",", " - ");
                	}else{
                		String[] split = sta[i].split(",");
                    	if(split.length > 2){
                    		item = split[0] + "," + split[1] + " - " + split[2];
                    	}else{
                    		item = sta[i];
                    	}
                	}
                	itemStr = itemStr + item + "/";
                }else{
                	item = sta[i];
                	if( StringUtils.isNotEmpty(item)){
						itemStr = itemStr + item + "/";
					}
                }
            }
 			
			// Each non-empty piece between commas must split on "/" into a title and a code. A
			// piece without a "/" throws, and the catch keeps only the questions parsed so far.
			if(itemStr.contains(",")){
				String[] split = itemStr.split(",");
				for (String s : split) {
					if(!s.toString().equals("")){
						String[] split_item = s.split("/");
						Ques ques = new Ques();
						ques.setQq(split_item[0]);
						ques.setCode(split_item[1]);
						questions.add(ques);
					}
				}
			}else{
				String[] split_item = itemStr.split("/");
				Ques ques = new Ques();
				ques.setQq(split_item[0]);
				ques.setCode(split_item[1]);
				questions.add(ques);
			}
		} catch (Exception e) {
		}
		for (Order order : mOrders) {
			for (int i = 0; i < questions.size(); i++) {
				String ques_code = questions.get(i).getCode();
				// A code is one menutype character followed by a 1-based group number, while
				// orders store the group 0-based. For example, "D3" matches menutype "D" and
				// groupx "2".
				String menutype = ques_code.substring(0, 1);
				String group_i = ques_code.substring(1, ques_code.length());
				int group_l = Integer.parseInt(group_i) - 1 ;
				String groupx = group_l + "";
				if (null != order.getMenutype() && order.getMenutype().equals(menutype) && null != order.getGroupx() && order.getGroupx().equals(groupx)) {
					questions.remove(i);
				}
			}
		}
		// allAMenus and allQuesStr are filled in step, so the same index gives a question's title
		// and its menu list. currentQuesIndex restarts at the first question.
		if(questions.size() > 0){
			askDrink = true;
			for (Ques question : questions) {
				String ques_code = question.getCode();
				String menutype = ques_code.substring(0, 1);
				String group_i = ques_code.substring(1, ques_code.length());
				int group_l = Integer.parseInt(group_i) - 1 ;
				String groupx = group_l + "";
				String question_title = question.getQq();
				 List<Menux> aMenus  = getMenux(menutype, groupx);
				 allAMenus.add(aMenus);
				 allQuesStr.add(question_title);
			}
			currentQuesIndex = 0;
			if(allAMenus.size() != 0){
				aMenus = allAMenus.get(0);
				quesStr = allQuesStr.get(0);
			}
		}else{
			askDrink = false;
		}
	}

	private List<Menux> getMenux(String menutype,String groupx){
		List<Menux> menuxs = new ArrayList<Menux>();
		if (mDb == null)
			mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
			menuxs = mDb.findByMenutypeGroupx(menutype, groupx);
			for (Menux menux : menuxs) {
				try {
					// The stored quantity is kept in s_qty so that qty can start at zero as the
					// count the user picks.
					menux.setS_qty( menux.getQty());
				} catch (Exception e) {
				}
				menux.setQty(0d);
				
			}
		return menuxs;
	}
    public  boolean isSpecialTitle(String menutitle){
    	try {
    		if(menutitle!= null && !menutitle.equals("")){
        		// The prefix and suffix checks never test the length first, so a short title that
        		// fails the first prefix test ends in the catch and returns false.
        		if(  (menutitle.substring(0, 1).equals("-") || menutitle.substring(0, 3).equals("/,-"))  && menutitle.substring(menutitle.length() - 1 , menutitle.length() ).equals("-")){
        			return true;
            	}
        		if(  (menutitle.substring(0, 2).equals("< ") || menutitle.substring(0, 4).equals("/,< "))  && menutitle.substring(menutitle.length() - 1 , menutitle.length() ).equals(">")){
        			return true;
            	}
        	}
		} catch (Exception e) {
			return false;
		}
    	
    	return false;
    }

	public boolean checkMenuxList(Menux menux) {
		for (Menux menux2 : om) {
			if (menux2.getMenuguid().equals(menux.getMenuguid())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves discount rows to the end, keeping the original order within each group.
	 */
	private void sortList() {
		if(containDisc()){
			List<Order> orderList = new ArrayList<Order>();
			List<Order> discList = new ArrayList<Order>();
			for (Order order : mOrders) {
				if (order.getMenuguid().equals("discount")) {
					discList.add(order);
				}else{
					orderList.add(order);
				}
			}
			mOrders.clear();
			mOrders.addAll(orderList);
			mOrders.addAll(discList);
		}

	}
	
	/**
	 * True only when every order has isonkitchen above zero; an empty list gives true.
	 */
	private boolean isAllKitchen(){
		for (int i = 0  ; i < mOrders.size() ; i ++) {
			if (mOrders.get(i).getIsonkitchen() > 0) {
				
			}else{
				return false;
			}
		}
		return true;
	}

	private boolean containDisc() {
		for (Order order : mOrders) {
			if (order.getMenuguid() != null && order.getMenuguid().equals("discount")) {
				return true;
			}
		}
		return false;
	}
	
	private void initForListView() {
 
		if (null == oAdapter) {
			oAdapter = new OrdersAdapter();
			listView.setAdapter(oAdapter);
		} else {
			oAdapter.notifyDataSetChanged();
		}
	}
	private void initForListView2(){
		List<Map<String,Object>> listItems  = null;
		String[] price = new String[mOrders.size()];
		String[] nums = new String[mOrders.size()];
		String[] name = new String[mOrders.size()];
		listItems  = new ArrayList<Map<String,Object>>();
		for(int i=0;i<mOrders.size();i++)
		{
			Map<String,Object> listItem = new HashMap<String, Object>();
			Order order = mOrders.get(i);
			
			// For example, qty 1.5 shows as "1.5" and 2.0 as "2". Price is qty times unit price to
			// two places, so 2 x 3.5 gives "7.00".
			nums[i]  = StringUtils.formatv("#0.##", order.getQty());
			price[i] = StringUtils.formatv("#0.00", StringUtils.txtToNum(NubmerUtils.mul(order.getQty(), order.getPrice())+""));
			// yuy prefers the English name and falls back to the Chinese one; otherwise the order
			// is reversed.
			if(yuy){
				name[i]= StringUtils.ifNull(order.getDesen(),order.getDesch());
			}else {
				name[i]= StringUtils.ifNull(order.getDesch(),order.getDesen()); 
			}
			name[i] = name[i].replaceAll(",", ", ");
			listItem.put("price", price[i]);// 价格
			listItem.put("num",   nums[i]);// 数量
			listItem.put("name", name[i]);// 名称
			listItems.add(listItem);
		}
		
		SimpleAdapter simpleAdapter = new SimpleAdapter(getLifecycleActivity(), listItems, R.layout.order_item, new String[] { "price",
						"num", "name" }, new int[] { R.id.price, R.id.num, R.id.name });
		// 添加并且显示
		listView.setAdapter(simpleAdapter);
		
	}
	public boolean haveCodeDsc(List<Order> list) {
		for (Order o : list) {
			// Matches only the exact English description.
			if(o.getDesen().equals("Discount code")){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		float  density = getContext().getResources().getDisplayMetrics().density;
		int  width = getContext().getResources().getDisplayMetrics().widthPixels;
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window dailogWindow = getDialog().getWindow();
            WindowManager.LayoutParams params = dailogWindow.getAttributes();
            params.gravity = Gravity.CENTER; 
            dailogWindow.setAttributes(params);
        }
    }      
	protected void saveBitmap() {
		try {
			String realPath = downloadPath.returnZrcardtxDownloadPath(getLifecycleActivity());
			File folder = new File(realPath);
			if (!folder.exists())
				folder.mkdirs();
			// The image is named after the current order id, so saving again for the same order
			// replaces the file.
			File myFile = new File(realPath, currOrderId + ".jpg");
			
			FileOutputStream fOut = new FileOutputStream(myFile);

			// signPath and bimtdatas change only when there is a bitmap to save.
			if(baseBitmap!=null){
				baseBitmap=ImageCompressL(baseBitmap);
				baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				bimtdatas=bitmap2Bytes(baseBitmap);
				fOut.flush();
				fOut.close();
				signPath=myFile.getPath();
			}
			} catch (Exception e) {
				Toast.makeText(getLifecycleActivity(), "保存图片失败", Toast.LENGTH_SHORT)
				.show();
			e.printStackTrace();
		}
	}


	public static Bitmap readBitMap(String filePath) {
		BitmapFactory.Options opt=new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// RGB_565 uses half the bytes per pixel of ARGB_8888, and a sample size of 2 halves each
		// side, so a 1000x800 file decodes to 500x400.
		opt.inSampleSize=2;
		return BitmapFactory.decodeFile(filePath,opt);
	}
	/**
	 * 压缩图片
	 * @param bitmap
	 * @return
	 */
	private   Bitmap ImageCompressL(Bitmap bitmap) {
		// defaultY is about 141.4. Because the larger of the two ratios is used, 800x400 becomes
		// about 283x141. A side under 141 can even grow, so 100x300 becomes about 141x424.
		double size=20*1000;
		double defaultY=Math.sqrt(size);
		cn.braretra.util.Log.i("ImageCompressL",defaultY+"   "+bitmap.getWidth()+"   "+bitmap.getHeight());
		if(bitmap.getWidth()>defaultY||bitmap.getHeight()>defaultY){
			Matrix matrix = new Matrix();
			float scale = (float) Math.max(defaultY/bitmap.getWidth(), defaultY/bitmap.getHeight());
			matrix.postScale(scale, scale); // 长和宽放大缩小的比例
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		
		return bitmap;
	}
	/**
	 * 将Bitmap转换成字节数据
	 * @param bm
	 * @return
	 */
	public byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG at quality 100, the same encoding as the saved file.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}
	/**
	 * 收起键盘软件盘
	 */
	public void hidekeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	private void showKeyBoard(View view) {
		InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, 2);
	}
 
}
