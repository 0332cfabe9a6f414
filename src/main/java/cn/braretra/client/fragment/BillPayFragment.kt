/*
 * Shows a full-screen dialog where the customer confirms the order, picks or types a tip, and
 * signs on a bitmap pad, then returns the result to the hosting activity through doPositiveClick.
 * updatePrice derives the bill total allprice and the pre-tax total from mOrders. jisuanTip turns
 * a percentage or fixed tip into ttl3, the shown total and an optional card fee, and keeps hj as
 * the rounded bill that later checks compare against. doneSigning saves any drawn signature, asks
 * once about tips above 20%, and packs the result bundle. Quantity edits and the cash-pay and void
 * actions run as AsyncTasks that write through OrderDao or DbService and then refresh the UI.
 */
package cn.braretra.client.fragment

import android.app.Dialog
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.AsyncTask
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import cn.braretra.client.dao.SignatureDao
import cn.braretra.client.model.Order
import cn.braretra.client.model.Table
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.databinding.LayoutTogoOrderedBinding
import cn.braretra.util.ReturnDownloadPath
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils
import com.iflytek.cloud.SpeechUtility
import com.iflytek.speech.util.AudioUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import android.graphics.Typeface
import android.text.InputType
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.ToastUtils
import cn.braretra.view.TipInputDialog
import com.norvetra.ext.clickWithTrigger
import com.zenvevo.olapaysdk.R as OlaPayR
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Path
import android.view.Gravity
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.util.DialogUtils
import com.orhanobut.logger.Logger
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import cn.braretra.util.NubmerUtils
import android.text.Html
import cn.braretra.client.service.DiApplication
import java.math.RoundingMode
import java.text.DecimalFormat
import android.widget.BaseAdapter
import cn.braretra.client.model.Information
import java.math.BigDecimal
import cn.braretra.client.dao.OrderDao
import cn.braretra.tcp.TcpException
import java.util.UUID
import kotlin.math.abs
import cn.braretra.client.model.Payment
import cn.braretra.client.service.DbService
import cn.braretra.view.LoadDialog

// Bill-pay dialog: shows the order list and captures the customer's signature.
class BillPayFragment : DialogFragment2(), View.OnClickListener {
    // ---- View binding (set in onCreateView, cleared in onDestroyView to avoid leaks) ----
    private var _binding: LayoutTogoOrderedBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView or onDismiss set _binding to null,
     * so every helper that touches views must run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Signature bitmap; null means nothing has been drawn. The first touch creates it at the pad's
     * size, and Clear Signing and onDismiss reset it. A non-null value is what makes the tip
     * buttons and finish paths save a signature.
     */
    @JvmField
    var baseBitmap: Bitmap? = null
    /**
     * JPEG bytes of the saved signature. saveBitmap fills it before the database task starts, and
     * doneSigning sends it on under "bitmap".
     */
    private var bimtdatas: ByteArray? = null
    /**
     * Time of the last preview refresh, used to throttle setImageBitmap while drawing.
     */
    private var bitmapDuration: Long = 0
    private var canvas: Canvas? = null
    private var crv: Double = 0.0
    /**
     * Time of the last ACTION_DOWN; moves more than 3000 ms after it draw nothing.
     */
    private var drawDuration: Long = 0
    var drinkCount: Int = 0
    /**
     * Bill amount without tip, as a double. jisuanTip sets it to the rounded allprice, and the
     * overpay and 20% checks compare against it, so it is 0 until jisuanTip has run once.
     */
    private var hj: Double = 0.0
    /**
     * Sent back under "notip". The tip buttons and tip confirmations set it to false, and skipTip
     * overrides it in the final bundle.
     */
    @JvmField
    var notip = false
    var oAdapter: OrdersAdapter? = null
    private lateinit var paint: Paint
    private var showWaiter = false
    /**
     * When the caller sets this, doneSigning and askTipDialog report notip=true whatever notip
     * holds.
     */
    @JvmField
    var skipTip = false
    /**
     * Table number from the first order, set in onCreateView and sent back with the result.
     */
    @JvmField
    var tableNo: String? = null
    /**
     * Tax computed by updatePrice; PayCashTask writes it, rounded, as the invoice tax.
     */
    private var taxPrice: Double = 0.0
    var upgradeDsc: Double = 0.0
    /**
     * Set only by the preset-button helpers. While it is true, the dialog's delete and backspace
     * keys do nothing, an emptied field does not reset the tip to 0, and clickOk skips the
     * full-payment check.
     */
    private var useBtn = false
    var usedUpgradeDsc: Double = 0.0
    /**
     * Bill total as a "#0.00" string. initView replaces the argument value through updatePrice,
     * and every tip, fee and threshold calculation reads it.
     */
    private var allprice: String? = ""
    /**
     * Pre-tax total (items plus CRV) as plain text. It is the tip base instead of allprice when
     * TipsWithTax is not "1".
     */
    private var totalPriceNoTax: String? = ""
    /**
     * Raw tip input as last given to jisuanTip: the number before "%" for a percentage, or the
     * amount itself.
     */
    private var tips = ""
    private val downloadPath: ReturnDownloadPath = ReturnDownloadPath()
    private var currOrderId: String? = ""
    private var modelString = ""
    /**
     * Language flag. True selects English texts and Locale.ENGLISH; false selects Chinese texts
     * and Locale.CHINA.
     */
    @JvmField
    var yuy = true
    @JvmField
    var mOrders = ArrayList<Order>()
    /**
     * Current tip as a "#0.00" string. This is the value sent back as "tip" and stored with the
     * signature, and some cancel paths empty it to mean no tip.
     */
    @JvmField
    var ttl3 = ""
    /**
     * The TipsWithTax setting. "1" makes percentage tips and the 20% threshold use the taxed total
     * allprice; any other value uses totalPriceNoTax.
     */
    private var tipsWithTax = ""
    /**
     * Chooses which of the two amount slots in the signature record receives tips; the other slot
     * gets "0".
     */
    private var tiptype = true
    /**
     * Cents part of the last displayed total; for example, "59.00" gives "00".
     */
    private var psw1 = ""
    /**
     * Cents part of the first order's allprice, set in onCreateView.
     */
    private var psw2 = ""
    private var customerName = ""
    /**
     * Digits typed on the input-tip keypad, read as cents: the buffer "125" is shown as 1.25.
     */
    private var inputAmount = ""
    private var phone = ""
    /**
     * Per-line upgrade-drink discounts collected by UpdateMenuTask. upgradeDsc is their sum and
     * usedUpgradeDsc is the part matched to drinks.
     */
    var upDsc: MutableList<Double> = ArrayList()
    /**
     * Path of the saved signature JPEG; it stays empty until saveBitmap writes a file.
     */
    @JvmField
    var signPath = ""

