/*
 * Shows a paged grid of Menux dishes for guest self-ordering and forwards taps to the callback
 * interfaces passed in. setData, setData2 and refreshData copy the full list into sourceData and,
 * without Reward_Points entries, into serviceSourceData. mData is a prefix window of one of those
 * lists, page times getPageSize() long, and addData widens it by one page. getItemViewType picks a
 * size class, onCreateViewHolder only sizes the one shared layout, and onBindViewHolder resets
 * every view a reused holder may carry. Orders, the yuy language flag and mHShowing are read at
 * bind time, and the payload "title" runs a lighter rebind.
 */
package cn.braretra.client.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.callback.MenuAddInterface
import cn.braretra.client.callback.MenuModifyInterface
import cn.braretra.client.callback.MenuSubInterface
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Catx
import cn.braretra.client.model.MenuStatus
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.BitMapUtils2
import cn.braretra.util.DensityUtil
import cn.braretra.util.ImageSplitter
import cn.braretra.util.ImageUtils
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.StringUtils.DefaultCurrencyUnit
import cn.braretra.util.StringUtils.ifNull
import cn.braretra.util.StringUtils.isEmpty
import cn.braretra.util.StringUtils.wrap
import cn.braretra.util.StringUtils.wrap2
import cn.braretra.view.ChTextView

import com.bumptech.glide.Glide
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.iflytek.speech.util.AudioUtils
import com.norvetra.ext.clickWithTrigger
import com.scwang.smart.refresh.layout.api.RefreshLayout

import java.io.File
import java.util.Hashtable
import java.util.Locale
import java.util.regex.Pattern

/**
 * 选择菜品适配器
 */
