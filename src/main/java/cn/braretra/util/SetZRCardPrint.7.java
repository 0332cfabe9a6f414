package cn.braretra.util;

import android.util.Log;
import cn.braretra.client.model.ZrCard;
import cn.braretra.client.service.DiSettings;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SetZRCardPrint {
	public String SendCardSignature1010(ZrCard card,String tableno,String serialno,String tip1,String tip2,String tip3,String tip,String tipsign,String agreement) {
		StringBuffer s = new StringBuffer();
		String txt = "";
		boolean paperwidth40=DiSettings.paperwidth40;
		int ppwidth=DiSettings.ppWidth;
		if(DiSettings.guest_snbc_usb_print)
		{
			// The SNBC USB guest printer is always laid out at 38 columns, whatever ppWidth says.
			ppwidth=38;
		}
		
		
		txt = StringUtils.iif(StringUtils.isEmpty(DiSettings.getInfo("company")), "", PrinterUtils.setWFont(1)+StringUtils.printFormatStr(DiSettings.getInfo("company").trim(), "C", ppwidth, 2, false)+"\n"+PrinterUtils.setPrinterLF());
		txt =txt+PrinterUtils.setWFont(0)+
				StringUtils.iif(    StringUtils.isEmpty(DiSettings.getInfo("address")), "", StringUtils.printFormatStr(DiSettings.getInfo("address").trim(), "C", ppwidth, 1, false)+"\n")+
				StringUtils.iif(    StringUtils.isEmpty(DiSettings.getInfo("phone")), "",   StringUtils.printFormatStr(DiSettings.getInfo("phone").trim(), "C", ppwidth, 1, false)+"\n")+
				StringUtils.iif(DiSettings.getInfo("phone").trim().equals(DiSettings.getInfo("fax").trim()),"",
						StringUtils.iif(    StringUtils.isEmpty(DiSettings.getInfo("fax")), "",   StringUtils.printFormatStr(DiSettings.getInfo("fax").trim(), "C", ppwidth, 1, false)+"\n"))+
						"\n";

		// Table "XX" means no table, so both the label and the number are blanked. Only the last
		// four characters of the serial number are printed.
		String tableinfo=StringUtils.printFormatStr( StringUtils.iif("XX".equalsIgnoreCase(tableno),"","TBL:") , "L", 6,1,false)+
                        PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.iif("XX".equalsIgnoreCase(tableno),"",tableno) , "L", 20,2,false)+PrinterUtils.setWFont(0)+
                        PrinterUtils.setPrinterLF()+StringUtils.printFormatStr("CHK #", "L", 6,1,false)+
                        PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.right(serialno, 4), "R", 8,2,false)+PrinterUtils.setWFont(0)+
                        "       "+new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date())+PrinterUtils.setPrinterLF();
		
		String line=StringUtils.getLineStr("-",ppwidth)+PrinterUtils.setPrinterLF();
		String methodstr="";
		String ext = card.getExtData();
		// the entry mode code sits between "PLEntryMode>" and the next "<" of the extended data
		if(ext!=null&&ext.contains("PLEntryMode>"))
	{
		try {
			int i = ext.indexOf("PLEntryMode>");
			// 12 is the length of "PLEntryMode>", so s1 starts at the code. If no "<" follows,
			// substring throws and ENTRY stays blank. Codes other than 0 to 5 print unchanged.
			String s1 = ext.substring(i + 12, ext.length());
			 Log.i("text", "ext:"+s1);
			 methodstr = s1.substring(0, s1.indexOf("<"));
			 Log.i("text", "entryStr:"+methodstr);
			 if(methodstr.equals("0"))methodstr="Manual";
			 else if(methodstr.equals("1"))methodstr="Swipe";
			 else if(methodstr.equals("2"))methodstr="Contact less";
			 else if(methodstr.equals("3"))methodstr="Scanner";
			 else if(methodstr.equals("4"))methodstr="Chip";
			 else if(methodstr.equals("5"))methodstr="Chip Fall Back Swipe";
			 
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
				
		txt = txt
				+tableinfo
				+line				
				+StringUtils.printFormatStr("REF #: "+card.getAuthCode(), "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("CREDIT SALE", "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
			
				 +StringUtils.printFormatStr("CARD TYPE: "+StringUtils.iif( ( StringUtils.isEmpty(card.getCardType())  || "1".equals(card.getCardType()))  ,"",StringUtils.printFormatStr(card.getCardType(),"L", 10,1,false))  , "L", 26,1,false)
				 +StringUtils.printFormatStr("  XXXX-" + card.getBogusAccountNum() , "L", 20,1,false)+PrinterUtils.setPrinterLF()
			     +StringUtils.printFormatStr("AID:", "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("TC:", "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("ENTRY: "+methodstr, "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("MID:   " +  DiSettings.getInfo("MID"), "L", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+PrinterUtils.setWFont(0)
				+ StringUtils.printFormatStr("APPROVAL:   " + card.getAuthCode(), "L", 40,1,false)+PrinterUtils.setPrinterLF()
				+PrinterUtils.setWFont(0)
				+PrinterUtils.setPrinterLF();
				
				s.append(PrinterUtils.setHFont(0));
				s.append(PrinterUtils.setWFont(0));s.append(PrinterUtils.setWFont(1));
				// getRequestedAmount is in cents, and the printed Amount is that total less the
				// tip: "2500" with tip "5" prints 20.00.
				s.append(  StringUtils.printFormatStr("Amount:", "L", 10,1,false)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(card.getRequestedAmount())*0.01, StringUtils.txtToNum(tip))),"R", 10,1,false)+PrinterUtils.setPrinterLF());
				s.append(PrinterUtils.setPrinterLF());
				s.append( StringUtils.iif(StringUtils.isEmpty(tipsign),PrinterUtils.setPrinterLF()+"",""));
				s.append( PrinterUtils.setWFont(0));
				
				  // With a positive tip the amount is printed. With zero or an unparsable tip, an
				  // underline is left for a handwritten tip.
				  boolean has=StringUtils.txtToNum(tip)>0;
				  StringBuffer line0=new StringBuffer();
				  line0.append( PrinterUtils.setWFont(1));
				  line0.append(  StringUtils.printFormatStr("Tips:  ", "L", 10,1,false));
				  line0.append(  StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(tip)),"R", 10,1,false));
				s.append(
						StringUtils.iif(has,
								line0.toString(),
								PrinterUtils.setWFont(1)+StringUtils.printFormatStr("Tips:  ", "L", 10,1,false)+
										PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth-22) //ppwidth - 22 is same length with "Tips:......" in bold width
								));
			
		s.append(	PrinterUtils.setPrinterLF());
		s.append( PrinterUtils.setPrinterLF());
		s.append( StringUtils.iif(StringUtils.isEmpty(tipsign),PrinterUtils.setPrinterLF()+"",""));
		s.append( PrinterUtils.setWFont(1));
		s.append( StringUtils.printFormatStr("Total:  ", "L", 10,1,false));
		  // The total is filled in only when a tip was given. It is the requested amount as is,
		  // since that already includes the tip. Otherwise a blank is left to write in.
		  s.append(StringUtils.iif(StringUtils.txtToNum(tip)>0, PrinterUtils.setWFont(1)+StringUtils.printFormatStr(StringUtils.formatv("#0.00", StringUtils.txtToNum(card.getRequestedAmount()) * 0.01),"R", 10,1,false),(PrinterUtils.setWFont(0)+StringUtils.getLineStr("_", ppwidth-22))));
		 s.append( PrinterUtils.setPrinterLF());
		 s.append( PrinterUtils.setWFont(1));
		 s.append( StringUtils.printFormatStr("Signature:", "L", ppwidth,1,false));
		 s.append( PrinterUtils.setPrinterLF());
		 // With no tipsign, two blank lines and a full-width underline are left for signing.
		 // Otherwise tipsign itself is printed in that place.
		 s.append( StringUtils.iif(StringUtils.isEmpty(tipsign),PrinterUtils.setPrinterLF()+StringUtils.iif(StringUtils.isEmpty(tipsign),PrinterUtils.setPrinterLF()+"","")+PrinterUtils.setWFont(0)+StringUtils.getLineStr("_",ppwidth),tipsign+PrinterUtils.setPrinterLF()));
			
				s.append(	 PrinterUtils.setWFont(0)
				+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				+StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", ppwidth,1,false)+PrinterUtils.setPrinterLF()
				);
				s.append(StringUtils.iif(StringUtils.isEmpty(agreement),"",
				"  " + PrinterUtils.setPrinterLF() + agreement +PrinterUtils.setPrinterLF() + "  " + PrinterUtils.setPrinterLF()
				));
				
				String info= DiSettings.getInfo("tipguide");
				String[] ti = new String[0];
				
				
				if ( StringUtils.isNotEmpty(info) ){
					// A guide such as "15%18%20" splits into three percentages. With fewer than
					// three entries, no guide is printed.
					ti = info.split("%");
					}
				
				String txt2 = "";
				txt = txt + s;
				// the tip guide needs three percentages
				if (ti.length >= 3) {
				tip2 = ti[1].replaceAll("\r\n", "");
				tip3 = ti[2].replaceAll("\r\n", "");
								
				//0.00  + 0.00   =   0.00
				txt2 =   StringUtils.iif(StringUtils.isEmpty(tipsign),"\n   Tip Guide: [ ] "+ti[0]+"%  +  "
				    		+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01* StringUtils.txtToNum(ti[0])/100)
				    		+"  =  "+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01*(StringUtils.txtToNum(ti[0])/100+1))+PrinterUtils.setPrinterLF()				
				    		+"              [ ] "+tip2+"%  +  "+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01* StringUtils.txtToNum(ti[1])/100)+"  =  "			
				    		+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01*(StringUtils.txtToNum(ti[1])/100+1))+PrinterUtils.setPrinterLF()
				    		+"              [ ] "+tip3+"%  +  "+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01* StringUtils.txtToNum(ti[2])/100)+"  =  "
                    		+StringUtils.formatv("#0.00",StringUtils.txtToNum(card.getRequestedAmount())*0.01*(StringUtils.txtToNum(ti[2])/100+1)),"");
				}
				
				StringBuilder buf=new StringBuilder(); 
				buf.append(txt);
				buf.append( StringUtils.iif(StringUtils.isEmpty(tipsign),txt2+"\n\n","\n\n"));
				buf.append( StringUtils.iif(StringUtils.txtToNum(tip)>=0,StringUtils.getLineStr("-", ppwidth),""));
				buf.append( PrinterUtils.setPrinterLF());
				// Inverse display stays on through the two line feeds and is switched off only
				// afterwards.
				buf.append( StringUtils.printFormatStr(PrinterUtils.inverseDisplay(1)+"***CUSTOMER COPY***", "C", 30,1,false));
				buf.append( PrinterUtils.setWFont(0));
				buf.append( PrinterUtils.setPrinterLF());
				buf.append( PrinterUtils.setPrinterLF());		
				buf.append( PrinterUtils.inverseDisplay(0));
				txt=buf.toString();
		
		txt = txt + CutPageCommand();
			
		// The reset goes first so font settings left over from an earlier job do not reach the
		// header.
		return PrinterUtils.resetPrint() + txt;
	
	}

}
