package cn.braretra.client.fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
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

public class TipCreditCardDialogFragment7 extends DialogFragment2 implements View.OnClickListener {
	private ListView listView;
	OrdersAdapter oAdapter;
	private String currOrderId = "";
	private byte[] bimtdatas;
	private Boolean yuy=true;
	private List<Order> mOrders=new ArrayList<Order>();
	int currentQuesIndex=0;
	String quesStr="";
	List<Menux> aMenus=new ArrayList<Menux>();
    List<String> allQuesStr=new ArrayList<String>();
	List<List<Menux>> allAMenus=new ArrayList<List<Menux>>();
	List<Menux> om=new ArrayList<Menux>();
	String signPath="";
	boolean askDrink=false;
	
	class Ques{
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
	/**
	 * Builds the pending questions from DiSettings.add_question. Any exception while parsing is
	 * swallowed, so allQues keeps only the pairs added before the failure.
	 */
	private void checkOrders(){
		String add_question=DiSettings.add_question;
		List<Ques> allQues=new ArrayList<Ques>();
		try{
			String[] strs=add_question.split("/");
			String newQues="";
			for (int i = 0; i < strs.length; i++) {
				if(strs[i].contains(",")){
					String quest="";
					// An entry whose first comma comes after index 4 gets every comma turned into
					// " - ". Otherwise only the second comma becomes " - ", and only when there
					// are at least three parts.
					if(strs[i].indexOf(",")>4){
						quest=strs[i].replaceAll(",", " - ");
					}else{
						String[] strs2=strs[i].split(",");
						if(strs2.length>2){
							quest=strs2[0]+","+strs2[1]+" - "+strs2[2];
						}else{
							quest=strs[i];
						}
					}
					newQues+=quest+"/";
				}else{
					String quest=strs[i];
					if(StringUtils.isNotEmpty(quest)){
						newQues+=quest+"/";
					}
				}
			}
			// With no comma left, only the first two "/"-pieces are used, as one question text and
			// its code.
			if(!newQues.contains(",")){
				String[] qiues=newQues.split("/");
				Ques ques=new Ques();
				ques.setQq(qiues[0]);
				ques.setCode(qiues[1]);
				allQues.add(ques);
			}else{
				// Each comma-separated piece must hold "question/code". Empty pieces are skipped.
				String[] qiues=newQues.split(",");
				for (int i = 0; i < qiues.length; i++) {
					if(!qiues[i].toString().equals("")){
						String[] splis=qiues[i].split("/");
						Ques ques=new Ques();
						ques.setQq(splis[0]);
						ques.setCode(splis[1]);
						allQues.add(ques);
					}
				}
			}
		}catch(Exception e){
		  
		}
		// Drops a question once an order already has the same menutype and groupx as its code.
		for (Order order:mOrders) {
			for (int i = 0; i < allQues.size(); i++) {
				String codeStr=allQues.get(i).getCode();
				String menutype=codeStr.substring(0,1);
				// The code is one menutype letter followed by a 1-based group number. For example,
				// "D3" gives menutype "D" and groupx "2".
				String groupx=(Integer.parseInt(codeStr.substring(1,codeStr.length()))-1)+"";
				if(order.getMenutype()!=null&&order.getMenutype().equals(menutype)&&order.getGroupx()!=null&&order.getGroupx().equals(groupx)){
					allQues.remove(i);
				}
			}
		}
		if(allQues.size()>0){
			for (Ques temp:allQues) {
				String codeStr=temp.getCode();
				String menutype=codeStr.substring(0,1);
				String groupx=(Integer.parseInt(codeStr.substring(1,codeStr.length()))-1)+"";
				String quesStr=temp.getQq();
				List<Menux> add_quesMenu=getMenux(menutype, groupx);
				allAMenus.add(add_quesMenu);
				allQuesStr.add(quesStr);
			}
			// aMenus and quesStr always mirror the entry at currentQuesIndex in allAMenus and
			// allQuesStr.
			currentQuesIndex=0;
			if(allAMenus.size()!=0){
				aMenus=allAMenus.get(currentQuesIndex);
				quesStr=allQuesStr.get(currentQuesIndex);
			}
		}else{
			askDrink=false;
		}
	}
	private MenuxCatxOpenHelper mDb  ;


