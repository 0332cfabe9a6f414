/*
 * Shows a full-screen dialog that asks one follow-up question from settings, lists the matching
 * menu items, and reports the guest's picks to the hosting activity. onCreateView reads the
 * language flag, existing orders and candidate items from the arguments. It then parses the
 * question spec in DiSettings.add_question into Ques entries and drops questions whose group
 * already appears in an order. It fills the list with the items whose menu type and group match
 * the first remaining question. SelectAdapter6 draws each item as a title row or a pickable row,
 * and edits the shared om list and the Menux quantities in place as rows are tapped or counted.
 * Confirm hands om back through doPositiveClick; cancel reports act 0 without a list.
 */
package cn.braretra.client.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.business.SitemlistOptnBusiness
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.model.Ques
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.FragmentDrinkBinding
import cn.braretra.util.BitMapUtils2
import cn.braretra.util.StringUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.norvetra.ext.clickWithTrigger
import com.norvetra.utils.getApplicationContext

import java.io.File

import kotlin.jvm.JvmStatic

/**
 * The dialog's state lives in fields filled once in onCreateView, and the inner adapter reads om,
 * quesList and yuy directly. The adapter is therefore built last, after parsing has finished.
 */
class DrinkFragment : DialogFragment2() {
    private var _binding: FragmentDrinkBinding? = null

    /**
     * Non-null view of _binding, valid only after inflation in onCreateView; reading it while
     * _binding is null throws.
     */
    private val binding get() = _binding!!
    /**
     * Existing order lines, used only to drop questions whose group they already contain.
     */
    private lateinit var mOrders: ArrayList<Order>
    private lateinit var ttmMenuxs: ArrayList<Menux>
    /**
     * true selects English button labels, title part and descriptions first; false selects the
     * Chinese ones. It defaults to true when the argument is missing.
     */
    private var yuy = true
    private var tableNo = ""
    private var orderId = ""
    /**
     * Group numbers of questions whose select flag is "1". selectCheck treats an item from one of
     * these groups as exclusive and clears every earlier pick before adding it.
     */
    private var quesList: MutableList<String> = ArrayList()
    /**
     * Picked items, holding the same Menux objects the adapter shows, so qty and price edits
     * through either reference are seen by both. Sent to the activity on confirm.
     */
    private val om = ArrayList<Menux>()
    private var firstClick = true
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        _binding = FragmentDrinkBinding.inflate(inflater, container, false)

