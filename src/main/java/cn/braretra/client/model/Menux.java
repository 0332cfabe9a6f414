/*
 * Menux holds one menu item: bilingual names, prices, four option slots, order quantity, sauces, a
 * status code and per-screen UI state. Items move between Android components as Parcelables, and
 * writeToParcel and the private Parcel constructor must handle the same fields in the same order.
 * The copy constructor copies only catalog and order fields, while clone copies every field but
 * shares lists. A static hot list is shared by all instances. The status string maps to
 * MenuStatus, and filterMenuStatus uses that mapping to pick items for dine-in or take-out.
 */
package cn.braretra.client.model;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import cn.braretra.client.service.DiSettings;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *菜单数据
 */
public class Menux implements Parcelable, Cloneable {

	/**
	 * Leaves every field at its initializer, so order_qty is 1, the tmp_optn values are -1 and the
	 * sauce strings are empty; fromMap builds on this state.
	 */
	public Menux() {
	}

	private boolean tmItm = false;
	private boolean noCtt = false;
	private String cookinfo;
	private String avgpoint;
	/**
	 * Starts at 1 rather than 0. It is parceled and copied, so it survives both paths.
	 */
	private double order_qty = 1;
	private boolean showLaba = false;
	//是否价格保密
	private boolean hideprice = false;
	/**
	 * isHp, isDp and isXp are neither parceled nor copied by the copy constructor, so both paths
	 * reset them to false.
	 */
	private boolean isHp=false;
	private boolean isDp=false;
	private boolean isXp=false;
	//当前操作状态
	private int currentOp=0;

	/**
	 * Initialized to empty rather than null. prefEnSauce and prefChSauce use each one as the
	 * fallback for the other.
	 */
	private String addSauceEn = "";
	private String addSauceZh = "";

	private double count = 0;
	private boolean used=false;
	private boolean showTitile=false;

	/**
	 * Static, so every instance and caller shares one list. setHotlist swaps in the caller's own
	 * list object, and clearHotlist empties it in place.
	 */
	private static List<Menux> hotList = new ArrayList<>();
	/**
	 * Per-instance and not parceled or copied by the copy constructor. clone shares the same list
	 * object between original and clone.
	 */
	private List<Menux> allMenux = new ArrayList<>();


	//条形码
	private String barcode;
	private String Guid;
	private double s_qty;

	private String kvdnum;

	private Uri uu;
	//图片地址
	private String picUrl;

	public String getCookinfo() {
		return cookinfo;
	}

	public void setCookinfo(String cookinfo) {
		this.cookinfo = cookinfo;
	}

	public String getAvgpoint() {
		return avgpoint;
	}

	public void setAvgpoint(String avgpoint) {
		this.avgpoint = avgpoint;
	}

	public Uri getUu() {
		return uu;
	}