	/**
	 * The helper is created once, on first use. Each item's quantity is moved to s_qty and reset
	 * to 0, so the choice starts empty.
	 */
	private List<Menux> getMenux(String code,String num){
		List<Menux> mList=new ArrayList<Menux>();
	     if(mDb==null){
	    	 
	     mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
	     }
	     mList=mDb.findByMenutypeGroupx(code, num);
	     for (Menux menux : mList) {
	    	 try{
		    	  menux.setS_qty(menux.getQty()); 
	    	 }catch(Exception e){
	    		  
	    	 }
	    	 menux.setQty(0.00d);
		}
		return mList;
	}
	/**
	 * 判断是否是特殊菜名(品名为 -**- 或 <**> 形式)
	 */
	public boolean isSpecialTitle(String desc){
		// A string too short for a prefix check throws inside the try and gives false. A lone "-"
		// gives true.
		try {
			if ((desc != null) && (!desc.equals(""))
					&& (desc.substring(0,1).equals("-") || desc.substring(0,3).equals("/,-"))
					&& (desc.substring(desc.length() - 1,desc.length()).equals("-"))){
				return true;
			}
			if ((desc != null) && (!desc.equals(""))
					&& (desc.substring(0,2).equals("< ") || desc.substring(0,4).equals("/,< "))
					&& (desc.substring(desc.length() - 1,desc.length()).equals(">"))){
				return true;
			}
		} catch (Exception e) {
		}
		
		return false;
	}

	public boolean checkMenuxList(Menux ms){
    	for (Menux menux : om) {
    		if(menux.getMenuguid().equals(ms.getMenuguid())){
				return true;
			}
		}
    	return false;
	}

	/**
	 * 将discount lineitem放在最后
	 */
	private void sortList() {
		// Discount rows move to the end, and both groups keep their relative order.
		if (containDisc()) {
			List<Order> list = new ArrayList<Order>();
			List<Order> list2 = new ArrayList<Order>();
			for (Order order : mOrders) {
				if (order.getMenuguid().equals("discount"))
					list2.add(order);
				else
					list.add(order);
			}
			mOrders.clear();
			mOrders.addAll(list);
			mOrders.addAll(list2);
		}
	}

