/*
 * Shows a full-screen, non-cancelable dialog where a finger-drawn signature is captured on a
 * bitmap, saved as a JPEG named after the order id, and handed to the hosting BaseFragmentActivity
 * through doPositiveClick before the dialog dismisses itself. onCreateView reads the arguments
 * once, sets the resource locale and calls initView, which wires the buttons and the touch
 * listener. The touch handler, the clear step and the save step all share baseBitmap, canvas and
 * paint. An inactivity Runnable is re-armed with a 30-second delay on resume, on finger lift and
 * on clear, and it launches a reminder activity. A reply of 445 from that activity finishes the
 * signature the same way as a confirm.
 */
package cn.braretra.client.fragment

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical
import cn.braretra.client.activity.RemindTimeDiaActivity
import cn.braretra.client.model.MobyPaymentResponse
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.FrgSignBinding
import cn.braretra.util.ImageUtils
import cn.braretra.util.ReturnDownloadPath
import cn.braretra.util.ScreenUtils
import cn.braretra.util.ToastUtils
import com.iflytek.speech.util.AudioUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.Objects

class SignFragment : DialogFragment2(), View.OnClickListener {
  private var _binding: FrgSignBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws
   * through the !! operator.
   */
  private val binding get() = _binding!!

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
    // Resets the shared static counters on GuestSelfHelpChangeActivityForVertical every time this
    // view is torn down.
    GuestSelfHelpChangeActivityForVertical.requestNum.set(0)
    GuestSelfHelpChangeActivityForVertical.responseNum.set(0)
  }

  override fun onDestroy() {
    super.onDestroy()
    GuestSelfHelpChangeActivityForVertical.showImg = true
  }


  private val downloadPath = ReturnDownloadPath()

  private var currOrderId = ""
  /**
   * Holds the encoded bytes of the compressed signature; it is null until saveBitmap succeeds and
   * is reset to null if saving throws.
   */
  private var bimtdatas: ByteArray? = null
  private var signPath = ""
  private var response: MobyPaymentResponse? = null

  //绘制签名
  private var drawDuration: Long = 0 //本次落笔的时间
  /**
   * Time of the last image-view refresh; it starts at 0, so the first move after creation always
   * refreshes.
   */
  private var bitmapDuration: Long = 0 //计时器，每隔一段时间刷新会写签名的部分
  private val timerHanlder = Handler()
  private lateinit var paint: Paint
  /**
   * Opens the reminder screen with request code 401; onActivityResult handles the reply.
   */
  private val timerRunnable = Runnable {
    val intent = Intent(requireContext(), RemindTimeDiaActivity::class.java)
    intent.putExtra(
      "remindMsg",
      "Do you need more time?\n" + "Touch the screen to return."
    )
    intent.putExtra("yuy", true)
    startActivityForResult(intent, 401)
  }

  //语言版本
  private var isEnglish: Boolean = true

  companion object {
    @JvmStatic
    fun newInstance2(args: Bundle): SignFragment {
      val fragment = SignFragment()
      val bundle = Bundle()
      bundle.putString("currOrderId", args.getString("currOrderId"))
      bundle.putString("model", args.getString("model"))
      bundle.putBoolean("language", args.getBoolean("language"))
      if (args.containsKey("playsound")) {
        bundle.putBoolean("playsound", args.getBoolean("playsound"));
      }
      if (args.containsKey("response")) {
        bundle.putSerializable("response", args.getSerializable("response"));
      }
      fragment.arguments = bundle
      return fragment
    }
  }

  //电签
  private var baseBitmap: Bitmap? = null
  private lateinit var canvas: Canvas
  private var modelString = ""
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {

    // requestWindowFeature has to run before the dialog content is added, so it comes before
    // inflation.
    Objects.requireNonNull(dialog)!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
    _binding = FrgSignBinding.inflate(inflater, container, false)

    AudioUtils.getInstance().init(lifecycleActivity, 6);
    arguments
    currOrderId = requireArguments().getString("currOrderId") ?: ""
    isEnglish = requireArguments().getBoolean("language")
    if (requireArguments().containsKey("response")) {
      // The cast requires the serialized value to be a MobyPaymentResponse, otherwise it throws
      // ClassCastException.
      response = requireArguments().getSerializable("response") as MobyPaymentResponse;
    }


    val resources = resources //得到资源对象
    val dm = resources.displayMetrics //得到display对象
    val config = resources.configuration //得到config对象
    if (!isEnglish) {
      config.setLocale(Locale.CHINA) //设置配置中的locale为中文
    } else {
      config.setLocale(Locale.ENGLISH)
    }
    // updateConfiguration changes the shared Resources of the host context, not only this
    // fragment, so later string lookups anywhere use this locale.
    resources.updateConfiguration(config, dm)

    modelString = requireArguments().getString("model") ?: ""

    initView()
    // Back presses and outside taps cannot close the dialog; it closes only through the buttons or
    // the 445 result.
    isCancelable = false
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // 获取对话框的窗口
    if (dialog != null && dialog!!.window != null) {
      val wm = dialog!!.window
      // The flag is added before the dialog shows and cleared only inside the show listener, right
      // before fullScreen is applied; the existing comment gives hiding the navigation bar as the
      // goal of this order.
      wm!!.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
      wm.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

      //监听事件，用来在对话框显示到屏幕上时，隐藏掉导航栏，使底部控件不至于被覆盖
      dialog!!.setOnShowListener {
        wm.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        ScreenUtils.fullScreen(wm)
      }
    }
  }

  private fun hideBottomUIMenu() {
    // Throws if the dialog or its window is null; it runs on every onResume, so the flags are
    // reapplied after returning from the reminder.
    val mDecorView = Objects.requireNonNull(Objects.requireNonNull(dialog)!!.window)!!.decorView
    val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
      or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
      or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    mDecorView.systemUiVisibility = uiOptions
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // setStyle must come before super.onCreateDialog, because the theme is read when the dialog is
    // built.
    setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    val dialog = super.onCreateDialog(savedInstanceState)
    return dialog
  }

  override fun onResume() {
    super.onResume()
    hideBottomUIMenu()

    // Removing first keeps at most one reminder pending, even when onResume runs repeatedly.
    timerHanlder.removeCallbacks(timerRunnable)
    timerHanlder.postDelayed(timerRunnable, 30000)
  }


  override fun onStop() {
    super.onStop()
    // Cancels the reminder while the dialog is not visible; onResume arms it again.
    timerHanlder.removeCallbacks(timerRunnable)
  }

  private fun initView() {
    // rlSign2 is the confirmation panel; it stays hidden until a stroke qualifies on ACTION_UP.
    binding.rlSign2.visibility = View.INVISIBLE
    binding.close.setOnClickListener(this)
    binding.cancel.setOnClickListener(this)
    binding.ok.setOnClickListener(this)


    binding.ivCanvas.setOnTouchListener(touch)
    paint = Paint()
    paint.textSize = 22f
    paint.typeface = Typeface.DEFAULT_BOLD
    paint.color = Color.BLACK
    setView()
  }

  //电签
  private val touch: View.OnTouchListener = object : View.OnTouchListener {
    var startX = 0f
    var startY = 0f
    override fun onTouch(v: View, event: MotionEvent): Boolean {
      when (event.action) {
        MotionEvent.ACTION_DOWN -> {

          // The reminder is paused while the finger is down and re-armed 30 s after it lifts.
          timerHanlder.removeCallbacks(timerRunnable)



          if (baseBitmap == null) {
            // Sized from the laid-out image view; Bitmap.createBitmap throws if either dimension
            // is 0.
            baseBitmap =  Bitmap.createBitmap(binding.ivCanvas.width, binding.ivCanvas.height, Bitmap.Config.ARGB_8888)
            canvas = Canvas(baseBitmap!!)
            canvas.drawColor(Color.WHITE)
            paint.color = Color.BLACK
            drawText(canvas, "", 40f, 80f, paint, 0f)
            drawText(canvas, "", 40f, 140f, paint, 0f)
            paint.color = Color.BLACK
            paint.strokeWidth = 10f
          }
          drawDuration = System.currentTimeMillis()
          startX = event.x
          startY = event.y
        }
        MotionEvent.ACTION_UP -> {

          timerHanlder.postDelayed(timerRunnable, 30 * 1000)
          if (baseBitmap == null) {
            binding.rlSign2.visibility = View.GONE
          } else {
            // Shows the panel if the press lasted over 100 ms or the view already displays a
            // refreshed bitmap. For example, a 60 ms first tap that never triggered a refresh
            // leaves the panel hidden.
            if (System.currentTimeMillis() - drawDuration > 100 || binding.ivCanvas.drawable != null) {
              binding.rlSign2.visibility = View.VISIBLE
            }
          }
        }
        MotionEvent.ACTION_MOVE -> {
          // Moves arriving more than 3 s after the finger went down are consumed without drawing.
          // For example, with a down at t=0, a move at t=3001 ms draws nothing until the next down
          // resets the clock.
          if (System.currentTimeMillis() - drawDuration > 3 * 1000) {
            return true
          }
          val x = event.x
          val y = event.y
          // Each move draws one segment from the previous point to the current one into the
          // bitmap; the view only shows it when a refresh happens.
          canvas.drawLine(startX, startY, x, y, paint)
          startX = event.x
          startY = event.y
          // Limits refreshes to about one per 50 ms. For example, moves 20, 40 and 60 ms after a
          // refresh cause a refresh only at the 60 ms move.
          if (System.currentTimeMillis() - bitmapDuration > 50) {
            binding.ivCanvas.setImageBitmap(baseBitmap)
            bitmapDuration = System.currentTimeMillis()
          }
        }
      }
      // Returning true for every action keeps this listener receiving the move and up events of
      // the gesture.
      return true
    }
  }

  private fun setView() {
    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0
    timerHanlder.removeCallbacks(timerRunnable)
    timerHanlder.postDelayed(timerRunnable, 30 * 1000)
    binding.ok.visibility = View.VISIBLE
  }

  /**
   * Drops the bitmap and blanks the view; canvas still targets the old bitmap until the next
   * ACTION_DOWN builds a fresh white one.
   */
  private fun resumeCanvas() {
    if (baseBitmap != null) {
      baseBitmap = null
      binding.ivCanvas.setImageBitmap(baseBitmap)
    }
  }

  /**
   * Runs only when something was drawn. The save is synchronous, then the bundle carries act=1,
   * the path, the bytes and isEnglish under "yuy"; after a failed save it still sends an empty
   * path and null bytes.
   */
  private fun doneSigning() {
    if (baseBitmap != null) {
      saveBitmap()

      val bundle = Bundle()
      bundle.putInt("act", 1)
      bundle.putString("signPath", signPath)
      bundle.putBoolean("yuy", isEnglish)
      bundle.putByteArray("bitmap", bimtdatas)
      if (response != null) {
        bundle.putSerializable("response", response);
      }

      (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_SIGN, bundle)

      // Lets the dismiss go ahead even if the host has already saved its state.
      dismissAllowingStateLoss()
    } else {
      ToastUtils.showInCenterRed(lifecycleActivity, "Signature cannot be empty", 1)
    }
  }

  //电签
  private fun saveBitmap() {
    try {
      val file_path = downloadPath.returnZrcardtxDownloadPath(lifecycleActivity)
      val dir = File(file_path)
      if (!dir.exists()) {
        dir.mkdirs()
      }
      // The file name comes from the order id, so signing the same order again overwrites the
      // earlier JPEG.
      val file = File(file_path, "$currOrderId.jpg")
      val fOut = FileOutputStream(file)
      baseBitmap?.let {
        // The field is replaced by the compressed bitmap, so the JPEG and bimtdatas both come from
        // that version, written at JPEG quality 100.
        baseBitmap = ImageUtils.ImageCompressL(it)
        baseBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fOut)

        bimtdatas = ImageUtils.bitmap2Bytes(baseBitmap);

        fOut.flush()
        fOut.close()
        signPath = file.path
      }


    } catch (e: Exception) {
      signPath = ""
      bimtdatas = null
      Toast.makeText(lifecycleActivity, "保存图片失败", Toast.LENGTH_SHORT).show()
      e.printStackTrace()
    }
    try {
      // Blocks the calling thread for 150 ms after every save attempt; the callers run on the UI
      // thread.
      Thread.sleep(150)
    } catch (e: Exception) {
    }
  }

  private fun drawText(
    canvas: Canvas,
    text: String,
    x: Float,
    y: Float,
    paint: Paint,
    angle: Float
  ) {
    // The canvas is rotated about (x, y) and rotated back after drawing, so later strokes are
    // unaffected; an angle of 0 skips both rotations.
    if (angle != 0f) canvas.rotate(angle, x, y)
    canvas.drawText(text, x, y, paint)
    if (angle != 0f) canvas.rotate(-angle, x, y)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Result 445 from the reminder finishes signing. It saves only if there is a bitmap; otherwise
    // it sends whatever signPath and bimtdatas already hold. Other results do nothing here, and
    // onResume re-arms the timer.
    if (requestCode == 401 && resultCode == 445) {
      if (baseBitmap != null) {
          saveBitmap()
      }

      val bundle = Bundle()
      bundle.putInt("act", 1)
      bundle.putString("signPath", signPath)
      bundle.putBoolean("yuy", isEnglish)
      bundle.putByteArray("bitmap", bimtdatas)
      if (response != null) {
        bundle.putSerializable("response", response);
      }
      (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_SIGN, bundle)

      dismissAllowingStateLoss()
    }
  }

  override fun onClick(v: View) {
    // Every button click resets the static mNoTouchTime to 0.
    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0
    when (v.id) {
      R.id.close -> {
        // With nothing drawn, close reports act=0 and dismisses. With a drawing, it flips the
        // language and locale and then finishes like a confirm.
        if (baseBitmap == null) {
          val bundle = Bundle()
          bundle.putInt("act", 0)
          bundle.putByteArray("bitmap", bimtdatas)
          if (response != null) {
            bundle.putSerializable("response", response);
          }
          (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_SIGN, bundle)

          dismissAllowingStateLoss()
        } else {
          if (!isEnglish) {
            isEnglish = true
            val resources = resources //得到资源对象
            val dm = resources.displayMetrics //得到display对象
            val config = resources.configuration //得到config对象
            config.locale = Locale.ENGLISH //设置配置中的locale为英文
            resources.updateConfiguration(config, dm)
          } else {
            isEnglish = false
            val resources = resources //得到资源对象
            val dm = resources.displayMetrics //得到display对象
            val config = resources.configuration //得到config对象
            config.locale = Locale.CHINA //设置配置中的locale为中文
            resources.updateConfiguration(config, dm)
          }

          doneSigning()
        }
      }
      // Clears the drawing, restarts the 30 s reminder and hides the confirmation panel again.
      R.id.cancel, R.id.cancel_ch -> {
        resumeCanvas()


        timerHanlder.removeCallbacks(timerRunnable)
        timerHanlder.postDelayed(timerRunnable, 30 * 1000)
        binding.rlSign2.visibility = View.INVISIBLE
      }
      R.id.ok -> {
        // The ok button forces English before finishing and ok_ch forces Chinese; the resulting
        // isEnglish is what doneSigning sends as "yuy".
        if (!isEnglish) {
          isEnglish = true
          val resources = resources //得到资源对象
          val dm = resources.displayMetrics //得到display对象
          val config = resources.configuration //得到config对象
          config.locale = Locale.ENGLISH //设置配置中的locale为英文
          resources.updateConfiguration(config, dm)
        }

        doneSigning()
      }
      R.id.ok_ch -> {
        if (isEnglish) {
          isEnglish = false
          val resources = resources //得到资源对象
          val dm = resources.displayMetrics //得到display对象
          val config = resources.configuration //得到config对象
          config.locale = Locale.CHINA //设置配置中的locale为中文
          resources.updateConfiguration(config, dm)
        }

        doneSigning()
      }
    }
  }
}
