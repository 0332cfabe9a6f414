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

// Bill-pay dialog: shows the order list and captures the customer's signature.
class BillPayFragment : DialogFragment2(), View.OnClickListener {
    // ---- View binding (set in onCreateView, cleared in onDestroyView to avoid leaks) ----
    private var _binding: LayoutTogoOrderedBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    @JvmField
    var baseBitmap: Bitmap? = null
    private var bimtdatas: ByteArray? = null
    private var bitmapDuration: Long = 0
    private var canvas: Canvas? = null
    private var crv: Double = 0.0
    private var drawDuration: Long = 0
    var drinkCount: Int = 0
    private var hj: Double = 0.0
    @JvmField
    var notip = false
    var oAdapter: OrdersAdapter? = null
    private lateinit var paint: Paint
    private var showWaiter = false
    @JvmField
    var skipTip = false
    @JvmField
    var tableNo: String? = null
    private var taxPrice: Double = 0.0
    var upgradeDsc: Double = 0.0
    private var useBtn = false
    var usedUpgradeDsc: Double = 0.0
    private var allprice: String? = ""
    private var totalPriceNoTax: String? = ""
    private var tips = ""
    private val downloadPath: ReturnDownloadPath = ReturnDownloadPath()
    private var currOrderId: String? = ""
    private var modelString = ""
    @JvmField
    var yuy = true
    @JvmField
    var mOrders = ArrayList<Order>()
    @JvmField
    var ttl3 = ""
    private var tipsWithTax = ""
    private var tiptype = true
    private var psw1 = ""
    private var psw2 = ""
    private var customerName: String? = ""
    private var inputAmount = ""
    private var phone = ""
    var upDsc: MutableList<Double> = ArrayList()
    @JvmField
    var signPath = ""