        val root: LinearLayout = binding.root
        arguments
        setStyle(
            STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        // Arguments are as put by the caller of newInstance2. Both lists fall back to empty, so
        // the loops below do nothing when a list is absent.
        yuy = requireArguments().getBoolean("yuy", true)
        tableNo = requireArguments().getString("tableNo", "")
        orderId = requireArguments().getString("orderId", "")
        mOrders = requireArguments().getParcelableArrayList("orderList") ?: arrayListOf()
        ttmMenuxs = requireArguments().getParcelableArrayList("ttmMenuxs") ?: arrayListOf()

        // Confirm passes the picked items under "om" with act 1 to the host's doPositiveClick for
        // DialogUtil.DIALOG_DRINK, then dismisses. Allowing state loss lets the dismiss go through
        // even after the host has saved its state.
        binding.tvSure.clickWithTrigger {
            val bundle = Bundle()
            bundle.putParcelableArrayList("om", om)
            bundle.putInt("act", 1)
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity?.doPositiveClick(DialogUtil.DIALOG_DRINK, bundle)
            dismissAllowingStateLoss()
        }
        // Cancel reports the same dialog id with act 0 and no item list, so the host tells the two
        // outcomes apart by act.
        binding.tvCancel.clickWithTrigger {
            val bundle = Bundle()
            bundle.putInt("act", 0)
            val activity = lifecycleActivity as BaseFragmentActivity?
            activity?.doPositiveClick(DialogUtil.DIALOG_DRINK, bundle)


            dismissAllowingStateLoss()
        }

        binding.tvCancel.text = if (yuy) {
            "No, Thanks"
        } else {
            "不用，谢谢"
        }


         binding.tvSure.text = if (yuy) {
             "Done"
        } else {
             "确定"
        }



        val tmpList = ArrayList<Ques>()
        val s: String = DiSettings.add_question

        val split: Array<String> = s.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var question = ""
        // This first pass rebuilds the spec segment by segment so that only commas meant as entry
        // separators survive. If a segment's first comma sits past index 4, all its commas become
        // " - ". A shorter lead with three or more comma parts keeps the first comma, turns the
        // second into " - " and drops later parts; other segments pass unchanged, and empty ones
        // are dropped. Example: "Tea?/A2/1,Juice?/B3" splits into Tea?, A2, 1,Juice? and B3; the
        // third has its comma at index 1 and two parts, so question becomes
        // "Tea?/A2/1,Juice?/B3/".
        for (i in split.indices) {
            if (split[i].contains(",")) {
                var temp : String
                if(split[i].indexOf(",")>4){
                    temp = split[i].replace(",".toRegex(), " - ")
                }else{
                    val ts = split[i].split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    temp = if(ts.size>2){
                        ts[0] + "," + ts[1] + " - " + ts[2]
                    }else{
                        split[i]
                    }
                }

                question = question + temp + "/"
            } else {
                val temp = split[i]
                if (StringUtils.isNotEmpty(temp)) {
                    question = question + temp + "/"
                }

            }
        }

        // Each entry has the form qq/code[/select]
        if (question.contains(",")) {
            // Continuing the example, splitting on commas gives "Tea?/A2/1" and "Juice?/B3/". The
            // first Ques gets qq Tea?, code A2 and select 1, and adds "2" to quesList; the second
            // has no select. Every entry needs at least qq and code, or s2[1] is out of range.
            val replyList = question.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (sequence in replyList) {
                if (sequence != "") {
                    val s2 = sequence.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val ques = Ques()
                    ques.qq = s2[0]
                    ques.code = s2[1]
                    if (s2.size> 2) {
                        ques.select = s2[2]
                        // Letters A, B and D are stripped so only the group digits reach quesList,
                        // which selectCheck parses as numbers.
                        if (s2[2] == "1")
                            quesList.add(
                                s2[1].replace("A".toRegex(), "").replace("B".toRegex(), "")
                                    .replace("D".toRegex(), "")
                            )
                    }


                    tmpList.add(
                        ques
                    )
                }
            }
        } else {
            // With no comma the whole spec is a single entry, parsed the same way.
            val s2 = question.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val ques = Ques()
            ques.qq = s2[0]
            ques.code = s2[1]

            if (s2.size> 2) {
                ques.select = s2[2]
                if (s2[2] == "1")
                    quesList.add(
                        s2[1].replace("A".toRegex(), "").replace("B".toRegex(), "")
                            .replace("D".toRegex(), "")
                    )
            }
            tmpList.add(ques)
        }

        // Removes every question whose group already appears in an existing order. The code's
        // number minus one is compared as text with order.groupx, so code A2 matches groupx "1". j
        // only advances when nothing is removed, so the entry that slides into slot j is checked
        // as well.
        for (order in mOrders) {
//            数据序号从0开始
            var j = 0
            while (j < tmpList.size) {
                val ts = tmpList[j].code


                // Everything after the code's first character must be a whole number, or toInt
                // throws.
                var ti = ts.substring(1, ts.length).toInt()
                ti -= 1
                val its = ti.toString() + ""
                if (order.groupx != null && order.groupx == its) {
                    tmpList.removeAt(j)
                    if (quesList.size > 0) {
                        var its2 = ts.substring(1, ts.length)
                        // Also drops the group digits from quesList, so an ordered exclusive group
                        // no longer clears picks.
                        quesList.remove(its2)
                    }
                    continue
                }
                j++
            }

        }

        // Reads the first remaining question, so at least one must survive the filtering above.
        var tmpS = tmpList[0].qq

        // Splits the question at the first ?, ! or . (checked in that order). tmpS becomes the
        // text up to and including that mark, and title the text after it, or tmpS again when
        // nothing follows. Example: "Drink?Other" gives tmpS "Drink?" and title "Other".
        val title = if (tmpS.contains("?")) {
            val doe = tmpS.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            tmpS = doe[0] + "?"
            if (doe.size == 1 || doe[1] == "") {
                tmpS
            } else
                doe[1]
        } else if (tmpS.contains("!")) {
            val doe = tmpS.split("\\!".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            tmpS = doe[0] + "!"
            if (doe.size == 1 || doe[1] == "") {
                tmpS
            } else
                doe[1]
        } else if (tmpS.contains(".")) {
            val doe = tmpS.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            tmpS = doe[0] + "."
            if (doe.size == 1 || doe[1] == "") {
                tmpS
            } else
                doe[1]
        } else
            tmpS

        // English mode shows the part up to the mark, the other mode the part after it.
        binding.tvTitle.text = if (yuy) {
            tmpS
        } else {
            title
        }

        //menutype name选择menux 根据tmpList.
        var ib1 = ""
        var rde = ""
        // The first question's code chooses the items: its letter must equal menutype and its
        // number minus one must equal groupx. So code B3 picks items of type B in group 2.
        val ts = tmpList[0].code
        ib1 = ts.substring(0, 1)
        rde = ts.substring(1, ts.length)
        var ti = rde.toInt()
        ti -= 1
        rde = ti.toString() + ""


        var menuxList: MutableList<Menux> = java.util.ArrayList()

        val menuxSize = ttmMenuxs.size
        for (i in 0 until menuxSize) {
            val menux = ttmMenuxs[i]
            try {
                // Each matching item's current qty is saved in s_qty, which the sold-out mark
                // reads later, and qty is reset to 0 so the list starts with nothing picked. Items
                // whose desen is "XNEXTX" are left out, and an exception on one item is printed
                // and skips only that item.
                if (menux.menutype == ib1 && rde == menux.groupx.toString() + "") {
                    if (menux.desen != "XNEXTX") {
                        menux.s_qty = menux.qty
                        menux.qty = 0.0
                        menuxList.add(menux)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        val listView: ListView = binding.listView
        // Built last because its rows read om, quesList and yuy as filled above.
        listView.adapter = SelectAdapter6(
            requireContext(), menuxList, binding.listView
        )

        return root
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on each resume so the bars stay hidden when the dialog comes back to the
        // front.
        hideBottomUIMenu()
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    private fun hideBottomUIMenu() {
        // Does nothing until the dialog has a window. The sticky immersive flag lets a swipe show
        // the bars briefly before they hide again.
        val decorView = dialog?.window?.decorView
        if (decorView != null) {
            decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );

        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before super.onCreateDialog so the created dialog uses the full-screen,
        // title-less theme.
        this.setStyle(
            STYLE_NORMAL,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        )
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dialog != null) {
            // Keeps the screen on while the dialog window is showing.
            dialog!!.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

    }


    /**
     * Adapter over the filtered items. It reads and writes the fragment's om, quesList and yuy
     * directly, so it works only as an inner class of a fragment whose onCreateView has run.
     */
    inner class SelectAdapter6(
        private val context: Context,
        private val list: List<Menux>,
        var slv: ListView,
    ) : BaseAdapter() {
        /**
         * Makes the groups listed in quesList exclusive. If menux's group equals an entry minus
         * one, every picked item gets qty 0 and om is emptied before the caller adds menux.
         * Example: quesList ["2"] with groupx 1 clears om, while groupx 0 leaves it alone. It
         * returns at the first match.
         */
        fun selectCheck(quesList: List<String>, menux: Menux, om: MutableList<Menux>) {
            for (j in quesList.indices) {
                val userId = StringUtils.txtToInt(quesList[j]) - 1
                if (menux.groupx == userId) {
                    for (o in om) o.qty = 0.0
                    om.clear()
                    return
                }
            }
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Any {
            return list[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Standard holder reuse: a fresh row inflates the layout and stores its views in a Holder
         * tag, and a recycled row reads them back. The branches below set visibility and text
         * explicitly because a recycled row still shows the previous item's state.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            lateinit var convertView_: View
            val menux = list[position]
            val holder: Holder
            if (convertView == null) {
                convertView_ = LayoutInflater.from(context).inflate(R.layout.select_menu_listview4, null)
                holder = Holder()
                holder.tv = convertView_.findViewById<View>(R.id.tv) as TextView
                holder.image = convertView_.findViewById<View>(R.id.image) as ImageView
                holder.menuPic = convertView_.findViewById<View>(R.id.menuPic) as ImageView
                holder.layout = convertView_.findViewById<View>(R.id.layout) as LinearLayout
                holder.num = convertView_.findViewById<View>(R.id.num) as TextView
                holder.add = convertView_.findViewById<View>(R.id.add) as ImageButton
                holder.subtract = convertView_.findViewById<View>(R.id.subtract) as ImageButton
                holder.tv_price = convertView_.findViewById<View>(R.id.tv_price) as TextView
                holder.btn_lr = convertView_.findViewById<View>(R.id.btn_lr) as Button
                holder.btn_lr2 = convertView_.findViewById<View>(R.id.btn_lr2) as Button

                holder.llNum = convertView_.findViewById<View>(R.id.llNum) as LinearLayout
                convertView_.tag = holder
            } else {
                holder = convertView.tag as Holder
                convertView_ = convertView
            }

            val desen: String
            // Uses the description in the current language, falling back to the other one when it
            // is blank.
            desen = if (yuy) {
                if (menux.desen.trim { it <= ' ' } != "")
                    menux.desen
                else
                    menux.desch


            } else {
                if (menux.desch.trim { it <= ' ' } != "")
                    menux.desch
                else
                    menux.desen
            }


            //titile
            if (isSpecialTitle(desen)) {
                holder.image!!.visibility = View.GONE
                holder.add!!.visibility = View.GONE
                holder.subtract!!.visibility = View.GONE
                holder.num!!.visibility = View.GONE
                holder.tv_price!!.visibility = View.GONE
                val showDesen = desen.replace("/", "").replace("=", "").replace(">", "")
                    .replace(",", "")
                holder.tv!!.text = showDesen
                holder.tv!!.setTextColor(Color.GRAY)
                holder.tv!!.gravity = Gravity.CENTER
                holder.layout!!.tag = true
                holder.image!!.tag = true
            } else { //item
                // Item rows tag false so taps toggle selection.
                holder.layout!!.tag = false
                holder.image!!.tag = false
                holder.image!!.visibility = View.VISIBLE

                var showDesen = desen.replace("/", "").replace("=", "").replace("-", "")
                    .replace(">", "").replace(",", "")
                try {
                    // Appends the sold-out text when the stock saved in s_qty is below 1 and the
                    // setting asks for it. Any exception leaves the name without it.
                    if (menux.s_qty < 1 && DiSettings.guest_sold_out) {
                        showDesen += " (" + getString(R.string.sold_out) + ")"
                    }
                } catch (e: Exception) {
                }

                holder.tv!!.text = showDesen
                holder.tv!!.setTextColor(Color.BLACK)
                holder.tv!!.gravity = Gravity.CENTER_VERTICAL
                holder.tv_price!!.visibility = View.VISIBLE
                // Each price step overrides the last. First the base price, empty when it is 0.
                // Then p1, for items with options whose first option is current. Then qty times
                // price, once qty is above 0.
                holder.tv_price!!.text = if (menux.price == 0.0) {
                    ""
                } else {
                    StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.price)
                }
                if (menux.optn > 0) {
                    if (menux.p1  > 0.0  &&  menux.currentOp == 0) {
                        holder.tv_price!!.text = StringUtils.DefaultCurrencyUnit() +" "+menux.p1
                        // optn 2 compares p1 with p2; optn 4 compares p1 through p3, or p1 through
                        // p4 when c4 is not empty. Any difference adds ">". Example: optn 2 with
                        // p1 5.0 and p2 6.0 shows the currency unit followed by " 5.0>".
                        if(menux.optn==2){
                            if (menux.p1 > 0.0 && menux.p1!=menux.p2) {
                                holder.tv_price?.text = StringUtils.DefaultCurrencyUnit() +" "+menux.p1 + ">"
                            }
                        }else if(menux.optn==4){
                            if(menux.c4==""){
                                if (menux.p1 > 0.0 && (menux.p1!=menux.p2 || menux.p2!=menux.p3)) {
                                        holder.tv_price!!.text =  StringUtils.DefaultCurrencyUnit() +" "+menux.p1 + ">"
                                }
                            }else{
                                if (menux.p1 > 0.0 && (menux.p1!=menux.p2 || menux.p2!=menux.p3 || menux.p3!=menux.p4)) {
                                    holder.tv_price!!.text =  StringUtils.DefaultCurrencyUnit() +" "+menux.p1 + ">"
                                }
                            }
                        }
                    }
                }
                if (menux.qty > 0) {
                    try{
                    holder.tv_price!!.text =
                        StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.qty * menux.price )
                    }catch (e: Exception){

                    }
                }
                // Starts from the unselected look, then switches to the selected look below if om
                // holds an item with the same menuguid.
                holder.image!!.setBackgroundResource(R.drawable.pc_goods_unselect)
                holder.add!!.visibility = View.GONE
                holder.subtract!!.visibility = View.GONE
                holder.num!!.visibility = View.GONE
                holder.btn_lr!!.visibility = View.GONE
                for (o in om) {
                    if (o.menuguid== menux.menuguid ) {
                        holder.image!!.setBackgroundResource(R.drawable.pc_goods_select)
                        holder.add!!.visibility = View.VISIBLE
                        holder.subtract!!.visibility = View.VISIBLE
                        holder.num!!.visibility = View.VISIBLE
                        val map :List<Map<String,Any?>>
                        // Option rows are loaded once through SitemlistOptnBusiness and cached in
                        // opValue. currentOp indexes into them, so it must stay within the list's
                        // size.
                        if (menux.opValue != null) {
                            map = menux.opValue
                        } else {
                            map = SitemlistOptnBusiness(getApplicationContext()).getData(menux)
                            menux.opValue = map
                        }
                        if (map.isNotEmpty()) {
                            // The option name is in the current language, with the other language
                            // passed as the second argument to StringUtils.ifNull. Brackets,
                            // commas, = and > are stripped and one leading / is removed. The name
                            // must not be empty here, or substring throws.
                            var name = if (yuy) {
                                StringUtils.ifNull(
                                    map[menux.currentOp]["ename"].toString(),
                                    map[menux.currentOp]["cname"].toString()
                                )

                            } else {
                                StringUtils.ifNull(
                                    map[menux.currentOp]["cname"].toString(),
                                    map[menux.currentOp]["ename"].toString()
                                )
                            }
                            name = name.replace("(", "").replace(")", "").replace(",", "")
                                .replace("=", "").replace(">", "")
                            val lead = name.substring(0, 1)
                            if (lead == "/") {
                                name = name.substring(1, name.length)
                            }
                            val jg = if (map[menux.currentOp]["price"] as Double? == 0.0) {
                                ""
                            } else {
                                val d=map[menux.currentOp]["price"] as Double
                                StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", d)
                            }
                            holder.btn_lr!!.setText(name+">")



                            holder.btn_lr!!.visibility = View.VISIBLE
                            if(firstClick){
                                firstClick = false
                            }
                          // A non-zero option price replaces menux.price, so later totals and the
                          // confirmed om use it; the row then shows qty times that price. A zero
                          // price hides the price text but keeps its space.
                          if (map[menux.currentOp]["price"] as Double? != 0.0) {
                              menux.price = map[menux.currentOp]["price"] as Double
                              holder.tv_price!!.text = jg
                              try {
                                  val parseDouble = menux.price
                                  holder.tv_price!!.text =
                                      StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.qty *parseDouble)
                              } catch (e: Exception) {
                                  e.printStackTrace()
                              }
                          } else {
                              holder.tv_price!!.visibility = View.INVISIBLE
                          }
                        } else {
                            holder.btn_lr!!.visibility = View.GONE
                        }
                    }
                }
                // Shows the quantity truncated to a whole number.
                holder.num!!.text = "" + menux.qty.toInt()
            }
            // Uses picUrl as a local file path, or the path from BitMapUtils2 when picUrl is null.
            var imageUrl = menux.picUrl
            if(imageUrl == null)
                imageUrl = BitMapUtils2.getMenuPicUrl2(menux)
            if (File(imageUrl).exists()) {
                holder.menuPic!!.visibility = View.VISIBLE
                // The loaded path is remembered in the imageUri tag, so a recycled view already
                // showing the same file skips a new Glide request.
                val currentUri = holder.menuPic!!.getTag(R.id.imageUri)
                if (imageUrl != currentUri) {
                    // Center-crops and rounds the corners with a radius of 10 pixels, bypassing
                    // Glide's memory cache.
                    val builder: RequestBuilder<Drawable> = Glide.with(requireContext())
                        .load(imageUrl)
                        .apply(
                            RequestOptions()
                                .transforms(CenterCrop(), RoundedCorners(10))
                        ).skipMemoryCache(true)
                    builder.into(holder.menuPic!!);
                    holder.menuPic!!.setTag(R.id.imageUri, imageUrl)
                }
            } else {
                // INVISIBLE rather than GONE keeps the space the picture takes.
                holder.menuPic!!.visibility = View.INVISIBLE
            }

            // An empty listener makes llNum clickable, so taps on it do nothing.
            holder.llNum!!.setOnClickListener(View.OnClickListener { v: View? ->   })

//            btn_lr
            holder.btn_lr!!.setOnClickListener(View.OnClickListener { v: View? ->
                //点击口味
                val map1:List<Map<String,Any?>>
                if (menux.opValue != null) {
                    map1 = menux.opValue
                } else {
                    map1 = SitemlistOptnBusiness(getApplicationContext()).getData(menux)
                    menux.opValue = map1
                }
            })

            // Tapping the pick mark toggles the item. A picked item is reset to option 0 and qty
            // 0, and its first om entry is removed. An unpicked one goes through selectCheck
            // first, then joins om with qty 1. notifyDataSetChanged redraws every row, since
            // selectCheck may have cleared other picks.
            holder.image!!.setOnClickListener(View.OnClickListener { v: View ->
                // Title rows carry a true tag and are not selectable
                if (v.tag as Boolean) {
                    return@OnClickListener
                }
                if (checkMenuxList(menux)) {
                    menux.currentOp = 0
                    menux.qty = 0.0
                    for (i in om.indices) {
                        if (om[i].menuguid == menux.menuguid) {
                            om.removeAt(i)
                            break
                        }
                    }
                } else {
                    selectCheck(quesList, menux, om)
                    menux.qty = 1.0
                    om.add(menux)
                }
                notifyDataSetChanged()
            })
            // The whole row behaves exactly like the pick mark, including ignoring title rows.
            holder.layout!!.setOnClickListener(View.OnClickListener { v: View ->
                if (v.tag as Boolean) {
                    return@OnClickListener
                }
                if (checkMenuxList(menux)) {
                    menux.currentOp = 0
                    menux.qty = 0.0
                    for (i in om.indices) {
                        if (om[i].menuguid == menux.menuguid) {
                            om.removeAt(i)
                            break
                        }
                    }
                } else {
                    selectCheck(quesList, menux, om)
                    menux.qty = 1.0
                    om.add(menux)
                }
                notifyDataSetChanged()
            })

            //add
            holder.add!!.setOnClickListener(View.OnClickListener { v: View? ->
                for (o in om) {
                    if (o.menuguid == menux.menuguid  ) {
                        o.qty = o.qty + 1
                        notifyDataSetChanged()
                    }
                }
            })
            //subtract
            holder.subtract!!.setOnClickListener(View.OnClickListener { v: View? ->

                val iSize = om.size
                // At qty 1 the item's current option is reset and it leaves om; otherwise qty
                // drops by one. The loop breaks right after, which also stops it before indexing
                // past the shortened list.
                for (i in 0 until iSize) {
                    if (om[i].menuguid == menux.menuguid ) {
                        if (om[i].qty == 1.0) {
                            menux.currentOp=0
                            om.removeAt(i)
                        } else {
                            om[i].qty = om[i].getQty() - 1
                        }
                        notifyDataSetChanged()
                        break
                    }
                }
            })
            return convertView_
        }

        /**
         * View references for one row, filled once when the row is inflated and reused when it is
         * recycled.
         */
        inner class Holder {
            var tv: TextView? = null
            var image: ImageView? = null

            /** menu图片  */
            var menuPic: ImageView? = null

            var layout: LinearLayout? = null
            var num: TextView? = null
            var add: ImageButton? = null
            var tv_price:TextView?=null
            var subtract: ImageButton? = null

            var btn_lr: Button? = null
            var btn_lr2: Button? = null

            var llNum: LinearLayout? = null
        }

    }

    /**
     * 判断是否是title类
     */
    fun isSpecialTitle(menuName: String?): Boolean {
        // A title is a name framed by - at both ends, or starting with "< " and ending with >,
        // either optionally led by "/,". Examples: "-Hot-" and "< Cold >" are titles. A name too
        // short for one of the substring lengths, such as "ab", throws into the catch and counts
        // as not a title.
        try {
            if (menuName != null && menuName != "") {
                if (menuName.substring(0, 1) == "-" || menuName.substring(0, 3) == "/,-") {
                    if (menuName.substring(menuName.length - 1, menuName.length) == "-") {
                        return true
                    }
                }
            }
            if (menuName != null && menuName != "") {
                if (menuName.substring(0, 2) == "< " || menuName.substring(0, 4) == "/,< ") {
                    if (menuName.substring(menuName.length - 1, menuName.length) == ">") {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Membership test by menuguid, so two Menux objects with the same guid count as the same pick.
     */
    fun checkMenuxList(menux: Menux): Boolean {
        for (i in om.indices) {
            if (om[i].menuguid == menux.menuguid  ) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        fun newInstance2(args: Bundle): DrinkFragment {
            // The bundle must carry the keys read in onCreateView: yuy, tableNo, orderId,
            // orderList and ttmMenuxs. onCreateView calls requireArguments, so an instance made
            // without args fails when its view is created.
            val f = DrinkFragment()
            f.arguments = args
            return f
        }


    }
}