    // Signature pad: draws finger strokes onto baseBitmap; a stroke stops after 3 seconds
    private val touch: View.OnTouchListener = object : View.OnTouchListener {
        // Last point of the stroke. Each move draws a segment from here to the new point and then
        // advances it, so the segments join into one line.
        var startX = 0f
        var startY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The bitmap is created lazily because the view's width and height are known
                    // only after layout. The first touch paints it white and sets the black 10 px
                    // stroke that later moves reuse.
                    if (baseBitmap == null) {
                        baseBitmap = Bitmap.createBitmap(
                            binding.ivCanvas.width,
                            binding.ivCanvas.height, Bitmap.Config.ARGB_8888
                        )
                        canvas = Canvas(baseBitmap!!)
                        canvas!!.drawColor(Color.WHITE)
                        paint.color = Color.BLACK
                        // Both calls draw an empty string, so nothing shows beyond the white fill.
                        drawText(canvas!!, "", 40f, 80f, paint, 0f)
                        drawText(canvas!!, "", 40f, 140f, paint, 0f)
                        paint.color = Color.BLACK
                        paint.strokeWidth = 10f
                    }
                    // Each new touch restarts the 3 second window, so a signer can continue by
                    // lifting and pressing again.
                    drawDuration = System.currentTimeMillis()
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    // Finishing a stroke reveals the Clear Signing and Done Signing buttons.
                    binding.cancel.visibility = View.VISIBLE
                    binding.ok.visibility = View.VISIBLE
                }
                MotionEvent.ACTION_MOVE -> {
                    if (System.currentTimeMillis() - drawDuration > 3000) {
                        return true
                    }
                    val x = event.x
                    val y = event.y
                    // Every gesture starts with ACTION_DOWN, which creates canvas, so canvas is
                    // set by the time a move arrives.
                    canvas!!.drawLine(startX, startY, x, y, paint)
                    startX = event.x
                    startY = event.y
                    // refresh the preview at most every 50 ms
                    if (System.currentTimeMillis() - bitmapDuration > 50) {
                        binding.ivCanvas.setImageBitmap(baseBitmap)
                        bitmapDuration = System.currentTimeMillis()
                    }
                }
            }
            // Returning true keeps the pad receiving the rest of the gesture.
            return true
        }
    }
    /**
     * Which field the input-tip keypad edits: true for the tip field ettip, false for the
     * full-payment field ettip2. The text watchers also check it, so when one field updates the
     * other, the change does not feed back.
     */
    private var inputTip = true
    /**
     * Last confirmation message shown for a large tip. Once the message for the current tip equals
     * it, tipOver20 returns false, so the customer is asked only once.
     */
    private var lastTip = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The full-screen, no-title theme is set before super.onCreateDialog so the dialog is
        // built with it.
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held.
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = LayoutTogoOrderedBinding.inflate(inflater, container, false)
        val view = binding.root
        val bundle = arguments
        // Initialises the speech library and the audio player with the activity before the views
        // are built.
        SpeechUtility.createUtility(lifecycleActivity, "appid=YOUR_APP_ID")
        //init the speech player
        val instance = AudioUtils.getInstance()
        instance.init(lifecycleActivity, 6)
        // Arguments come from newInstance2. The allprice and totalPriceNoTax read here are
        // replaced later, when updatePrice recomputes them from the order list.
        allprice = requireArguments().getString("allprice")
        totalPriceNoTax = requireArguments().getString("totalPriceNoTax")
        currOrderId = requireArguments().getString("currOrderId")
        yuy = requireArguments().getBoolean("language")
        showWaiter = requireArguments().getBoolean("showWaiter", false)
        phone = requireArguments().getString("phone", "")
        customerName = requireArguments().getString("customerName") ?: ""
        
        val resources: Resources = resources
        var dm: DisplayMetrics = resources.displayMetrics
        var config: Configuration = resources.configuration
        // The language flag rewrites the shared Resources configuration, so the getString calls
        // that follow return text in the matching language.
        if (!yuy)
            config.locale = Locale.CHINA
        else
            config.locale = Locale.ENGLISH

        resources.updateConfiguration(config, dm)
        modelString = requireArguments().getString("model") ?: ""
        // A missing list becomes empty, so the adapter and the price code can iterate without null
        // checks.
        mOrders = requireArguments().getParcelableArrayList<Order>("orderList") ?: ArrayList()
        // Sorting runs before the adapter is attached, so the list first appears with discount
        // lines at the bottom.
        sortList()
        initForListView()
        // initView computes prices and the tip display, so mOrders must already be set.
        initView(view)
        val checkNo = requireArguments().getString("checkNo", "")
        // A check number replaces the header text and hides the Not my order link.
        if (checkNo.isNotEmpty()) {
            binding.model.text = checkNo
            binding.tvNotMyOrder.visibility = View.GONE
        }
        // Back presses and outside taps cannot close the dialog; it ends only through the buttons
        // that call dismiss.
        isCancelable = false
        if (!mOrders.isEmpty()) {
            // Example: an allprice of 12.5 formats as "12.50", so psw2 becomes "50". A formatting
            // error leaves psw2 empty.
            try {
                val psw = StringUtils.formatv("#0.00", mOrders[0].allprice)
                psw2 = psw.substring(psw.indexOf(".") + 1)
            } catch (e: Exception) {
            }
            tableNo = mOrders[0].tab_no
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                //窗口不可获取焦点：可以阻止点击返回键和menu键
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                // Keeps the screen on while the customer reads and signs.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                //窗口显示后恢复可获取焦点，并设为全屏
                dialog!!.setOnShowListener {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    ScreenUtils.fullScreen(window)
                }
            }
        }
    }

    private fun hideBottomUIMenu() {
        // Hides the navigation and status bars in sticky immersive mode. It runs from onResume, so
        // the bars hide again whenever the dialog returns to the foreground.
        var decorView = dialog?.window?.decorView
        if (decorView!=null){
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY ;
        }
    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
    }

    /**
     * Recognises section-title names of two shapes. The first starts with "-" or "/,-" and ends
     * with "-", such as "-Drinks-". The second starts with "< " or "/,< " and ends with ">", such
     * as "< Sides >". Null or empty names give false.
     */
    fun isSpecialTitle(menuName: String?): Boolean {
        try {
            if (!menuName.isNullOrEmpty() && (menuName[0] == '-' || menuName.startsWith("/,-")) && menuName[menuName.length - 1] == '-')
                return true
            if (!menuName.isNullOrEmpty() && (menuName.startsWith("< ") || menuName.startsWith("/,< ")) && menuName[menuName.length - 1] == '>')
                return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Stable partition: lines whose menuguid is "discount" move to the end in their original
     * order, so [A, disc, B] becomes [A, B, disc]. The list is untouched when it has no discount
     * line.
     */
    private fun sortList() {
        if (containDisc()) {
            val ls0 = ArrayList<Order>()
            val ls1 = ArrayList<Order>()
            for (o in mOrders) {
                if (o.menuguid == "discount")
                    ls1.add(o)
                else
                    ls0.add(o)
            }
            mOrders.clear()
            mOrders.addAll(ls0)
            mOrders.addAll(ls1)
        }
    }

    private fun containDisc() : Boolean {
        for (o in mOrders) {
            if (o.menuguid != null && o.menuguid == "discount")
                return true
        }
        return false
    }

    /**
     * The first call creates and attaches the adapter. Later calls, after a language switch or a
     * list change, only redraw it, because the adapter reads mOrders directly.
     */
    private fun initForListView() {
        if (oAdapter == null) {
            oAdapter = OrdersAdapter()
            binding.listview.adapter = oAdapter
        } else
            oAdapter!!.notifyDataSetChanged()
    }

    /**
     * True when any line's English description is exactly "Discount code"; UpdateMenuTask uses it
     * to decide whether to recompute that discount.
     */
    fun haveCodeDsc(l: List<Order>) : Boolean {
        for (o in l) {
            if (o.desen == "Discount code")
                return true
        }
        return false
    }

    // ---- Signature canvas: a bitmap the customer draws on, then saved as an image ----
    fun saveBitmap() {
        try {
            // The folder is created if missing and the file is named after the order id, so
            // signing the same order again overwrites the earlier image.
            val signImgPath = downloadPath.returnZrcardtxDownloadPath(lifecycleActivity)
            val file = File(signImgPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            val f = File(signImgPath, "$currOrderId.jpg")
            val out = FileOutputStream(f)

            if (baseBitmap != null) {
                // The scaled bitmap replaces baseBitmap, so the file and bimtdatas both hold the
                // smaller image.
                val result = imageCompressL(baseBitmap!!)
                baseBitmap = result
                result.compress(Bitmap.CompressFormat.JPEG, 100, out)
                // bimtdatas must be filled before the task starts, because the task reads it on a
                // background thread.
                bimtdatas = bitmap2Bytes(baseBitmap)

                val SavePaxSignInfoToSignTableTask = SavePaxSignInfoToSignTableTask()
                // The database write runs in the background while this method continues; the file
                // is flushed and closed right afterwards on the UI thread.
                SavePaxSignInfoToSignTableTask.execute("")

                out.flush()
                out.close()
                // signPath is set only after the file is written. On an exception it keeps its
                // earlier value and a toast reports the failure.
                signPath = f.path
            }
        } catch (e: Exception) {
            Toast.makeText(lifecycleActivity, "保存图片失败", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    /**
     * Scales the bitmap so its shorter side becomes about 141 px, the square root of 20000, when
     * either side exceeds that. Example: 800x300 gives ratio max(0.177, 0.471) = 0.471, so the
     * result is about 377x141. A bitmap of at most 141x141 is returned as is.
     */
    private fun imageCompressL(bitmap: Bitmap): Bitmap {
        val maxSize: Int = 20000
        val size = Math.sqrt(maxSize.toDouble())
        val width = bitmap.width
        var compressBitMap = bitmap
        //判断是否需要压缩
        if (width > size || bitmap.height > size) {
            val matrix = Matrix()
            val ratio = maxOf(size / width, size / bitmap.height).toFloat()
            //使用缩放变换矩阵
            matrix.postScale(ratio, ratio)
            compressBitMap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width,
                bitmap.height, matrix, true
            )
        }
        return compressBitMap
    }
    /**
     * Encodes at JPEG quality 100 into memory; bm must not be null.
     */
    fun bitmap2Bytes(bm: Bitmap?): ByteArray {
        val baos = ByteArrayOutputStream()
        bm!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }

    /**
     * Stores the signature for the current terminal and order: the POS id, the order id, two
     * amount slots, the JPEG bytes, the tip ttl3 and the total allprice. The result is not
     * checked, and there is no onPostExecute.
     */
    inner class SavePaxSignInfoToSignTableTask :
        AsyncTask<String, String, Boolean>() {
        override fun doInBackground(vararg params: String): Boolean? {
            // tiptype picks which slot carries tips; the other slot receives "0".
            if (tiptype)
            {
                SignatureDao.s_Set_InserNewSignInfo(
                    DiSettings.My_PosID,
                    currOrderId,
                    tips,
                    "0",
                    bimtdatas,
                    ttl3,
                    allprice
                )
            }else {
                SignatureDao.s_Set_InserNewSignInfo(
                    DiSettings.My_PosID,
                    currOrderId,
                    "0",
                    tips,
                    bimtdatas,
                    ttl3,
                    allprice
                )
            }
            return true
        }
    }

    /**
     * Wires the tip buttons, language switches and signature pad, then computes prices. The order
     * at the end matters: updatePrice sets allprice, jisuanTip("0") uses it to fill hj and the
     * totals, and setView applies the language texts.
     */
    fun initView(layout: View) {
        // Dine-in and the other modes read separate tip guide settings; when the chosen one is
        // empty, the shared tipguide is used.
        var tmpInfo = if(modelString == "DINE_IN") {
            DiSettings.getInfo("tipGuidehere")
        } else {
            DiSettings.getInfo("tipGuidetogo")
        }
        if (tmpInfo.isEmpty()) {
            tmpInfo = DiSettings.getInfo("tipguide")
        }
        tipsWithTax = DiSettings.getInfo("TipsWithTax")
        if (StringUtils.isNotEmpty(tmpInfo)) {
            // The guide is a "%"-separated list such as "15%18%20%", which becomes
            // ["15","18","20"] once trailing empties are dropped. Only the first three entries
            // label the buttons, each with "%" appended.
            val strings: Array<String> = tmpInfo.split("%".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (k in strings.indices) {
                when (k) {
                    0 -> binding.tip15.text = strings[k].trim { it <= ' ' } + '%'
                    1 -> binding.tip18.text = strings[k].trim { it <= ' ' } + '%'
                    2 -> binding.tip20.text = strings[k].trim { it <= ' ' } + '%'
                }
            }
        }
        binding.tip15.setOnClickListener(this)
        binding.tip18.setOnClickListener(this)
        binding.tip20.setOnClickListener(this)
        binding.tipEtt.setOnClickListener(this)

        binding.tips2my.setOnClickListener(this)
        binding.tips5my.setOnClickListener(this)
        binding.tips10my.setOnClickListener(this)
        binding.tips15my.setOnClickListener(this)

        binding.ok.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)

        // FixedTip is a comma list such as "2,5,10,15". The first four entries label the fixed
        // buttons as "$2", "$5" and so on; missing entries leave the layout's text.
        val info2 = DiSettings.getInfo("FixedTip")
        if(StringUtils.isNotEmpty(info2)) {
            val strings2: Array<String> = info2.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (k in strings2.indices) {
                when (k) {
                    0 -> binding.tips2my.text = "$"+strings2[k].trim { it <= ' ' }
                    1 -> binding.tips5my.text = "$"+strings2[k].trim { it <= ' ' }
                    2 -> binding.tips10my.text = "$"+strings2[k].trim { it <= ' ' }
                    3 -> binding.tips15my.text = "$"+strings2[k].trim { it <= ' ' }
                }
            }
        }
        val nd = layout.findViewById<ImageView>(R.id.iv_lng)
        // The flag icon toggles the language; setView and the adapter refresh then redraw the
        // labels and item names in the new language.
        nd.setOnClickListener{
            yuy = !yuy
            val res = resources
            val displayMetrics = res.displayMetrics
            val configuration = res.configuration
            if (!yuy) {
                configuration.locale = Locale.CHINA
            } else {
                configuration.locale = Locale.ENGLISH
            }
            res.updateConfiguration(configuration, displayMetrics)
            setView()
            initForListView()
        }
        val cl = layout.findViewById<Button>(R.id.close)
        cl.setOnClickListener(this)

        binding.tvNotMyOrder.setOnClickListener(this)
        // paint must exist before the pad's touch listener runs, because the first touch sets its
        // color and stroke width.
        paint = Paint()
        paint.textSize = 22f
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.color = Color.BLACK
        binding.ivCanvas.setOnTouchListener(touch)

        val ordnumid = layout.findViewById<View>(R.id.ordnumid) as TextView
        // Shows the last four characters of the order id, so "100234" becomes "#0234"; shorter ids
        // are shown whole.
        ordnumid.text = "#" + (if (currOrderId!!.length > 4) currOrderId!!.substring(currOrderId!!.length - 4) else currOrderId)

        val tvEn = layout.findViewById<TextView>(R.id.tv_lng_en)
        tvEn.setOnClickListener {
            yuy = true
            val res = resources
            val displayMetrics = res.displayMetrics
            val configuration = res.configuration
            configuration.locale = Locale.ENGLISH
            res.updateConfiguration(configuration, displayMetrics)
            setView()
            initForListView()
        }


        val tvCh = layout.findViewById<TextView>(R.id.tv_lng_ch)
        tvCh.setOnClickListener {
            yuy = false
            val res = resources
            val displayMetrics = res.displayMetrics
            val configuration = res.configuration
            configuration.locale = Locale.CHINA
            res.updateConfiguration(configuration, displayMetrics)
            setView()
            initForListView()
        }


        // Maybe next time opens the signature area, clears the button highlights and sets the tip
        // to 0.
        binding.tvNextTime.clickWithTrigger {
            showSignView()
            restTipButtonBackground()
            jisuanTip("0")
        }

        // Add tip and pay only opens the signature area; the tip is still chosen with the buttons.
        binding.tvAddTip.clickWithTrigger {
            showSignView()
        }


        // With tip buttons hidden, the tip rows are removed and signing starts at once. The
        // breakdown line is also hidden unless a card-fee percentage is configured.
        if (DiSettings.hide_tip_btn) {
            layout.findViewById<View>(R.id.ll_tip4).visibility = View.GONE
            layout.findViewById<View>(R.id.ll_tip4_2).visibility = View.GONE
            layout.findViewById<View>(R.id.tv_please_sign_below4).visibility = View.GONE
            showSignView()

            if (StringUtils.isEmpty(DiSettings.card_fee_bfb)) {
                layout.findViewById<View>(R.id.tip3).visibility = View.GONE
            }
        }

        // Totals are computed here with a zero tip; without this call hj would stay 0 and the
        // overpay checks would compare against 0.
        updatePrice()
        jisuanTip("0")
        setView()
    }

    /**
     * Asks for the full amount the customer will pay and offers anything above hj as a tip.
     * Example: hj 50.00 and an input of 60 propose a tip of "10.00". Empty input does nothing, and
     * unparseable input counts as 0, so it is rejected as less than the bill.
     */
    private fun inputDialog() {
        val mTipInputDialog: TipInputDialog = TipInputDialog(getLifecycleActivity(), "输入总金额, 超出部分算小费", resources.getString(R.string.done), resources.getString(
            OlaPayR.string.cancel))
        mTipInputDialog.setEditText("")
        mTipInputDialog.editText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        mTipInputDialog.hideContentTv()
        mTipInputDialog.show()
        mTipInputDialog.setOk {
            val numString = mTipInputDialog.editText.text.toString()
            if (numString=="") return@setOk
            var num=0.00
            try {
                num = numString.toDouble()
            } catch (e: Exception) {
                // String is not a number
                e.printStackTrace()
            }
            // Only a strictly larger amount goes on. An equal or smaller amount shows a failure
            // toast and keeps the dialog open.
            if (num>hj) {
                var tmpTip = StringUtils.formatv("#0.00", num - hj)
                mTipInputDialog.dismiss()
                // This dialog closes before the question appears; cancelling the question opens it
                // again.
                askTipDialog(tmpTip, numString)
            } else {
                if (yuy) {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount")
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额")
                }
            }
        }
        mTipInputDialog.setCanel { mTipInputDialog.dismiss() }
    }

    /*** 自定义Canvas */
    var lastX = 0f
    var lastY = 0f
    private lateinit var path: Path

    /**
     * Builds the custom tip dialog. A keypad writes cents into either the tip field or the
     * full-payment field, preset buttons set a share of hj, and text watchers keep the two fields
     * in step. Entry starts on the tip field with an empty digit buffer.
     */
    private fun showInputTipDia() {
        inputTip = true
        inputAmount = ""
        val builder = AlertDialog.Builder(lifecycleActivity, R.style.Theme_Transparent)
        val inflate = requireActivity().layoutInflater.inflate(R.layout.set_tip_dialog, null)
        builder.setView(inflate)
        val dia = builder.create()
        DialogUtils.show(dia)
        dia.setCancelable(false)
        dia.setCanceledOnTouchOutside(false)
        val window = dia.window!!
        val params = window.attributes
        params.gravity = Gravity.CENTER
        window.attributes = params
        val lltip = inflate.findViewById<LinearLayout>(R.id.ll_tip)
        lltip.visibility = View.GONE
        val llps = inflate.findViewById<LinearLayout>(R.id.ll_ps)
        llps.visibility = View.GONE
        // Re-read so the tip base follows the current setting.
        tipsWithTax = DiSettings.getInfo("TipsWithTax")
        val iv_del = inflate.findViewById<ImageView>(R.id.iv_del)
        val iv_del2 = inflate.findViewById<ImageView>(R.id.iv_del2)

        // Only the active field shows its clear icon, and the tip field is active first.
        iv_del2.visibility = View.INVISIBLE
        val ettip = inflate.findViewById<TextView>(R.id.et_tip)
        val ettip2 = inflate.findViewById<TextView>(R.id.et_tip2)
        val btn_ok = inflate.findViewById<Button>(R.id.btn_ok)
        val tip_close = inflate.findViewById<Button>(R.id.close)
        // OK validates the amounts in clickOk, which closes the dialog itself when it accepts the
        // input.
        btn_ok.setOnClickListener { v: View? ->
            clickOk(ettip2, dia)
        }
        val tips_allprice = inflate.findViewById<TextView>(R.id.tips_allprice)
        val tip2 = inflate.findViewById<TextView>(R.id.tip2)
        tip_close.setOnClickListener { v: View? ->
            dia.dismiss()
        }
        val num1 = inflate.findViewById<Button>(R.id.num1)
        val num2 = inflate.findViewById<Button>(R.id.num2)
        val num3 = inflate.findViewById<Button>(R.id.num3)
        val num4 = inflate.findViewById<Button>(R.id.num4)
        val num5 = inflate.findViewById<Button>(R.id.num5)
        val num6 = inflate.findViewById<Button>(R.id.num6)
        val num7 = inflate.findViewById<Button>(R.id.num7)
        val num8 = inflate.findViewById<Button>(R.id.num8)
        val num9 = inflate.findViewById<Button>(R.id.num9)
        val num0 = inflate.findViewById<Button>(R.id.num0)
        val num_backspace = inflate.findViewById<Button>(R.id.num_backspace)
        num1.setOnClickListener { v: View? ->
            addAmount("1", ettip, ettip2)
        }
        num2.setOnClickListener { v: View? ->
            addAmount("2", ettip, ettip2)
        }
        num3.setOnClickListener { v: View? ->
            addAmount("3", ettip, ettip2)
        }
        num4.setOnClickListener { v: View? ->
            addAmount("4", ettip, ettip2)
        }
        num5.setOnClickListener { v: View? ->
            addAmount("5", ettip, ettip2)
        }
        num6.setOnClickListener { v: View? ->
            addAmount("6", ettip, ettip2)
        }
        num7.setOnClickListener { v: View? ->
            addAmount("7", ettip, ettip2)
        }
        num8.setOnClickListener { v: View? ->
            addAmount("8", ettip, ettip2)
        }
        num9.setOnClickListener { v: View? ->
            addAmount("9", ettip, ettip2)
        }
        num0.setOnClickListener { v: View? ->
            addAmount("0", ettip, ettip2)
        }
        // Clearing the tip field also makes it the keypad target again.
        iv_del.setOnClickListener { v: View? ->
            if (useBtn) {
                return@setOnClickListener
            }
            inputTip = true
            ettip.text = StringUtils.formatv("#0.00", 0.0)
        }
        // Clearing the full-payment field resets it to the bill total, meaning no extra payment.
        iv_del2.setOnClickListener { v: View? ->
            if (useBtn) {
                return@setOnClickListener
            }
            inputTip = false
            ettip2.text = StringUtils.formatv("#0.00", StringUtils.txtToNum(allprice))
        }
        // Drops the last buffered digit. The field then shows the remaining buffer, converted by
        // txtToNum and formatted to two decimals.
        num_backspace.setOnClickListener { v: View? ->
            if (useBtn) {
                return@setOnClickListener
            }
            if (inputAmount.length > 0) {
                inputAmount = inputAmount.substring(0, inputAmount.length - 1)
            }
            ettip.text = StringUtils.formatv("#0.00", StringUtils.txtToNum(inputAmount))
        }
        // 18% 15% 20% 不给小费
        val tips_no_tip = inflate.findViewById<Button>(R.id.tips_no_tip)
        val tip_15 = inflate.findViewById<Button>(R.id.tip_15)
        val tip_18 = inflate.findViewById<Button>(R.id.tip_18)
        val tip_20 = inflate.findViewById<Button>(R.id.tip_20)
        // Each preset sets the tip field to a share of hj, the rounded bill: hj 50.00 gives 0.00,
        // 7.50, 9.00 or 10.00. The tip field's watcher updates the full-payment field at once, so
        // the summary labels copy both new values.
        tips_no_tip.setOnClickListener { v: View? ->
            tips_no_tip.isSelected = true
            tip_15.isSelected = false
            tip_18.isSelected = false
            tip_20.isSelected = false
            inputTip = true
            ettip.text = StringUtils.formatv("#0.00", 0.0)
            tips_allprice.text = ettip2.text
            tip2.text = ettip.text
        }
        tip_15.setOnClickListener { v: View? ->
            tips_no_tip.isSelected = false
            tip_15.isSelected = true
            tip_18.isSelected = false
            tip_20.isSelected = false
            inputTip = true
            ettip.text = StringUtils.formatv("#0.00", hj * 15 / 100)
            tips_allprice.text = ettip2.text
            tip2.text = ettip.text
        }
        tip_18.setOnClickListener { v: View? ->
            tips_no_tip.isSelected = false
            tip_15.isSelected = false
            tip_18.isSelected = true
            tip_20.isSelected = false
            inputTip = true
            ettip.text = StringUtils.formatv("#0.00", hj * 18 / 100)
            tips_allprice.text = ettip2.text
            tip2.text = ettip.text
        }
        tip_20.setOnClickListener { v: View? ->
            tips_no_tip.isSelected = false
            tip_15.isSelected = false
            tip_18.isSelected = false
            tip_20.isSelected = true
            inputTip = true
            ettip.text = StringUtils.formatv("#0.00", hj * 20 / 100)
            tips_allprice.text = ettip2.text
            tip2.text = ettip.text
        }
        // Touching a field makes it the keypad target and moves the highlight and clear icon to
        // it; returning false lets the field handle the touch normally.
        ettip.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                inputTip = true
                ettip.setBackgroundResource(R.drawable.bg_input_tip)
                ettip2.setBackgroundResource(R.drawable.bg_input_tip1)
                iv_del2.visibility = View.INVISIBLE
                iv_del.visibility = View.VISIBLE
                ettip.requestFocus()
            }
            false
        })
        ettip2.setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                inputTip = false
                ettip2.setBackgroundResource(R.drawable.bg_input_tip)
                ettip.setBackgroundResource(R.drawable.bg_input_tip1)
                iv_del2.visibility = View.VISIBLE
                iv_del.visibility = View.INVISIBLE
                ettip2.requestFocus()
            }
            false
        })

        // While the tip field is the target, each change recomputes the tip through jisuanTip and
        // writes allprice plus the tip into the full-payment field. A trailing dot is ignored, so
        // "5." is read as "5". An empty field sets the tip to 0 unless a preset button is in use.
        ettip.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                var str = s.toString()
                if (inputTip) {
                    val len = str.length
                    if (len > 0) {
                        if (len > 1 && str[len - 1] == '.') {
                            str = str.substring(0, len - 1)
                        }
                        jisuanTip(str)
                    } else {
                        if (!useBtn) {
                            jisuanTip("0")
                        }
                    }
                    // This write triggers the other field's watcher, which does nothing because
                    // inputTip is true.
                    val sum = NubmerUtils.add(StringUtils.txtToNum(allprice), StringUtils.txtToNum(str))
                    ettip2.text = StringUtils.formatv("#0.00",sum)
                }
            }
        })

        // While the full-payment field is the target, the part above hj becomes the tip: hj 50.00
        // and an entry of 58.5 give 8.50, and amounts at or below hj mean no tip. The tip field
        // then shows the excess over allprice, never below 0.
        ettip2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                var str = s.toString()
                if (!inputTip) {
                    val len = str.length
                    if (len > 0) {
                        if (len > 1 && str[len - 1] == '.') {
                            str = str.substring(0, len - 1)
                        }
                        // 当手动输入大于的时候，先计算出比原始价格多的，这里需要的是小费，原始小费是0可以筛选出
                        var num = 0.0
                        try {
                            num = str.toDouble()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        if (num > hj){
                            // 需要从新计算下小费
                            val subAmount = StringUtils.formatv("#0.00",num - hj)
                            jisuanTip(subAmount)
                        }else{
                            jisuanTip("0")
                        }

                    } else {
                        if (!useBtn) {
                            jisuanTip("0")
                        }
                    }

                    val subPrice = NubmerUtils.sub(StringUtils.txtToNum(
                        str
                    ), StringUtils.txtToNum(allprice))
                    // A negative difference shows as 0.00, so paying less than the bill never
                    // displays a negative tip.
                    ettip.text = StringUtils.formatv("#0.00",if(subPrice.toDouble() > 0.0) subPrice else 0.0)
                }
            }
        })
    }
    /**
     * Recomputes the tip ttl3, the shown total tvAm, the breakdown tip3 and hj from a tip given as
     * "18%" or as an amount such as "5". Example: allprice 50.00, TipsWithTax "1" and "18%" give a
     * tip of 9.00, a total of 59.00, the breakdown "($50.00 + $9.00 Tip)" and hj 50.0, if
     * roundingOff leaves these values unchanged. Both branches round through
     * DiSettings.AmountRoundType before formatting.
     */
    fun jisuanTip(price: String) {
        tips = if (price.contains("%")) {
            price.substring(0, price.indexOf("%"))
        } else {
            price
        }
        // Percentage branch. The base is allprice when TipsWithTax is "1", otherwise
        // totalPriceNoTax, so a pre-tax base of 45.00 at 18% gives 8.10.
        if (price.contains("%")) {
            // 小费 = (含税或不含税)金额 * 比例
            val ttl1 = if (tipsWithTax == "1") StringUtils.txtToNum(allprice) * (StringUtils.txtToNum(
                tips
            ) / 100) else StringUtils.txtToNum(totalPriceNoTax) * (StringUtils.txtToNum(
                tips
            ) / 100)
            ttl3 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl1, DiSettings.AmountRoundType))
            )

            // The total adds the unrounded tip to allprice and rounds once, so it can differ by a
            // cent from the bill plus the rounded ttl3.
            val ttl2 = (StringUtils.txtToNum(allprice) + ttl1)
            val ttlStr = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl2, DiSettings.AmountRoundType))
            )
            val ttl4 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(allprice), DiSettings.AmountRoundType))
            )
            // psw1 keeps the cents of the total, so "59.00" gives "00".
            psw1 = ttlStr.substring(ttlStr.indexOf(".") + 1)
            binding.tvAm.text = "$$ttlStr"
            binding.tip3.text = "($$ttl4${if(DiSettings.hide_tip_btn) "" else " + $" + ttl3 + " Tip"})"
            if (DiSettings.hide_tip_btn){
                binding.tip3.visibility = View.GONE
            }else{
                binding.tip3.visibility = View.VISIBLE
            }
            // A configured card-fee percentage adds a fee on the bill without tip, truncated
            // (FLOOR) to cents: 3% of 33.33 is 0.9999, shown as 0.99. With a bill of 50.00, a tip
            // of 9.00 and 3%, the fee is 1.50 and the total is 50.00 + 1.50 = 51.50, plus 9.00 =
            // 60.50. A setting that does not parse leaves the texts set just above.
            if (DiSettings.card_fee_bfb.isNotEmpty()) {
                try {
                    val percent = java.lang.Double.parseDouble(DiSettings.card_fee_bfb) // 百分比
                    val total = ttl4.toDouble() // 总额
                    val cardFee = total * percent / 100 // 计算手续费
                    val df = DecimalFormat()
                    df.maximumFractionDigits = 2
                    df.groupingSize = 0
                    df.roundingMode = RoundingMode.FLOOR
                    val cardFeeStr =
                        df.format(cardFee)
                    val cardFeeStr2 = StringUtils.formatv("#0.00", cardFeeStr.toDouble())
                    var total2 =
                        StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff("" +
                                        (StringUtils.txtToNum(StringUtils.formatv(
                                                    "#0.00",
                                                    StringUtils.txtToNum(StringUtils.roundingOff("" +
                                                            (StringUtils.txtToNum(ttl4) + StringUtils.txtToNum(cardFeeStr2)), DiSettings.AmountRoundType)
                                            ))) + StringUtils.txtToNum(ttl3))
                            , DiSettings.AmountRoundType))
                    )
                    total2 = "" + total2
                    binding.tvAm.text = "$$total2"
                    // The fee part appears only when the fee is above 0. With tips hidden and no
                    // fee, the whole breakdown line is hidden.
                    binding.tip3.text = "($$ttl4" + (if(DiSettings.hide_tip_btn) "" else " + $" + ttl3 + " Tip") + (if (StringUtils.txtToNum(
                        cardFeeStr2
                    ) > 0) " + $$cardFeeStr2 Fee)" else ")")
                    if (DiSettings.hide_tip_btn && StringUtils.txtToNum(
                            cardFeeStr2
                        ) <= 0
                    ) {
                        binding.tip3.visibility = View.GONE
                    } else {
                        binding.tip3.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // hj gets the rounded bill without tip or fee; every later overpay and 20% check
            // compares against it.
            try {
                hj = ttl4.toDouble()
            } catch (ignored: Exception) {
            }

        } else {
            // Amount branch: the input itself is the tip. For example, "5" with allprice 50.00
            // gives ttl3 "5.00" and a total of "55.00".
            val ttl1 = StringUtils.txtToNum(tips)
            ttl3 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl1, DiSettings.AmountRoundType))
            )
            val ttl4 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(allprice), DiSettings.AmountRoundType))
            )
            val ttl2 = (StringUtils.txtToNum(allprice) + ttl1)
            val ttlStr = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl2, DiSettings.AmountRoundType))
            )
            psw1 = ttlStr.substring(ttlStr.indexOf(".") + 1, ttlStr.length)
            binding.tvAm.text = "$$ttlStr"
            binding.tip3.text = "($$ttl4${if(DiSettings.hide_tip_btn) "" else " + $" + ttl3 + " Tip"})"
            if (DiSettings.hide_tip_btn){
                binding.tip3.visibility = View.GONE
            }else{
                binding.tip3.visibility = View.VISIBLE
            }
            if (DiSettings.card_fee_bfb.isNotEmpty()) {
                try {
                    val percent = java.lang.Double.parseDouble(DiSettings.card_fee_bfb) // 百分比
                    val total = ttl4.toDouble() // 总额
                    val cardFee = total * percent / 100 // 计算手续费
                    val df = DecimalFormat()
                    df.maximumFractionDigits = 2
                    df.groupingSize = 0
                    df.roundingMode = RoundingMode.FLOOR
                    val cardFeeStr =
                        df.format(cardFee)
                    val cardFeeStr2 = StringUtils.formatv("#0.00", cardFeeStr.toDouble())

                    var total2 =
                        StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff("" +
                                        (StringUtils.txtToNum(StringUtils.formatv(
                                                    "#0.00",
                                                    StringUtils.txtToNum(StringUtils.roundingOff("" +
                                                            (StringUtils.txtToNum(ttl4) + StringUtils.txtToNum(cardFeeStr2)), DiSettings.AmountRoundType)
                                            ))) + StringUtils.txtToNum(ttl3))
                            , DiSettings.AmountRoundType))
                    )
                    var totalCent =
                        StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff("" +
                                        (StringUtils.txtToNum(ttl4) + StringUtils.txtToNum(cardFeeStr2))
                            , DiSettings.AmountRoundType))
                    )
                    // Here psw1 takes the cents of the bill plus fee, without the tip, unlike the
                    // percentage branch.
                    totalCent = totalCent.substring(totalCent.indexOf(".") + 1)
                    psw1 = totalCent
                    total2 = "" + total2
                    binding.tvAm.text = "$$total2"
                    binding.tip3.text = "($$ttl4" + (if(DiSettings.hide_tip_btn) "" else " + $" + ttl3 + " Tip") + (if (StringUtils.txtToNum(
                        cardFeeStr2
                    ) > 0) " + $$cardFeeStr2 Fee)" else ")")
                    if (DiSettings.hide_tip_btn && StringUtils.txtToNum(
                            cardFeeStr2
                        ) <= 0
                    ) {
                        binding.tip3.visibility = View.GONE
                    } else {
                        binding.tip3.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            try {
                hj = ttl4.toDouble()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Clears the tip and closes the input dialog; tipOver20 and tipIs0 both treat an empty ttl3 as
     * no tip.
     */
    private fun onInputDialogCancel(tipDialog: TipInputDialog, view: View) {
        ttl3 = ""
        tipDialog.dismiss()
    }

    /**
     * Drops the signature and the binding when the dialog closes, so a reopened dialog starts with
     * an empty pad.
     */
    override fun onDismiss(dialog: DialogInterface) {
        baseBitmap = null
        _binding = null


        super.onDismiss(dialog)
    }

    /**
     * Confirms an overpayment as a tip. OK sets the tip and saves any drawn signature. It then
     * returns act 1 with the tip, signature path, language, table and order list, and closes this
     * fragment. Unlike doneSigning, it neither sends the "bitmap" bytes nor runs the 20% check.
     * Cancel reopens the full-amount input.
     */
    private fun askTipDialog(iTip: String, iNumber: String) {
        val dialog = TipInputDialog(
            getLifecycleActivity() as Context,
            resources.getString(R.string.tip),
            resources.getString(R.string.ok),
            resources.getString(com.zenvevo.olapaysdk.R.string.cancel)
        )
        dialog.setTextView(if (yuy) "Are you going to pay $$iTip as tips?" else "您希望把超付的$$iTip 作为小费吗？")
        dialog.setOk { it ->
            dialog.dismiss()
            ttl3 = iTip
            notip = false
            jisuanTip(iTip)
            if (baseBitmap != null) {
                saveBitmap()
            }
            val bundle = Bundle()
            bundle.putInt("act", 1)
            bundle.putString("tip", ttl3)
            bundle.putString("signPath", signPath)
            bundle.putBoolean("yuy", yuy)
            bundle.putString("tableNo", tableNo)
            // skipTip forces notip to true in the result, whatever the customer chose.
            if (skipTip) {
                bundle.putBoolean("notip", true)
            } else {
                bundle.putBoolean("notip", notip)
            }
            bundle.putParcelableArrayList("orderList", mOrders)
            (getLifecycleActivity() as BaseFragmentActivity?)!!.doPositiveClick(
                DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,
                bundle
            )
            dismiss()

        }
        dialog.setCanel { it ->
            dialog.dismiss()
            inputDialog()

        }
        dialog.show()
    }

    /**
     * Shows the large-tip question raised by doneSigning. The message is stored in lastTip, so
     * when OK calls doneSigning again the customer is not asked a second time. Cancel empties
     * ttl3, so a later Done Signing finishes with no tip.
     */
    private fun askTipDialog2(iTip: String) {
        var mess = ""
        if (yuy) {
            mess = "Are you going to pay $$iTip as tips?"
        } else {
            mess = "您确定要额外支付$$iTip 作为小费吗？"

        }
        lastTip = mess
        val builder = AlertDialog.Builder(
            requireActivity() as Context,
            R.style.Theme_Transparent
        )
        val view: View = requireActivity().layoutInflater.inflate(R.layout.ask_tip20, null)
        builder.setView(view)
        val dialog: AlertDialog = builder.create()
        DialogUtils.show(dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val textView = view.findViewById<TextView>(R.id.remind0)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnOk = view.findViewById<Button>(R.id.btn_ok)
        textView.text = mess
        btnOk.clickWithTrigger {
            dialog.dismiss()
            ttl3 = iTip
            notip = false
            doneSigning()
        }
        btnCancel.clickWithTrigger {
            dialog.dismiss()
            ttl3 = ""
        }

    }

    /**
     * The same question, opened by clickOk when a keyed tip is above 20%. OK goes straight to
     * doneSigning, where the stored lastTip prevents a second question.
     */
    private fun askTipDialog3(iTip: String) {
        var mess = ""
        if (yuy) {
            mess = "Are you going to pay $$iTip as tips?"
        } else {
            mess = "您确定要额外支付$$iTip 作为小费吗？"

        }
        lastTip = mess
        val builder = AlertDialog.Builder(
            getLifecycleActivity() as Context,
            R.style.Theme_Transparent
        )
        val view: View = requireActivity().layoutInflater.inflate(R.layout.ask_tip20, null)
        builder.setView(view)
        val dialog: AlertDialog = builder.create()
        DialogUtils.show(dialog)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        val lp = window!!.attributes
        lp.gravity = Gravity.CENTER
        window.attributes = lp
        val textView = view.findViewById<TextView>(R.id.remind0)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)
        val btnOk = view.findViewById<Button>(R.id.btn_ok)
        textView.text = mess
        btnOk.clickWithTrigger {
            dialog.dismiss()
            ttl3 = iTip
            notip = false
            doneSigning()
        }
        btnCancel.clickWithTrigger {
            dialog.dismiss()
            ttl3 = ""
        }

    }

    /**
     * Applies the language texts chosen by yuy to the buttons and headers. The header shows, in
     * order of preference: the name and phone when showWaiter is set, a greeting with the
     * upper-cased customer name, or the take-out or dine-in title.
     */
    private fun setView() {
        binding.signHere.text = resources.getString(R.string.sign_here)
        binding.tvAgreeAgreement.setText(R.string.agree_agreement)
        if (yuy) {
            binding.cancel.text = "Clear Signing"
            binding.ok.text = "Done Signing"
            binding.tvPleaseSignBelow.text="Please select tips"
            binding.tvNextTime.text="Maybe next time"
            binding.tvAddTip.text="Add tip and pay"

        } else {
            binding.cancel.text = "清除签名"
            binding.ok.text = "完成签名"
            binding.tvPleaseSignBelow.text="请选择小费"
            binding.tvNextTime.text="下次再给小费"
            binding.tvAddTip.text="添加小费并付款"

        }


        // In Chinese mode with chinese_and_other set, a line in Vietnamese is added under the
        // sign-here text.
        if (!yuy) {
            if (DiSettings.chinese_and_other) {
                binding.signHere.text =
                    """
                ${resources.getString(R.string.sign_here)}
                Xin vui lòng ký vào đây
                """.trimIndent()
            }
        }

        if (showWaiter) {
            binding.model.text = if (customerName.isEmpty()) {
                phone
            } else {
                customerName.uppercase(Locale.getDefault()) + ", " + phone
            }
        } else {
            if (customerName.isNotEmpty()) {
                if (yuy) {
                    binding.model.text =
                        customerName.uppercase(Locale.getDefault()) + ", we have your order"
                } else {
                    binding.model.text =
                        customerName.uppercase(Locale.getDefault()) + ", 以下是您的订单内容"

                }
            } else {
                if (modelString == "TAKE_OUT") {
                    binding.model.text = resources.getString(R.string.my_order2)
                    if (!yuy) {
                        if (DiSettings.chinese_and_other) {
                            binding.model.text =
                                """
                        ${resources.getString(R.string.my_order2)}
                        Đơn đặt hàng của tôi
                        """.trimIndent()
                        }
                    }
                } else {
                    binding.model.text = resources.getString(R.string.my_order)
                    if (!yuy) {
                        if (DiSettings.chinese_and_other) {
                            binding.model.text =
                                """
                        ${resources.getString(R.string.my_order)}
                        Tôi ăn đơn đặt hàng
                        """.trimIndent()
                        }
                    }
                }
            }
        }

        // The Not my order link is emptied when a customer name is known.
        if (yuy) {
            if (customerName.isEmpty()) {
                binding.tvNotMyOrder.text ="Not my order"
            } else {
                binding.tvNotMyOrder.text =""
            }
        } else {
            if (customerName.isEmpty()) {
                binding.tvNotMyOrder.text ="不是我的订单"
            } else {
                binding.tvNotMyOrder.text =""
            }
        }
    }

    /**
     * Rotates the canvas around the text origin, draws, then rotates back, so later drawing on the
     * same canvas is unaffected. An angle of 0 skips both rotations.
     */
    fun drawText(
        canvas: Canvas, text: String?, x: Float, y: Float,
        paint: Paint?, angle: Float
    ) {
        if (angle != 0f) {
            canvas.rotate(
                angle,
                x, y
            )
        }
        canvas.drawText(text!!, x, y, paint!!)
        if (angle != 0f) {
            canvas.rotate(
                -angle, x, y
            )
        }
    }

    /**
     * Clearing drops the bitmap instead of painting it white, so the next touch builds a fresh one
     * and finishing without signing saves nothing.
     */
    private fun resumeCanvas() {
        if (baseBitmap != null) {
            // 把画布恢复到背景模式
            baseBitmap = null
            binding.ivCanvas.setImageBitmap(null)
        }
    }

    /**
     * Unselects all eight tip buttons so that only the button chosen next is highlighted.
     */
    internal fun restTipButtonBackground() {
        binding.tipsNoTip.isSelected = false
        binding.tip15.isSelected = false
        binding.tip18.isSelected = false
        binding.tip20.isSelected = false
        binding.tips2my.isSelected = false
        binding.tips5my.isSelected = false
        binding.tips10my.isSelected = false
        binding.tips15my.isSelected = false
    }

    /**
     * Highlights the chosen button and sets the tip from its label. Percentage labels such as
     * "18%" reach jisuanTip with the "%", and every label first has
     * StringUtils.DefaultCurrencyUnit() removed. When a signature already exists, the flow
     * finishes at once through doneSigning. tipEtt opens the keyed-tip dialog instead, and any
     * other id changes only the highlights and notip.
     */
    fun tipButtonView(id: Int) {
        notip = false
        restTipButtonBackground()
        tiptype = true
        when (id) {
            R.id.tip15 -> {
                Logger.d("--sdfdsf--")
                binding.tip15.isSelected = true
                jisuanTip(binding.tip15.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tip18 -> {
                binding.tip18.isSelected = true
                jisuanTip(binding.tip18.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }//小费百分比
            R.id.tip20 -> {
                binding.tip20.isSelected = true
                jisuanTip(binding.tip20.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tips10my -> {
                binding.tips10my.isSelected = true

                jisuanTip(binding.tips10my.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tips15my -> {
                binding.tips15my.isSelected = true

                jisuanTip(binding.tips15my.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tips2my -> {
                binding.tips2my.isSelected = true

                jisuanTip(binding.tips2my.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tips5my -> {
                binding.tips5my.isSelected = true

                jisuanTip(binding.tips5my.text.toString().replace(StringUtils.DefaultCurrencyUnit(), ""))
                if (baseBitmap != null) {
                    doneSigning()
                }
            }
            R.id.tipEtt -> {//自己输入
                binding.tipEtt.isSelected = true
                showInputTipDia()
            }
            else -> {}
        }
    }

    // Click handlers of the tip input dialog: amount keys, backspace and the preset tip buttons.
    private fun showInputTipDiaLambda28(
        fragment: BillPayFragment,
        ettip: TextView,
        ettip2: TextView,
        view: View
    ) {
        fragment.addAmount("0", ettip, ettip2)
    }

    private fun showInputTipDiaLambda29(
        fragment: BillPayFragment,
        ettip: TextView,
        view: View
    ) {
        fragment.backspaceAmount(ettip)
    }

    private fun showInputTipDiaLambda30(
        fragment: BillPayFragment,
        ettip2: TextView,
        view: View
    ) {
        fragment.backspaceAmount(ettip2)
    }

    private fun showInputTipDiaLambda31(
        fragment: BillPayFragment,
        ettip: TextView,
        view: View
    ) {
        fragment.addp(ettip)
    }

    /**
     * Applies the no-tip button's label as the tip inside the dialog: it clears both fields, marks
     * that button green and sets useBtn. A label with "%" is a percentage of allprice or
     * totalPriceNoTax, as TipsWithTax decides, and any other label is the amount. It then shows
     * the total and the "($bill + $tip tip)" line, and sets hj to the rounded bill.
     */
    internal fun showInputTipDiaLambda32(
        ettip: TextView,
        ettip2: TextView,
        tip15: Button,
        tip18: Button,
        tip20: Button,
        fragment: BillPayFragment,
        tipsnotip: Button,
        tipsallprice: TextView,
        tip2: TextView,
        view: View?
    ) {
        ettip.text = ""
        ettip2.text = ""
        tip15.setBackgroundResource(R.drawable.shape_tip_bg)
        tip18.setBackgroundResource(R.drawable.shape_tip_bg)
        tip20.setBackgroundResource(R.drawable.shape_tip_bg)
        fragment.useBtn = true
        tipsnotip.setBackgroundResource(R.drawable.green_round_bg)
        if (("" + tipsnotip.text).contains("%")) {
            fragment.tips = ("" + tipsnotip.text).substring(0, ("" + tipsnotip.text).indexOf("%"))
            var temp = 0.0
            temp = if (fragment.tipsWithTax == "1") {
                StringUtils.txtToNum(fragment.allprice) * (StringUtils.txtToNum(fragment.tips) / 100)
            } else {
                StringUtils.txtToNum(fragment.totalPriceNoTax) * (StringUtils.txtToNum(fragment.tips) / 100)
            }
            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        } else {
            fragment.tips = "" + tipsnotip.text
            var temp = StringUtils.txtToNum("" + tipsnotip.text)
            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        }
    }

    /**
     * The same calculation as showInputTipDiaLambda32, applied to the tip15 button's label and
     * highlight.
     */
    private fun showInputTipDiaLambda33(
        ettip: TextView,
        ettip2: TextView,
        tipsnotip: Button,
        tip15: Button,
        tip18: Button,
        tip20: Button,
        fragment: BillPayFragment,
        tipsallprice: TextView,
        tip2: TextView,
        view: View
    ) {
        ettip.text = ""
        ettip2.text = ""
        // Opaque white clears the highlight from the no-tip button,
        // which otherwise keeps its green background.
        tipsnotip.setBackgroundColor(Color.WHITE)
        tip15.setBackgroundResource(R.drawable.shape_tip_bg)
        tip18.setBackgroundResource(R.drawable.shape_tip_bg)
        tip20.setBackgroundResource(R.drawable.shape_tip_bg)
        fragment.useBtn = true
        tip15.setBackgroundResource(R.drawable.green_round_bg)
        if (("" + tip15.text).contains("%")) {
            fragment.tips = ("" + tip15.text).substring(0, ("" + tip15.text).indexOf("%"))
            var temp = 0.0
            if (fragment.tipsWithTax=="1"){
                temp=StringUtils.txtToNum(fragment.allprice) *(StringUtils.txtToNum(fragment.tips) / 100)
            }
            else{
                temp=StringUtils.txtToNum(fragment.totalPriceNoTax) *(StringUtils.txtToNum(fragment.tips) / 100)
            }

            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        } else {
            fragment.tips = "" + tip15.text
            var temp = StringUtils.txtToNum("" + tip15.text)
            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        }
    }

    /**
     * The same calculation again, applied to the tip18 button's label and highlight.
     */
    private fun showInputTipDiaLambda34(
        ettip: TextView,
        ettip2: TextView,
        tipsnotip: Button,
        tip15: Button,
        tip18: Button,
        tip20: Button,
        fragment: BillPayFragment,
        tipsallprice: TextView,
        tip2: TextView,
        view: View
    ) {
        ettip.text = ""
        ettip2.text = ""
        tipsnotip.setBackgroundColor(Color.WHITE)
        tip15.setBackgroundResource(R.drawable.shape_tip_bg)
        tip18.setBackgroundResource(R.drawable.shape_tip_bg)
        tip20.setBackgroundResource(R.drawable.shape_tip_bg)
        fragment.useBtn = true
        tip18.setBackgroundResource(R.drawable.green_round_bg)
        if (("" + tip18.text).contains("%")) {
            fragment.tips = ("" + tip18.text).substring(0, ("" + tip18.text).indexOf("%"))
            var temp = 0.0
            if (fragment.tipsWithTax=="1"){
                temp=StringUtils.txtToNum(fragment.allprice) *(StringUtils.txtToNum(fragment.tips) / 100)
            }
            else{
                temp=StringUtils.txtToNum(fragment.totalPriceNoTax) *(StringUtils.txtToNum(fragment.tips) / 100)
            }

            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        } else {
            fragment.tips = "" + tip18.text
            var temp = StringUtils.txtToNum("" + tip18.text)
            fragment.ttl3 = StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + temp, DiSettings.AmountRoundType)))
            val price =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + (StringUtils.txtToNum(fragment.allprice) + temp), DiSettings.AmountRoundType)))
            val basePrice =
                StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff("" + StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))
            tipsallprice.text = Html.fromHtml("<font color='#bebebe'>" + fragment.resources.getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + price)
            tip2.setText("($$basePrice + $" + fragment.ttl3 + " tip)")
            fragment.hj = basePrice.toDouble()
        }
    }

    /**
     * The same calculation for tip20. Example: allprice 40.00, TipsWithTax "1" and the label "20%"
     * give a tip of 8.00, a total of 48.00 and "($40.00 + $8.00 tip)".
     */
    private fun onTip20Click(ettip: TextView, ettip2: TextView, tipsNotTip: Button, tip15: Button, tip18: Button, tip20: Button, fragment: BillPayFragment, tipsAllPrice: TextView, tip2: TextView, view: View?) {
        ettip.text = ""
        ettip2.text = ""
        tipsNotTip.setBackgroundColor(Color.WHITE)
        tip15.setBackgroundResource(R.drawable.shape_tip_bg)
        tip18.setBackgroundResource(R.drawable.shape_tip_bg)
        tip20.setBackgroundResource(R.drawable.shape_tip_bg)
        fragment.useBtn = true
        tip20.setBackgroundResource(
            R.drawable.green_round_bg)
        var tip20str = ""+tip20.text
        if (tip20str.contains("%")) {
            tip20str = tip20str.substring(0, tip20str.indexOf("%"))
            fragment.tips = tip20str
            val baseAmount:Double = if (fragment.tipsWithTax == "1") {
                StringUtils.txtToNum(fragment.allprice)
            } else {
                StringUtils.txtToNum(fragment.totalPriceNoTax)
            }
            val tipAmount = baseAmount * (StringUtils.txtToNum(fragment.tips) / 100)
            val ttl3 = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+tipAmount, DiSettings.AmountRoundType)))
            fragment.ttl3 = ttl3
            //小费保留两位小数后(四舍五入)，再计算总价
            val total = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(fragment.allprice)+tipAmount), DiSettings.AmountRoundType)))
            val allamoutStr = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))

            tipsAllPrice.text = Html.fromHtml("<font color='#bebebe'>"+ fragment.resources.getString(R.string.label_allprice)+ "</font>" +"&nbsp&nbsp$"+total)
            tip2.text = "($$allamoutStr + $$ttl3 tip)"

            fragment.hj = allamoutStr.toDouble()
        } else {
            fragment.tips = ""+tip20.text
            val ttl3 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(
                    StringUtils.roundingOff(
                        "" + StringUtils.txtToNum("" + tip20.text),
                        DiSettings.AmountRoundType
                    )
                )
            )
            fragment.ttl3 = ttl3

            val allamoutStr = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(fragment.allprice), DiSettings.AmountRoundType)))

            val total = StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils.txtToNum(fragment.allprice)+StringUtils.txtToNum("" + tip20.text)), DiSettings.AmountRoundType)))
            tipsAllPrice.text = Html.fromHtml("<font color='#bebebe'>"+ fragment.resources.getString(R.string.label_allprice)+ "</font>" +"&nbsp&nbsp$"+total)
            tip2.text = "($$allamoutStr + $$ttl3 tip)"
            fragment.hj = allamoutStr.toDouble()
        }
    }

    /**
     * Coming from the other field, rebuilds the digit buffer from the tip field's value with its
     * dot removed, then makes the tip field the target. Returning false lets the field handle the
     * touch.
     */
    private fun onTipInputTouch(fragment: BillPayFragment, ettip: TextView, ettip2: TextView, ivdel: ImageView, ivdel2: ImageView, view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!fragment.inputTip) {
                fragment.inputAmount = (StringUtils.txtToNum(ettip.text.toString()).toString()).replace("\\.".toRegex(), "")
            }
            fragment.inputTip = true
            ettip.setBackgroundResource(R.drawable.edit_background)
            ettip2.setBackgroundResource(R.drawable.edit_background_normal)
            ivdel.setVisibility(View.VISIBLE)
            ivdel2.setVisibility(View.INVISIBLE)
        }
        return false
    }

    /**
     * The same for the full-payment field: the text "55.00" becomes the buffer "5500", which the
     * keypad shows as 55.00.
     */
    private fun onFullPayInputTouch(fragment: BillPayFragment, ettip2: TextView, ettip: TextView, ivdel2: ImageView, ivdel: ImageView, view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (fragment.inputTip) {
                fragment.inputAmount = (ettip2.text.toString()).replace("\\.".toRegex(), "")
            }
            fragment.inputTip = false
            ettip2.setBackgroundResource(R.drawable.edit_background)
            ettip.setBackgroundResource(R.drawable.edit_background_normal)
            ivdel2.setVisibility(View.VISIBLE)
            ivdel.setVisibility(View.INVISIBLE)
        }
        return false
    }

    /**
     * Validates the keyed dialog. A tip above 20% of the base (over 10.0 for a 50.00 base) that
     * does not exceed hj needs confirmation through askTipDialog3. Otherwise, unless a preset
     * button set the tip, the full-payment field must reach hj. Only then is the tip applied, the
     * signature area shown and the dialog closed.
     */
    private fun clickOk(ettip2: TextView, dialog: AlertDialog) {
        val ttlstr = ttl3
        var tmp: Double
        try {
            // An empty or invalid ttl3 counts as 0, which passes the 20% check.
            tmp = ttlstr.toDouble()
        } catch (e: Exception) {

            e.printStackTrace()
            tmp = 0.0
        }
        val baseAmt: Double = if (tipsWithTax == "1") {
            StringUtils.txtToNum(allprice)
        } else {
            StringUtils.txtToNum(totalPriceNoTax)
        }
        val tipsThreshold = baseAmt * 20 / 100

        //小费大于20%的判断
        if (tmp > tipsThreshold && tmp <= hj) {
            dialog.dismiss()
            askTipDialog3(ttlstr)
            return
        }

        //全额支付
        if (!useBtn) {
            var amount = 0.0
            val amountStr = ettip2.text.toString()
            try {
                amount = amountStr.toDouble()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //输入的全额支付小于基准金额
            if (amount < hj) {
                if (yuy) {
                    ToastUtils.showFailure(lifecycleActivity,"Full payment less than bill amount")
                } else {
                    ToastUtils.showFailure(
                        lifecycleActivity,
                        "输入的全款支付金额小于账单金额"
                    )
                }

                return
            }
        }

        jisuanTip(ttlstr)
        showSignView()
        dialog.dismiss()
    }

    /**
     * Appends a dot once to non-empty text, so "12" becomes "12."; empty text and text that
     * already has a dot are left alone.
     */
    private fun addp(ettip: TextView) {
        val str = ettip.text.toString()
        if (str.isNotEmpty() && !str.contains(".")) {
            ettip.text = "$str."
        }
    }

    /**
     * This overload only applies the tip on OK; it neither saves the signature nor closes the
     * fragment.
     */
    private fun askTipDialog(iTip: String) {
        val dialog = TipInputDialog(
            lifecycleActivity,
            resources.getString(R.string.tip),
            resources.getString(R.string.ok),
            resources.getString(com.zenvevo.olapaysdk.R.string.cancel)
        )
        dialog.setTextView(if (yuy)  "Are you going to pay $$iTip as tips?" else "您希望把超付的$$iTip 作为小费吗？")
        dialog.setOk { view ->
            dialog.dismiss()
            ttl3 = iTip
            jisuanTip(iTip)
        }
        dialog.setCanel { view -> dialog.dismiss() }
        dialog.show()
    }

    /**
     * Removes the last cents digit and redraws the field. "1250" becomes "125", shown as 1.25;
     * "125" becomes "12", shown as 0.12; "12" becomes "1", shown as 0.01; a single digit clears to
     * 0.00. An empty field is left untouched.
     */
    private fun backspaceAmount(ettip: TextView) {
        if (StringUtils.isNotEmpty("" + ettip.text)) {
            if (inputAmount.isEmpty()) {
                ettip.text = "0.00"
            } else if (inputAmount.isNotEmpty() && inputAmount.length == 1) {
                ettip.text = "0.00"
                inputAmount = ""
            } else if (inputAmount.isNotEmpty() && inputAmount.length == 2) {
                inputAmount = inputAmount.substring(0, inputAmount.length - 1)
                ettip.text = "0.0$inputAmount"
            } else if (inputAmount.isNotEmpty() && inputAmount.length == 3) {
                inputAmount = inputAmount.substring(0, inputAmount.length - 1)
                ettip.text = "0.$inputAmount"
            } else {
                inputAmount = inputAmount.substring(0, inputAmount.length - 1)
                val s1 = inputAmount.substring(0, inputAmount.length - 2)
                val s2 = inputAmount.substring(inputAmount.length - 2, inputAmount.length)
                ettip.text = "$s1.$s2"
            }
        }
    }

    // Appends a keypad digit; the entered digits are shown as an amount with two decimal places
    private fun addAmount(num: String, ettip: TextView, ettip2: TextView) {
        // Example on the tip field: the digits 1, 2, 5 show 0.01, 0.12, 1.25. A leading zero is
        // dropped once the buffer passes three digits, so 0, 5, 0, 0 end as "500", shown as 5.00.
        // The full-payment branch keeps leading zeros.
        if (inputTip) {
            inputAmount = inputAmount + num
            if (inputAmount.length == 1) {
                ettip.text = "0.0$inputAmount"
            } else if (inputAmount.length == 2) {
                ettip.text = "0.$inputAmount"
            } else if (inputAmount.length >= 3) {
                if (inputAmount.length > 3 && inputAmount.startsWith("0")) {
                    inputAmount = inputAmount.substring(1, inputAmount.length)
                }
                val s1 = inputAmount.substring(0, inputAmount.length - 2)
                val s2 = inputAmount.substring(inputAmount.length - 2, inputAmount.length)
                ettip.text = "$s1.$s2"
            }
        } else {
            inputAmount = inputAmount + num
            if (inputAmount.length == 1) {
                ettip2.text = "0.0$inputAmount"
            } else if (inputAmount.length == 2) {
                ettip2.text = "0.$inputAmount"
            } else if (inputAmount.length >= 3) {
                val s1 = inputAmount.substring(0, inputAmount.length - 2)
                val s2 = inputAmount.substring(inputAmount.length - 2, inputAmount.length)
                ettip2.text = "$s1.$s2"
            }
        }
    }

    /**
     * Replaces the tip choice area with the agreement text, the signature pad and both sign
     * buttons.
     */
    internal fun showSignView() {
        binding.ll2Tips.visibility = View.GONE
        binding.tvAgreeAgreement.visibility = View.VISIBLE
        binding.rlSign.visibility = View.VISIBLE
        binding.ok.visibility = View.VISIBLE
        binding.cancel.visibility = View.VISIBLE
    }

    /**
     * Close and Not my order return act 0 with notip but no tip or signature. Done Signing
     * switches the shared locale to English if needed before finishing, so the result carries yuy
     * true. ok_ch switches to Chinese only when the main-language setting is on or the app
     * language is not English. Tip buttons open the signature area before applying the tip.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.close, R.id.add_item2, R.id.tv_not_my_order -> {
                val bundle2 = Bundle()
                bundle2.putInt("act", 0)
                bundle2.putBoolean("notip", notip)
                (lifecycleActivity as BaseFragmentActivity).doPositiveClick(
                    DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,
                    bundle2
                )
                dismiss()
            }
            R.id.cancel, R.id.cancel_ch -> resumeCanvas()
            R.id.ok -> {
                if (!yuy) {
                    yuy = true
                    val res = resources
                    val dm = res.displayMetrics
                    val conf = res.configuration
                    conf.locale = Locale.ENGLISH
                    res.updateConfiguration(conf, dm)
                }
                doneSigning()
            }
            R.id.ok_ch -> {
                if (DiSettings.s_main_lang_show || DiApplication.getPrefAppLang() != "en") {
                    if (yuy) {
                        yuy = false
                        val res = resources
                        val dm = res.displayMetrics
                        val conf = res.configuration
                        conf.locale = Locale.CHINA
                        res.updateConfiguration(conf, dm)
                    }
                }

                doneSigning()
            }

            R.id.tips10my -> {
                showSignView()
                tipButtonView(R.id.tips10my)
            }
            R.id.tips15my -> {
                showSignView()
                tipButtonView(R.id.tips15my)
            }
            R.id.tips5my -> {
                showSignView()
                tipButtonView(R.id.tips5my)
            }
            R.id.tips2my -> {
                showSignView()
                tipButtonView(R.id.tips2my)
            }
            R.id.tip15 -> {
                Logger.d("--dfsdf--")
                showSignView()
                tipButtonView(R.id.tip15)
            }
            R.id.tip18 -> {
                showSignView()
                tipButtonView(R.id.tip18)
            }
            R.id.tip20 -> {
                Logger.d("--20---")
                showSignView()
                tipButtonView(R.id.tip20)
            }
            R.id.tipEtt -> {
                tipButtonView(R.id.tipEtt)
            }
            R.id.tips_no_tip, R.id.tips_no_tip4 -> {
                showSignView()
                tipButtonView(R.id.tips_no_tip)
                tipButtonView(R.id.tips_no_tip4)
            }
            else -> {
            }
        }
    }

    /**
     * Finishes signing. A tip over 20% that has not been confirmed opens askTipDialog2, whose OK
     * calls this method again. Otherwise any drawn signature is saved, and the activity receives
     * act 1 with the tip, signature path and bytes, language, table, notip and order list before
     * the dialog closes.
     */
    private fun doneSigning() {
        if (tipOver20(ttl3)) {
            askTipDialog2(ttl3)
        } else {
            if (baseBitmap != null) {
                saveBitmap()
            }
            val bundle = Bundle()
            bundle.putInt("act", 1)
            bundle.putString("tip", ttl3)
            bundle.putString("signPath", signPath)
            bundle.putByteArray("bitmap", bimtdatas)
            bundle.putBoolean("yuy", yuy)
            bundle.putString("tableNo", tableNo)
            if (skipTip) {
                bundle.putBoolean("notip", true)
            } else {
                bundle.putBoolean("notip", notip)
            }
            bundle.putParcelableArrayList("orderList", mOrders)
            (lifecycleActivity as BaseFragmentActivity).doPositiveClick(
                DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,
                bundle
            )
            dismiss()
        }
    }

    /**
     * 小费为0
     */
    fun tipIs0(): Boolean {
        // An empty tip, or one that parses to 0, counts as no tip; text that is not a number
        // counts as a tip.
        if (ttl3.isEmpty()) {
            return true
        }
        try {
            if (ttl3.toDouble() == 0.0) {
                return true
            }
        } catch (ignored: Exception) {
        }

        return false
    }
    /**
     * True when ttl3 exceeds 20% of the base, rounded to cents, and the question for iTip is not
     * the one just shown. Example: a base of 50.00 gives 10.00, so a tip of 12.00 returns true
     * until askTipDialog2 stores its message in lastTip; after that the same tip returns false.
     * Empty or invalid tips return false.
     */
    private fun tipOver20(iTip:String): Boolean {
        if (ttl3.isEmpty()) {
            return false
        }
        try {
            val ttl1 = if (tipsWithTax == "1") StringUtils.txtToNum(allprice) * 20 / 100 else StringUtils.txtToNum(totalPriceNoTax) * 20 / 100
            val ttl3204 = StringUtils.formatv(
                "#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + ttl1, DiSettings.AmountRoundType))
            )
            if (ttl3.toDouble() > StringUtils.txtToNum("" + ttl3204)){
                val message = (if(yuy) "Are you going to pay $$iTip as tips?" else "您确定要额外支付$$iTip 作为小费吗？")
                return message != lastTip
            }
        } catch (ignored: Exception) {
        }

        return false
    }
    var mTables = ArrayList<Table>()
    var paidPrice: Double = 0.toDouble()
    val splitNum = 1
    internal var denomination: Double = 0.toDouble()
    internal var hasPaid: Double = 0.toDouble()
    internal var haschangePrice: Double = 0.toDouble()
    internal var Conversionrate: String = ""
    var totalDeposit: Double = 0.toDouble()
    internal val bt = ArrayList<BigDecimal>()
    var outOrder: Boolean = false
    internal var sendTake: Boolean = false
    var systemTime = "" //系统时间
    var tablename = ""
    var rrmcode = ""
    var rrname = ""
    var changePrice = 0.0//找零金额
    internal var isShowFoc = true
    var freetaxguid = ""

    internal var vs_is_show = ""
    internal var payAfter = "0"
    var isSplitBill = false
    var ismealplantable = false

    /**
     * Rebuilds tax and totals from mOrders. Each line adds allprice minus discprice to the
     * subtotal. When the discount covers the price, a normal line adds 0 and a discount line adds
     * its own allprice. Example with both tax settings unset: a taxed 10.00 line and an untaxed
     * 5.00 line at tax rate 8 give a subtotal of 15.00, tax of 0.80 and allprice "15.80", if
     * rounding leaves them unchanged.
     */
    fun updatePrice() {
        taxPrice = 0.0
        crv = 0.0
        var formatdate = 0.0
        var pritotal = 0.0
        // sum of the amounts that are taxed
        var totaltaxPrice = 0.0
        val taxrate = Information.getInstance().taxrate
        // taxrate must be set and numeric. It is a percent, so 8 means 8%.
        val taxints = taxrate!!.toDouble()
        for (menu in mOrders) {//处理订单 计算价格

            // Zero-priced lines get qty*price written back into the Order object, so mOrders
            // itself changes.
            if (menu.allprice == 0.0) {
                val time: Double = NubmerUtils.mul(menu.qty, menu.price)
                menu.allprice = time

            }
            try {
                crv += menu.crvprice
            } catch (e: Exception) {
            }

            // A null discprice turns into "0" through ifNull.
            if (menu.allprice > StringUtils.txtToDouble(StringUtils.ifNull("" + menu.discprice, "0"))) {
                formatdate = menu.allprice - StringUtils.txtToNum(StringUtils.ifNull("" + menu.discprice, "0"))
                pritotal += formatdate

            } else {
                if (menu.menuguid == "discount") {
                    formatdate = menu.allprice + 0.0
                } else {
                    formatdate = 0.0
                }
                pritotal += formatdate
            }

            val qty = menu.qty

            // A line is taxable when it has tax flag 1 and a positive price, or when it is a
            // discount line, so discounts can lower the taxed amount.
            if (menu.tax == 1 && menu.allprice > 0 || menu.menuguid == "discount") {

                // When settaxmvzerowhenpricelessthandiscprice is "1", the full allprice is taxed.
                // Otherwise, with discaftertax not "0", the amount after the line discount is
                // taxed, discount lines included. With discaftertax "0", only lines not fully
                // discounted are taxed, at full allprice, and discount lines are skipped.
                if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice") != "1") {
                    if (DiSettings.getInfo("discaftertax") != "0") {
                        totaltaxPrice += formatdate
                    } else {
                        if (menu.menuguid == "discount") {

                        } else {
                            if (menu.allprice > StringUtils.txtToDouble(StringUtils.ifNull("" + menu.discprice, "0"))) {
                                totaltaxPrice += menu.allprice
                            }
                        }
                    }

                } else {
                    totaltaxPrice += menu.allprice
                }
            }
        }

        taxPrice = totaltaxPrice * taxints * 0.01//taxints为税率百分点

        val allpriceStr = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(
                "" + (taxPrice + pritotal + crv),
                DiSettings.AmountRoundType)))

        // Tax is re-derived as the rounded (tax + taxed amount) minus the taxed amount, so it
        // follows the same rounding rule as the totals.
        taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff("" + (taxPrice + totaltaxPrice),
                DiSettings.AmountRoundType)), totaltaxPrice)
        allprice = allpriceStr
        // The pre-tax total is a double turned into text, such as "15.0", not formatted to two
        // decimals.
        totalPriceNoTax = "" + (pritotal + crv)
    }

    /**
     * Saves a combo's changed quantities, the parent and its child lines, through OrderDao on a
     * background thread and reloads the order. onPostExecute replaces mOrders and refreshes the
     * list, totals and tip using the current ttl3.
     */
    inner class UpdateComboMenuxTask : AsyncTask<List<Order>, Void?, Boolean>() {
        var orders: List<Order> = ArrayList<Order>()
        override fun doInBackground(vararg params: List<Order>): Boolean {
            try {
                OrderDao.UpdateComboMenux(params[0])
                this.orders = OrderDao.findById(currOrderId)
            } catch (e: Exception) {
                return false
            }
            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            mOrders.clear()
            mOrders.addAll(this.orders)
            initForListView()
            updatePrice()
            jisuanTip(ttl3)
        }
    }
    /**
     * Sets one line's quantity to updateQty through OrderDao, then reconciles the automatic
     * discount lines: the upgrade-drink discount, the full-order percentage discount and the
     * discount code. Each rewrite deletes the old line, adds the new amount and reloads the order,
     * so later steps see current data.
     */
    inner class UpdateMenuTask : AsyncTask<Order?, Void?, List<Order>?>() {
        var order: Order? = null
        override fun doInBackground(vararg params: Order?): List<Order>? {
            order = params[0]
            try {
                var orders = OrderDao.updateMenu(
                    order!!.getGuid(), order!!.getMenuguid(), currOrderId,
                    order!!.getUpdateQty(), order!!.getPrice()
                )
                // These fragment fields are reset and rebuilt on the background thread from the
                // reloaded order.
                upgradeDsc = 0.0
                drinkCount = 0
                usedUpgradeDsc = 0.0
                upDsc.clear()

                var discount: Order? = null
                if (!orders.isEmpty()) {
                    for (order in orders) {
                        val desEn: String = StringUtils.ifNull(order.getDesen(), "")

                        if ((order.getDesen() == "Discount" && order.getMenuguid() == "discount")) {
                            discount = order
                        }
                        // An upgrade-drink line's amount is the number after "$" in its
                        // description, taken as positive, so "Upgrade Drink $1.50" gives 1.50. No
                        // "$", or a number that does not parse, gives 1.0. Other lines whose
                        // location contains "8" count as drinks by quantity.
                        if (desEn.lowercase(Locale.getDefault())
                                .contains("upgrade drink") && order.getMenuguid() != "discount"
                        ) {
                            var dsc: Double = 1.0
                            if (desEn.contains("$")) {
                                try {
                                    dsc = abs(
                                        desEn.substring(desEn.indexOf("$") + 1).toDouble()
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    dsc = 1.0
                                }
                            }
                            upgradeDsc += dsc
                            upDsc.add(dsc)
                        } else {
                            val location: String = StringUtils.ifNull(order.getLocation(), "")
                            if (location.contains("8")) {
                                drinkCount += order.getQty()!!.toInt()
                            }
                        }
                    }
                }
                // Only as many upgrade discounts as there are drinks are used, taken in list
                // order. [1.0, 2.0, 1.5] with 2 drinks gives 3.0, and with 3 or more drinks gives
                // all of them, 4.5. With no drinks, none is used.
                if (!upDsc.isEmpty() && drinkCount != 0) {
                    if (upDsc.size > drinkCount) {
                        for (i in upDsc.indices) {
                            usedUpgradeDsc += upDsc.get(i)
                            if (i == drinkCount - 1) break
                        }
                    } else {
                        usedUpgradeDsc = upgradeDsc
                    }
                }
                //存在 Discount 并且 Discount 和 UpgradeDrink 不同
                if (discount != null && (abs(discount.getAllprice()) != usedUpgradeDsc)) {
                    // A Discount line that no longer matches is deleted, and it is added again
                    // with the new amount when some upgrade discount applies.
                    if (usedUpgradeDsc == 0.0) {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount")
                    } else {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount")
                        OrderDao.orderDiscount(
                            currOrderId,
                            "-" + usedUpgradeDsc,
                            "Discount"
                        )
                    }
                    orders = OrderDao.findById(currOrderId)
                }
                // 判断是否已经添加过自动折扣
                val discountPrice_num: String? = DiSettings.disc_price_num
                val discountNum: String? = DiSettings.disc_num
                // disc_price_num is the subtotal threshold and disc_num the percentage, and both
                // must be set. The subtotal leaves out discount lines and the existing Full
                // Discount line.
                if (StringUtils.isNotEmpty(discountPrice_num) && StringUtils.isNotEmpty(discountNum)) {
                    var subTotal = 0.0
                    for (order in orders) {
                        if ((order.getMenuguid() != "discount") && !(order.getBoxeng() == "Full Discount")) {
                            subTotal += order.getAllprice()
                        }
                    }
                    var parseDiscountNum = 0.0
                    try {
                        parseDiscountNum = discountNum!!.toDouble()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Above the threshold, a new Full Discount line is written: minus the
                    // percentage of the item totals after line discounts, rounded to cents, so
                    // 80.00 at 10% gives -8.00. Exactly at the threshold nothing changes. Below
                    // it, discount lines other than the manual "Discount" line are removed.
                    if (subTotal >= StringUtils.txtToNum(discountPrice_num)) {
                        if (subTotal > StringUtils.txtToNum(discountPrice_num)) {
                            var deleted: Order? = null
                            if (orders.size == 1 && orders.get(0).getBoxeng() == "Full Discount") {
                                orders.clear()
                            } else {
                                for (file in orders) {
                                    if (file.getBoxeng() == "Full Discount") {
                                        deleted = file
                                    }
                                }
                                var discountTotal = 0.0
                                var maxSortId = 0
                                if (!orders.isEmpty()) {
                                    for (order in orders) {
                                        if (order.getMenuguid() != "discount" && !(order.getBoxeng() == "Full Discount")) {
                                            val price: Double = NubmerUtils.mul(
                                                order.getQty(),
                                                order.getPrice()
                                            )
                                            // Each item's allprice is reset to qty*price in memory
                                            // before it is summed.
                                            order.setAllprice(price)
                                            discountTotal += order.getAllprice() - StringUtils.txtToNum(
                                                StringUtils.ifNull("" + order.getDiscprice(), "0")
                                            )
                                            maxSortId = order.getSortID()
                                        }
                                    }
                                    var afterPrice =
                                        discountTotal * parseDiscountNum * -0.01
                                    afterPrice =
                                        Math.round(afterPrice * 100.0) / 100.0
                                    deleted = Order()
                                    deleted!!.setFired(true)
                                    deleted.setGuid(UUID.randomUUID().toString())
                                    deleted.setQty(1.0)
                                    deleted.setPrice(afterPrice)
                                    deleted.setAllprice(afterPrice)
                                    deleted.setTax(1)
                                    deleted.setTaxmv(deleted.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)
                                    deleted.setSortID(maxSortId + 100)
                                    deleted.setBoxeng("Full Discount")
                                    deleted.setDesen(discountNum + "% Discount")
                                    deleted.setDesch(discountNum + "% " + "折扣")
                                    deleted.setTab_no(tableNo)
                                    deleted.setOrdnumid(currOrderId)
                                    deleted.setMenuguid("")
                                    deleted.setFatherguid("")
                                }
                            }
                            // The old line with the same description is deleted before the new
                            // amount is added, so repeated updates do not pile up lines.
                            OrderDao.DelDiscount(
                                deleted!!.getOrdnumid(), "0",
                                deleted.getDesen()
                            )
                            OrderDao.orderDiscount(
                                deleted.getOrdnumid(),
                                "" + abs(deleted.getAllprice()),
                                deleted.getDesen()
                            )
                            orders = OrderDao.findById(currOrderId)
                        }
                    } else {
                        var autoDiscount: Order? = null
                        for (order in orders) {
                            if ((order.getMenuguid() == "discount") && !(order.getDesen() == "Discount")) {
                                autoDiscount = order
                            }
                        }
                        if (autoDiscount != null) {
                            OrderDao.DelDiscount(
                                autoDiscount.getOrdnumid(), "0",
                                autoDiscount.getDesen()
                            )
                            orders = OrderDao.findById(currOrderId)
                        }
                    }
                }
                // 如果打开 折扣码
                if (DiSettings.use_disc_code && haveCodeDsc(orders)) {
                    // With discount codes enabled and a code line present, the code is
                    // recalculated on the current items: 15% of 40.00 gives -6.00. A fixed value
                    // larger than the items total removes the code and returns the reloaded order
                    // instead.
                    val discVal: String? = DiSettings.dsc_value
                    val discount_code = Order()
                    var discPrice = 0.0
                    var maxSortId = 0
                    var discountTotal = 0.0
                    for (order in orders) {
                        if (order.getMenuguid() != "discount" && !(order.getBoxeng() == "Full Discount") && !(order.getBoxeng() == "Discount code")) {
                            val price: Double = NubmerUtils.mul(
                                order.getQty(),
                                order.getPrice()
                            )
                            order.setAllprice(price)
                            discountTotal += order.getAllprice() - StringUtils.txtToNum(
                                StringUtils.ifNull("" + order.getDiscprice(), "0")
                            )
                            maxSortId = order.getSortID()
                        }
                    }
                    var discRate = 0.0
                    try {
                        discRate = discVal!!.toDouble()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // 是否是百分比
                    if (DiSettings.dsc_type_percentage) {
                        discPrice = discountTotal * discRate * -0.01
                    } else {
                        discPrice = -abs(discRate)
                        // 如果金额 大于 商品总价
                        if (discountTotal < -discPrice) {
                            // 删除已保存的折扣码
                            OrderDao.DelDiscount(
                                currOrderId, "0", "Discount code"
                            )
                            // 重新获取数据然后返回
                            return OrderDao.findById(currOrderId)
                        }
                    }
                    // Rounded to cents, so -6.004 becomes -6.0.
                    discPrice = Math.round(discPrice * 100.0) / 100.0
                    discount_code.setFired(true)
                    discount_code.setGuid(UUID.randomUUID().toString())
                    discount_code.setQty(1.0)
                    discount_code.setPrice(discPrice)
                    discount_code.setAllprice(discPrice)
                    discount_code.setTax(1)
                    discount_code.setTaxmv(discount_code.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)
                    discount_code.setSortID(maxSortId + 100)
                    discount_code.setBoxeng("Discount code")
                    discount_code.setDesen("Discount code")
                    discount_code.setDesch("折扣码")
                    try {
                        discount_code.setTab_no(orders.get(0).getTab_no())
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    discount_code.setOrdnumid(currOrderId)
                    discount_code.setMenuguid("")
                    discount_code.setFatherguid("")
                    try {
                        //放入折扣
                        OrderDao.DelDiscount(
                            discount_code.getOrdnumid(),
                            "0",
                            discount_code.getDesen()
                        )
                        OrderDao.orderDiscount(
                            discount_code.getOrdnumid(),
                            "" + abs(discount_code.getAllprice()),
                            discount_code.getDesen()
                        )
                        return OrderDao.findById(currOrderId)
                    } catch (e: TcpException) {
                        // After a TcpException here, the orders list reloaded earlier is returned
                        // without the code update.
                        e.printStackTrace()
                    }
                }
                return orders
            } catch (e: TcpException) {
                // A communication error returns null, so onPostExecute keeps the current list but
                // still recomputes the totals and tip.
                e.printStackTrace()
                return null
            }
        }

        override fun onPostExecute(result: List<Order>?) {
            if (result != null) {
                mOrders.clear()
                mOrders.addAll(result)
            }
            initForListView()
            updatePrice()
            jisuanTip(ttl3)
        }
    }

    /**
     * Reads mOrders directly, so callers change that list and then call initForListView.
     */
    inner class OrdersAdapter : BaseAdapter() {

        override fun getCount(): Int {

            return mOrders!!.size
        }

        override fun getItem(position: Int): Any {

            return mOrders!![position]
        }

        override fun getItemId(position: Int): Long {

            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            var view: View
            var holder: Holder
            // Rows are recycled with a Holder kept in the view tag, so findViewById runs only for
            // new rows.
            if (convertView == null) {
                view = LayoutInflater.from(lifecycleActivity)
                        .inflate(R.layout.order_item7, null)
                holder = Holder()
                holder.llmain = view.findViewById(R.id.ll_main)
                holder.price = view.findViewById<View>(R.id.price) as TextView
                holder.name = view.findViewById<View>(R.id.name) as TextView
                holder.num = view.findViewById<View>(R.id.num) as TextView
                holder.reduce = view.findViewById<View>(R.id.img) as ImageView
                holder.add = view.findViewById<View>(R.id.add) as ImageView
                holder.content = view.findViewById(R.id.content)
                view.tag = holder
            } else {
                holder = convertView.tag as Holder
                view = convertView
            }
            // Stripes are anchored to the end of the list. With 4 rows, positions 0 and 2 are
            // grey; with 3 rows, only position 1 is grey. Either way the last row is white.
            if (position % 2 == 0) {
                if (mOrders!!.size % 2 == 0) {
                    view.setBackgroundColor(Color.parseColor("#F0F0F0"))
                } else {
                    view.setBackgroundColor(Color.WHITE)
                }
            } else {
                if (mOrders!!.size % 2 == 0) {
                    view.setBackgroundColor(Color.WHITE)
                } else {
                    view.setBackgroundColor(Color.parseColor("#F0F0F0"))
                }
            }
            val order = mOrders[position]
            val menuDesc = StringUtils.ifNull(order.desen, "").lowercase(Locale.getDefault())
            // Upgrade-drink lines are hidden from the list.
            if (menuDesc.contains("upgrade drink")) {
                holder.llmain.visibility = View.GONE
            } else {
                holder.llmain.visibility = View.VISIBLE
            }
            // Quantities drop trailing zeros: 2.0 shows as "x2" and 1.5 as "x1.5".
            val qty = StringUtils.formatv("#0.##", order.qty)
            holder.num.text = "x$qty"
            val allpr = order.allprice
            val price: String
            // A zero allprice falls back to qty*price for display.
            if (allpr == 0.0) {
                price = StringUtils.formatv("#0.00", StringUtils.txtToNum("" + NubmerUtils.mul(order.qty, order.price).toDouble()))
            } else {
                price = StringUtils.formatv("#0.00", allpr)
            }
            var showName: String
            // The name in the current language is preferred, falling back to the other language,
            // and each comma gets a space after it.
            if (yuy) {
                showName = StringUtils.ifNull(order.desen, order.desch)
            } else {
                showName = StringUtils.ifNull(order.desch, order.desen)
            }
            showName = showName.replace(",".toRegex(), ", ")
            holder.price.text = price
            holder.name.text = showName
            if (yuy) {
                holder.name.textSize = 24f
            } else {
                holder.name.textSize = 26f
            }
            // The reduce button is hidden for fired lines, free lines, child lines of a combo,
            // processing-fee lines and the remaining cases below, and any exception also hides it.
            run {
                try {
                    //检测是否有子标签没有
                    if (order.isFired || order.price <= 0) {
                        holder.reduce.visibility = View.GONE
                    } else if (order.fatherguid != null && order.guid != null) {
                        if (order.fatherguid.trim { it <= ' ' }.length > 0) {
                            if (order.fatherguid == order.guid) {
                            } else {
                                holder.reduce.visibility = View.GONE
                                return@run
                            }
                        }
                        if (order.menuguid == "Credit card processing fee") {
                            holder.reduce.visibility = View.GONE
                        } else {
                            val grdshortname = order.boxeng

                            if (grdshortname.contains(",,,Auto")) {
                                if (qty == "1" || qty == "0") {
                                    holder.reduce.visibility = View.GONE
                                } else {
                                    holder.reduce.visibility = View.GONE
                                }
                            } else {
                                holder.reduce.visibility = View.GONE
                            }
                        }

                    } else {
                        holder.reduce.visibility = View.GONE
                    }
                } catch (e: Exception) {
                    holder.reduce.visibility = View.GONE
                }

            }
            holder.add.tag=order;
            // The row's Order travels in the tag, so a click acts on the current line even after
            // the row is recycled. Adding sets updateQty one higher and lets UpdateMenuTask save
            // it and refresh.
            holder.add.setOnClickListener(View.OnClickListener { v ->
                val order = v.tag as Order
                order.updateQty = NubmerUtils.add(order.qty, 1.0).toDouble()
                UpdateMenuTask().execute(order)
            })
            holder.reduce.tag=order;
            // Reducing a "Gp:" combo scales its child lines with the parent: a parent of 2 with a
            // child of 4, reduced to 1, makes the child 2. "Gp" lines with a sauce price go
            // straight to 0. Other lines drop by one, truncated to a whole number, so 2.5 becomes
            // 1.
            holder.reduce.setOnClickListener(View.OnClickListener { v ->
                val upOrder = v.tag as Order
                var nextqty = NubmerUtils.sub(upOrder.qty, 1.0).toDouble()
                if (upOrder.boxeng.contains("Gp") && upOrder.saucePrice > 0) {
                    nextqty = 0.0
                }
                //Reduce
                if (upOrder.boxeng.contains("Gp:")) {

                    val qty1 = upOrder.qty

                    val orders = ArrayList<Order>()
                    upOrder.qty = nextqty
                    orders.add(upOrder)
                    for (i in mOrders!!.indices) {
                        val ajustThisOrder = mOrders!![i]
                        val qty2 = ajustThisOrder.qty / qty1
                        if (ajustThisOrder.fatherguid == upOrder.guid) {
                            if (ajustThisOrder.fatherguid != ajustThisOrder.guid) {
                                ajustThisOrder.qty = nextqty * qty2
                                orders.add(ajustThisOrder)
                            }

                        }
                    }
                    UpdateComboMenuxTask().execute(orders)
                } else {
                    upOrder.updateQty = (upOrder.qty - 1).toInt().toDouble()
                    UpdateMenuTask().execute(upOrder)
                }
            })
            // Lines with a barcode never show the reduce button.
            if (!StringUtils.isEmpty(order.barcode)) {//条形码
                holder.reduce.visibility = View.GONE
            }


            return view
        }

        internal inner class Holder {
            lateinit var llmain: LinearLayout
            lateinit var price: TextView
            lateinit var name: TextView
            lateinit var num: TextView
            lateinit var reduce: ImageView
            lateinit var add: ImageView
            lateinit var content: LinearLayout
        }
    }

    companion object {
        val TAG = BillPayFragment::class.java!!.getSimpleName()
        private val bTableName = "ccoderret"

        /**
         * @param args 参数, 其中 orderList 是订单信息, 也记录了桌台和座位信息
         * @return Fragment
         */
        @JvmStatic
        fun newInstance2(args: Bundle): BillPayFragment {
            // Copies a fixed set of keys into a fresh bundle. Optional keys are copied only when
            // present, so readers get their defaults when the caller leaves them out.
            val fragment = BillPayFragment()

            val bundle = Bundle()
            bundle.putString("allprice", args.getString("allprice"))
            bundle.putString("totalPriceNoTax", args.getString("totalPriceNoTax"))
            bundle.putString("currOrderId", args.getString("currOrderId"))
            bundle.putString("model", args.getString("model"))
            bundle.putBoolean("language", args.getBoolean("language"))

            bundle.putBoolean("allkitchen", args.getBoolean("allkitchen", false))
            bundle.putBoolean("showWaiter", args.getBoolean("showWaiter", false))
            bundle.putString("phone", args.getString("phone", ""))
            if (args.containsKey("playsound")) {
                bundle.putBoolean("playsound", args.getBoolean("playsound"))
            }
            if (args.containsKey("show2Btn")) {
                bundle.putBoolean("show2Btn", args.getBoolean("show2Btn"))
            }
            if (args.containsKey("showSy")) {
                bundle.putBoolean("showSy", args.getBoolean("showSy"))
            }
            if (args.containsKey("noSign")) {
                bundle.putBoolean("noSign", args.getBoolean("noSign"))
            }
            if (args.containsKey("customerName")) {
                bundle.putString("customerName", args.getString("customerName"))
            }
            //加入Check No
            if (args.containsKey("checkNo")) {
                bundle.putString("checkNo", args.getString("checkNo"))
            }
            bundle.putParcelableArrayList("orderList", args.getParcelableArrayList("orderList"))
            fragment.arguments = bundle
            return fragment
        }

        val TMTD7_3 = "0"
        val Paycash = "1"

        //下面是处理图片的代码
        fun readBitMap(pathName: String): Bitmap {
            // Decodes at half width and half height in RGB_565, so a 1000x800 image loads as
            // 500x400 at 2 bytes per pixel.
            val opt = BitmapFactory.Options()
            opt.inPreferredConfig = Bitmap.Config.RGB_565 // 降低图片从ARGB888到RGB565
            opt.inSampleSize = 2 // 图片长宽方向缩小倍数
            return BitmapFactory.decodeFile(pathName, opt)
        }
    }

    /**
     * 现金支付任务
     */
    inner class PayCashTask : AsyncTask<String, Void, Boolean>() {

        private var loadDialog: LoadDialog? = null

        /**
         * A progress dialog is shown on the UI thread before the work starts and is closed in
         * onPostExecute.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog = LoadDialog(lifecycleActivity)
            loadDialog!!.show()
        }

        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                // A temporary order id containing "X" is first swapped for a real one, and
                // currOrderId is updated so every later write uses it.
                if (currOrderId!!.contains("X")) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId)
                }

                // When tipsWithTax is "1" the amount comes from allprice, otherwise from
                // totalPriceNoTax.
                // This one value is used for the invoice, payment, tender and check amounts.
                var allPrice = if ("1" == tipsWithTax) StringUtils.txtToNum(allprice) else StringUtils.txtToNum(totalPriceNoTax)

                // ========================================== 下面是支付逻辑 =====================================
                val sTaxRate = Information.getInstance().taxrate
                val taxRate = java.lang.Double.parseDouble(sTaxRate)

                // Writes the invoice with the chosen amount in both amount fields, plus the user
                // id, the tax rate, the pre-tax total and the tax rounded to two decimals.
                OrderDao.setaddorderinvoice73(
                        currOrderId, "" + allPrice, "" + allPrice,
                        DiApplication.getLogin().userid, "" + taxRate,
                        totalPriceNoTax, StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + taxPrice, DiSettings.AmountRoundType))), "0", "1")

                // 在payment表插入数据
                val payment = Payment()
                payment.setOrdnumid(currOrderId)
                payment.payby = "CASH"
                payment.payment = "" + allPrice
                payment.jobdate = Information.getInstance().jobfrom
                payment.setTender(StringUtils.formatv("#0.00", allPrice))
                payment.checkamt = "" + allPrice

                OrderDao.addPaymentSql(payment)

                // The first order's table is marked PAID unless its number is "XX"; an empty order
                // list throws here and takes the failure path.
                val tab_no = mOrders[0].tab_no
                if (tab_no != "XX") {
                    // 在table表中修改桌台状态 ( 支付完成 )
                    DbService.setTableStatus(tab_no, "PAID", "1")
                }
            } catch (e: Exception) {
                // Failures are printed and give false, so onPostExecute shows an error and keeps
                // the dialog open.
                e.printStackTrace()
                return false
            }

            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)

            loadDialog!!.dismiss()
            if (result != true) {
                ToastUtils.showFailure(lifecycleActivity, if (yuy) "Operation failed" else "操作失败")
                return
            }
            ToastUtils.showSuccess(lifecycleActivity, R.string.operate_successful)

            // 支付成功以后, 回到快速点餐那个界面
            val bundle = Bundle()
            bundle.putInt("act", 73)   // 取消之前的点餐, 到菜单选择
            bundle.putBoolean("notip", notip)   // 设置时没有小费, 这次也不需要小费(true), 或者相反
            val baseActivity = lifecycleActivity as BaseFragmentActivity
            baseActivity.doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, bundle)

            this@BillPayFragment.dismiss()
        }
    }

    /**
     * 作废任务
     */
    inner class VoidTask : AsyncTask<String, Void, Boolean>() {

        private var loadDialog: LoadDialog? = null

        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog = LoadDialog(lifecycleActivity)
            loadDialog!!.show()
        }

        /**
         * Deletes the order's lines and records the bill as VOID under the logged-in user; any
         * exception returns false.
         */
        override fun doInBackground(vararg params: String?): Boolean? {
            try {
                OrderDao.deleteOrderByOrdnumid3(currOrderId)
                OrderDao.deleteBillByInfo(currOrderId, "", "VOID", DiApplication.getLogin().userid, DiApplication.getLogin().username)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)

            // On failure only the progress dialog closes and the fragment stays open. On success
            // the activity receives act 73 and the fragment closes.
            if (result != true) {
                loadDialog!!.dismiss()
                ToastUtils.showFailure(lifecycleActivity, if (yuy) "Operation failed" else "操作失败")
                return
            }
            ToastUtils.showSuccess(lifecycleActivity, R.string.operate_successful)

            loadDialog!!.dismiss()

            // 作废以后, 回到快速点餐那个界面
            val bundle = Bundle()
            bundle.putInt("act", 73)   // 取消之前的点餐, 到菜单选择
            bundle.putBoolean("notip", notip)   // 设置时没有小费, 这次也不需要小费(true), 或者相反
            val baseActivity = lifecycleActivity as BaseFragmentActivity
            baseActivity.doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, bundle)

            this@BillPayFragment.dismiss()
        }
    }
}