    // Signature pad: draws finger strokes onto baseBitmap; a stroke stops after 3 seconds
    private val touch: View.OnTouchListener = object : View.OnTouchListener {
        var startX = 0f
        var startY = 0f

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // The bitmap is made once, on the first touch, at the view's size at that
                    // moment, so later strokes add to the same image. The view must already be
                    // laid out, because a zero width or height makes createBitmap throw.
                    if (baseBitmap == null) {
                        baseBitmap = Bitmap.createBitmap(
                            binding.ivCanvas.width,
                            binding.ivCanvas.height, Bitmap.Config.ARGB_8888
                        )
                        canvas = Canvas(baseBitmap!!)
                        canvas!!.drawColor(Color.WHITE)
                        paint.color = Color.BLACK
                        drawText(canvas!!, "", 40f, 80f, paint, 0f)
                        drawText(canvas!!, "", 40f, 140f, paint, 0f)
                        paint.color = Color.BLACK
                        paint.strokeWidth = 10f
                    }
                    drawDuration = System.currentTimeMillis()
                    startX = event.x
                    startY = event.y
                }
                MotionEvent.ACTION_UP -> {
                    // The OK and cancel buttons appear only after a stroke has been lifted.
                    binding.cancel.visibility = View.VISIBLE
                    binding.ok.visibility = View.VISIBLE
                }
                MotionEvent.ACTION_MOVE -> {
                    // drawDuration is reset on every ACTION_DOWN, so each new touch gets a fresh
                    // 3-second window. Moves after that are consumed but not drawn.
                    if (System.currentTimeMillis() - drawDuration > 3000) {
                        return true
                    }
                    val x = event.x
                    val y = event.y
                    canvas!!.drawLine(startX, startY, x, y, paint)
                    // Each move draws from the previous point, so moving the start point keeps the
                    // stroke continuous.
                    startX = event.x
                    startY = event.y
                    // refresh the preview at most every 50 ms
                    if (System.currentTimeMillis() - bitmapDuration > 50) {
                        binding.ivCanvas.setImageBitmap(baseBitmap)
                        bitmapDuration = System.currentTimeMillis()
                    }
                }
            }
            return true
        }
    }
    private var inputTip = true
    private var lastTip = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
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
        SpeechUtility.createUtility(lifecycleActivity, "appid=YOUR_APP_ID")
        //init the speech player
        val instance = AudioUtils.getInstance()
        instance.init(lifecycleActivity, 6)
        allprice = requireArguments().getString("allprice")
        totalPriceNoTax = requireArguments().getString("totalPriceNoTax")
        currOrderId = requireArguments().getString("currOrderId")
        yuy = requireArguments().getBoolean("language")
        showWaiter = requireArguments().getBoolean("showWaiter", false)
        phone = requireArguments().getString("phone", "")
        customerName = requireArguments().getString("customerName")
        
        val resources: Resources = resources
        var dm: DisplayMetrics = resources.displayMetrics
        var config: Configuration = resources.configuration
        // yuy false selects Chinese; true selects English.
        if (!yuy)
            config.locale = Locale.CHINA
        else
            config.locale = Locale.ENGLISH

        // This changes the locale of the shared resources, so it has to run before initView loads
        // localized text.
        resources.updateConfiguration(config, dm)
        modelString = requireArguments().getString("model") ?: ""
        mOrders = requireArguments().getParcelableArrayList<Order>("orderList") ?: ArrayList()
        // Discount rows must already be at the end before the list is bound.
        sortList()
        initForListView()
        initView(view)
        val checkNo = requireArguments().getString("checkNo", "")
        if (checkNo.isNotEmpty()) {
            binding.model.text = checkNo
            binding.tvNotMyOrder.visibility = View.GONE
        }
        // Back presses and outside touches no longer dismiss the dialog.
        isCancelable = false
        if (!mOrders.isEmpty()) {
            try {
                // Keeps only the digits after the decimal point: a formatted "12.50" gives "50".
                // Any failure leaves psw2 empty.
                val psw = StringUtils.formatv("#0.00", mOrders[0].allprice)
                psw2 = psw.substring(psw.indexOf(".") + 1)
            } catch (e: Exception) {
            }
            // The table number comes from the first order only.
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
        var decorView = dialog?.window?.decorView
        if (decorView!=null){
            // Called from onResume, so the bars are hidden again every time the dialog resumes.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY ;
        }
    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
    }

    fun isSpecialTitle(menuName: String?): Boolean {
        try {
            // Matches "-...-" or "/,-...-", and "< ...>" or "/,< ...>". A lone "-" also matches
            // because its first and last character are the same. Null or empty gives false.
            if (!menuName.isNullOrEmpty() && (menuName[0] == '-' || menuName.startsWith("/,-")) && menuName[menuName.length - 1] == '-')
                return true
            if (!menuName.isNullOrEmpty() && (menuName.startsWith("< ") || menuName.startsWith("/,< ")) && menuName[menuName.length - 1] == '>')
                return true
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Moves every "discount" row to the end; both groups keep their original relative order.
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

    private fun initForListView() {
        // The adapter is created once; later calls only refresh it.
        if (oAdapter == null) {
            oAdapter = OrdersAdapter()
            binding.listview.adapter = oAdapter
        } else
            oAdapter!!.notifyDataSetChanged()
    }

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
            val signImgPath = downloadPath.returnZrcardtxDownloadPath(lifecycleActivity)
            val file = File(signImgPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            // The file is named after the order id, so saving again for the same order overwrites
            // it.
            val f = File(signImgPath, "$currOrderId.jpg")
            val out = FileOutputStream(f)

            if (baseBitmap != null) {
                val result = imageCompressL(baseBitmap!!)
                // From here on baseBitmap is the scaled copy, so the byte array below is encoded
                // from the scaled image too.
                baseBitmap = result
                result.compress(Bitmap.CompressFormat.JPEG, 100, out)
                bimtdatas = bitmap2Bytes(baseBitmap)

                // Started only after bimtdatas is filled, because the background insert reads that
                // field.
                val SavePaxSignInfoToSignTableTask = SavePaxSignInfoToSignTableTask()
                SavePaxSignInfoToSignTableTask.execute("")

                out.flush()
                out.close()
                signPath = f.path
            }
        } catch (e: Exception) {
            Toast.makeText(lifecycleActivity, "保存图片失败", Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    private fun imageCompressL(bitmap: Bitmap): Bitmap {
        // The limit is an area: size is the square root of 20000, about 141.4 px, and scaling
        // happens only when either side exceeds it.
        val maxSize: Int = 20000
        val size = Math.sqrt(maxSize.toDouble())
        val width = bitmap.width
        var compressBitMap = bitmap
        //判断是否需要压缩
        if (width > size || bitmap.height > size) {
            val matrix = Matrix()
            // The larger of the two ratios is used, so the shorter side ends up at about 141 px.
            // An 800x400 pad gives a ratio of 0.354 and a 283x141 image.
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
    fun bitmap2Bytes(bm: Bitmap?): ByteArray {
        val baos = ByteArrayOutputStream()
        bm!!.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray()
    }

    inner class SavePaxSignInfoToSignTableTask :
        AsyncTask<String, String, Boolean>() {
        override fun doInBackground(vararg params: String): Boolean? {
            // tiptype decides which of the two slots receives tips; the other slot gets "0".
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
}
