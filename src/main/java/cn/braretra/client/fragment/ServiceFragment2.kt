/*
 * Shows a full-screen call-service dialog where a guest picks service items from a list, types or
 * handwrites a note, or records a voice clip, then submits the request. onCreateView reads the
 * table, order, guest and item arguments, wires every button, and calls initView to set up the
 * list and the submit handlers. The recording state (isRecording, mediaRecorder, second and the
 * two Handlers) is shared by the record buttons, the panel switches, stopAudio and the lifecycle
 * callbacks. On submit, one or more AsyncTasks run on ThreadUtil's executor and write orders,
 * messages and table-help flags through the DAO objects, and the dialog dismisses right away.
 */
package cn.braretra.client.fragment

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.media.MediaRecorder
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.LinearLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.adapter.ServiceAdapter2
import cn.braretra.client.dao.InformationDao
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.dao.MessageDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.dao.TableDao
import cn.braretra.client.model.BackMenuEvent
import cn.braretra.client.model.CallServiceEvent
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.model.ServiceMsg
import cn.braretra.client.service.DbService
import cn.braretra.client.service.DiApplication
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.FrgServiceBinding
import cn.braretra.keyboard.KeyboardHelper
import cn.braretra.tcp.TcpException
import cn.braretra.util.ChineseHelper
import cn.braretra.util.DensityUtil
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ThreadUtil

import com.google.gson.GsonBuilder
import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.hideKeyboard
import com.norvetra.ext.longClick
import com.norvetra.ext.showKeyboard
import com.norvetra.utils.getApplicationContext
import com.symerex.hw.GridViewAdapers
import com.symerex.hw.SelfAbsoluteLayout

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.util.Objects
import java.util.UUID

import org.greenrobot.eventbus.EventBus

/**
 * Implements SelfAbsoluteLayout.Recognize to receive handwriting candidates, and
 * OnItemClickListener to let the guest swap in a different candidate from the grid.
 */
