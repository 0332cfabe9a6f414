/*
 * Renders one row per CustomerOrder guest: a countdown label, an editable name, a camera button or
 * avatar, and a summary of that guest's orders that can expand into one line per dish. Each
 * getView call inflates a fresh row and binds its listeners to that row's position. Name edits go
 * to editListener. Order and more taps first hide the keyboard of the last focused field, kept in
 * selectEt, then go to addOrderListener or moreListener. The yuy flag picks English text,
 * otherwise Chinese. The expand toggle and the camera handler write straight into the shared data
 * list, and notifyDataSetChanged redraws rows from it.
 */
package cn.braretra.client.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.braretra.client.activity.CameraActivity
import cn.braretra.client.callback.EditTextInterface
import cn.braretra.client.callback.SelectInterface
import cn.braretra.client.model.CustomerOrder
import cn.braretra.client.model.PayPrice
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.DateUtils
import cn.braretra.util.StringUtils
import cn.braretra.util.ToastUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.norvetra.ext.clickWithTrigger
import com.norvetra.ext.hideKeyboard

/**
 * data is handed to ArrayAdapter and is also read by index in the click handlers, so
 * getItem(position) and data[position] refer to the same guest object.
 */
class AAPayAdapter(
    context: Context,
    val resource: Int = R.layout.aapay_item,
    val data: List<CustomerOrder>,
    val yuy: Boolean,
    private val moreListener: SelectInterface,
    private val editListener: EditTextInterface,
    private val addOrderListener: SelectInterface
) : ArrayAdapter<CustomerOrder>(context, resource, data) {
    /**
     * The last name field that gained focus in any row, shared by all rows so any button can hide
     * the keyboard it opened; while it is still null the hide calls are skipped.
     */
    var selectEt: EditText? = null
    var selectPositions: MutableList<Boolean> = ArrayList()


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // convertView is never reused, so every row starts with freshly inflated views and carries
        // no listeners or appended order lines from an earlier bind.
        val view = LayoutInflater.from(context).inflate(resource, parent, false)
        // 获取每个项目中的文本视图组件
        val tvNo: TextView = view.findViewById(R.id.tvNo)
        val tvAdd: TextView = view.findViewById(R.id.tvAdd)
        val et: EditText = view.findViewById(R.id.et)
        val etShare: EditText = view.findViewById(R.id.etShare)
        val llOrder: LinearLayout = view.findViewById(R.id.llOrder)
        val tvOrder: TextView = view.findViewById(R.id.tvOrder)
        val tvOrderName: TextView = view.findViewById(R.id.tvOrderName)
        val tvOrderNum: TextView = view.findViewById(R.id.tvOrderNum)
        val tvOrderPrice: TextView = view.findViewById(R.id.tvOrderPrice)
        val llMyorderH: LinearLayout = view.findViewById(R.id.llMyorderH)
        val llMyorder: LinearLayout = view.findViewById(R.id.llMyorder)
        val tvAddOrder: TextView = view.findViewById(R.id.tvAddOrder)
        val ivAddOrder: ImageView = view.findViewById(R.id.ivAddOrder)
        val cameraRl: RelativeLayout = view.findViewById(R.id.camera)
        val ivCamera: ImageView = view.findViewById(R.id.ivCamera)
        val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)
        val ivShare: ImageView = view.findViewById(R.id.ivShare)
        val tvTogo: TextView = view.findViewById(R.id.tvTogo)
        val tvPay: TextView = view.findViewById(R.id.tvPay)
        val ivXia: ImageView = view.findViewById(R.id.iv_xia)
        val ivMore: ImageView = view.findViewById(R.id.iv_more)

        // Labels count down from the top: with 3 guests, position 0 shows P3 and position 2 shows
        // P1.
        tvNo.text = "P${this.count - position}"
        tvAdd.text = "( + )"
        et.hint = if (yuy) "Enter Name" else "輸入姓名"
        // 获取当前项的内容
        val guest: CustomerOrder = getItem(position)!!
        //訂單按鈕
        val showTxt: String
        // A null list and an empty list both mean no orders yet, so the button offers a first
        // order instead of adding to an existing one.
        if (guest.orders.isNullOrEmpty()) {
            showTxt = if (yuy) "Order" else "點餐"
        } else {
            showTxt = if (yuy) "Add" else "加菜"

        }
        tvAddOrder.text = showTxt
        tvTogo.text = if (yuy) "Add to go" else "加外賣"
        tvPay.text = if (yuy) "Pay" else "付款"



        // The stored name is filled in before the watcher below is attached, so this setText does
        // not report an edit to editListener.
        et.setText(guest.userName)
        etShare.setText(guest.userName)

        //點一下EditText框常駐右側
        et.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> // Keeps the cursor at the end of the text.
                if (hasFocus) {
                    val editText = v as EditText
                    selectEt = editText
                    editText.setSelection(editText.text.length)
                }
            }

        et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each change reports the whole current text together with this row's position, so
                // the listener receives the full name, not just the edited fragment.
                editListener.done(s.toString(), position)
            }

            override fun afterTextChanged(s: Editable?) {}

        })
        // These defaults restore the plain camera-and-name layout before the Share and avatar
        // cases below override them.
        ivCamera.setVisibility(View.VISIBLE)
        ivAvatar.setVisibility(View.GONE)
        ivShare.setVisibility(View.GONE)
        et.setVisibility(View.VISIBLE)
        etShare.setVisibility(View.GONE)

        // A guest named exactly Share gets the share icon and the separate etShare field in place
        // of the camera and et, and the text watcher is attached only to et.
        if (guest.userName == "Share") {
            ivCamera.setVisibility(View.GONE)
            ivAvatar.setVisibility(View.GONE)
            ivShare.setVisibility(View.VISIBLE)
            et.setVisibility(View.GONE)
            etShare.setVisibility(View.VISIBLE)
        } else {
            //設置顧客照片
            if (!guest.avatar.isNullOrEmpty()) {
                ivCamera.setVisibility(View.GONE)
                ivAvatar.setVisibility(View.VISIBLE)
                // The photo is center-cropped with 6-pixel rounded corners and bypasses Glide's
                // memory cache, so it is loaded again on every bind.
                Glide.with(context)
                    .load(guest.avatar)
                    .apply(
                        RequestOptions().transforms(
                            CenterCrop(),
                            RoundedCorners(6)
                        )
                    )
                    .skipMemoryCache(true)
                    .into(ivAvatar)
            }
        }
        //拍照
        cameraRl.clickWithTrigger {
            // A name is required because its letters become part of the photo file name; the toast
            // text follows yuy.
            if (StringUtils.isEmpty(data[position].userName)) {
                ToastUtils.showFailure(context, if (yuy) "Enter name" else "请输入姓名")
                return@clickWithTrigger
            }
            val photoname =
                "avatar"+StringUtils.getLetter(data[position].userName)+ DateUtils.getNow3() + ".jpg"
            val ipValue = DiSettings.getIpValue(context)
            // The avatar URL is written onto the guest before the camera opens; it points at port
            // 44835 of the configured host under menupic and uses the same file name that
            // CameraActivity receives.
            data[position].avatar ="http://"+ ipValue.host.toString()+":44835/menupic/" + photoname
            val cameraIntent = Intent(context, CameraActivity::class.java)
            cameraIntent.putExtra("fileName", photoname)
            cameraIntent.putExtra("front", true)
            val userName =if (data[position].userName.isNullOrEmpty()) "Test" else data[position].userName
            cameraIntent.putExtra("userName", userName)
            context.startActivity(cameraIntent)
        }
        if (guest.expand) {
            //展開與不展開
            tvOrderName.visibility = View.GONE
            tvOrderNum.visibility = View.GONE
            tvOrderPrice.visibility = View.GONE
            // Expanded rows hide the one-line summary and append one text line per order, passing
            // the English description first when yuy is set and the Chinese one first otherwise.
            data[position].orders.forEachIndexed { index, order ->
                val textview = TextView(context)
                textview.setTextColor(Color.BLACK)
                textview.setTextSize(22f)
                var ovalue = if (yuy) {
                    StringUtils.ifNull(order.desen, order.desch)
                } else {
                    StringUtils.ifNull(order.desch, order.desen)
                }
                textview.setText(ovalue)
                textview.setLayoutParams(
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                )
                llMyorder.addView(textview)
            }
        }

        //點餐子項
        llMyorderH.setVisibility(
            if (!(data[position].orders.isNullOrEmpty())) View.VISIBLE else View.GONE
        )

        llMyorderH.clickWithTrigger {
            // Flips the flag on the shared guest object and redraws all rows, so the next getView
            // builds either the expanded or the collapsed layout.
            data[position].expand = !data[position].expand
            notifyDataSetChanged()
        }
        ivXia.setVisibility(View.VISIBLE)
        tvAdd.setVisibility(View.GONE)
        llOrder.setVisibility(View.VISIBLE)

        val pp = PayPrice()
        //點餐合計
        if (!(guest.orders.isNullOrEmpty())) {
            // tvOrder shows the total followed by the number of order lines; if calPrice returns
            // 12.50 for three orders, it reads $12.50 3.
            var prix: String = pp.calPrice(guest.orders)
            tvOrder.text = "$" + prix.toString() + " " + guest.orders!!.size
            //子訂單
            val desenvalue: String? = if (yuy) {
                // The summary names only the first order, using the preferred language and falling
                // back to the other with ?: when that description is null.
                guest.orders!!.get(0).desen ?: guest.orders!!.get(0).desch
            } else {
                guest.orders!!.get(0).desch ?: guest.orders!!.get(0).desen
            }
            tvOrderName.text = desenvalue.orEmpty()
            tvOrderNum.text = "${guest.orders!!.size} Items"
            tvOrderPrice.text = "$" + pp.calPrice(guest.orders)

        } else {
            // With no orders the total is hidden altogether, and the 0.0 text is never shown.
            tvOrder.text = "0.0"
            tvOrder.visibility = View.GONE
        }
        tvAddOrder.setVisibility(View.VISIBLE)
        tvAddOrder.clickWithTrigger {
            // The focused field may belong to another row; its keyboard is closed before this
            // row's position is passed to the listener.
            selectEt?.hideKeyboard()
            addOrderListener.select(position)
        }

        ivAddOrder.clickWithTrigger {
            selectEt?.hideKeyboard()
            addOrderListener.select(position)
        }

        // The more button follows the same order of steps, hiding the keyboard first and then
        // reporting this row's position to moreListener.
        ivMore.clickWithTrigger {
            selectEt?.hideKeyboard()
            moreListener.select(position)
        }


        return view
    }


}