	/**
	 * An empty order list counts as all sent to the kitchen.
	 */
	private boolean isAllKitchen() {
		for (int i = 0; i < mOrders.size(); i++) {
			if (mOrders.get(i).getIsonkitchen() <= 0)
				return false;
		}
		return true;
	}
	/**
	 * 是否包含discount lineitem
	 */
	private boolean containDisc() {
		for (Order order : mOrders) {
			if (order.getMenuguid() != null
					&& order.getMenuguid().equals("discount"))
				return true;
		}
		return false;
	}
	private void initForListView() {
		if (this.oAdapter == null) {
			this.oAdapter = new OrdersAdapter();
			listView.setAdapter(this.oAdapter);
		} else {
			oAdapter.notifyDataSetChanged();
		}
	}
	private void initForListView2() {
    	
		String[] pArrayStr=new String[mOrders.size()];
		String[] qArrayStr=new String[mOrders.size()];
		String[] dArrayStr=new String[mOrders.size()];
		List<Map<String,String>> mlist=new ArrayList<Map<String,String>>();
		for (int i = 0; i < mOrders.size(); i++) {
			Map<String,String> mlist1=new HashMap<String, String>();
			Order order=mOrders.get(i);
			qArrayStr[i]=StringUtils.formatv("#0.##", order.getQty());
			// The line total is qty times price. For example, 2 × 3.5 shows as "7.00".
			pArrayStr[i]=StringUtils.formatv("#0.00", StringUtils.txtToNum(NubmerUtils.mul(order.getQty(), order.getPrice()) + ""));
			
			// yuy prefers the English name, falling back to Chinese; otherwise the reverse.
			if(yuy){
				dArrayStr[i]=StringUtils.ifNull( order.getDesen(), order.getDesch());
			}else{
				dArrayStr[i]=StringUtils.ifNull( order.getDesch(), order.getDesen());
			}
			dArrayStr[i]=dArrayStr[i].replaceAll(",", ", ");
			mlist1.put("price", pArrayStr[i]);
			mlist1.put("num",qArrayStr[i]);
			mlist1.put("name", dArrayStr[i]);
			mlist.add(mlist1);
		}
		SimpleAdapter simpleAdapter=new SimpleAdapter(getLifecycleActivity(), mlist, R.layout.order_item, new String[]{"price","num","name"}, new int[]{R.id.price,R.id.num,R.id.name});
		listView.setAdapter(simpleAdapter);
	}
	public boolean haveCodeDsc(List<Order> orders){
		for(Order o:orders)
		{
			// Only an exact English description match counts.
			if(o.getDesen().equals("Discount code"))
				return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * PAX系统存储sign的方法
	 */
	private ReturnDownloadPath downloadPath=new ReturnDownloadPath();
	private Bitmap baseBitmap;
	/**
	 * Writes the signature as <currOrderId>.jpg in the download folder. bimtdatas is filled before
	 * the save task starts, and signPath is set only when a bitmap was written.
	 */
	protected void saveBitmap() {
		File myCaptureFile=null;
		FileOutputStream fout;
		String dirName="";
		try {
			
			dirName=downloadPath.returnZrcardtxDownloadPath(getLifecycleActivity());
			final File folderCheckFile = new File(dirName);
			if (!folderCheckFile.exists()) {
				folderCheckFile.mkdirs();
			}
			myCaptureFile = new File(dirName, currOrderId+".jpg");
			fout = new FileOutputStream(myCaptureFile);
			if (baseBitmap != null) {
				this.baseBitmap = ImageCompressL(this.baseBitmap);
				baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				bimtdatas = bitmap2Bytes(baseBitmap);
				
				new SavePaxSignInfoToSignTableTask().execute(new String[]{""});
				fout.flush();
				fout.close();
				signPath=myCaptureFile.getPath();
			}
		} catch (Exception e) {
			Toast.makeText(getLifecycleActivity(), "保存图片失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}
	
	/**
	 * 从文件中读取Bitmap
	 */
	public static Bitmap readBitMap(String pathString) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Halves each side. RGB_565 uses 2 bytes per pixel.
		options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeFile(pathString, options);
		return bitmap;
	}
	/**
	 * 图片压缩
	 */
	private Bitmap ImageCompressL(Bitmap bitmap2) {
		// The limit is about 141.4 px per side, the square root of 20000.
		int SIZE = 20000;
		double mWidth=	Math.sqrt(SIZE);
		double mHeight=	Math.sqrt(SIZE);
		cn.braretra.util.Log.i("ImageCompressL", mWidth+"   "+bitmap2.getWidth() + "   "+ bitmap2.getHeight());
		if (bitmap2.getWidth() > mWidth || bitmap2.getHeight() > mHeight) {
			Matrix matrix = new Matrix();
			// Taking the larger ratio fits only the shorter side. For example, 400×200 scales by
			// 0.707 to about 283×141.
			float scale = (float) Math.max(mWidth / bitmap2.getWidth(), mHeight
					/ bitmap2.getHeight());
			matrix.postScale(scale, scale);
			Bitmap bitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(),
					bitmap2.getHeight(), matrix, true);
			return bitmap;
		} else {
			return bitmap2;
		}
	}
	public byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] u = baos.toByteArray();
		return u;
	}
	private void showKeyBoard(View paramView) {
		((InputMethodManager) this.getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
		showSoftInput(paramView, 2);
	}
	public void hidekeyboard(View paramView) {
		FragmentActivity activity = getLifecycleActivity();
		 InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
         imm.hideSoftInputFromWindow(paramView.getWindowToken(), 0);  
	}
}