class ServiceFragment2 : DialogFragment2(), SelfAbsoluteLayout.Recognize,
    AdapterView.OnItemClickListener {

    /**
     * Language switch: when true, initView and changeLanguage set English labels; when false, they
     * set Chinese labels. It can be overridden by the "yuy" argument and flipped by
     * changeLanguage.
     */
    private var yuy = true
    private lateinit var gridAdapter: GridViewAdapers
    /**
     * Counts candidates taken in a single recognize call, which caps them at 9; it is reset to 0
     * at the end of every call.
     */
    private var handwritecount = 0
    /**
     * Every recording is written to the same fixed file in the external storage root, so each new
     * recording overwrites the previous one, and audioToByte reads from that same path.
     */
    private var outputFile: String? = null
    private var mediaRecorder: MediaRecorder? = null
    private var isRecording = false
    /**
     * Handwriting candidates from the latest recognize call, in recognizer order; onItemClick
     * indexes into this list by grid position.
     */
    private val list = ArrayList<String>()
    private lateinit var tableNo: String
    private lateinit var orderId: String
    private lateinit var guestNum: String
    private lateinit var serviceList: ArrayList<Menux>
    private lateinit var adapter: ServiceAdapter2
    /**
     * Set to true when any recording starts and never set back to false in this class, so from
     * then on submits go through the audio branch.
     */
    private var hasRecord = false


    /**
     * Only valid between onCreateView and view destruction; reading it while _binding is null
     * throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: FrgServiceBinding? = null

    /**
     * Re-applied from onResume because the system can clear these UI visibility flags; with
     * IMMERSIVE_STICKY, bars shown by a swipe hide again by themselves. If the dialog is null,
     * requireNonNull throws.
     */
    private fun hideBottomUIMenu() {
        val decorView = Objects.requireNonNull(Objects.requireNonNull(dialog)?.window)?.decorView
        val uiOptions =
            (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        decorView?.systemUiVisibility = uiOptions
    }

    /**
     * The full-screen, no-title theme is set before super.onCreateDialog builds the dialog, so the
     * dialog is created with that theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        return super.onCreateDialog(savedInstanceState);
    }

    private lateinit var boardHelper: KeyboardHelper

    /**
     * Creates the KeyboardHelper that moves the bottom bar above the soft keyboard, and sets up
     * the window flags that keep the dialog full-screen while it is shown.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        boardHelper = KeyboardHelper(requireActivity()).apply {
            onCreate()
            setOnKeyBoardStatusChangeListener(object : KeyboardHelper.OnKeyBoardStatusChangeListener{
                override fun OnKeyBoardPop(keyBoardheight: Int) {
                    // Example: a reported keyboard height of 400 sets the bottom margin of
                    // llBottom to 475 px (400 + 75), which lifts the bar clear of the keyboard. A
                    // height of 0 or less leaves the layout unchanged.
                    if (keyBoardheight > 0) {
                        //软键盘顶住当前layout
                        val p = binding.llBottom.layoutParams as LinearLayout.LayoutParams
                        p.setMargins(0, 0, 0, keyBoardheight + 75) // left, top, right, bottom
                        binding.llBottom.layoutParams = p
                    }
                }

                override fun OnKeyBoardClose(oldKeyBoardheight: Int) {
                    //软键盘还原
                    val p = binding.llBottom.layoutParams as LinearLayout.LayoutParams
                    p.setMargins(0, 0, 0, 0) // left, top, right, bottom
                    binding.llBottom.layoutParams = p
                }

            })
        }

        // The window starts out non-focusable, and the flag is cleared only inside the show
        // listener, after which ScreenUtils.fullScreen is applied. Until then the dialog cannot
        // take input focus. FLAG_KEEP_SCREEN_ON keeps the display awake for as long as the dialog
        // is visible.
        dialog?.let { dialogs ->
            dialogs?.window?.let { window ->
                @Suppress("DEPRECATION")
                window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                dialogs?.setOnShowListener {
                    // 隐藏虚拟按键，并且全屏
                    window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    ScreenUtils.fullScreen(window)
                }
            }
        }
    }

    /**
     * An active recording is stopped before the view goes away, because stopAudio touches binding
     * views and the recorder. boardHelper.onDestory runs after super so that the keyboard listener
     * is released as well.
     */
    override fun onDestroyView() {
        if (isRecording) {
            stopAudio()
        }
        super.onDestroyView()
        boardHelper.onDestory()
    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
    }

    /**
     * Must run before initView, because initView reads serviceList, yuy and the other argument
     * fields that are filled here.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestWindowFeature has to be called before the dialog's content is set, which is why
        // it runs ahead of the inflation.
        Objects.requireNonNull<Dialog>(dialog)?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = FrgServiceBinding.inflate(inflater, container, false)
        val v = binding.root

        arguments?.let {

        }

        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        // 申请录音权限
        if (ContextCompat.checkSelfPermission(context as Activity, Manifest.permission.RECORD_AUDIO)
            != PackageManager.PERMISSION_GRANTED){
            // If the microphone permission is missing, it is requested as soon as the view is
            // built. The ivaudio button checks again and asks again if the permission is still not
            // granted.
            ActivityCompat.requestPermissions(
                context as Activity,
                arrayOf(Manifest.permission.RECORD_AUDIO),
                MY_PERMISSIONS_RECORD_AUDIO
            );
        }

        // Missing arguments fall back to defaults: yuy becomes true, the three strings become
        // empty, isSetGuestNum becomes false, and the item list becomes empty. An empty
        // serviceList leaves nothing to select, so submit then goes to the call-waiter or audio
        // paths.
        yuy = arguments?.getBoolean("yuy")?: true
        tableNo = arguments?.getString("tableNo")?: ""
        orderId = arguments?.getString("orderId")?: ""
        guestNum = arguments?.getString("guestNum")?: ""
        isSetGuestNum = arguments?.getBoolean("isSetGuestNum")?: false
        serviceList = arguments?.getParcelableArrayList("list") ?: arrayListOf()


        // Toggles the handwriting pad and its candidate grid together: showing them hides the
        // keyboard, and hiding them makes the text field focusable again.
        binding.ivwrite.clickWithTrigger {
            binding.llHint.visibility = View.GONE
            if (binding.costomsauceself.visibility == View.GONE) {
                binding.costomsauceself.visibility = View.VISIBLE
                binding.gridView.visibility = View.VISIBLE
                binding.et.hideKeyboard()
            } else {
                binding.costomsauceself.visibility = View.GONE
                binding.gridView.visibility = View.GONE
                binding.et.isFocusable = true
                binding.et.isFocusableInTouchMode = true

            }
        }

        // Each tap toggles recording. The first tap starts it, and a tap while recording calls
        // stopAudio. An IOException from prepare resets isRecording and releases the recorder, so
        // the next tap can try again.
        binding.ivaudio.clickWithTrigger {
            if (ContextCompat.checkSelfPermission(context as Activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                try {
                    if (!isRecording) {
                        isRecording = true
                        mediaRecorder = MediaRecorder()
                        mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
                        mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                        mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                        outputFile =
                            Environment.getExternalStorageDirectory().absolutePath + "/recording.mp3"
                        mediaRecorder!!.setOutputFile(outputFile)
                        mediaRecorder?.prepare()
                        mediaRecorder?.start()
                        binding.ivaudio.setImageResource(R.drawable.voice_start)
                        binding.tvaudio.setTextColor(Color.parseColor("#24B7AA"))
                        binding.rlReplay.visibility = View.VISIBLE
                        hasRecord = true
                        second = 0
                        binding.myProgress.setProgress(0)
                        binding.myProgress.setYuy(yuy)
                        // recordRunnable is posted at once and reposts itself every second to
                        // drive the progress bar. voiceRunnable is scheduled 10 s out, and
                        // stopAudio or onPause cancels both.
                        voiceHanlder.postDelayed(voiceRunnable, 10000)
                        recordHandler.post(recordRunnable)
                        startAnimation()
                    } else {
                        stopAudio()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    isRecording = false
                    mediaRecorder?.release()
                    mediaRecorder = null
                }

                // Whatever happened above, the handwriting, hint and text panels are hidden and
                // the keyboard is dismissed, so only the recording controls stay visible.
                binding.costomsauceself.visibility = View.GONE
                binding.gridView.visibility = View.GONE
                binding.ivwrite.isSelected = false
                binding.ivkeyboard.isSelected = false
                binding.llHint.visibility = View.GONE
                binding.rlet.visibility = View.GONE
                binding.keybotClose.visibility = View.GONE

                binding.et.hideKeyboard()
            } else {
                // If the permission is still not granted, a tap asks for it again instead of
                // recording.
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.RECORD_AUDIO), MY_PERMISSIONS_RECORD_AUDIO)
            }
        }

        // Same start/stop toggle as ivaudio, but it has no permission check of its own. It is
        // reached from rlReplay, which becomes visible only after a recording has started.
        binding.ivReplay.clickWithTrigger {
            try {
                if (!isRecording) {
                    isRecording = true
                    mediaRecorder = MediaRecorder()
                    mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
                    mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                    mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                    outputFile =Environment.getExternalStorageDirectory().absolutePath + "/recording.mp3"
                    mediaRecorder!!.setOutputFile(outputFile)
                    mediaRecorder?.prepare()
                    mediaRecorder?.start()
                    binding.ivaudio.setImageResource(R.drawable.voice_start)
                    binding.tvaudio.setTextColor(Color.parseColor("#24B7AA"))
                    binding.rlReplay.visibility = View.VISIBLE
                    hasRecord = true
                    second = 0
                    binding.myProgress.setProgress(0)
                    binding.myProgress.setYuy(yuy)
                    voiceHanlder.postDelayed(voiceRunnable, 10000)
                    recordHandler.post(recordRunnable)
                    startAnimation()
                } else {
                    stopAudio()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                isRecording = false
                mediaRecorder?.release()
                mediaRecorder = null
            }
            binding.costomsauceself.visibility = View.GONE
            binding.gridView.visibility = View.GONE
            binding.ivwrite.isSelected = false
            binding.ivkeyboard.isSelected = false
            binding.llHint.visibility = View.GONE
            binding.rlet.visibility = View.GONE
            binding.keybotClose.visibility = View.GONE

            binding.et.hideKeyboard()
        }

        binding.keybotClose.clickWithTrigger {
            v.hideKeyboard()
        }

        // Switches to typed input. Any recording is stopped, the voice row is hidden, and the text
        // row opens with the keyboard unless it is already open in keyboard mode. The handwriting
        // pad is always closed afterwards.
        binding.ivkeyboard.clickWithTrigger {
            if (isRecording) {
                stopAudio()
            }
            binding.rlReplay.visibility = View.GONE
            binding.ivkeyboard.isSelected = !binding.ivkeyboard.isSelected
            // The hint is hidden only when the field already holds text; for an empty field it
            // keeps its current visibility.
            if ((binding.et.text.toString().length != 0)) {
                binding.llHint.visibility = View.GONE
            }
            // The text row opens when it is hidden, or when handwriting mode is active (the row is
            // shared, so this only swaps the input method). Otherwise the row closes.
            if (binding.rlet.visibility == View.GONE || binding.ivwrite.isSelected) {
                binding.rlet.visibility = View.VISIBLE
                binding.et.showKeyboard()
            } else {
                binding.rlet.visibility = View.GONE

                binding.et.hideKeyboard()
            }
            binding.costomsauceself.visibility = View.GONE
            binding.gridView.visibility = View.GONE
            binding.ivwrite.isSelected = false

        }
        // Switches to handwriting input. It mirrors the keyboard handler: the keyboard is hidden,
        // the text row and pad are shown unless handwriting is already open, and keyboard mode is
        // cleared.
        binding.ivwrite.clickWithTrigger {
            if (isRecording) {
                stopAudio()
            }
            binding.rlReplay.visibility = View.GONE
            binding.ivwrite.isSelected = !binding.ivwrite.isSelected
            binding.llHint.visibility = View.GONE
            binding.keybotClose.visibility = View.GONE

            binding.et.hideKeyboard()
            if (binding.rlet.visibility == View.GONE || binding.ivkeyboard.isSelected) {
                binding.rlet.visibility = View.VISIBLE
                if (binding.costomsauceself.visibility == View.GONE) {
                    binding.costomsauceself.visibility = View.VISIBLE
                    binding.gridView.visibility = View.VISIBLE
                }
            } else {
                binding.costomsauceself.visibility = View.GONE
                binding.gridView.visibility = View.GONE
                binding.rlet.visibility = View.GONE

            }
            binding.ivkeyboard.isSelected = false
        }
        // The drawable gets explicit bounds because setCompoundDrawables draws nothing for a
        // drawable whose bounds are empty.
        val drawable = resources.getDrawable(R.drawable.back_space, null)
        drawable.bounds = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        binding.et.setCompoundDrawables(null, null, drawable, null)
        // 点击右侧删除图标时删掉最后一个字符
        binding.et.setOnTouchListener { v, event ->
            val rightDrawable = binding.et.compoundDrawables[2]
            // Down and move events are passed on by returning false; only the finger-up event is
            // handled here.
            if (rightDrawable == null)
                return@setOnTouchListener false
            if (event.action != MotionEvent.ACTION_UP)
                return@setOnTouchListener false
            // Hit test for the right-hand icon. For example, with a width of 600, paddingRight of
            // 10 and an icon 40 wide, only x > 550 counts as a tap on delete.
            if (event.x > binding.et.width - binding.et.paddingRight - rightDrawable
                    .intrinsicWidth
            ) {
                val content = binding.et.text.toString()
                // Removes one character from the end of the text, whatever the caret position was,
                // and then puts the caret at the new end.
                if (StringUtils.isNotEmpty(content)) {
                    val newContent = content.substring(0, content.length - 1)
                    binding.et.setText(newContent)
                    binding.et.setSelection(newContent.length)
                }
            }
            // Every ACTION_UP is reported as handled, whether or not it landed on the icon.
            true
        }

        // The language button is hidden only when s_main_lang_show is off and the app language
        // preference is "en"; in every other case it is shown, with an icon that follows yuy.
        if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang() == "en") {
            binding.changeLanguage.visibility = View.GONE
        } else {
            binding.changeLanguage.visibility = View.VISIBLE
            binding.changeLanguage.setImageResource(if (yuy) R.drawable.language_en else R.drawable.language_ch)

            binding.changeLanguage.clickWithTrigger {
                yuy = !yuy
                changeLanguage()
            }
        }

        // A long press on the title posts BackMenuEvent and closes the dialog without submitting
        // anything.
        binding.tvTitle.longClick {
            EventBus.getDefault().post(BackMenuEvent())
            dismissAllowingStateLoss()
            true
        }


        initView()

        return v
    }
    /**
     * Called after yuy is flipped. It re-labels the controls, the progress view and the adapter,
     * and notifyDataSetChanged redraws the rows in the new language. Because it uses adapter, it
     * must run after initView.
     */
    private fun changeLanguage() {

        binding.changeLanguage.setImageResource(if (yuy) R.drawable.language_en else R.drawable.language_ch)

        binding.myProgress.setYuy(yuy)

        if (yuy) {
            binding.tvSure.text = "Call Service"
            binding.tvCancel.text = "Call Waiter"
            binding.tvTitle.text = "Call Service"
            binding.tvEdit.text = "Type in"
            binding.tvaudio.text = "Voice"
        } else {
            binding.tvSure.text = "呼叫服务"
            binding.tvCancel.text = "呼叫服务员"
            binding.tvTitle.text = "呼叫服务"
            binding.tvEdit.text = "手动输入"
            binding.tvaudio.text = "语音"
            // Only the Chinese branch hides the keyboard-close button; the English branch leaves
            // it as it was.
            binding.keybotClose.visibility = View.GONE
        }

        adapter.setYuy(yuy)

        adapter.notifyDataSetChanged()
    }
    private var isSetGuestNum = false
    /**
     * Recording progress in steps of 10. recordRunnable adds 10 on each tick, and stopAudio resets
     * it to 0.
     */
    private var second = 0
    private val voiceHanlder = Handler()
    /**
     * Has an empty body, so the 10 s post made when recording starts runs nothing.
     */
    private val voiceRunnable = Runnable {
    }
    private val recordHandler = Handler()
    /**
     * Ticks once a second. Trace: the first tick sets second to 10, the ninth tick sets it to 90
     * and schedules another, and the tenth tick sets it to 100, which is over 90, so stopAudio
     * runs. Recording therefore ends on its own about nine seconds after it starts, after progress
     * values 10 through 90 have been shown.
     */
    private val recordRunnable = object : Runnable {
        override fun run() {
            second += 10
            if (second <= 90) {
                recordHandler.postDelayed(this, 1000)
                binding.myProgress.setProgress(second)
            } else {
                stopAudio()
            }
        }
    }

    /**
     * Spins ivReplay through one full turn around its own centre for the 10 s duration. stopAudio
     * clears the animation early.
     */
    private fun startAnimation() {
        val rotateAnimation: Animation = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.duration = 10000

        binding.ivReplay.startAnimation(rotateAnimation)
    }

    /**
     * Sets up the labels, the service list, the submit buttons and the handwriting grid. It reads
     * serviceList, yuy and tableNo, so it is called only from onCreateView, after the arguments
     * have been loaded.
     */
    fun initView() {
        if (yuy) {
            binding.tvSure.text = "Call Service"
            binding.tvCancel.text = "Call Waiter"
            binding.tvTitle.text = "Call Service"
            binding.tvEdit.text = "Type in"
            binding.tvaudio.text = "Voice"
        } else {
            binding.tvSure.text = "呼叫服务"
            binding.tvCancel.text = "呼叫服务员"
            binding.tvTitle.text = "呼叫服务"
            binding.tvEdit.text = "手动输入"
            binding.tvaudio.text = "语音"
        }

        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // While keyboard mode is on, typing any text hides the hint. Clearing the text does
            // not show the hint again.
            override fun afterTextChanged(s: Editable?) {
                if (binding.ivkeyboard.isSelected) {
                    if (s!=null && s.length != 0) {
                        binding.llHint.visibility = View.GONE
                    }
                }
            }
        })

        // Given to ServiceAdapter2 so that clicks inside list rows can dismiss the soft keyboard.
        val clickListener:View.OnClickListener =  object:View.OnClickListener{
            override fun onClick(v: View?) {
                var imm =
                    binding.et.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.et.windowToken, 0)
            }
        }

        adapter = ServiceAdapter2(requireContext(), serviceList, yuy, clickListener)
        binding.listView.adapter = adapter
        binding.listView.divider = ColorDrawable(Color.parseColor("#e7e7e7"))
        binding.listView.dividerHeight = DensityUtil.dip2px(requireContext(), 1f)

        // Starting a finger scroll on the list hides the soft keyboard; flings and idle states
        // leave it unchanged.
        binding.listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    var imm =
                        binding.et.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.et.windowToken, 0)
                }
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
            }
        })

        binding.ivBack.clickWithTrigger {
            dismissAllowingStateLoss()
        }
        // Gathers the selected items and queues the matching background tasks. It then notifies
        // the activity and dismisses at once, without waiting for the tasks, which keep running on
        // ThreadUtil's executor.
        binding.tvSure.clickWithTrigger {


            var llist = ArrayList<Menux>()
            for (i in 0 until serviceList.size) {
                // An index counts as selected when the adapter's selection string holds the entry "$i,".
                // Quantity comes from the select map, or 1 if that index has no entry.
                if (!("," + adapter.getSelectIdx()).contains(",$i,")) {
                    continue
                }
                // qty is written into the serviceList element itself, so SubmitTask receives those
                // same objects with the updated quantities.
                if (adapter.getSelectMap()[i] != null) {
                    serviceList[i].qty = adapter.getSelectMap()[i]!!.toDouble()
                } else {
                    serviceList[i].qty = 1.0
                }
                llist.add(serviceList[i])
            }


            // When a recording has been made, typed text or selected items go through SubmitTask,
            // and the voice clip goes through SubmitAudio. Example: no items selected and no text
            // gives only SubmitAudio. Two items selected with rlReplay visible gives both tasks.
            if (hasRecord) {
                if (!llist.isEmpty() || binding.et.text.length > 0) {
                    SubmitTask().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor(),
                        llist)
                }

                // The recording is stopped before SubmitAudio is queued, so the clip is no longer
                // being written when the task reads the file.
                if (isRecording) {
                    stopAudio()
                }

               if (binding.rlReplay.visibility == View.VISIBLE
                    || (llist.isEmpty() && binding.et.text.length == 0)) {
                    SubmitAudio().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor()
                    )
                }
            } else {
                // With no recording, selected items or text go to SubmitTask. An empty request
                // becomes a plain call-waiter request through SubmitTask2.
                if (!llist.isEmpty() || binding.et.text.length > 0) {
                    SubmitTask().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor(),
                        llist
                    )
                } else {
                    SubmitTask2().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor(),
                        tableNo
                    )
                }
            }

            (activity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SERVICE2)
            dismissAllowingStateLoss()
        }
        // Builds the same selection and runs the same branch choice as tvSure, except that this
        // handler does not stop an active recording before queuing SubmitAudio.
        binding.tvCancel.clickWithTrigger {
            var llist = ArrayList<Menux>()
            for (i in 0 until serviceList.size) {
                if (!("," + adapter.getSelectIdx()).contains(",$i,")) {
                    continue
                }
                if (adapter.getSelectMap()[i] != null) {
                    serviceList[i].qty = adapter.getSelectMap()[i]!!.toDouble()
                } else {
                    serviceList[i].qty = 1.0
                }
                llist.add(serviceList[i])
            }

            if (hasRecord) {
                if (!llist.isEmpty() || binding.et.text.length > 0) {
                    SubmitTask().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor(),
                        llist)
                }

                if (binding.rlReplay.visibility == View.VISIBLE
                    || (llist.isEmpty() && binding.et.text.length == 0)) {
                    SubmitAudio().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor()
                    )
                }
            } else {
                if (!llist.isEmpty() || binding.et.text.length > 0) {
                    SubmitTask().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor(),
                        llist
                    )
                } else {
                    SubmitTask2().executeOnExecutor(
                        ThreadUtil.getThreadPoolExecutor(),
                        tableNo
                    )
                }
            }

            (activity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_SERVICE2)
            dismissAllowingStateLoss()
        }
        // The candidate grid is filled by recognize and tapped through onItemClick. setRecognize
        // hands this fragment to the handwriting pad as its callback.
        gridAdapter = GridViewAdapers(requireContext())
        binding.gridView.onItemClickListener = this
        binding.gridView.adapter = gridAdapter
        binding.costomsauceself.setRecognize(this)
    }

    /**
     * recognize has already appended the first candidate, so choosing another one swaps the last
     * character of the text. Example: with "ab" in the field, choosing "c" gives "ac". If the
     * field is empty, the candidate is simply inserted.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var value = ""
        if (binding.et.text.toString().isNotEmpty()) {
            value = binding.et.text.toString().substring(0, binding.et.text.length - 1)
        }
        binding.et.setText(value + list[position])
        binding.et.setSelection(binding.et.text.length)
    }

    /**
     * Keeps at most 9 candidates. Each char becomes a one-character string with characters at or
     * below the space code trimmed off, so a whitespace candidate becomes an empty string. The
     * first candidate is appended to the text field straight away.
     */
    override fun recognize(result: CharArray) {
        list.clear()
        for (code in result) {
            if (handwritecount >= 9) break
            val string = code.toString()
            var start = 0
            var end = string.length - 1
            var hasStart = false

            // 去掉首尾的空白字符
            while (start <= end) {
                // Scans inward from the front until a non-space is found, then from the back.
                // Example: for a string holding only a tab, start moves to 1 and the loop ends, so
                // subSequence(1, 1) returns "".
                val startCode = string[if(!hasStart) start else end].code
                val isSpace = startCode <= ' '.code
                if (!hasStart) {
                    if (!isSpace) {
                        hasStart = true
                    } else {
                        start++
                    }
                } else {
                    if (!isSpace) {
                        break
                    } else {
                        end--
                    }
                }
            }
            list.add(string.subSequence(start, end + 1).toString())
            handwritecount++
        }
        // The grid background is white when there are no candidates and tinted grey when there are
        // some.
        gridAdapter.setData(list)
        if (list.isEmpty()) {
            binding.gridView.setBackgroundColor(Color.WHITE)
        } else {
            binding.gridView.setBackgroundColor(Color.parseColor("#e0dddddd"))
        }
        gridAdapter.notifyDataSetChanged()
        handwritecount = 0
        if (list.isNotEmpty()) {
            binding.et.setText(binding.et.text.toString() + list[0])
            binding.et.setSelection(binding.et.text.length)
        }
    }
    /**
     * Reads the whole recording into memory in 1 KB chunks and returns it as uppercase hex, two
     * characters per byte. Example: bytes 0x0A and 0xFF give "0AFF", so the text is twice the file
     * size. If the file is missing, FileInputStream throws FileNotFoundException.
     */
    private fun audioToByte(): String {
        val mp3File = FileInputStream(Environment.getExternalStorageDirectory().absolutePath + "/recording.mp3")
        val outputStream = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var length: Int
        while ((mp3File.read(buffer).also { length = it }) != -1) {
            outputStream.write(buffer, 0, length)
        }
        mp3File.close()
        val mp3Bytes = outputStream.toByteArray()

        return mp3Bytes.map {
            "%02X".format(it)
        }.joinToString("")
    }

    /**
     * Stops the recording and resets the recording UI. isRecording is cleared first so that the
     * toggles treat the next tap as a new recording. Both Handler callbacks are removed, so no
     * further ticks call stopAudio again.
     */
    private fun stopAudio() {
        isRecording = false
        mediaRecorder?.stop()
        mediaRecorder?.release()
        binding.ivReplay.clearAnimation()
        binding.ivaudio.setImageResource(R.drawable.sauce_voice)
        binding.tvaudio.setTextColor(Color.BLACK)
        second = 0
        binding.myProgress.setFinish()
        voiceHanlder.removeCallbacks(voiceRunnable)
        recordHandler.removeCallbacks(recordRunnable)
    }

    /**
     * Only the timer callbacks are cancelled here; the recorder itself keeps running while the
     * fragment is paused, so the nine-second auto-stop does not fire until stopAudio is called
     * some other way.
     */
    override fun onPause() {
        super.onPause()
        voiceHanlder.removeCallbacks(voiceRunnable)
        recordHandler.removeCallbacks(recordRunnable)
    }

    /**
     * Submits the selected service items and any typed note. It adds each item to the table's
     * service record, uploads the note as a "Q"-type order, writes a text message and a JSON
     * message, pushes the "Q" orders, and raises the table's help flag. Failures in the DAO calls
     * are printed and skipped, and the task always returns true.
     */
    inner class SubmitTask : AsyncTask<List<Menux>, Void, Boolean>() {
        override fun doInBackground(vararg params: List<Menux>): Boolean {

            val gson  = GsonBuilder().disableHtmlEscaping().create()
            var tmp2_en = ""
            var tmp_ch = ""
            val serviceMsgList_en= ArrayList<ServiceMsg>() // 历史记录
            val serviceMsgList_ch= ArrayList<ServiceMsg>() // 历史记录

            for (menux in params[0]) {
                val serviceMsg_en= ServiceMsg()
                val serviceMsg_ch= ServiceMsg()

                try {
                    // Each item is sent on its own, with its quantity as a string such as "2.0"; a
                    // failure for one item does not stop the others.
                    OrderDao.s_tableappendservice(DiSettings.newIpValue.host, tableNo, menux.menuguid, orderId, guestNum, "" + menux.qty)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A quantity of 1 is shown as two spaces, and any other quantity as its whole
                // number followed by a space. Example: qty 2.0 with desch "X" adds "2 X, ". This
                // string prefers desch, and the one below prefers desen.
                tmp2_en = "$tmp2_en${if (menux.qty.toInt().toString() == "1") "  " else "${menux.qty.toInt()} "}${(if (StringUtils.isNotEmpty(menux.desch)) menux.desch else menux.desen).trim()}, "

                tmp_ch = "$tmp_ch${if (menux.qty.toInt().toString() == "1") "  " else "${menux.qty.toInt()} "}${(if (StringUtils.isNotEmpty(menux.desen)) menux.desen else menux.desch).trim()}, "

                serviceMsg_en.name= (if (StringUtils.isNotEmpty(menux.desch)) menux.desch else menux.desen).trim()
                serviceMsg_ch.name= (if (StringUtils.isNotEmpty(menux.desen)) menux.desen else menux.desch).trim()
                serviceMsg_en.qty = menux.qty
                serviceMsg_ch.qty = menux.qty
                serviceMsg_en.status = 1
                serviceMsg_ch.status = 1
                serviceMsgList_en.add(serviceMsg_en)
                serviceMsgList_ch.add(serviceMsg_ch)
            }

            // binding is read here on the background thread, after the button handler has already
            // dismissed the dialog.
            val etServiceItem = binding.et.text
            if (etServiceItem.isNotEmpty() && etServiceItem.length > 0) {

                val tmpVal:String=ChineseHelper.convertToTraditionalChinese2(binding.et?.text.toString())


                val serviceMsg_en= ServiceMsg()
                val serviceMsg_ch= ServiceMsg()

                // The note text, after ChineseHelper conversion, is looked up through MenuxDao and
                // turned into an order with a new random guid and menutype "Q". That "Q" type is
                // what the query further down collects.
                var menux = MenuxDao.getOpeniteminfo(tmpVal, tmpVal)

                val item = Order.fromMenux(menux, false)
                item.guid = UUID.randomUUID().toString()
                item.ordnumid = orderId
                item.tab_no = tableNo
                item.guestNum = StringUtils.txtToInt(guestNum)
                item.menutype = "Q"
                item.boxeng = tmpVal
                try {
                    OrderDao.uploadOrderSql(item, this@ServiceFragment2.yuy)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                serviceMsg_en.name= tmpVal
                serviceMsg_ch.name= tmpVal

                serviceMsg_en.qty = 1.0
                serviceMsg_ch.qty = 1.0

                serviceMsg_en.status = 1
                serviceMsg_ch.status = 1

                serviceMsgList_en.add(serviceMsg_en)
                serviceMsgList_ch.add(serviceMsg_ch)
                tmp_ch = "$tmp_ch  ${tmpVal.trim()}, "
                tmp2_en = "$tmp2_en  ${tmpVal.trim()}, "
            }
            // The guest suffix is empty when isSetGuestNum is false and guestNum parses to 1 or
            // less. Example: guestNum "1" gives "number:,", while guestNum "4" gives "number:4,".
            MessageDao.addMessage(
                tableNo, "", orderId,
                tmp2_en + "number:${if (!isSetGuestNum && StringUtils.txtToInt(guestNum) <= 1) "" else guestNum},",
                "${tmp_ch}number:${if (!isSetGuestNum && StringUtils.txtToInt(guestNum) <= 1) "" else guestNum},",
                "2",
                "1")

            // Second message with type "22", carrying the same lines as JSON arrays. Gson is built
            // with HTML escaping disabled, so characters such as < and & are written as they are.
            MessageDao.addMessage(tableNo, "", orderId, gson.toJson(serviceMsgList_en).toString(), gson.toJson(serviceMsgList_ch).toString(), "22", "1")

            // Joins the guids of every "Q" order on this order id with commas, for example
            // "g1,g2", and passes the result to DbService.firePartOrderData2. If there are none,
            // an empty string is sent.
            var xml = ""
            for (i in OrderDao.findMenuTypeQById(orderId)) {
                if (i.menutype == "Q") {
                    xml += if (xml.isNotEmpty()) "," + i.guid else i.guid
                }
            }

            try {

                DbService.firePartOrderData2(tableNo, orderId, xml)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                InformationDao.addCallInformation(tableNo)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try {
                // The help flag is not set for table "XX"; the check ignores case because the
                // table number is uppercased first.
                if (tableNo.uppercase() != "XX") {
                    TableDao.updateTableHelp(tableNo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }

        /**
         * onPostExecute runs on the main thread, so the CallServiceEvent is posted from there once
         * the background work is finished.
         */
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            EventBus.getDefault().post(CallServiceEvent())
        }
    }

    /**
     * Plain call-waiter request, used when nothing was selected, typed or recorded. It records the
     * call, sets the table help flag except for "XX", writes the type "2" text and type "22" JSON
     * messages, and then plays a spoken prompt.
     */
    inner class SubmitTask2 : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg params: String): Boolean {

            try {
                InformationDao.addCallInformation(params[0])
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            try {
                if (!params[0].uppercase().equals("XX")) {
                    TableDao.updateTableHelp(params[0]);
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                MessageDao.addMessage(
                    tableNo, "", orderId,
                    "呼叫服務員,number:${if (!isSetGuestNum && StringUtils.txtToInt(guestNum) <= 1) "" else guestNum},",
                    "Call Waiter,number:${if (!isSetGuestNum && StringUtils.txtToInt(guestNum) <= 1) "" else guestNum},",
                    "2",
                    "1")

                // The number field repeats the same guest-suffix rule that the text message uses,
                // so guests of 1 or fewer without isSetGuestNum get an empty number.
                var serviceMsgList_en= ArrayList<ServiceMsg>() // 历史记录
                var serviceMsgList_ch= ArrayList<ServiceMsg>() // 历史记录

                var serviceMsg_en= ServiceMsg()
                var serviceMsg_ch= ServiceMsg()

                serviceMsg_en.name= "Call Waiter"
                serviceMsg_ch.name= "呼叫服務員"

                serviceMsg_en.qty = 1.0
                serviceMsg_ch.qty = 1.0

                serviceMsg_en.number = if (!isSetGuestNum && StringUtils.txtToInt(guestNum) <= 1) "" else guestNum
                serviceMsg_ch.number = (if (!isSetGuestNum && StringUtils.txtToInt(guestNum) <= 1) "" else guestNum)

                serviceMsg_en.status = 1
                serviceMsg_ch.status = 1

                serviceMsgList_en.add(serviceMsg_en)
                serviceMsgList_ch.add(serviceMsg_ch)

                val gson  = GsonBuilder().disableHtmlEscaping().create()

                MessageDao.addMessage(tableNo, "", orderId, gson.toJson(serviceMsgList_ch).toString(), gson.toJson(serviceMsgList_en).toString(), "22", "1")


            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }

        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            EventBus.getDefault().post(CallServiceEvent())

            // The prompt plays on a new thread instead of the main thread. The English clip is
            // chosen when the main language is hidden with "en" as the preference, or when yuy is
            // true; otherwise the Chinese clip plays.
            Thread {
                if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang() == "en") {
                    DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.help_en_0709)
                }
                else if (yuy) {
                    DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.help_en_0709)
                }
                else {
                    DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.help_ch_0709)
                }

            }.start()
        }
    }

    /**
     * Sends the recorded clip as a message, passing the hex text from audioToByte as the extra
     * argument together with DiSettings.sryId. Only TcpException is caught. There is no
     * onPostExecute, so no CallServiceEvent is posted for audio.
     */
    inner class SubmitAudio : AsyncTask<String?, Void, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean {

            try {
                MessageDao.addMessage(
                    tableNo/*tabNo*/, DiSettings.sryId/*sryId*/, orderId/*ordId*/,
                    " 語音, number:${if (!isSetGuestNum && StringUtils.txtToInt(guestNum) <= 1) "" else guestNum},",
                    " Audio, number:${if (!isSetGuestNum && StringUtils.txtToInt(guestNum) <= 1) "" else guestNum},",
                    "2", "1", audioToByte())
            } catch (e: TcpException) {
                e.printStackTrace()
            }
            return true
        }
    }

    companion object {

        private const val MY_PERMISSIONS_RECORD_AUDIO = 49374

        /**
         * Only this factory sets the arguments Bundle. onCreateView reads the keys "yuy",
         * "tableNo", "orderId", "guestNum", "isSetGuestNum" and "list" from it.
         */
        @JvmStatic
        fun newInstance2(args: Bundle) =
            ServiceFragment2().apply {
                arguments = args
            }
    }
}
