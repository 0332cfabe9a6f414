/*
 * Keeps one Boolean per row in selectPositions, which ServiceAdapter reads for its redraws. On
 * Send, these flags are copied into the "positions" array. The dialog window goes full screen when
 * the dialog is shown, and the navigation bar is hidden again on each resume.
 */
package cn.braretra.client.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView.OnItemClickListener
import android.widget.ListView
import android.widget.TextView
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.adapter.ServiceAdapter
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.ScreenUtils
import java.util.Objects

/**
 * Dialog that lists the "list" strings as rows the user can toggle. Cancel and Send both report to
 * the host activity with code DIALOG_CALL_SERVICE, and only Send passes the selection.
 */
class ServiceFragment : DialogFragment2() {
    /**
     * Index i holds whether row i is selected. It is filled with false in onCreateView, so it
     * matches the list's length.
     */
    private val selectPositions: MutableList<Boolean> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_item_list, container, false)
        // requireArguments and !! throw if the fragment has no arguments or no "list" entry.
        // newInstance2 is how those arguments are attached.
        val list = requireArguments().getStringArrayList("list")!!
        for (i in list.indices) {
            selectPositions.add(false)
        }
        // the adapter's second constructor parameter keeps its default value
        val serviceAdapter = ServiceAdapter(requireContext(), data = list)
        val serviceList = view.findViewById<ListView>(R.id.serviceList)
        serviceList.adapter = serviceAdapter
        // For example, tapping row 2 twice turns index 2 from false to true and back. After each
        // tap the adapter is handed selectPositions and redraws.
        serviceList.onItemClickListener=OnItemClickListener { parent, view, position, id ->
            selectPositions[position] = !selectPositions[position]
            serviceAdapter.selectPositions = selectPositions
            serviceAdapter.notifyDataSetChanged()
        }
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { v: View? ->
            (lifecycleActivity as BaseFragmentActivity).doNegativeClick(DialogUtil.DIALOG_CALL_SERVICE)
            dismissAllowingStateLoss()
        }
        view.findViewById<TextView>(R.id.tvSend).setOnClickListener { v: View? ->
            val bundle = Bundle()
            // The array follows the row order. For example, three rows with only the second one
            // picked give [false, true, false].
            bundle.putBooleanArray("positions", selectPositions.toBooleanArray())
            (lifecycleActivity as BaseFragmentActivity).doPositiveClick(DialogUtil.DIALOG_CALL_SERVICE, bundle)
            dismissAllowingStateLoss()
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 全屏
        if (dialog != null) {
            val window = dialog!!.window
            if (window != null) {
                // FLAG_NOT_FOCUSABLE is set now and cleared in the show listener next to
                // ScreenUtils.fullScreen, so the window takes focus only once it is shown.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                dialog!!.setOnShowListener {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                    ScreenUtils.fullScreen(window)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideBottomUIMenu()
    }

    private fun hideBottomUIMenu() {
        //隐藏虚拟按键
        val decorView = Objects.requireNonNull(Objects.requireNonNull(dialog)?.window)?.decorView
        decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    companion object {
        /**
         * args must hold the "list" string ArrayList that onCreateView reads.
         */
        fun newInstance2(args: Bundle): ServiceFragment {
            val dialog = ServiceFragment()
            dialog.arguments = args
            return dialog
        }
    }
}