class MenuChooseAdapter(
    context: GuestSelfHelpChangeActivityForVertical,
    private val mCatx: List<Catx>,
    recyclerView: RecyclerView,
    private val recyclerViewWidth: Int,
    private val refreshLayout: RefreshLayout?,
    private var yuy: Boolean,
    private val tableNo: String,
    private val model: String,
    private var typeSmall: Boolean,
    private var isAddTogo: Boolean,      //是否添加到外卖
    private var mDb: MenuxCatxOpenHelper?,
    private val imageOnTouchListener: MenuAddInterface,
    private val addOnClickListener: MenuAddInterface,
    private val layoutOnClickListener: MenuAddInterface,
    private val imbOnClickListener: MenuModifyInterface,
    private val reduceOnClickListener: MenuSubInterface,
    private val countOnClickListener: MenuAddInterface,
    private val avgpointOnClickListener: MenuModifyInterface,
    private val serviceOnClickListener: MenuModifyInterface
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Kept as a plain Context for inflating, resources, Glide, shared preferences and AudioUtils.
     * onViewRecycled checks whether it is a live Activity before asking Glide to clear an image.
     */
    private val context: Context = context
    private val mRecyclerView: RecyclerView = recyclerView
    /**
     * When true, cell widths come from the full screen width instead of recyclerViewWidth, and a
     * larger margin is subtracted. It only affects holders created after it changes, because sizes
     * are set in onCreateViewHolder.
     */
    private var fullScreen: Boolean = false
    /**
     * The rows actually shown. It is usually a subList view over sourceData or serviceSourceData,
     * but setData can point it at the caller's list, and refreshData can point it at sourceData
     * itself. So it must be rebuilt after any structural change to the list it views.
     */
    private var mData: List<Menux> = ArrayList()
    /**下单后订单列表，用来显示数量*/
    private var mOrders2: List<Order> = ArrayList()
    /**外卖列表*/
    private var togoOrders: List<Order>? = null
    /**
     * View type codes returned by getItemViewType. All of them inflate the same layout; they
     * differ only in the width and height that onCreateViewHolder gives the cell.
     */
    private val BIG_TYPE = 0
    /**
     * The full list from the last setData or setData2 call, in order. refreshData may insert one
     * extra Reward_Points entry into it.
     */
    private val sourceData: MutableList<Menux> = ArrayList()
    /**
     * The same list as sourceData with every Reward_Points entry filtered out. The window, addData
     * and itemRemove use this list instead of sourceData when DiSettings.menu_pic_none is set.
     */
    private val serviceSourceData: MutableList<Menux> = ArrayList()
    private val NORMAL_TYPE = 1
    private val BIG_TYPE2 = 2
    private val NORMAL_TYPE2 = 3
    private val SMALL_TYPE = 4
    /**
     * No branch in onCreateViewHolder tests this type, so service rows fall to the last branch and
     * are sized like BIG_TYPE, at full width.
     */
    private val SERVICE_TYPE = 5
    /**
     * Number of pages in the current window, so mData holds at most page * getPageSize() rows.
     * setData and refreshData reset it to 1, addData raises it, and setData2 and itemRemove keep
     * it.
     */
    private var page = 1
    /**
     * Rows per page: 10 when dish pictures are shown, otherwise 32 with the four-column setting or
     * 18 without it. The settings are read on each call, so changing them between calls changes
     * every window size computed afterwards.
     */
    private fun getPageSize() : Int {
        return if (DiSettings.show_menu_pic){
            10
        }else{
            if (DiSettings.getBoolean("menu_4_cell")){
                32
            }else{
                18
            }
        }
    }

    /**
     * Set through setmHShowing. While true, taps on the cell, the add button and the count return
     * early. The row whose menuguid equals the fixed value tested in onBindViewHolder also skips
     * the normal binding.
     */
    private var mHShowing: Boolean = false

    /**
     * 获取ViewHolder的宽度
     * @return
     */
    private fun getViewHolderWidth():Int{
        // Not full screen, a 900 px RecyclerView gives 900, and the small type then makes cells of
        // (900 - 12) / 3 = 296 px.
        return if (fullScreen) {
            ScreenUtils.getScreenWidth(context)
        }else{
            recyclerViewWidth
        }
    }

    /**
     * The checks run in a fixed order. A service row is always SERVICE_TYPE, and typeSmall then
     * turns every other row into SMALL_TYPE before first or isShowTitile are looked at. Otherwise
     * a first row gets a full-width type and the rest get half-width types, each with a taller
     * variant when a category title is shown.
     */
    override fun getItemViewType(position: Int): Int {
        val menux = mData[position]
        val type : Int
        type =  if (menux.isService) {
            SERVICE_TYPE
        }else if (typeSmall){
            SMALL_TYPE
        }else if(menux.first){
            if (menux.isShowTitile)
                BIG_TYPE2
            else
                BIG_TYPE
        }else{
            if (menux.isShowTitile)
                NORMAL_TYPE2
            else
                NORMAL_TYPE
        }
        return type
    }

    /**
     * Widens the window by one page, then inserts only the new rows. Example: 25 dishes, 10 per
     * page, page 1 to 2: 20 < 25, so the window is 20 rows and loading can go on. On the next call
     * page 3 gives 30 >= 25, so the window is all 25 rows and no more data is reported.
     * refreshLayout must not be null when this runs.
     */
    fun addData() {
        val count = mData.size
        page++
        if (!DiSettings.menu_pic_none) {
            if (sourceData.size <= page*getPageSize()){
                mData = sourceData.subList(0, sourceData.size)
                refreshLayout!!.finishLoadMoreWithNoMoreData()
            } else {
                mData = sourceData.subList(0, page*getPageSize())
                refreshLayout!!.finishLoadMore(0)
            }
        }else{
            if (serviceSourceData.size <= page*getPageSize()){
                mData = serviceSourceData.subList(0, serviceSourceData.size)
                refreshLayout!!.finishLoadMoreWithNoMoreData()
            } else {

                mData = serviceSourceData.subList(0, page*getPageSize())
                refreshLayout!!.finishLoadMore(0)
            }
        }
        // Inserts the rows of the page just added. For page 2 with size 10, that covers
        // positions 10..19.
        notifyItemRangeInserted(count, mData.size - count)
    }

    /**
     * Every branch inflates menu_choose_item; only the size differs. Small cells are square, one
     * third or one quarter of the width. Normal cells are half the width, and big cells are full
     * width. Their height is 0.618 of the width plus 110 dp, and another 40 dp for types that show
     * a category title above the dish.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (type == SMALL_TYPE){
            val view = LayoutInflater.from(context).inflate(
                R.layout.menu_choose_item,
                parent, false
            )
            val parmas = view.layoutParams
            // The margin subtracted is 12 px, or 20 px full screen, and the rest is split into 3
            // columns, or 4 with the menu_4_cell setting. Setting the height to the width makes
            // the cell square.
            parmas.width = (getViewHolderWidth() - (if(fullScreen) 20 else 12)) / (if (!DiSettings.getBoolean("menu_4_cell")) 3 else 4)
            parmas.height = parmas.width
            holder = MyViewHolder(view)
        }else  if (type == NORMAL_TYPE) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.menu_choose_item,
                parent, false
            )
            val parmas = view.layoutParams
            // Two columns per row. For 900 px not full screen, (900 - 4) / 2 = 448 px wide and 448
            // * 0.618 ≈ 276 px plus 110 dp high.
            parmas.width = (getViewHolderWidth() - (if(fullScreen) 10 else 4)) / 2
            parmas.height =
                (parmas.width * 0.618 + DensityUtil.dip2px(context, 110f)).toInt()
            holder = MyViewHolder(view)
        }else  if (type == NORMAL_TYPE2) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.menu_choose_item,
                parent, false
            )
            val parmas = view.layoutParams
            parmas.width = (getViewHolderWidth() - (if(fullScreen) 10 else 4)) / 2
            // Same as NORMAL_TYPE with another 40 dp of height to make room for the category
            // title.
            parmas.height =
                (parmas.width * 0.618 + DensityUtil.dip2px(context, 110f) + DensityUtil.dip2px(context, 40f)).toInt()
            holder = MyViewHolder(view)
        }else if (type == BIG_TYPE2) {
            val view = LayoutInflater.from(context).inflate(
                R.layout.menu_choose_item,
                parent, false
            )
            val parmas = view.layoutParams
            // Full width, with the 40 dp title band added to the usual height.
            parmas.width = getViewHolderWidth()
            parmas.height =
                (parmas.width * 0.618 + DensityUtil.dip2px(context, 110f) + DensityUtil.dip2px(context, 40f)).toInt()
            holder = MyViewHolder(view)

        } else {
            val view = LayoutInflater.from(context).inflate(
                R.layout.menu_choose_item,
                parent, false
            )
            val parmas = view.layoutParams
            // The fallback for BIG_TYPE and SERVICE_TYPE: full width without the title band.
            parmas.width = getViewHolderWidth()
            parmas.height =
                (parmas.width * 0.618 + DensityUtil.dip2px(context, 110f)).toInt()
            holder = MyViewHolder(view)
        }
        return holder
    }

    /**
     * Full bind. It reads holder.layoutPosition rather than the position argument, and the click
     * lambdas it installs capture that value for their callbacks. Because holders are reused,
     * almost every view's visibility, text and colour is set on each path so that no state leaks
     * from a previous row.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val layoutPosition = holder.layoutPosition
        // If the window shrank since the bind was scheduled, the row no longer exists and the
        // holder is left as it was.
        if (layoutPosition>=mData.size){
            return
        }
        val menux = mData[layoutPosition]
        if (holder is MyViewHolder) {
            // The description goes to both the picture-layout text (ctv_dspt) and the text-only
            // one (ctv_dspt2). Later branches hide whichever one the chosen layout does not use.
            if (DiSettings.show_description){
                (holder as MyViewHolder).ctv_dspt.text = ifNull(menux.brfdes,"")
                holder.ctv_dspt2.visibility = View.VISIBLE
                holder.ctv_dspt2.text = ifNull(menux.brfdes,"")
            }else{
                (holder as MyViewHolder).ctv_dspt.text = ""
                holder.ctv_dspt2.visibility = View.GONE
                holder.ctv_dspt2.text = ""
            }
            //如果是条目itemview数据，不显示
            if (menux.isTmItm) {
                // INVISIBLE rather than GONE keeps the cell's space in the grid. Only the steps
                // after this big block, from the pre-weight check on, still run for such a row.
                holder.layout.visibility = View.INVISIBLE
            } else {
                holder.layout.visibility = View.VISIBLE
                val width  = holder.itemView.layoutParams.width
                val height = holder.itemView.layoutParams.height
                // The title is GONE when not wanted. When isNoCtt is set it is INVISIBLE instead,
                // so the cell keeps the same height as its titled neighbours.
                if (menux.isShowTitile){
                    if (menux.isNoCtt){
                        holder.tv_title.visibility = View.INVISIBLE

                    }else {
                        // The category name comes from getCn and is shown inside braces, for
                        // example {Soups}.
                        holder.tv_title.text =
                            "{" + getCn(menux.groupx, menux.menutype, yuy) + "}"
                        holder.tv_title.visibility = View.VISIBLE
                    }
                }else{
                    holder.tv_title.visibility = View.GONE

                }
                //隐藏hShowing时的商品
                if (menux.menuguid != "20181201" || !mHShowing) {
                    // This branch binds a normal dish. When the condition fails, the row goes to
                    // the logo check below or is hidden.
                    holder.layout.visibility = View.VISIBLE
                    //设置平均分，如果有的话
                    if (menux.avgpoint != null && menux.avgpoint!!.isNotEmpty() &&
                        menux.avgpoint != "0" && menux.avgpoint != "0.0" && menux.avgpoint != "0.00"
                    ) {
                        if (menux.avgpoint!!.contains(".")) {
                            // Cut, not rounded, to one decimal place: "4.56" gives indexOf(".") =
                            // 1 and substring(0, 3) = "4.5".
                            holder.avgpoint.text = menux.avgpoint!!.substring(
                                0,
                                menux.avgpoint!!.indexOf(".") + 2
                            )
                        } else {
                            holder.avgpoint.text = menux.avgpoint
                        }
                        holder.avgGroup.visibility = View.VISIBLE

                        holder.ll_say_mandarin.visibility = View.GONE
                        holder.ll_say_cantonese.visibility = View.GONE
                    } else {
                        holder.avgGroup.visibility = View.GONE

                    }
                    // yuy selects English. It uses desen and falls back to boxchn when desen is
                    // blank, and without yuy the order is reversed. Chinese names go through wrap2
                    // as well as wrap and get sizes 21 and 23, while English names get size 20.
                    if (yuy) {
                        if (menux.desen.trim { it <= ' ' } == "") {
                            holder.name.text = wrap2(wrap(menux.boxchn))
                            holder.name2.text = wrap2(wrap(menux.boxchn))
                            holder.name3.text = wrap2(wrap(menux.boxchn))
                            holder.name3.textSize = 21f
                            holder.name2.textSize = 23f

                        } else {
                            holder.name.text = wrap(menux.desen)
                            holder.name2.text = wrap(menux.desen)
                            holder.name3.text = wrap(menux.desen)
                            holder.name3.textSize = 20f
                            holder.name2.textSize = 20f

                        }
                    } else {
                        if (menux.boxchn.trim { it <= ' ' } == "") {
                            holder.name.text = wrap(menux.desen)
                            holder.name2.text = wrap(menux.desen)
                            holder.name3.text = wrap(menux.desen)
                            holder.name3.textSize = 20f
                            holder.name2.textSize = 20f

                        } else {
                            holder.name.text = wrap2(wrap(menux.boxchn))
                            holder.name2.text = wrap2(wrap(menux.boxchn))
                            holder.name3.text = wrap2(wrap(menux.boxchn))
                            holder.name3.textSize = 21f
                            holder.name2.textSize = 23f
                        }
                    }
                    // A boxeng containing [Start] gets a star and the fixed highlight colour. The
                    // else branch sets black on purpose, because a reused holder may still carry
                    // the highlight.
                    if (menux.boxeng.contains("[Start]")) {
                        holder.name.append("★")
                        holder.name.setTextColor(-0x12c000)
                        holder.name2.append("★")
                        holder.name2.setTextColor(-0x12c000)
                        holder.name3.append("★")
                        holder.name3.setTextColor(-0x12c000)
                    } else {
                        holder.name.append("")
                        holder.name.setTextColor(Color.BLACK)
                        holder.name2.append("")
                        holder.name2.setTextColor(Color.BLACK)
                        holder.name3.append("")
                        holder.name3.setTextColor(Color.BLACK)
                    }

                    // No price is shown when it is zero or less, or when optn is positive; the
                    // optn rules further down may put one back. Otherwise the decimals are padded
                    // to two: 12.5 gives the split part "5", one digit, so "0" is added and the
                    // text is the currency unit, a space and 12.50. 12.0 becomes 12.00, and three
                    // or more decimals are kept as they are.
                    if (menux.price <= 0 || menux.optn > 0) {
                        holder.price.text = ""
                    } else {
                        var priceStr = menux.price.toString()
                        if (priceStr.contains(".")) {
                            val split =
                                priceStr.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
                                    .toTypedArray()
                            if (split[1].length == 0) {
                                priceStr = "00"
                                holder.price.text =
                                    DefaultCurrencyUnit() + " " + menux.price.toString() + priceStr
                            } else if (split[1].length == 1) {
                                priceStr = "0"
                                holder.price.text =
                                    DefaultCurrencyUnit() + " " + menux.price.toString() + priceStr
                            } else {
                                holder.price.text =
                                    DefaultCurrencyUnit() + " " + menux.price.toString()

                            }
                        } else {
                            holder.price.text = DefaultCurrencyUnit() + " " + menux.price

                        }
                    }
                    //-----------------------------标记------------------------------
                    val brfdess = readBrfdes(menux.brfdes)
                    if (brfdess.isNotEmpty() && DiSettings.show_menu_pic) {
                        holder.iv_spicy.visibility =
                            if (brfdess.contains("spicy")) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }

                        holder.iv_frozen.visibility = if (brfdess.contains("frozen")) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        holder.iv_time.visibility = if (brfdess.contains("extratime"))
                            View.VISIBLE
                        else
                            View.GONE
                        holder.iv_v.visibility = if (brfdess.contains("v"))
                            View.VISIBLE
                        else
                            View.GONE
                        holder.iv_vg.visibility = if (brfdess.contains("vg"))
                            View.VISIBLE
                        else
                            View.GONE
                        holder.iv_mindful.visibility = if (brfdess.contains("mindful"))
                            View.VISIBLE
                        else
                            View.GONE
                    }else{
                        holder.iv_spicy.visibility = View.GONE
                        holder.iv_frozen.visibility = View.GONE
                        holder.iv_time.visibility = View.GONE
                        holder.iv_v.visibility = View.GONE
                        holder.iv_vg.visibility = View.GONE
                        holder.iv_mindful.visibility = View.GONE
                    }
                    //-----------------------------------------------------
                    val url = if (menux.picUrl != null) {
                        menux.picUrl!!
                    } else {
                        BitMapUtils2.getMenuPicUrl2(menux)
                    }

                    // Reset on every bind, because the logo branch below sets CENTER_CROP on the
                    // same reused ImageView.
                    holder.image.scaleType = ImageView.ScaleType.FIT_CENTER
                    if (!DiSettings.show_barcode) {
                        holder.barcode.visibility = View.GONE
                        holder.tv_j.visibility = View.INVISIBLE
                        holder.barcode2.visibility = View.GONE
                        holder.tv_j2.visibility = View.INVISIBLE
                    }
                    // The picname picks the cell kind: a generated scan-to-order QR code, the
                    // Reward_Points image, a dish with an existing picture file, or the text-only
                    // layout. Each branch repeats the same barcode block; barcode gets the jianpin
                    // text when there is one, and tv_j and tv_j2 stay invisible.
                    if (menux.picname == "ScanToOrder") {
                        if (DiSettings.show_barcode) {
                            holder.barcode2.text = ""
                            holder.barcode2.visibility = View.VISIBLE
                            holder.tv_j2.visibility = View.INVISIBLE
                            val jianpin = ifNull(menux.jianpin, "")
                            if (jianpin == "") {
                                holder.barcode.text = ""
                                holder.tv_j.visibility = View.INVISIBLE
                            } else {
                                holder.barcode.text = jianpin
                                holder.tv_j.visibility = View.INVISIBLE
                            }
                        } else {
                            holder.barcode.visibility = View.GONE
                            holder.tv_j.visibility = View.INVISIBLE
                            holder.barcode2.visibility = View.GONE
                            holder.tv_j2.visibility = View.INVISIBLE
                        }
                        // The picture layout uses name and ctv_dspt over the image. The text-only
                        // views name2, ctv_dspt2, tv_j2 and barcode2 are hidden, which overrides
                        // the barcode2 change just above.
                        holder.name2.visibility = View.GONE
                        holder.ctv_dspt2.visibility = View.GONE
                        holder.tv_j2.visibility = View.GONE
                        holder.barcode2.visibility = View.GONE

                        holder.name.visibility = View.VISIBLE
                        if (!DiSettings.show_description){
                            holder.ctv_dspt.text = ""
                        }
                        holder.image.visibility = View.VISIBLE
                        // The QR content is a fixed address joined with the RestID setting and
                        // this adapter's tableNo. createQRImage returns a 150 x 150 bitmap, or
                        // null when encoding fails.
                        val mQrBitmap = createQRImage(
                            "https://menu-order.example?"+ "goOrder,"+DiSettings.getInfo("RestID")+","+tableNo);
                        Glide.with(context).load(mQrBitmap).skipMemoryCache(false).dontAnimate()
                            .into(holder.image)
                        holder.add.visibility = View.GONE

                    }else if (menux.picname == "Reward_Points") {
                        if (DiSettings.show_barcode) {
                            holder.barcode2.text = ""
                            holder.barcode2.visibility = View.VISIBLE
                            holder.tv_j2.visibility = View.INVISIBLE
                            val jianpin = ifNull(menux.jianpin, "")
                            if (jianpin == "") {
                                holder.barcode.text = ""
                                holder.tv_j.visibility = View.INVISIBLE
                            } else {
                                holder.barcode.text = jianpin
                                holder.tv_j.visibility = View.INVISIBLE
                            }
                        } else {
                            holder.barcode.visibility = View.GONE
                            holder.tv_j.visibility = View.INVISIBLE
                            holder.barcode2.visibility = View.GONE
                            holder.tv_j2.visibility = View.INVISIBLE
                        }
                        holder.name2.visibility = View.GONE
                        holder.ctv_dspt2.visibility = View.GONE
                        holder.tv_j2.visibility = View.GONE
                        holder.barcode2.visibility = View.GONE

                        holder.name.visibility = View.VISIBLE
                        if (!DiSettings.show_description){
                            holder.ctv_dspt.text = ""
                        }
                        holder.image.visibility = View.VISIBLE
                        if (yuy){
                            Glide.with(context).load(R.drawable.rewardeng).skipMemoryCache(false).dontAnimate()
                                .into(holder.image)
                        }else{
                            Glide.with(context).load(R.drawable.rewardchn).skipMemoryCache(false).dontAnimate()
                                .into(holder.image)
                        }
                        holder.add.visibility = View.GONE

                    } else if (ImageUtils.bitmapExist(url)) {

                        if (DiSettings.show_barcode) {
                            holder.barcode2.text = ""
                            holder.barcode2.visibility = View.VISIBLE
                            holder.tv_j2.visibility = View.INVISIBLE
                            val jianpin = ifNull(menux.jianpin, "")
                            if (jianpin == "") {
                                holder.barcode.text = ""
                                holder.tv_j.visibility = View.INVISIBLE
                            } else {
                                holder.barcode.text = jianpin
                                holder.tv_j.visibility = View.INVISIBLE
                            }
                        } else {
                            holder.barcode.visibility = View.GONE
                            holder.tv_j.visibility = View.INVISIBLE
                            holder.barcode2.visibility = View.GONE
                            holder.tv_j2.visibility = View.INVISIBLE
                        }
                        holder.name2.visibility = View.GONE
                        holder.ctv_dspt2.visibility = View.GONE
                        holder.tv_j2.visibility = View.GONE
                        holder.barcode2.visibility = View.GONE

                        holder.name.visibility = View.VISIBLE
                        if (!DiSettings.show_description){
                            holder.ctv_dspt.text = ""
                        }
                        holder.image.visibility = View.VISIBLE
                        // The imageUri tag holds the last url loaded into this ImageView, so
                        // rebinding the same dish does not start a new Glide load. onViewRecycled
                        // clears the tag so that a recycled holder loads again. On Android 10 and
                        // later the load uses getMenuPicUrl3 instead, but the tag still stores
                        // url.
                        if(StringUtils.isNotEmpty(url)
                            && url != holder.image.getTag(R.id.imageUri)) {
                            Glide.with(context)
                                .load(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) BitMapUtils2.getMenuPicUrl3(menux) else url)//android10
                                .skipMemoryCache(false).dontAnimate()
                                .into(holder.image)
                            holder.image.setTag(R.id.imageUri, url)
                        }

                    } else {

                        // No picture, so the text-only layout is used: name2 with its own
                        // description. ctv_dspt2 is shown only when the dish has a description and
                        // the setting is on, and the image is hidden.
                        if (DiSettings.show_barcode) {
                            holder.barcode2.text = ""
                            holder.barcode2.visibility = View.VISIBLE
                            holder.tv_j2.visibility = View.INVISIBLE
                            val jianpin = ifNull(menux.jianpin, "")
                            if (jianpin == "") {
                                holder.barcode.text = ""
                                holder.tv_j.visibility = View.INVISIBLE
                            } else {
                                holder.barcode.text = jianpin
                                holder.tv_j.visibility = View.INVISIBLE
                            }
                        } else {
                            holder.barcode.visibility = View.GONE
                            holder.tv_j.visibility = View.INVISIBLE
                            holder.barcode2.visibility = View.GONE
                            holder.tv_j2.visibility = View.INVISIBLE
                        }
                        holder.name2.visibility = View.VISIBLE
                        if (ifNull(menux.brfdes,"").isEmpty() || !DiSettings.show_description){
                            holder.ctv_dspt2.visibility = View.GONE
                        }else{
                            holder.ctv_dspt2.visibility = View.VISIBLE
                        }

                        holder.name.visibility = View.GONE
                        holder.ctv_dspt.text = ""
                        holder.image.visibility = View.GONE

                    }

                    // With handwriting search on, the three fixed desch entries that stand for
                    // search and scan actions get no add button and no price. Other rows follow
                    // the usual price rule.
                    if (DiSettings.hand_write) {
                        if (menux.desch == "手寫查找"
                            || menux.desch=="清除搜索結果"
                            || menux.desch=="掃碼下單"){
                            holder.add.visibility = View.GONE
                            holder.price.visibility = View.GONE
                        }else{
                            holder.add.visibility = View.VISIBLE
                            if (menux.price <= 0 || menux.optn > 0) {
                                holder.price.visibility = View.GONE
                            } else {
                                holder.price.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        holder.add.visibility = View.VISIBLE
                        if (menux.price <= 0 || menux.optn > 0) {
                            holder.price.visibility = View.GONE
                        } else {
                            holder.price.visibility = View.VISIBLE
                        }
                        // A priced option dish still shows one price when all its option prices
                        // are equal and positive: optn 2 needs p1 == p2, and optn 4 checks three
                        // prices when c4 is empty, four otherwise. Unlike the main price path, the
                        // number is not padded, so 8.0 shows as 8.0.
                        if (menux.optn ==2){
                            if (menux.p1 > 0 && menux.p1 == menux.p2){
                                holder.price.visibility = View.VISIBLE
                                holder.price.text = DefaultCurrencyUnit() + " " + menux.p1.toString()
                            }
                        }
                        if (menux.optn ==4){
                            if (menux.c4 == ""){
                                if (menux.p1 > 0 && menux.p1 == menux.p2 && menux.p2 == menux.p3){
                                    holder.price.visibility = View.VISIBLE
                                    holder.price.text = DefaultCurrencyUnit() + " " + menux.p1.toString()
                                }
                            }else{
                                if (menux.p1 > 0 && menux.p1 == menux.p2 && menux.p2 == menux.p3 && menux.p3 == menux.p4){
                                    holder.price.visibility = View.VISIBLE
                                    holder.price.text = DefaultCurrencyUnit() + " " + menux.p1.toString()
                                }
                            }
                        }
                        // Any positive optn with four equal positive prices also shows p1. This
                        // repeats the optn 4 case when c4 is set.
                        if (menux.optn>0){
                            if (menux.p1 > 0 && menux.p1 == menux.p2 && menux.p2 == menux.p3 && menux.p3 == menux.p4){
                                holder.price.visibility = View.VISIBLE
                                holder.price.text = DefaultCurrencyUnit() + " " + menux.p1.toString()
                            }
                        }
                    }
                    if (!typeSmall){
                        // In the larger layouts this overlay view gets an empty click handler, so
                        // taps on its area do nothing.
                        holder.noTouchView.visibility = View.VISIBLE
                        holder.noTouchView.clickWithTrigger { }
                    }else{
                        holder.noTouchView.visibility = View.GONE
                    }
                    // A tap on the whole cell adds the dish only when the click_img setting is on.
                    // It is ignored while mHShowing, for pre-weighed items and for dishes whose
                    // boxeng marks them as included. The 100 ms argument is passed to
                    // clickWithTrigger.
                    holder.layout.clickWithTrigger(100L) {
                        if (mHShowing)
                            return@clickWithTrigger
                        if (isPreWei(menux)) {
                            return@clickWithTrigger
                        }
                        if (DiSettings.click_img){
                            if (checkInclude(menux)){
                                return@clickWithTrigger
                            }
                            layoutOnClickListener.add(
                                menux, layoutPosition, holder.add,
                                ""
                            )
                        }
                    }
                    // An image tap is blocked only for included dishes; mHShowing and pre-weight
                    // are not checked here.
                    holder.image.isClickable = true
                    if (checkInclude(menux)){
                        holder.add.visibility = View.GONE
                    }
                    holder.image.clickWithTrigger(100L){
                        if (checkInclude(menux))
                            return@clickWithTrigger
                        imageOnTouchListener.add(menux, layoutPosition, holder.add, "")
                    }
                    holder.add.clickWithTrigger(100L) {
                        if (mHShowing)
                            return@clickWithTrigger
                        if (isPreWei(menux)) {
                            return@clickWithTrigger
                        }
                        if (checkInclude(menux))
                            return@clickWithTrigger

                        // The position is written into the Menux itself before the callback runs,
                        // so the listener can read it from the dish.
                        menux.position = layoutPosition
                        addOnClickListener.add(menux, layoutPosition, holder.add, "")
                    }
                    // Four views open the modify callback: both modify buttons and both sauce
                    // texts.
                    holder.modify_imb.clickWithTrigger {
                        imbOnClickListener.modify(menux)
                    }
                    holder.modify_imb2.clickWithTrigger {
                        imbOnClickListener.modify(menux)
                    }
                    holder.modify_text.clickWithTrigger {
                        imbOnClickListener.modify(menux)
                    }
                    holder.modify_text2.clickWithTrigger {
                        imbOnClickListener.modify(menux)
                    }
                    //====================是否需要语音===================
                    var showSpeak = "" + menux.boxchn
                    if (showSpeak.contains("(") || showSpeak.contains("（")) {
                        showSpeak = dealWithString(showSpeak)
                    }
                    try {
                        showSpeak = intercept(showSpeak)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }

                    //===================================================

                    if (menux.count > 0) {
                        val count2 = menux.count.toString()
                        holder.count.setBackgroundResource(R.drawable.circle_gray)
                        holder.count2.setBackgroundResource(R.drawable.circle_gray)
                        holder.reduce.setBackgroundResource(R.drawable.guest_subtract)
                        if (isPreWei(menux)) {
                            holder.count.text = "1"
                            holder.count2.text = "1"
                        } else {
                            if (DiSettings.menu_1_5_order && count2.endsWith(".5")) {
                                holder.count.text = count2
                                holder.count2.text = count2
                            } else {
                                holder.count.text = count2.substring(0, count2.indexOf("."))
                                holder.count2.text = count2.substring(0, count2.indexOf("."))
                            }

                        }
                        holder.reduce.visibility = View.VISIBLE
                        holder.avgGroup.visibility = View.GONE
                        // The large layouts show count and the small layout shows count2; the
                        // other one keeps its visibility from earlier binds.
                        if (!typeSmall) {
                            holder.count.visibility = View.VISIBLE
                        } else {
                            holder.count2.visibility = View.VISIBLE
                        }
                        // hide_modify_button hides both modify controls. With descriptions shown
                        // and pictures on, the single modify button is used; otherwise the modify
                        // group is shown.
                        if (DiSettings.hide_modify_button) {
                            holder.modify_imb.visibility = View.GONE
                            holder.modifyGroup.visibility = View.GONE
                        } else if (DiSettings.show_description && !DiSettings.menu_pic_none) {
                            holder.modify_imb.visibility = View.VISIBLE
                        } else {
                            holder.modifyGroup.visibility = View.VISIBLE
                        }
                        if (!typeSmall){
                            // The count2 handler also passes holder.count's text, which was set to
                            // the same value above.
                            holder.count.clickWithTrigger {
                                if (mHShowing)
                                    return@clickWithTrigger
                                if (isPreWei(menux))
                                    return@clickWithTrigger
                                if (checkInclude(menux)) {
                                    return@clickWithTrigger
                                }
                                countOnClickListener.add(
                                    menux, layoutPosition, holder.add,
                                    holder.count.text.toString()
                                )
                            }
                        }else{
                            holder.count2.clickWithTrigger {
                                if (mHShowing)
                                    return@clickWithTrigger
                                if (isPreWei(menux))
                                    return@clickWithTrigger
                                if (checkInclude(menux)) {
                                    return@clickWithTrigger
                                }
                                countOnClickListener.add(
                                    menux, layoutPosition, holder.add,
                                    holder.count.text.toString()
                                )
                            }
                        }

                        // The sauce text from DiApplication.prefSauceName is cleaned of separator
                        // runs in a fixed order, longest pattern first. Example: "Mild,; ,;Sweet"
                        // becomes "Mild;Sweet", and "A;;B" becomes "A;B". When sauce text is
                        // present it replaces the modify group.
                        if (StringUtils.isNotEmpty(menux.addSauceEn) ||
                            StringUtils.isNotEmpty(menux.addSauceZh)
                        ) {
                            val prefSauceName =
                                "" + DiApplication.prefSauceName(menux, yuy)
                            var replaceAll = prefSauceName.replace(",; ,;".toRegex(), ";")
                            replaceAll = replaceAll.replace(";,;".toRegex(), ";")
                            replaceAll = replaceAll.replace(",;".toRegex(), ";")
                            replaceAll = replaceAll.replace(";;".toRegex(), ";")
                            replaceAll = replaceAll.replace("; ;".toRegex(), ";")
                            holder.modify_text.text = replaceAll
                            holder.modify_text2.text = replaceAll
                            holder.modifyGroup.visibility = View.GONE
                            // The small layout uses modify_text2 and removes the spacer so the
                            // text fits.
                            if (!typeSmall){
                                holder.modify_text.visibility = View.VISIBLE
                            } else {
                                holder.modify_text2.visibility = View.VISIBLE
                                holder.space.visibility = View.GONE
                            }

                        } else {
                            holder.modify_text.visibility = View.GONE
                            holder.modify_text2.visibility = View.GONE
                        }
                    } else {
                        // Nothing ordered: no count or reduce. The slot shows the rating if there
                        // is one. Otherwise, when the dish has a Chinese name that yields speech
                        // text, reduce becomes a speaker button with the laba icon. Its click
                        // handler then receives the speech text as the tag.
                        holder.reduce.visibility = View.INVISIBLE
                        holder.count.visibility = View.INVISIBLE
                        holder.count.text = ""
                        holder.count2.visibility = View.GONE
                        holder.count2.text = ""
                        if (menux.avgpoint != null && menux.avgpoint!!.isNotEmpty() &&
                            menux.avgpoint != "0" && menux.avgpoint != "0.0" && menux.avgpoint != "0.00"
                        ) {
                            holder.avgGroup.visibility = View.VISIBLE

                            holder.ll_say_mandarin.visibility = View.GONE
                            holder.ll_say_cantonese.visibility = View.GONE
                        } else {
                            if (menux.boxchn != null &&
                                menux.boxchn != "" && showSpeak != ""
                            ) {
                                holder.reduce.visibility = View.VISIBLE
                                holder.reduce.setBackgroundResource(R.drawable.laba_icon)
                                holder.avgGroup.visibility = View.GONE
                            } else {
                                holder.avgGroup.visibility = View.GONE
                            }
                        }

                        // All modify controls are hidden, because there is nothing ordered to
                        // modify yet.
                        holder.modify_imb.visibility = View.GONE
                        holder.modifyGroup.visibility = View.GONE
                        holder.modify_text.visibility = View.GONE
                        holder.modify_text2.visibility = View.GONE

                    }

                    // Both count views carry the bound dish as their tag.
                    holder.count.tag = menux
                    holder.count2.tag = menux
                    //显示商品是否卖完
                    holder.soldOut.scaleType = ImageView.ScaleType.FIT_CENTER
                    // Sold-out rules, checked in order. The handwriting-search entry and the
                    // reward entry never show sold out. disableView always does, and
                    // tableDisableViewSoldOut does only in DINE_IN mode. Any other dish is sold
                    // out when qty is 0 or less. A sold-out cell also hides reduce and the rating.
                    if (DiSettings.guest_sold_out){
                        if (DiSettings.hand_write && menux.desch=="手寫查找"
                            ||DiSettings.reward_points && menux.menuguid=="Reward_Points"){
                            holder.soldOut.visibility = View.GONE
                        }else {
                            if (menux.menuStatus == MenuStatus.disableView) { //全店下單是否可以看見
                                holder.soldOut.visibility = View.VISIBLE
                                holder.reduce.visibility = View.GONE
                                holder.avgGroup.visibility = View.GONE
                            } else if (model == "DINE_IN"
                                    &&(menux.menuStatus == MenuStatus.tableDisableViewSoldOut)){
                                //桌號是否看見 and 售罄
                                holder.soldOut.visibility = View.VISIBLE
                                holder.reduce.visibility = View.GONE
                                holder.avgGroup.visibility = View.GONE
                            } else if (menux.qty > 0){ //是否售罄
                                holder.soldOut.visibility = View.GONE

                            }else {
                                holder.soldOut.visibility = View.VISIBLE
                                holder.avgGroup.visibility = View.GONE
                                holder.reduce.visibility = View.GONE
                            }
                        }
                    }else{
                        holder.soldOut.visibility = View.GONE
                    }
                    // Labels for the two speech buttons, in the current language.
                    if (yuy) {
                        holder.tv_s1.text = "Mandarin"
                        holder.tv_s2.text = "Cantonese"
                    } else {
                        holder.tv_s1.text = "国语"
                        holder.tv_s2.text = "粤语"
                    }
                    // Assigning paint.flags replaces every flag, anti-aliasing included, so it is
                    // turned back on right after.
                    holder.tv_s1.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
                    holder.tv_s1.paint.isAntiAlias = true
                    holder.tv_s2.paint.flags = Paint.UNDERLINE_TEXT_FLAG
                    holder.tv_s2.paint.isAntiAlias = true
                    // The speech text is stored in the tags. The shared handlers read it from the
                    // tapped view at tap time, so it always matches the dish of the holder's
                    // latest bind.
                    holder.ll_say_mandarin.tag = showSpeak
                    holder.ll_say_cantonese.tag = showSpeak
                    holder.reduce.tag = showSpeak
                    // AudioUtils is initialised again before each utterance. The two buttons
                    // differ only in the arguments passed to init2.
                    holder.ll_say_mandarin.clickWithTrigger {
                        val showSpeak = it.tag as String
                        AudioUtils.getInstance().init2(context, 6, "30")
                        AudioUtils.getInstance().speakText(showSpeak)
                    }
                    holder.ll_say_cantonese.clickWithTrigger {
                        val showSpeak = it.tag as String
                        AudioUtils.getInstance().init2(context, 5, "30")
                        AudioUtils.getInstance().speakText(showSpeak)
                    }
                    // The reduce button's tag is the speech text, so the sub callback gets it in
                    // both roles, and the row is rebound right away to show the new count.
                    holder.reduce.clickWithTrigger(100L){view->
                        reduceOnClickListener.sub(menux,layoutPosition,view.tag)
                        notifyItemChanged(layoutPosition)
                    }
                    holder.avgpoint.clickWithTrigger {
                        avgpointOnClickListener.modify(menux)
                    }


                    // Speech buttons follow the existing orders. The quantities of all entries in
                    // mOrders2 with this menuguid are summed: any positive total hides them. With
                    // no orders and isShowLaba set, a rating takes the slot if there is one,
                    // otherwise both speech buttons are shown. They are shown only while the
                    // rating group is hidden.
                    if (menux.boxchn != null &&
                        menux.boxchn != ""
                    ) {
                        var count = 0.0
                        for (i in mOrders2.indices) {
                            if (mOrders2.get(i).menuguid == menux.menuguid) {
                                count += mOrders2.get(i).qty
                            }
                        }
                        if (count > 0) {
                            holder.ll_say_mandarin.visibility = View.GONE
                            holder.ll_say_cantonese.visibility = View.GONE
                        } else {
                            if (menux.isShowLaba
                                && holder.avgGroup.visibility == View.GONE
                            ) {
                                if (menux.avgpoint != null && menux.avgpoint!!.isNotEmpty() &&
                                    menux.avgpoint != "0" && menux.avgpoint != "0.0" && menux.avgpoint != "0.00"
                                ) {
                                    holder.avgGroup.visibility = View.VISIBLE
                                    holder.ll_say_mandarin.visibility = View.GONE
                                    holder.ll_say_cantonese.visibility = View.GONE
                                } else {
                                    holder.ll_say_mandarin.visibility = View.VISIBLE
                                    holder.ll_say_cantonese.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                    //-------------------------------------------
                    if (menux.boxeng.trim { it <= ' ' } == "") {
                        if (menux.boxchn.trim { it <= ' ' } == ""&&DiSettings.null_dish) {
                            holder.layout.visibility = View.INVISIBLE
                        } else {
                            holder.layout.visibility =
                                View.VISIBLE
                        }
                    } else {
                        holder.layout.visibility =
                            View.VISIBLE
                    }
                } else if(menux.picname == "logologologo"){
                    // Reached only while mHShowing is on and the row has the fixed menuguid. That
                    // row shows the restaurant logo in place of a dish.
                    holder.layout.visibility = View.VISIBLE

                    holder.name.text = ""
                    holder.name2.text = ""
                    holder.name3.text = ""
                    holder.soldOut.visibility = View.GONE
                    holder.count.visibility = View.GONE
                    holder.count2.visibility = View.GONE

                    holder.image.visibility = View.VISIBLE //显示Logo
                    //切图
                    holder.image.scaleType = ImageView.ScaleType.CENTER_CROP
                    var source: Bitmap?
                    //读入原图
                    val sp = context.getSharedPreferences("restaurant", Context.MODE_PRIVATE)

                    val path = sp.getString("picPath", "") ?: ""

                    if (File(path).exists()) {
                        try {
                            source = BitmapFactory.decodeFile(
                                path, getBitmapOption(
                                    2
                                )
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            source = null
                        }

                    } else {
                        source = BitmapFactory.decodeResource(
                            context.resources,
                            R.drawable.ditouchclientactivity_bg
                        )
                    }

                    if (source != null) {
                        // A 1 x 1 split is expected to give a single piece; the last piece's
                        // bitmap is what Glide shows.
                        val mImagePieces = ImageSplitter.split(source, 1, 1)

                        if (mImagePieces.size != 0) {
                            val bitmapWithReflection = mImagePieces[
                                        mImagePieces.size - 1
                                    ].bitmap
                            Glide.with(context).load(bitmapWithReflection).skipMemoryCache(false)
                                .dontAnimate()
                                .into(holder.image)
                        }
                    }
                }else{
                    // Rows hidden while mHShowing is on become invisible placeholders.
                    holder.layout.visibility = View.INVISIBLE
                }
            }
            // These final steps run for every MyViewHolder that is bound, including hidden rows,
            // and override anything set above.
            if (isPreWei(menux)) {
                holder.add.visibility = View.INVISIBLE
                holder.reduce.visibility = View.INVISIBLE
            }
            if (menux.picname == "Reward_Points") {
                holder.add.visibility = View.GONE
            }
            // The small layout overrides the cell to a compact tile: only name3, a grey price on
            // white at its natural width, no description, rating, count or modify text. A price
            // text that begins with $ loses the sign: "$ 12.50" becomes "12.50". Reduce stays
            // visible only next to a visible count2, and only the reward cell keeps its image.
            if (typeSmall){
                holder.ctv_dspt.text = ""
                holder.ctv_dspt2.visibility = View.GONE
                holder.ctv_dspt2.text = ""
                holder.name2.visibility = View.GONE
                holder.ctv_dspt2.visibility = View.GONE
                holder.tv_j2.visibility = View.GONE
                holder.barcode2.visibility = View.GONE
                holder.name.visibility = View.GONE
                holder.name3.visibility = View.VISIBLE
                holder.avgGroup.visibility = View.GONE
                holder.modify_text.visibility = View.GONE
                holder.modify_imb.visibility = View.INVISIBLE
                holder.count.visibility = View.GONE
                holder.price.setTextColor(
                    context.resources
                        .getColor(R.color.text_gray)
                )
                holder.price.setBackgroundColor(
                    context.resources
                        .getColor(R.color.white)
                )
                val params = holder.price.layoutParams

                params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                holder.price.layoutParams = params
                val priceText = holder.price.text.toString()
                if (priceText.startsWith("$")){
                    holder.price.text = holder.price.text.toString().substring(1).trim()
                }
                if (holder.count2.visibility==View.VISIBLE) {
                    holder.reduce.visibility = View.VISIBLE
                }else{
                    holder.reduce.visibility = View.GONE
                }
                if (menux.picname == "Reward_Points") {
                    holder.image.visibility = View.VISIBLE
                }else{
                    holder.image.visibility = View.GONE
                }
            }
            // the word laid over the reduce button (in its frame) shows and hides with it
            (holder.reduce.parent as View).visibility = holder.reduce.visibility
        }

    }

    /**
     * Partial bind. With no payloads, super delegates to the full bind. The only payload acted on
     * is "title", and it is compared with === (by reference), so it must be the same String
     * instance, such as the literal "title"; an equal string built at runtime does nothing. Other
     * payloads and other holder types leave the row unchanged.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        if (holder is MyViewHolder){
            if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                holder as MyViewHolder
                val layoutPosition = holder.layoutPosition
                val menux = mData[layoutPosition]
                if (payloads[0] === "title") {
                    if (menux.picname == "Reward_Points") {
                        if (yuy){
                            Glide.with(context).load(R.drawable.rewardeng).skipMemoryCache(false).dontAnimate()
                                .into(holder.image)
                        }else{
                            Glide.with(context).load(R.drawable.rewardchn).skipMemoryCache(false).dontAnimate()
                                .into(holder.image)
                        }
                    }else {
                        // It refreshes the category title, names and rating with the same rules as
                        // the full bind. Visibility is not touched, so this is meant for rows
                        // already bound.
                        holder.tv_title.text =
                            "{" + getCn(menux.groupx, menux.menutype, yuy) + "}"
                        if (yuy) {
                            if (menux.desen.trim { it <= ' ' } == "") {
                                holder.name.text = wrap2(wrap(menux.boxchn))
                                holder.name2.text = wrap2(wrap(menux.boxchn))
                                holder.name3.text = wrap2(wrap(menux.boxchn))
                                holder.name3.textSize = 21f
                                holder.name2.textSize = 23f

                            } else {
                                holder.name.text = wrap(menux.desen)
                                holder.name2.text = wrap(menux.desen)
                                holder.name3.text = wrap(menux.desen)
                                holder.name3.textSize = 20f
                                holder.name2.textSize = 20f

                            }
                        } else {
                            if (menux.boxchn.trim { it <= ' ' } == "") {
                                holder.name.text = wrap(menux.desen)
                                holder.name2.text = wrap(menux.desen)
                                holder.name3.text = wrap(menux.desen)
                                holder.name3.textSize = 20f
                                holder.name2.textSize = 20f

                            } else {
                                holder.name.text = wrap2(wrap(menux.boxchn))
                                holder.name2.text = wrap2(wrap(menux.boxchn))
                                holder.name3.text = wrap2(wrap(menux.boxchn))
                                holder.name3.textSize = 21f
                                holder.name2.textSize = 23f
                            }
                        }
                        //设置平均分，如果有的话

                        if (menux.avgpoint != null && menux.avgpoint!!.isNotEmpty() &&
                            menux.avgpoint != "0" && menux.avgpoint != "0.0" && menux.avgpoint != "0.00"
                        ) {
                            if (menux.avgpoint!!.contains(".")) {
                                holder.avgpoint.text = menux.avgpoint!!.substring(
                                    0,
                                    menux.avgpoint!!.indexOf(".") + 2
                                )
                            } else {
                                holder.avgpoint.text = menux.avgpoint
                            }
                        }

                        // Sauce text comes from the takeaway orders when there are any, otherwise
                        // from mOrders2. The loop keeps the index of the last order with this
                        // menuguid. The text is set only when that order has sauce; the text
                        // views' visibility stays as it is.
                        val list: List<Order> =  if (togoOrders != null && togoOrders!!.isNotEmpty()) {
                            togoOrders!!
                        } else {
                            mOrders2
                        }
                        if (list.isNotEmpty()) {
                            var thisPosition = 0
                            for (i in list.indices) {
                                if (list[i].menuguid == menux.menuguid) {
                                    thisPosition = i
                                }
                            }
                            if (list[thisPosition].hasSauce()) {
                                var replaceAll = "" + DiApplication.prefSauceName(
                                    list[thisPosition], yuy
                                )
                                replaceAll=
                                    replaceAll.replace(",; ,;".toRegex(), ";")
                                replaceAll =
                                replaceAll.replace(";,;".toRegex(), ";")
                                replaceAll=
                                replaceAll.replace(",;".toRegex(), ";")
                                replaceAll=
                                replaceAll.replace(";;".toRegex(), ";")
                                replaceAll =
                                replaceAll.replace("; ;".toRegex(), ";")
                                holder.modify_text.text = replaceAll
                                holder.modify_text2.text = replaceAll
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Clearing the imageUri tag makes the next bind load its picture even when it is the same url.
     * Glide is cleared only when the context is an Activity that is not destroyed, because Glide
     * refuses requests for a destroyed Activity.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is MyViewHolder) {
            (holder as MyViewHolder).image.setTag(R.id.imageUri, "")
            context?.let {
                if (context is Activity) {
                    if (!(context as Activity).isDestroyed) {
                        Glide.with(context).clear(holder.image)
                    }
                }
            }
        }
        super.onViewRecycled(holder)
    }

    /**
     * The count is the window size, not the full list size, which lets the refresh layout load
     * more rows.
     */
    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Looks up every view once per inflated cell. The layout has a picture variant (name,
     * ctv_dspt, barcode), a text-only variant (name2, ctv_dspt2, barcode2) and name3 for the small
     * tile; binding shows one of them and hides the others.
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var layout: ConstraintLayout = view.findViewById<View>(R.id.layout) as ConstraintLayout
        var tv_title: TextView = view.findViewById<View>(R.id.tv_title) as TextView
        var image: ImageView = view.findViewById<View>(R.id.img) as ImageView
        var name: TextView = view.findViewById<View>(R.id.name) as TextView
        var ctv_dspt: ChTextView = view.findViewById<View>(R.id.ctv_dspt) as ChTextView
        var ctv_dspt2: ChTextView = view.findViewById<View>(R.id.ctv_dspt2) as ChTextView
        var barcode: TextView = view.findViewById<View>(R.id.barcode) as TextView
        var barcode2: TextView = view.findViewById<View>(R.id.barcode2) as TextView
        var name2: TextView = view.findViewById<View>(R.id.name2) as TextView
        var name3: TextView = view.findViewById<View>(R.id.name3) as TextView
        var price: TextView = view.findViewById<View>(R.id.price) as TextView
        var count: TextView = view.findViewById<View>(R.id.count) as TextView
        var count2: TextView = view.findViewById<View>(R.id.count2) as TextView
        var add: ImageButton = view.findViewById<View>(R.id.add) as ImageButton
        var reduce: ImageButton = view.findViewById<View>(R.id.reduce) as ImageButton
        var modify_imb: ImageButton = view.findViewById<View>(R.id.modify_imb) as ImageButton
        var modify_imb2: ImageButton = view.findViewById<View>(R.id.modify_imb2) as ImageButton
        var modify_text: TextView = view.findViewById<View>(R.id.modify_text) as TextView
        var modify_text2: TextView = view.findViewById<View>(R.id.modify_text2) as TextView
        var soldOut: ImageView = view.findViewById<View>(R.id.soldOut) as ImageView

        var tv_s1: TextView = view.findViewById<View>(R.id.tv_s1) as TextView
        var tv_s2: TextView = view.findViewById<View>(R.id.tv_s2) as TextView
        var tv_j: TextView = view.findViewById<View>(R.id.tv_j) as TextView
        var tv_j2: TextView = view.findViewById<View>(R.id.tv_j2) as TextView
        var avgpoint: TextView = view.findViewById<View>(R.id.avgpoint) as TextView
        var noTouchView : View = view.findViewById<View>(R.id.noTouchView) as View
        var iv_frozen: ImageView = view.findViewById<View>(R.id.iv_frozen) as ImageView
        var iv_spicy: ImageView = view.findViewById<View>(R.id.iv_spicy) as ImageView
        var iv_time: ImageView = view.findViewById<View>(R.id.iv_time) as ImageView
        var iv_v: ImageView = view.findViewById<View>(R.id.iv_v) as ImageView
        var iv_vg: ImageView = view.findViewById<View>(R.id.iv_vg) as ImageView
        var iv_mindful: ImageView = view.findViewById<View>(R.id.iv_mindful) as ImageView

        /**
         * These are ConstraintLayout Groups, so setting a group's visibility changes every view it
         * references at once.
         */
        var avgGroup: androidx.constraintlayout.widget.Group =
            view.findViewById<View>(R.id.avgGroup) as androidx.constraintlayout.widget.Group
        var ll_say_cantonese: androidx.constraintlayout.widget.Group =
            view.findViewById<View>(R.id.ll_say_cantonese) as androidx.constraintlayout.widget.Group
        var ll_say_mandarin: androidx.constraintlayout.widget.Group =
            view.findViewById<View>(R.id.ll_say_mandarin) as androidx.constraintlayout.widget.Group
        var modifyGroup: androidx.constraintlayout.widget.Group =
            view.findViewById<View>(R.id.modifyGroup) as androidx.constraintlayout.widget.Group

        var space : View = view.findViewById<View>(R.id.space) as View

    }

    /**
     * Returns the category name of the first Catx whose menutype matches and whose groupx string
     * equals the number as text. groupx 3 matches "3" but not "03". With yuy it prefers English
     * and falls back to Chinese, otherwise the reverse, and it returns "" when no category
     * matches.
     */
    private fun getCn(groupx: Int, menutype: String, yuy: Boolean): String {
        for (catx in mCatx) {
            if (catx.menutype == menutype && catx.groupx == "" + groupx) {
                var cn: String
                if (yuy) {
                    cn = catx.prefEn()
                    if (isEmpty(cn)) {
                        cn = catx.prefCh()
                    }
                } else {
                    cn = catx.prefCh()
                    if (isEmpty(cn)) {
                        cn = catx.prefEn()
                    }
                }
                return cn
            }
        }

        return ""
    }

    /**********************计算图片的缩放值************************/
    private fun getBitmapOption(inSampleSize: Int): BitmapFactory.Options {


        // inSampleSize 2 makes BitmapFactory decode at half the width and height, a quarter of the
        // pixels, which keeps the logo bitmap small.
        val options = BitmapFactory.Options()
        options.inSampleSize = inSampleSize
        return options
    }

    /***************读取标记*************/
    private fun readBrfdes(brfdes: String?): List<String> {
        // Collects the text inside each [] pair, left to right. Example: "Hot [spicy] dish [v]"
        // gives ["spicy", "v"], and text without brackets gives an empty list. A null brfdes also
        // gives an empty list.
        var brfdes = brfdes ?: return  ArrayList<String>()
        val brfdess = ArrayList<String>()
        while (brfdes.contains("[") && brfdes.contains("]")) {
            val substring = brfdes.substring(brfdes.indexOf("[") + 1, brfdes.indexOf("]"))
            brfdess.add(substring)
            brfdes = brfdes.substring(brfdes.indexOf("]") + 1)
        }
        return brfdess
    }

    /*************生成二维码************/
    private fun createQRImage(url: String?): Bitmap? {
        // A null or empty url gives null. Otherwise the string is encoded as UTF-8 into a 150 x
        // 150 matrix and drawn as a black-and-white RGB_565 bitmap. A WriterException is printed
        // and gives null.
        try { //判断URL合法性
            if (url == null || (""
                    == url) || url.length < 1
            ) {
                return null
            }
            val hst = Hashtable<EncodeHintType, String?>()
            hst[EncodeHintType.CHARACTER_SET] = "utf-8"
            //图像数据转换，使用了矩阵转换
            val bitMatrix =
                QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 150, 150, hst)
            val pixels = IntArray(150 * 150)
            //下面这里按照二维码的算法，逐个生成二维码的图片，
            //两个for循环是图片横列扫描的结果
            for (y in 0 until 150) {
                for (x in 0 until 150) {
                    // The bit matrix is indexed [x, y], while pixels are laid out row by row at
                    // y*150+x, black or white.
                    if (bitMatrix[x, y]) {
                        pixels[y * 150 + x] = Color.BLACK
                    } else {
                        pixels[y * 150 + x] = Color.WHITE
                    }
                }
            }
            // The pixel array is copied in with stride 150, one image row per 150 ints.
            var bitmap: Bitmap? = Bitmap.createBitmap(150, 150, Bitmap.Config.RGB_565)
            bitmap!!.setPixels(pixels, 0, 150, 0, 0, 150, 150)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 是否为预称重菜品
     * @param menux
     * @return
     */
    private fun isPreWei(menux: Menux):Boolean{
        // Checks run in order: an empty menuguid is never pre-weighed, and the desen text
        // "Pre-weight item" always is. Otherwise the menuguid is looked up in the pre-weight list
        // from the database. Any exception is swallowed and the answer is false.
        if (StringUtils.isEmpty(menux.menuguid))
            return false
        if (ifNull(menux.desen,"") == "Pre-weight item")
            return true
        try {
            // The list is loaded only once and cached. If the load throws, initPreWeiList stays
            // false and the next call tries again. A database helper is created on first use when
            // none was passed in.
            if (!initPreWeiList) {
                if (mDb==null)
                    mDb = MenuxCatxOpenHelper(context.applicationContext)
                preWeightDetails = mDb!!.findByAllPreWeightItem()
                initPreWeiList = true
            }
            for (predetail in preWeightDetails) {
                if (predetail.menuguid == menux.menuguid)
                    return true
            }
        } catch (e: Exception) {
        }
        return false
    }
    /**
     * Cache for isPreWei: the flag tells whether preWeightDetails was loaded.
     */
    private var initPreWeiList : Boolean = false
    private var preWeightDetails: List<Menux> = ArrayList<Menux>()
    /**
     * Reads the part of boxeng after the first ",,,", trimmed and lowercased, and reports whether
     * it contains "include". Example: "Rice,,, Included in set" gives "included in set", so the
     * result is true. Such dishes cannot be added by tapping. The argument must not be null.
     */
    private fun checkInclude(menux: Menux?) : Boolean{
        if (menux!!.boxeng==null)
            return false
        if (menux.boxeng.contains(",,,")){
            val allergysMore = menux.boxeng.substring(menux.boxeng.indexOf(",,,") + 3)
                    .trim { it <= ' ' }
                    .lowercase(
                        Locale.getDefault()
                    )
            return allergysMore.contains("include")
        }else{
            return false
        }
    }

    /**
     * 去掉括号及其后面的内容
     */
    private fun dealWithString(showSpeak: String): String {
        // Cuts at the first ASCII bracket, then at the first full-width one: "Tea (hot)（大）"
        // becomes "Tea ".
        var showSpeak = showSpeak
        try {
            if (showSpeak.contains("(")) {
                showSpeak = showSpeak.substring(0, showSpeak.indexOf("("))
            }
            if (showSpeak.contains("（")) {
                showSpeak = showSpeak.substring(0, showSpeak.indexOf("（"))
            }
        } catch (e: Exception) {
        }
        return showSpeak
    }

    /**
     * 只保留中文字符
     */
    private fun intercept(str: String): String {
        // The character range is the main CJK ideograph block, so Latin letters, digits, spaces
        // and full-width punctuation are dropped: "Beef 牛肉 2" becomes "牛肉".
        val matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(str)
        val sb = StringBuilder()
        while (matcher.find()) {
            sb.append(matcher.group())
        }
        return sb.toString()
    }

    /**
     * Returns the live window, not a copy, so it changes when the data setters or addData run.
     */
    fun getData(): List<Menux> {
        return mData
    }

    /**
     * Starts again at page 1. The window is the first page of the given list, or the whole list
     * when it fits, and the refresh layout is told whether more data exists. It sends no change
     * notification, so the caller must refresh the view, for example with dataSetChanged. Example:
     * 25 dishes at 10 per page shows 10 and allows loading more.
     */
    fun setData(list: List<Menux>) {
        page = 1
        if (list.size>getPageSize()) {
            this.mData = list.subList(0, getPageSize())
            refreshLayout?.resetNoMoreData()
        } else {
            this.mData = list
            refreshLayout?.setNoMoreData(true)
        }
        // Filled after the window is taken, so mData here is a subList of the caller's list, not
        // of sourceData.
        this.sourceData.clear()
        this.sourceData.addAll(list)
        this.serviceSourceData.clear()
        this.serviceSourceData.addAll(list.filter { it.menuguid != "Reward_Points" })

    }
    /**
     * Like setData but keeps the current page. With page 2 and 10 per page, a new list of 25 shows
     * 20 rows, so the user's scroll depth survives a data update.
     */
    fun setData2(list: List<Menux>) {
        if (list.size>page*getPageSize()) {
            this.mData = list.subList(0, page*getPageSize())
            refreshLayout?.resetNoMoreData()
        } else {
            this.mData = list
            refreshLayout?.setNoMoreData(true)
        }
        this.sourceData.clear()
        this.sourceData.addAll(list)
        this.serviceSourceData.clear()
        this.serviceSourceData.addAll(list.filter { it.menuguid != "Reward_Points" })

    }
    /**
     * Stored for the next binds only; nothing is redrawn until the caller notifies the adapter.
     */
    fun setOrders(orders: List<Order>) {
        this.mOrders2 = orders
    }

    /**
     * Drops service rows from the window into a plain new list. sourceData is unchanged, so
     * addData or refreshData brings them back. No notification is sent.
     */
    fun clearService() {
        this.mData = mData.filter {
            !it.isService
        }
    }

    /**
     * Rebuilds the first page from the stored lists. When reward points are enabled, one
     * Reward_Points entry is inserted into sourceData if the expected slot does not already hold
     * one. That slot is index 1 with handwriting search, after the search entry, and index 0
     * otherwise. The entry is inserted only into sourceData, not into serviceSourceData.
     */
    fun refreshData() {
        if (!DiSettings.menu_pic_none){
            page = 1
            if (DiSettings.reward_points && !sourceData.isNullOrEmpty() &&
                    sourceData[if(DiSettings.hand_write) 1 else 0].menuguid != "Reward_Points"){
                val menux = Menux()
                menux.picname = "Reward_Points"
                menux.menuguid = "Reward_Points"
                menux.menutype = "Reward_Points"
                menux.boxchn = ""
                menux.boxeng = ""
                menux.desch = ""
                menux.desen = ""
                menux.price = 0.0
                sourceData.add(if(DiSettings.hand_write) 1 else 0,menux)

            }
            // When everything fits, mData becomes sourceData itself, not a view of it.
            if (sourceData.size>getPageSize()) {
                this.mData = sourceData.subList(0, getPageSize())
                refreshLayout?.resetNoMoreData()
            } else {
                this.mData = sourceData
                refreshLayout?.setNoMoreData(true)
            }
        }else{
            page = 1
            if (serviceSourceData.size>getPageSize()) {
                this.mData = serviceSourceData.subList(0, getPageSize())
                refreshLayout?.resetNoMoreData()
            } else {
                this.mData = serviceSourceData
                refreshLayout?.setNoMoreData(true)
            }
        }

    }

    /**
     * A non-empty takeaway list takes the place of mOrders2 as the sauce source in the "title"
     * rebind.
     */
    fun setTogoOrders(togoOrders: List<Order>?) {
        this.togoOrders = togoOrders
    }

    /**
     * Changes the view type of every row, so a full dataSetChanged is needed for the cells to be
     * inflated again at the new size.
     */
    fun setTypeSmall(typeSmall: Boolean) {
        this.typeSmall = typeSmall
    }

    fun ismHShowing(): Boolean {
        return mHShowing
    }

    /**
     * Read at bind and at tap time; rows show the change only after the adapter is notified.
     */
    fun setmHShowing(mHShowing: Boolean) {
        this.mHShowing = mHShowing
    }

    /**
     * Switches the language used for names, titles, speech labels and the reward image; existing
     * rows change only when they are rebound.
     */
    fun setYuy(yuy: Boolean) {
        this.yuy = yuy
    }

    fun setAddTogo(isAddTogo: Boolean) {
        this.isAddTogo = isAddTogo
    }

    /**
     * Affects only holders created after the change, since cell size is set at creation.
     */
    fun setFullScreen(full:Boolean){
        this.fullScreen = full
    }
    /**
     * Rebinds everything without keeping any holder state.
     */
    fun dataSetChanged(){
        this.notifyDataSetChanged()
    }

    /**
     * With the payload "title" this runs the partial bind; any other payload string leaves the
     * rows unchanged.
     */
    fun itemRangeChanged(positionStart: Int, itemCount:Int, payload: String){
        this.notifyItemRangeChanged(positionStart,itemCount,payload)
    }

    /**
     * A change without a payload runs the full bind for that row.
     */
    fun itemChanged(position: Int){
        this.notifyItemChanged(position)
    }

    /**
     * The item at position in the list mData shows is removed from both sourceData and
     * serviceSourceData, where it may sit at different indexes, since only sourceData holds the
     * Reward_Points entry. mData is then taken again as a fresh subList, because a structural
     * change to a list makes any earlier subList view of it unusable. The window keeps the current
     * page depth, so page 2 with 10 per page still shows up to 20 items.
     */
    fun itemRemove(position: Int){
        // position works as an index into the source list because mData is always a prefix of that
        // same list.
        val menux = (if (!DiSettings.menu_pic_none) sourceData else serviceSourceData)[position]
        this.sourceData.remove(menux)
        this.serviceSourceData.remove(menux)
        this.mData = if (!DiSettings.menu_pic_none){
            if (sourceData.size<=page*getPageSize()) {
                sourceData.subList(0, sourceData.size)
            } else {
                sourceData.subList(0, page*getPageSize())
            }
        }else{
            if (serviceSourceData.size<=page*getPageSize()) {
                serviceSourceData.subList(0, serviceSourceData.size)
            } else {
                serviceSourceData.subList(0, page*getPageSize())
            }
        }
        this.notifyItemRemoved(position)
    }
}
