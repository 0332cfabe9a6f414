/*
 * Turns a menu item's option variants, up to four, into list rows, shows them through an adapter,
 * and writes a chosen row back into the item. getData builds one map per usable option, holding
 * the item, both names, the price and a block id, and also stores the list in mData. The caller
 * shows the rows with MyAdapter and passes the chosen index to setOptnMenux, which updates the
 * item's Kitdes through KitdesSet, then its block id, price and names. The display language is
 * read once, when the object is created.
 */
package cn.braretra.client.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SitemlistOptnBusiness {
	
	/**
	 * True when the menu-language preference is "1"; the adapter then shows English names first.
	 */
	private boolean Firstlang = "1".equals(DiApplication.getPrefMenuLang());
	private Context mContext;
	private List<Map<String, Object>> mData;
	
	public  SitemlistOptnBusiness(Context context){
		if(mContext == null){
			mContext=context;
		}
	}

	public List<Map<String, Object>> getmData() {
		if(mData == null){
			mData = new ArrayList<Map<String, Object>>();
		}
		return mData;
	}

	public void setmData(List<Map<String, Object>> mData) {
		this.mData = mData;
	}

	public List<Map<String, Object>> getData(Menux menux) {
        List<Map<String, Object>> optndata = new ArrayList<Map<String, Object>>();
        

        Map<String, Object> menuxdown1 = new HashMap<String, Object>();
        List<String> cenames = new ArrayList<String>();
        // Options 1 and 2 get block ids 4 and 5 when the item has more than two options, otherwise
        // 2 and 3; options 3 and 4 are built only above three options, with ids 6 and 7.
        int  optn=menux.getOptn();
        menuxdown1.put("menux",menux);
        menuxdown1.put("cname",StringUtils.ifNull(menux.getC1(),""));
        menuxdown1.put("ename", StringUtils.ifNull(menux.getE1(),""));
        menuxdown1.put("price", menux.getP1());
        String blockId1=StringUtils.iif(optn>2,"4" , "2");
        menuxdown1.put("blockId", blockId1);
        // A row is kept when either name is non-empty after guolv, so a name made only of brackets
        // and commas counts as empty.
        if(!StringUtils.isEmpty(guolv(menux.getC1())) || !StringUtils.isEmpty(guolv(menux.getE1()))){
        	optndata.add(menuxdown1);
        	cenames.add(StringUtils.ifNull(menux.getE1(),""));
        }
    
        Map<String, Object> menuxdown2 = new HashMap<String, Object>();
        menuxdown2.put("menux",menux);
        menuxdown2.put("cname",StringUtils.ifNull(menux.getC2(),""));
        menuxdown2.put("ename", StringUtils.ifNull(menux.getE2(),""));
        menuxdown2.put("price", menux.getP2());
        String blockId2=StringUtils.iif(optn>2,"5" , "3");
        menuxdown2.put("blockId", blockId2);
        if(!StringUtils.isEmpty(guolv(menux.getC2())) || !StringUtils.isEmpty(guolv(menux.getE2()))){
        		// Options after the first are dropped when their English name matches one already
        		// kept, ignoring case: E1 "Small" and E2 "small" keep only the first, and two
        		// options with empty English names also keep only the first.
        		boolean isEqu = true;
        	for(String e : cenames){
        		if(e.equalsIgnoreCase(StringUtils.ifNull(menux.getE2(),""))){
        			isEqu = false;
        		}
        	}
        	
        	if(isEqu){
        		 optndata.add(menuxdown2); 
        		 cenames.add(StringUtils.ifNull(menux.getE2(),""));
        	}
        	
        }
        
      
      
       if(optn>3)
       {
    	   Map<String, Object> menuxdown3 = new HashMap<String, Object>();
           menuxdown3.put("menux",menux);
           menuxdown3.put("cname",StringUtils.ifNull(menux.getC3(),""));
           menuxdown3.put("ename", StringUtils.ifNull(menux.getE3(),""));
           menuxdown3.put("price", menux.getP3());
           String blockId3="6";
           menuxdown3.put("blockId", blockId3);
           if(!StringUtils.isEmpty(guolv(menux.getC3())) || !StringUtils.isEmpty(guolv(menux.getE3()))){
           		boolean isEqu = true;
           	for(String e : cenames){
           		if(e.equalsIgnoreCase(StringUtils.ifNull(menux.getE3(),""))){
           			isEqu = false;
           		}
           	}     	
           	if(isEqu){
           		 optndata.add(menuxdown3); 
           		 cenames.add(StringUtils.ifNull(menux.getE3(),""));
           	}         	
           }
     
           
           Map<String, Object> menuxdown4 = new HashMap<String, Object>();
           menuxdown4.put("menux",menux);
           menuxdown4.put("cname",StringUtils.ifNull(menux.getC4(),""));
           menuxdown4.put("ename", StringUtils.ifNull(menux.getE4(),""));
           menuxdown4.put("price", menux.getP4());
           String  blockId4="7";
           menuxdown4.put("blockId", blockId4);
           if(!StringUtils.isEmpty(guolv(menux.getC4())) || !StringUtils.isEmpty(guolv(menux.getE4()))){ 
           		boolean isEqu = true;
           	for(String e : cenames){
           		if(e.equalsIgnoreCase(StringUtils.ifNull(menux.getE4(),""))){
           			isEqu = false;
           		}
           	}
           	if(isEqu){
           		 optndata.add(menuxdown4);  
           		 cenames.add(StringUtils.ifNull(menux.getE4(),""));
           	}
           	
           }
        
       }
       setmData(optndata);
        return optndata;
    }
	/**
	 * Picks or extends the item's Kitdes for the option at position; returns without change when
	 * Kitdes, the list, the row or its English name is null.
	 */
	public void KitdesSet(Menux menux,int position,List<Map<String, Object>> menugows){	
		if(menux.getKitdes()==null){
			return ;
		}
		if(menugows==null){
			return ;
		}
		if(menugows.get(position)==null){
			return ;
		}
		if(menugows.get(position).get("ename")==null){
			return;
		}
		List<String> kitdess =new ArrayList<String>();
		// A comma list picks one entry by position, skipping empty entries and using the last one
		// when position is past the end: "A,,B,C" at position 5 gives "C".
		if(menux.getKitdes().contains(",")){
			String[] kd=menux.getKitdes().split(",");
			if(kd.length>0){
				for(int s=0;s<kd.length;s++){
					if(kd[s].equals("")){
						continue;
					}
					else{
						kitdess.add(kd[s]);
					}
				}
				menux.setKitdes(kitdess.get(position>(kitdess.size()-1)? (kitdess.size()-1):position));
			}
		}else{
			// Without a comma the row's name is appended, judged by StringUtils.isChinese: a
			// Chinese Kitdes takes a Chinese name, preferring ename, a non-Chinese one takes a
			// non-Chinese name, and each falls back to ename; every call appends again.
			if(StringUtils.isChinese(menux.getKitdes()))
			{			   
		    	  if( StringUtils.isChinese(menugows.get(position).get("ename").toString())){
		    		  menux.setKitdes(menux.getKitdes()+menugows.get(position).get("ename").toString());
		    	  }
		    	  else if(StringUtils.isChinese(menugows.get(position).get("cname").toString()))
		    	  {
		    		  menux.setKitdes(menux.getKitdes()+menugows.get(position).get("cname").toString()); 
		    	  }
		    	  else if(!(StringUtils.isChinese(menugows.get(position).get("ename").toString())) &&
		    			  !(StringUtils.isChinese(menugows.get(position).get("cname").toString())))
		    	  {
		    		  menux.setKitdes(menux.getKitdes()+menugows.get(position).get("ename").toString()); 
		    	  }
			}	
			else{
				if(!StringUtils.isChinese(menugows.get(position).get("ename").toString()))
				{
					menux.setKitdes(menux.getKitdes()+menugows.get(position).get("ename").toString());
				}
				else if(!StringUtils.isChinese(menugows.get(position).get("cname").toString()))
				{
					menux.setKitdes(menux.getKitdes()+menugows.get(position).get("cname").toString());
				}else if(StringUtils.isChinese(menugows.get(position).get("ename").toString()) &&
						StringUtils.isChinese(menugows.get(position).get("cname").toString()))
				{
					menux.setKitdes(menux.getKitdes()+menugows.get(position).get("ename").toString());
				}					
			}
		}
	}
	
	// Strips parentheses and commas from an option name
    public String guolv(String optname){
        	// A null name gives an empty string; "(Large), hot" becomes "Large hot".
        	return (optname==null?"":optname).replace("(", "").replace(")", "").replace(",","");
    }

	public MyAdapter getNewAdapter(Context context,List<Map<String, Object>>data){
		return new MyAdapter(context, data);
	}
	
	/**
	 * Builds the names from the item's current descriptions, so applying a row twice to one item
	 * puts the option in twice.
	 */
	public void setOptnMenux(Menux menux,int i,List<Map<String, Object>> mapData){
		
		  KitdesSet(menux,i,mapData);
          Log.v("position", "" + i);
          // An item with exactly three options keeps its block id.
          if(menux.getOptn()<3){
          	menux.setBlockId(StringUtils.txtToInt(""+mapData.get(i).get("blockId")));
          }
          if(menux.getOptn()>3)
          {
          	menux.setBlockId(StringUtils.txtToInt(""+mapData.get(i).get("blockId")));
          } 
          menux.setPrice(StringUtils.txtToNum(mapData.get(i).get("price").toString()));
          // An English option name containing "(" goes after the item name, otherwise before it:
          // "Large" with "Coffee" gives "Large Coffee", and "(Iced)" gives "Coffee (Iced)".
          String namee=mapData.get(i).get("ename").toString().contains("(")?menux.getDesen()+" "+StringUtils.ifNull(mapData.get(i).get("ename").toString(),mapData.get(i).get("cname").toString()):
          	StringUtils.ifNull(mapData.get(i).get("ename").toString(),mapData.get(i).get("cname").toString())+" "+menux.getDesen();
          	
          // The Chinese name follows the same rule, with desen used through StringUtils.ifNull
          // when desch is missing, but its prefix form has no space.
          String namec=mapData.get(i).get("cname").toString().contains("(")?StringUtils.ifNull(menux.getDesch(),menux.getDesen())+" "+StringUtils.ifNull(mapData.get(i).get("cname").toString(),mapData.get(i).get("ename").toString()):
          	StringUtils.ifNull(mapData.get(i).get("cname").toString(),mapData.get(i).get("ename").toString())+StringUtils.ifNull(menux.getDesch(),menux.getDesen());
          // Every dot is removed from both names.
          menux.setDesen(namee.replace(".", ""));
          menux.setDesch(namec.replace(".", ""));

	}
	
	
	/**
	 * Shows each row's name, filtered by guolv, and its price to two decimals, reusing recycled
	 * views through the ViewHolder kept in their tag.
	 */
	public class MyAdapter extends BaseAdapter {
	    private List<Map<String, Object>> mData;
	    private final LayoutInflater mInflater;
	   
	    public MyAdapter(Context context,List<Map<String, Object>> data) {
	        mInflater = LayoutInflater.from(context);
	        mData=data;
	    }
	    @Override
	    public int getCount() {
	        return  mData.size();
	    }
	    @Override
	    public Object getItem(int position) {
	        return mData.get(position);
	    }
	    @Override
	    public long getItemId(int position) {
	        // Every row reports id 0.
	        return 0;
	    }
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	       ViewHolder holder;
	       View view;
	        if (convertView == null) {
	        	holder = new ViewHolder();	    	   
	            view = mInflater.inflate(R.layout.sitem_list_item, null);
	            holder.name = (TextView)view.findViewById(R.id.sitem_list_title);
	            holder.price = (TextView)view.findViewById(R.id.sitem_list_info);
	            view.setTag(holder);
	        } else {
	        	 holder = (ViewHolder) convertView.getTag();
	        	 view=convertView;
	        }
	            // English-first shows ename unless it is empty; otherwise cname is shown unless it
	            // is empty.
	            if(Firstlang)
	            {
	            	if (mData.get(position).get("ename").toString().equals(""))
	            	{
	            		holder.name.setText(guolv(mData.get(position).get("cname").toString())); 
	            	}
	            	else{
	            		holder.name.setText(guolv(mData.get(position).get("ename").toString()));
	            	}           	
	            }
	            else
	            {
	            	if (mData.get(position).get("cname").equals(""))
	            	{
	            		holder.name.setText(guolv(mData.get(position).get("ename").toString())); 
	            	}
	            	else{
	            		holder.name.setText(guolv(mData.get(position).get("cname").toString()));
	            	}
	            }   
	        Double price=StringUtils.txtToNum(mData.get(position).get("price").toString());
	        // A price of 3.5 shows as "3.50".
	        holder.price.setText(StringUtils.formatv("#0.00",price));
	        view.setBackgroundResource(R.drawable.order_button);
	        return view;
	    }
	    private class ViewHolder {
	        private TextView name;
	        private TextView price;
	    }
	}
}