	public void setUu(Uri uu) {
		this.uu = uu;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getBarcode() {
		return barcode;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	/**
	 * Written last in writeToParcel and read last in the Parcel constructor. The copy constructor
	 * leaves it null.
	 */
	private String CRVPrice;
	public String getCRVPrice() {
		return CRVPrice;
	}
	public void setCRVPrice(String CRVPrice) {
		this.CRVPrice = CRVPrice;
	}
	public String getGuid() {
		return Guid;
	}

	public void setGuid(String guid) {
		this.Guid = guid;
	}

	public double getS_qty() {
		return s_qty;
	}

	public void setS_qty(double s_qty) {
		this.s_qty = s_qty;
	}

	public String getKvdnum() {
		return kvdnum;
	}

	public void setKvdnum(String kvdnum) {
		this.kvdnum = kvdnum;
	}

	public boolean isNoCtt() {
		return noCtt;
	}

	public void setNoCtt(boolean noCtt) {
		this.noCtt = noCtt;
	}

	public boolean isTmItm() {
		return tmItm;
	}

	public void setTmItm(boolean tmItm) {
		this.tmItm = tmItm;
	}

	public boolean isShowTitile() {
		return showTitile;
	}

	public void setShowTitile(boolean showTitile) {
		this.showTitile = showTitile;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
	public String getAddDesch() {
		return addDesch;
	}
	public void setAddDesch(String addDesch) {
		this.addDesch = addDesch;
	}
	public String getAddDesen() {
		return addDesen;
	}
	public void setAddDesen(String addDesen) {
		this.addDesen = addDesen;
	}

	public String getAddSauceEn() {
		return addSauceEn;
	}

	public void setAddSauceEn(String addSauceEn) {
		this.addSauceEn = addSauceEn;
	}

	public String getAddSauceZh() {
		return addSauceZh;
	}

	public void setAddSauceZh(String addSauceZh) {
		this.addSauceZh = addSauceZh;
	}

	public double getCount() {
		return count;
	}

	public void setCount(double count) {
		this.count = count;
	}

	public int getCurrentOp() {
		return currentOp;
	}

	public void setCurrentOp(int currentOp) {
		this.currentOp = currentOp;
	}

	/**
	 * Not parceled or copied by the copy constructor. A clone refers to the same list.
	 */
	private List<Map<String,Object>> opValue;

	public List<Map<String, Object>> getOpValue() {
		return opValue;
	}

	public void setOpValue(List<Map<String, Object>> opValue) {
		this.opValue = opValue;
	}


	private String commandStr;

	public String getCommandStr() {
		return commandStr;
	}

	public void setCommandStr(String commandStr) {
		this.commandStr = commandStr;
	}

	public boolean isHp() {
		return isHp;
	}

	public void setHp(boolean isHp) {
		this.isHp = isHp;
	}

	public boolean isDp() {
		return isDp;
	}

	public void setDp(boolean isDp) {
		this.isDp = isDp;
	}

	public boolean isXp() {
		return isXp;
	}

	public void setXp(boolean isXp) {
		this.isXp = isXp;
	}
	public boolean isHideprice() {
		return hideprice;
	}
	public void setHideprice(boolean hideprice) {
		this.hideprice = hideprice;
	}

	public boolean isShowLaba() {
		return showLaba;
	}

	public void setShowLaba(boolean showLaba) {
		this.showLaba = showLaba;
	}

	public List<Menux> getAllMenux() {
		return allMenux;
	}

	public void setAllMenux(List<Menux> allMenux) {
		this.allMenux = allMenux;
	}

	private boolean isHotSauce=false;

	public boolean isHotSauce() {
		return isHotSauce;
	}

	public void setHotSauce(boolean isHotSauce) {
		this.isHotSauce = isHotSauce;
	}

	private int guqing;

	public int getGuqing() {
		return guqing;
	}

	public void setGuqing(int guqing) {
		this.guqing = guqing;
	}

	/**
	 * Defaults of -1 (and empty strings) are not parceled or copied, so every parceled or
	 * copy-constructed item starts from them again.
	 */
	private int tmp_optn_position=-1;
	private double tmp_optn_price=-1;
	private String tmp_optnEn="";
	private String tmp_optnCh="";
	public int getTmp_optn_position() {
		return tmp_optn_position;
	}

	public void setTmp_optn_position(int tmp_optn_position) {
		this.tmp_optn_position = tmp_optn_position;
	}

	public double getTmp_optn_price() {
		return tmp_optn_price;
	}

	public void setTmp_optn_price(double tmp_optn_price) {
		this.tmp_optn_price = tmp_optn_price;
	}

	public String getTmp_optnEn() {
		return tmp_optnEn;
	}

	public void setTmp_optnEn(String tmp_optnEn) {
		this.tmp_optnEn = tmp_optnEn;
	}

	public String getTmp_optnCh() {
		return tmp_optnCh;
	}

	public void setTmp_optnCh(String tmp_optnCh) {
		this.tmp_optnCh = tmp_optnCh;
	}

	private String SauceEn="";
	private String SauceCh="";

	public String getSauceEn() {
		return SauceEn;
	}

	public void setSauceEn(String sauceEn) {
		SauceEn = sauceEn;
	}

	public String getSauceCh() {
		return SauceCh;
	}

	public void setSauceCh(String sauceCh) {
		SauceCh = sauceCh;
	}

	public double getOrder_qty() {
		return order_qty;
	}

	public void setOrder_qty(double order_qty) {
		this.order_qty = order_qty;
	}



	private String modi;

	public String getModi() {
		return modi;
	}

	public void setModi(String modi) {
		this.modi = modi;
	}

	private String disctype;
	public String getDisctype() {
		return disctype;
	}
	public void setDisctype(String disctype) {
		this.disctype = disctype;
	}

	private String unit0;

	public String getUnit0() {
		return unit0;
	}

	public void setUnit0(String unit0) {
		this.unit0 = unit0;
	}

	private String rate0;

	public String getRate0() {
		return rate0;
	}

	public void setRate0(String rate0) {
		this.rate0 = rate0;
	}

	private String  ModifyTime;
	public String getModifyTime() {
		return ModifyTime;
	}

	public void setModifyTime(String modifyTime) {
		ModifyTime = modifyTime;
	}
	private String brfdes;


	public String getBrfdes() {
		return brfdes;
	}

	public void setBrfdes(String brfdes) {
		this.brfdes = brfdes;
	}

	private int typex;

	public int getTypex() {
		return typex;
	}

	public void setTypex(int typex) {
		this.typex = typex;
	}

	private String deptcode;
	private String deptname;
	private String measure;

	public String getDeptcode() {
		return deptcode;
	}

	public void setDeptcode(String deptcode) {
		this.deptcode = deptcode;
	}

	public String getDeptname() {
		return deptname;
	}

	public void setDeptname(String deptname) {
		this.deptname = deptname;
	}

	public String getMeasure() {
		return measure;
	}

	public void setMeasure(String measure) {
		this.measure = measure;
	}

	private int blockId;

	public int getBlockId() {
		return blockId;
	}

	public void setBlockId(int blockId) {
		this.blockId = blockId;
	}

	private String menutype;
	private int groupx;
	private int page;
	private int boxid;
	private String desen;
	private String desch;
	private String selfcode;
	private String location;
	private int tax;
	private double qty;
	private int dishes;
	private String kitdes;
	private String boxeng;
	private String boxchn;
	private String menuguid;
	private double price;

	private String pinyin;
	private String jianpin;
	private int lb;
	private String picname;
	private int optn;
	private String E1;
	private String E2;
	private String E3;
	private String E4;
	private String C1;
	private String C2;
	private String C3;
	private String C4;
	private double P1;
	private double P2;
	private double P3;
	private double P4;
	private int selectv;
	private String code;

	private String picstatus ;

	private long id;

	public void setMenutype(String menutype)
	{
		this.menutype=menutype;
	}

	public String getMenutype()
	{
		return this.menutype;
	}

	public void setGroupx(int groupx)
	{
		this.groupx=groupx;
	}
	public int getGroupx()
	{
		return this.groupx;
	}

	public void setPage(int page)
	{
		this.page=page;
	}
	public int getPage()
	{
		return this.page;
	}

	public int getBoxid()
	{
		return this.boxid;
	}

	public void setBoxid(int boxid)
	{
		this.boxid=boxid;
	}

	/**
	 * Runs the value through StringUtils.removeRNT on both write and read. The Parcel constructor
	 * assigns desen directly, so the getter's pass still applies to values that came from a
	 * parcel.
	 */
	public String getDesen()
	{
		return StringUtils.removeRNT(this.desen);
	}

	public void setDesen(String desen)
	{
		this.desen= StringUtils.removeRNT(desen);
	}

	/**
	 * Same double pass through removeRNT as desen.
	 */
	public String getDesch()
	{
		return StringUtils.removeRNT(this.desch);
	}

	public void setDesch(String desch)
	{
		this.desch= StringUtils.removeRNT(desch);
	}
	public String getSelfcode()
	{
		return this.selfcode;
	}
	public void setSelfcode(String selfcode)
	{
		this.selfcode=selfcode;
	}
	public String getLocation()
	{
		return this.location;
	}
	public void setLocation(String location)
	{
		this.location=location;
	}

	public void setTax(int tax){
		this.tax=tax;
	}

	public int getTax(){
		return tax;
	}

	public void setQty(double qty)
	{
		this.qty=qty;
	}
	public double getQty()
	{
		return this.qty;
	}
	public void setDishes(int dishes)
	{
		this.dishes=dishes;
	}
	public int getDishes()
	{
		return this.dishes;
	}
	public String getKitdes()
	{
		return this.kitdes;
	}

	public void setKitdes(String kitdes)
	{
		this.kitdes=kitdes;
	}
	public String getBoxeng()
	{
		return this.boxeng;
	}
	public void setBoxeng(String boxeng)
	{
		this.boxeng=boxeng;
	}


	public String getBoxchn()
	{
		return this.boxchn;
	}
	public void setBoxchn(String boxchn)
	{
		this.boxchn=boxchn;
	}

	public String getMenuguid()
	{
		return this.menuguid;
	}
	public void setMenuguid(String menuguid)
	{
		this.menuguid=menuguid;
	}

	public void setPrice(double price){
		this.price=price;
	}

	public double getPrice(){
		return this.price;
	}

	public void setPinyin(String pinyin){
		this.pinyin=pinyin;
	}

	public String getPinyin(){
		return this.pinyin;
	}

	public void setId(long id){
		this.id=id;
	}

	public long getId(){
		return this.id;
	}

	public void setOptn(int optn){
		this.optn=optn;
	}
	public int getOptn(){
		return this.optn;
	}

	public void setJianpin(String jianpin){
		this.jianpin=jianpin;
	}

	public String getJianpin(){
		return this.jianpin;
	}

	public void setLb(int lb){
		this.lb=lb;
	}
	public int getLb(){
		return this.lb;
	}

	/**
	 * True for any positive lb. Zero or a negative value gives false.
	 */
	public boolean isLb(){
		return lb>0;
	}

	public void setE1(String e1){
		this.E1=e1;
	}
	public String getE1(){
		return this.E1;
	}

	public void setE2(String e2){
		this.E2=e2;
	}
	public String getE2(){
		return this.E2;
	}

	public void setE3(String e3){
		this.E3=e3;
	}
	public String getE3(){
		return this.E3;
	}

	public void setE4(String e4){
		this.E4=e4;
	}
	public String getE4(){
		return this.E4;
	}
	public void setC1(String c1){
		this.C1=c1;
	}
	public String getC1(){
		return this.C1;
	}
	public void setC2(String c2){
		this.C2=c2;
	}
	public String getC2(){
		return this.C2;
	}
	public void setC3(String c3){
		this.C3=c3;
	}
	public String getC3(){
		return this.C3;
	}
	public void setC4(String c4){
		this.C4=c4;
	}
	public String getC4(){
		return this.C4;
	}
	public void setP1(double p1){
		this.P1=p1;
	}
	public double getP1(){
		return this.P1;
	}
	public void setP2(double p2){
		this.P2=p2;
	}
	public double getP2(){
		return this.P2;
	}
	public void setP3(double p3){
		this.P3=p3;
	}
	public double getP3(){
		return this.P3;
	}
	public void setP4(double p4){
		this.P4=p4;
	}
	public double getP4(){
		return this.P4;
	}

	public void setSelectv(int selectv){
		this.selectv=selectv;
	}
	public int getSelectv(){
		return this.selectv;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public void setPicname(String pisname){
		this.picname=pisname;
	}
	/**Picture name {@link StringUtils#replaceBadCharOfPicFileName(String s)}*/
	public String getPicname(){
		if(StringUtils.isEmpty(picname)){
			return StringUtils.replaceBadCharOfPicFileName(this.getBoxeng().trim().toLowerCase() + ".jpg");
		}
		return picname;
	}
	/**Picture name*/
	public String getPicname2(){
		// Always derived, never uses the stored picname. It is built from the cleaned desen with
		// case kept and passed through the second replacer.
		return StringUtils.replaceBadCharOfPicFileName2(this.getDesen().trim() + ".jpg");
	}

	/**Picture text file name*/
	public String getPicnameTxt(){
		// Same derivation as getPicname but with ".txt". A stored picname is returned unchanged,
		// whatever extension it has.
		if(StringUtils.isEmpty(picname)){
			return StringUtils.replaceBadCharOfPicFileName(this.getBoxeng().trim().toLowerCase() + ".txt");
		}
		return picname;
	}

	/** 移除英文菜名中的菜单编号 */
	public String prefEn(){
		// Falls back to the Chinese name when the English one is empty, so the result can be
		// Chinese text.
		String en=StringUtils.isEmpty(boxeng)?boxchn:boxeng;
		return StringUtils.removeCmd(en);
	}

	/**移除中文菜名中的菜单编号*/
	public String prefCh(){
		// Mirror of prefEn: falls back to boxeng when boxchn is empty.
		String ch=StringUtils.isEmpty(boxchn)?boxeng:boxchn;
		return StringUtils.removeCmd(ch);
	}

	/**移除英文菜名中的菜单编号 */
	public static String prefEn(Menux menux){
		// Delegates to the instance method, so menux must be non-null.
		return menux.prefEn();
	}

	/** 移除中文菜名中的菜单编号 */
	public  static String prefCh(Menux menux){
		return menux.prefCh();
	}


	/** 热点菜更新 */
	public  static void setHotlist(List<Menux> hotList) {
		// Stores the reference, not a copy. Later changes to the caller's list show up in
		// getHotList, and clearHotlist empties the caller's list. getHotList needs a non-null
		// list, while clearHotlist tolerates null.
		Menux.hotList = hotList;
	}
	/** 获取热点菜 */
	public  static List<Menux> getHotList() {
		List<Menux> all;
		// When DiSettings.menu_pic_none is set and the first item's menuguid is "Reward_Points",
		// that item is skipped, so [Reward_Points, A, B] yields [A, B]. The first item's menuguid
		// must then be non-null.
		if (DiSettings.menu_pic_none && !hotList.isEmpty() && hotList.get(0).getMenuguid().equals("Reward_Points")) {
			// subList returns a view backed by hotList, not a new list. Structural changes to
			// hotList after this call make the view unusable.
			all= hotList.subList(1, hotList.size());
		}else {
			all= hotList;
		}
		return all;
	}

	/** 清除热点菜 */
	public  static void clearHotlist() {
		if (hotList != null) {
			hotList.clear();
		}
	}

	/**
	 * Copies fields one by one through the getters, so values pass through their getter logic.
	 * desen and desch get removeRNT, and picname gets getPicname's derivation, which needs boxeng
	 * to be non-null when picname is empty. Fields not listed (id, CRVPrice, barcode, status,
	 * flags, UI positions) keep their initializer defaults.
	 */
	public Menux(Menux menux1) {
		//copy
        Menux	menux0 = menux1;

		this.menutype = menux0.getMenutype();
		this.groupx = menux0.getGroupx();
		this.page = menux0.getPage();
		this.boxid  = menux0.getBoxid();
		this.desen = menux0.getDesen();
		this.desch = menux0.getDesch();
		this.selfcode = menux0.getSelfcode()	;
		this.location = menux0.getLocation();
		this.tax = menux0.getTax();
		this.qty = menux0.getQty();
		this.dishes = menux0.getDishes();
		this.kitdes= menux0.getKitdes();
		this.boxeng= menux0.getBoxeng();
		this.boxchn= menux0.getBoxchn();
		this.menuguid = menux0.getMenuguid();
		this.price = menux0.getPrice();
		this.pinyin = menux0.getPinyin();
		this.jianpin = menux0.getJianpin();
		this.lb = menux0.getLb();
		this.picname = menux0.getPicname();
		this.optn = menux0.getOptn();
		this.E1 = menux0.getE1();this.E2 = menux0.getE2();this.E3 = menux0.getE3();this.E4 = menux0.getE4();

		this.C1 = menux0.getC1();this.C2 = menux0.getC2();this.C3 = menux0.getC3();this.C4 = menux0.getC4();
		this.P1 = menux0.getP1();this.P2 = menux0.getP2();this.P3 = menux0.getP3();this.P4 = menux0.getP4();
		this.selectv = menux0.getSelectv();
		this.code = menux0.getCode();
		// A non-empty jianpin replaces code. For example, code "A12" with jianpin "hgr" leaves
		// code as "hgr", while an empty jianpin keeps the source code.
		if (StringUtils.isEmpty(jianpin)) {

		}else {
			code =jianpin;
		}
		this.deptcode=menux0.getDeptcode();
		this.deptname=menux0.getDeptname();
		this.measure=menux0.getMeasure();
		this.typex=menux0.getTypex();
		this.ModifyTime=menux0.getModifyTime();
		this.unit0=menux0.getUnit0();
		this.rate0=menux0.getRate0();
		this.disctype=menux0.getDisctype();
		this.modi=menux0.getModi();
		this.order_qty=menux0.getOrder_qty();

		this.SauceEn=menux0.getSauceEn();
		this.SauceCh=menux0.getSauceCh();

		this.blockId=menux0.getBlockId();
		this.guqing=menux0.getGuqing();
		this.picstatus=menux0.getPicstatus();
		// Assigns the same list object, so the copy and the source share their sauce entries.
		this.spHotSauceMenux=menux0.getSpHotSauceMenux();
		this.currentOp=menux0.getCurrentOp();
		this.addDesch=menux0.getAddDesch();
		this.addDesen=menux0.getAddDesen();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order is the wire format. Each write must match the read at the same position in
	 * Menux(Parcel), and adding a field means adding it at the same place on both sides. id is
	 * never written, so an unparceled item has id 0. The flags argument is not used.
	 */
	@Override
	public void writeToParcel(Parcel dest, int arg1) {
		dest.writeString(menutype);
		dest.writeInt(groupx);
		dest.writeInt(page);
		dest.writeInt(boxid);
		dest.writeString(desen);
		dest.writeString(desch);
		dest.writeString(selfcode);
		dest.writeString(location);
		dest.writeInt(tax);
		dest.writeDouble(qty);
		dest.writeInt(dishes);
		dest.writeString(kitdes);
		dest.writeString(boxeng);
		dest.writeString(boxchn);
		dest.writeString(menuguid);
		dest.writeDouble(price);
		dest.writeString(pinyin);
		dest.writeString(jianpin);
		dest.writeInt(lb);
		dest.writeString(picname);
		dest.writeInt(optn);

		dest.writeString(E1);dest.writeString(E2);dest.writeString(E3);dest.writeString(E4);
		dest.writeString(C1);dest.writeString(C2);dest.writeString(C3);dest.writeString(C4);
		dest.writeDouble(P1);dest.writeDouble(P2);dest.writeDouble(P3);dest.writeDouble(P4);
		dest.writeInt(selectv);

		dest.writeString(code);
		dest.writeString(deptcode);
		dest.writeString(deptname);
		dest.writeString(measure);
		dest.writeInt(typex);

		dest.writeString(ModifyTime);
		dest.writeString(unit0);
		dest.writeString(rate0);
		dest.writeString(disctype);
		dest.writeString(modi);
		dest.writeDouble(order_qty);

		dest.writeString(SauceEn);
		dest.writeString(SauceCh);

		dest.writeInt(blockId);
		dest.writeInt(guqing);
		dest.writeString(picstatus);
		// writeList writes each element as a value. Menux elements are Parcelable, so nested items
		// go through this same method.
		dest.writeList(spHotSauceMenux);
		dest.writeInt(currentOp);
		dest.writeString(addDesch);
		dest.writeString(addDesen);
		dest.writeString(CRVPrice);
	}

	/**
	 * The Parcelable framework finds this field to rebuild items. createFromParcel hands the
	 * parcel to the private constructor, which must consume exactly what writeToParcel produced.
	 */
	public static final Creator<Menux> CREATOR = new Creator<Menux>() {

		@Override
		public Menux createFromParcel(Parcel in) {
			return new Menux(in);
		}

		@Override
		public Menux[] newArray(int size) {
			return new Menux[size];
		}
	};

	/**
	 * Reads in exactly the order writeToParcel wrote. One missing or swapped read shifts every
	 * later field, and the type mismatch corrupts values.
	 */
	private Menux(Parcel in) {
		menutype = in.readString();
		groupx = in.readInt();
		page = in.readInt();
		boxid = in.readInt();
		desen = in.readString();
		desch = in.readString();
		selfcode = in.readString();
		location = in.readString();
		tax = in.readInt();
		qty = in.readDouble();
		dishes = in.readInt();
		kitdes= in.readString();
		boxeng= in.readString();
		boxchn= in.readString();
		menuguid = in.readString();
		price = in.readDouble();
		pinyin = in.readString();
		jianpin = in.readString();
		lb = in.readInt(); 
		picname = in.readString();
		optn = in.readInt();
		E1 = in.readString();E2 = in.readString(); E3 = in.readString(); E4 = in.readString();
		C1 = in.readString();C2 = in.readString();C3 = in.readString(); C4 = in.readString();
		P1 = in.readDouble();P2 = in.readDouble();P3 = in.readDouble(); P4 = in.readDouble();
		selectv = in.readInt();
		code = in.readString();
		// Applies the same jianpin override as the copy constructor, so code can differ from the
		// value that was written.
		if (StringUtils.isEmpty(jianpin)) {
		
		}else {
			code =jianpin;
		}
		// Read after the jianpin override. The override only touches code, so later reads are
		// unaffected.
		deptcode = in.readString();
		deptname = in.readString();
		measure = in.readString();
		typex = in.readInt();
		ModifyTime=in.readString();
		unit0=in.readString();
		rate0=in.readString();
		disctype=in.readString();
		modi=in.readString();
		order_qty=in.readDouble();

		SauceEn=in.readString();
		SauceCh=in.readString();

		blockId=in.readInt();
		guqing=in.readInt();
		picstatus=in.readString();
		// spHotSauceMenux was written with writeList and comes back as an ArrayList loaded with
		// the Menux class loader; a null list written there reads back as null.
		spHotSauceMenux=in.readArrayList(Menux.class.getClassLoader());
		currentOp=in.readInt();
		addDesch=in.readString();
		addDesen=in.readString();
		CRVPrice=in.readString();
	}

	/**
	 * Covers id and the catalog fields up to ModifyTime. Order state such as order_qty, sauces,
	 * status and CRVPrice is left out.
	 */
	@Override
	public String toString() {
		return "Menux [id=" + id + ", menutype=" + menutype + ", groupx="
				+ groupx + ", page=" + page + ", boxid=" + boxid + ", desen="
				+ desen + ", desch=" + desch + ", selfcode=" + selfcode
				+ ", location=" + location + ", tax=" + tax + ", qty=" + qty
				+ ", dishes=" + dishes + ", kitdes=" + kitdes + ", boxeng="
				+ boxeng + ", boxchn=" + boxchn+ ", menuguid=" + menuguid
				+ ", price=" + price + ", pinyin=" + pinyin + ", jianpin="
				+ jianpin + ", lb=" + lb + ", picname=" + picname + ", optn="
				+ optn + ", e1=" + E1 + ", e2=" + E2
				+ ", e3=" + E3 + ", e4=" + E4 + ", c1=" + C1
				+ ", c2=" + C2 + ", C3=" + C3 + ", C4=" + C4 + ", p1=" + P1
				+ ", P2=" + P2 + ", P3=" + P3 + ", P4=" + P4 + ", selectv="
				+ selectv + ", code=" + code + ", deptcode=" + deptcode + ", deptname=" + deptname
				+ ", measure=" + measure + ",typex=" + typex
				+ ",ModifyTime=" + ModifyTime + "]";
	}


	public String getPicstatus() {
		return picstatus;
	}


	public void setPicstatus(String picstatus) {
		this.picstatus = picstatus;
	}


	private int menuxPositionVertical=0;

	public int getMenuxPositionVertical() {
		return menuxPositionVertical;
	}

	public void setMenuxPositionVertical(int menuxPositionVertical) {
		this.menuxPositionVertical = menuxPositionVertical;
	}
	private int bigImgPosition=-1;

	public int getBigImgPosition() {
		return bigImgPosition;
	}

	public void setBigImgPosition(int bigImgPosition) {
		this.bigImgPosition = bigImgPosition;
	}
	private String fatherguid="";

	public String getFatherguid() {
		return fatherguid;
	}


	public void setFatherguid(String fatherguid) {
		this.fatherguid = fatherguid;
	}


	/**
	 * Prefers the English add-sauce text and falls back to the Chinese one. If both are empty the
	 * result is empty, or null if a setter stored null.
	 */
	public String prefEnSauce(){
		if(StringUtils.isEmpty(addSauceEn)){
			return addSauceZh;
		}else {
			return addSauceEn;
		}
	}
	/**
	 * Mirror of prefEnSauce: prefers Chinese, falls back to English.
	 */
	public String prefChSauce(){
		if(StringUtils.isEmpty(addSauceZh)){
			return addSauceEn;
		}else {
			return addSauceZh;
		}
	}

	/**
	 * Object.clone makes a shallow copy of every field, including those the copy constructor
	 * skips. The lists and the Uri end up shared between original and clone. The class implements
	 * Cloneable, so the catch branch is not reached and the result is non-null.
	 */
	@Override
	public Menux clone() {
		Menux stu = null;
		try {
			stu = (Menux) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return stu;
	}


    /**
     * first, select and selectQty are not parceled or copied by the copy constructor.
     */
    private boolean first=false;
	public void setSelect(int select) {
		this.select = select;
	}
	public int getSelect() {
		return select;
	}
	public void setFirst(boolean first) {
		this.first = first;
	}
	public boolean getFirst() {
		return first;
	}
	public boolean isService() {
		return isService;
	}
	public void setService(boolean isService) {
		this.isService = isService;
	}

	private double selectQty=0;
	public void setSelectQty(double selectQty) {
		this.selectQty = selectQty;
	}
	public double getSelectQty() {
		return selectQty;
	}

	private int select=0;

	/**
	 * Parceled with writeList and copied by reference in the copy constructor.
	 */
	private List<Menux> spHotSauceMenux;

	public List<Menux> getSpHotSauceMenux() {
		return spHotSauceMenux;
	}

	public void setSpHotSauceMenux(List<Menux> spHotSauceMenux) {
		this.spHotSauceMenux = spHotSauceMenux;
	}



	private String addDesch;
	private String addDesen;

	private boolean isService;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	private int position;

	public String getWaiter() {
		return waiter;
	}

	public void setWaiter(String waiter) {
		this.waiter = waiter;
	}

	private String waiter;

	public String getSrvrid() {
		return srvrid;
	}

	public void setSrvrid(String srvrid) {
		this.srvrid = srvrid;
	}

	private String srvrid;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	private String status;

	public int getClickNum() {
		return clickNum;
	}

	public void setClickNum(int clickNum) {
		this.clickNum = clickNum;
	}

	private int clickNum;

	public int getClicktablenavg() {
		return clicktablenavg;
	}

	public void setClicktablenavg(int clicktablenavg) {
		this.clicktablenavg = clicktablenavg;
	}

	private int clicktablenavg;

	/**
	 * A null status counts as enable_1. Known codes map one to one, so "13" gives
	 * tableDisableViewSoldOut, and any unlisted code such as "7" falls to tableDisableViewAskSry.
	 */
	public MenuStatus getMenuStatus(){
		if (status==null){
			return MenuStatus.enable_1;
		}
		switch (status){
			case "0":
				return MenuStatus.enable_0;
			case "1":
				return MenuStatus.enable_1;
			case "2":
				return MenuStatus.disable;
			case "3":
				return MenuStatus.disableView;
			case "24":
				return MenuStatus.togoHereFrontDesk;
			case "22":
				return MenuStatus.togoDisable;
			case "15":
				return MenuStatus.pickitupFrontDesk;
			case "12":
				return MenuStatus.tableDisable;
			case "13":
				return MenuStatus.tableDisableViewSoldOut;
			default:
				return MenuStatus.tableDisableViewAskSry;
		}
	}

	/**
	 * Same table as the instance method but without the null guard. A switch on a null String
	 * throws NullPointerException, so status must be non-null.
	 */
	public static MenuStatus getMenuStatus(String status){
		switch (status){
			case "0":
				return MenuStatus.enable_0;
			case "1":
				return MenuStatus.enable_1;
			case "2":
				return MenuStatus.disable;
			case "3":
				return MenuStatus.disableView;
			case "24":
				return MenuStatus.togoHereFrontDesk;
			case "22":
				return MenuStatus.togoDisable;
			case "15":
				return MenuStatus.pickitupFrontDesk;
			case "12":
				return MenuStatus.tableDisable;
			case "13":
				return MenuStatus.tableDisableViewSoldOut;
			default:
				return MenuStatus.tableDisableViewAskSry;
		}
	}

	/**
	 * Builds a new list in input order. DINE_IN drops disable and tableDisable, and TAKE_OUT drops
	 * disable and togoDisable. With statuses "1", "2", "12", "22", DINE_IN keeps "1" and "22",
	 * while TAKE_OUT keeps "1" and "12". Any other takeOutType returns an empty list, and
	 * takeOutType must be non-null.
	 */
	public static List<Menux> filterMenuStatus(List<Menux> listMenux, String takeOutType){
		List<Menux> temp=new ArrayList<>();
		for (int i = 0; i < listMenux.size(); i++) {
			Menux menux=listMenux.get(i);
			if (takeOutType.equals("DINE_IN")&&menux.getMenuStatus()!=MenuStatus.disable&&menux.getMenuStatus()!=MenuStatus.tableDisable){
				temp.add(menux);
			}else if (takeOutType.equals("TAKE_OUT")&&menux.getMenuStatus()!=MenuStatus.disable&&menux.getMenuStatus()!=MenuStatus.togoDisable){
				temp.add(menux);
			}
		}
		return temp;

	}

	/**
	 * True only when each status is exactly "0" or "1". An empty list gives true. It reads the
	 * status field directly without getMenuStatus's null handling, so each status must be
	 * non-null.
	 */
	public static boolean isAllStatus(List<Menux> listMenux) {
		for (int i = 0; i < listMenux.size(); i++) {
			Menux menux=listMenux.get(i);
			if (menux.status.equals("0")||menux.status.equals("1")){

			}else
				return false;
		}
		return true;
	}

	/**
	 * Sets only the two names and the price; everything else keeps its defaults. "price" must hold
	 * a non-null Double, since the cast and unboxing fail for null or other number types.
	 */
	public static Menux fromMap(Map<String,Object> map){
		Menux menux=new Menux();
		menux.setDesen((String) map.get("ename"));
		menux.setDesch((String) map.get("cname"));
		menux.setPrice((Double) map.get("price"));
		return menux;
	}

	public boolean menuPicExists(){
		String path;
		// A stored picUrl wins. Otherwise BitMapUtils2 derives the path from this item.
		if (getPicUrl()!=null){
			path=getPicUrl();
		}else {
			path=BitMapUtils2.getMenuPicUrl2(this);
		}
		// On Android 10 (API level Q) and later, only checks that the path string is non-empty
		// without touching the file system. Older versions check File.exists on the path.
		if (android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
			return !path.isEmpty();
		}else {
			File file=new File(path);
			return file.exists();
		}

	}
}
