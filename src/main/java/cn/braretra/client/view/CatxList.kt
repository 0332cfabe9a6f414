/*
 * Builds a row for each Catx in a list and tracks which row is selected. setCatx clears and
 * rebuilds every row. Each title TextView gets its list index as view id and its row layout as
 * tag, and the row itself carries the index as tag, so onClickItem can find the views again. A
 * selected ordinary category shows a count badge tagged "delta", other categories with a positive
 * count show one tagged "oval", and onClickItem swaps these badges when the selection moves.
 * Special menutypes toggle a take-away flag or call the help listener instead of changing the
 * selection, and callbacks only fire after setListener has been called.
 */
package cn.braretra.client.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.braretra.client.callback.CatxDoneInterface
import cn.braretra.client.callback.OkInterface
import cn.braretra.client.model.Catx
import cn.braretra.client.service.DiSettings
import cn.braretra.client.waitab10anvs.R
import cn.braretra.util.DensityUtil

class CatxList : LinearLayout {
    private var selectListener: CatxDoneInterface? = null //选中菜系监听

    private var helpListener: OkInterface? = null //帮助监听

    private var doubleClickListener: CatxDoneInterface? = null //双击监听

    /**
     * Survives setCatx calls, so a rebuilt list marks the row at the same index as selected; after
     * a click it equals the selected title's view id.
     */
    private var catxselectPosition: Int = 0 //选中的菜系位置
    /**
     * Points at views created by the latest setCatx or click; onClickItem compares its id with the
     * clicked view to detect a repeat click on the selected row.
     */
    private var curCatxTv: TextView? = null //当前显示的菜类TextView
    private var curCatxParent: LinearLayout? = null //当前显示的菜类父布局
    /**
     * Copy of the last list passed to setCatx; its indexes match the title view ids and the row
     * tags, so mCatx[id] is the Catx behind a row.
     */
    private val mCatx = ArrayList<Catx>()
    /**
     * Read in setCatx to restore the "addtogo" row's selected state and flipped in onClickItem;
     * clicks on other rows leave it unchanged.
     */
    var isAddTogo = false //"打包"选中状态

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Rebuilds all rows from catxs; yuy picks the English title, smaller text and a fixed 75dp row
     * height.
     */
    fun setCatx(catxs: List<Catx>, yuy: Boolean) {
        removeAllViews()
        mCatx.clear()
        mCatx.addAll(catxs)
        val size: Int = catxs.size
        // 收集所有单字符的菜类类型（去重）
        var menuTypes = ""
        // Only one-character menutypes are collected, each once, in first-seen order: for types A,
        // B, A, C the string becomes "ABC".
        for (i in 0 until size) {
            val catx_type: Catx = catxs[i]
            val menutype: String = catx_type.menutype
            if (!menuTypes.contains(menutype) && catx_type.menutype.length == 1) menuTypes += catx_type.menutype
        }
        for (i in catxs.indices) {
            val catx_catx: Catx = catxs[i]
            val menutype: String = catx_catx.menutype
            val catxParent: LinearLayout
            // With yuy the row is 75dp; otherwise lists under 10 entries get 75dp rows and longer
            // lists 67dp, so 12 Chinese entries take 12 × 67dp.
            val catxParentParam = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
                    context,
                    if (yuy) 75f else if (catxs.size < 10) 75f else 67f
                )
            )
            catxParent = LinearLayout(context)
            catxParent.layoutParams = catxParentParam
            catxParent.gravity = Gravity.CENTER_VERTICAL //菜类布局居中
            catxParent.orientation = HORIZONTAL
            catxParent.tag = i
            // With two or more one-character types, rows alternate by the position of their type
            // in menuTypes: with "ABC", A and C get bg3 and B gets bg4. A longer type gives
            // indexOf -1, and -1 % 2 is -1 in Kotlin, so it gets bg4. Otherwise the menu_color
            // setting picks bg2 or bg.
            catxParent.setBackgroundResource(
                if (menuTypes.length > 1) if (menuTypes.indexOf(menutype) % 2 == 0) R.drawable.select_catx_bg3 else R.drawable.select_catx_bg4
                else if (DiSettings.getBoolean("menu_color")) R.drawable.select_catx_bg2
                else R.drawable.select_catx_bg
            )
            catxParent.isSelected = i == catxselectPosition //设置是否选中
            val tvtitleparam = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtil.dip2px(
                    context, 75f
                )
            )
            val tvtitle = TextView(context)
            tvtitle.text = if (yuy) {
                catx_catx.titleng
            } else {
                catx_catx.titlech
            }
            tvtitle.textSize = if (yuy) {
                20f
            } else {
                22f
            }
            // The second color list is used under exactly the conditions that pick bg2, bg3 or bg4
            // above.
            val color: ColorStateList =
                if (false == DiSettings.getBoolean("menu_color") && menuTypes.length <= 1) {
                    resources.getColorStateList(R.color.select_catx_textcolor)
                } else {
                    resources.getColorStateList(R.color.select_catx_textcolor2)
                }
            tvtitle.setTextColor(color)
            tvtitle.isSelected = i == catxselectPosition
            // The index doubles as view id so onClickItem can find this title with
            // findViewById(position), and the tag lets it reach the row.
            tvtitle.id = i
            tvtitle.tag = catxParent //tvtitle的tag 即为 catxParent
            // Remembers the row at catxselectPosition so the next click can deselect it and move
            // its badges.
            if (i == catxselectPosition) {
                curCatxParent = catxParent
                curCatxTv = tvtitle
            }
            tvtitle.layoutParams = tvtitleparam
            tvtitle.gravity = Gravity.CENTER //置中
            catxParent.addView(tvtitle)
            val catxParentTag: View = catxParent
            addView(catxParentTag)
            // Special menutypes get a 32dp icon left of the title and no count badge here.
            when (menutype) {
                "HotMenu" -> {
                    val hotMenuDrawable = resources.getDrawable(R.drawable.hot_menu)
                    hotMenuDrawable.setBounds(
                        DensityUtil.dip2px(context, 0f),
                        0,
                        DensityUtil.dip2px(context, 32f),
                        DensityUtil.dip2px(context, 32f)
                    )
                    tvtitle.setCompoundDrawables(hotMenuDrawable, null, null, null)
                }
                "addtogo" -> {
                    // Overrides the selection set above, so the take-away row reflects isAddTogo
                    // and not catxselectPosition.
                    catxParent.isSelected = isAddTogo
                    val addToGoDrawable = resources.getDrawable(R.drawable.menu_addtogo)
                    addToGoDrawable.setBounds(
                        DensityUtil.dip2px(context, 0f),
                        0,
                        DensityUtil.dip2px(context, 32f),
                        DensityUtil.dip2px(context, 32f)
                    )
                    tvtitle.setCompoundDrawables(addToGoDrawable, null, null, null)
                }
                "addwater" -> {
                    val addWaterDrawable = resources.getDrawable(R.drawable.menu_addwater)
                    addWaterDrawable.setBounds(
                        DensityUtil.dip2px(context, 0f),
                        0,
                        DensityUtil.dip2px(context, 32f),
                        DensityUtil.dip2px(context, 32f)
                    )
                    tvtitle.setCompoundDrawables(addWaterDrawable, null, null, null)
                }
                "RecommendMenu" -> {
                    val recommendMenuDrawable = resources.getDrawable(R.drawable.recommend_menu)
                    recommendMenuDrawable.setBounds(
                        DensityUtil.dip2px(context, 0f),
                        0,
                        DensityUtil.dip2px(context, 32f),
                        DensityUtil.dip2px(context, 32f)
                    )
                    tvtitle.setCompoundDrawables(recommendMenuDrawable, null, null, null)
                }
                "help" -> {
                    val serviceDrawable = resources.getDrawable(R.drawable.menu_service)
                    serviceDrawable.setBounds(
                        DensityUtil.dip2px(context, 0f),
                        0,
                        DensityUtil.dip2px(context, 32f),
                        DensityUtil.dip2px(context, 32f)
                    )
                    tvtitle.setCompoundDrawables(serviceDrawable, null, null, null)
                }
                else -> if (catxselectPosition == i) { //默认选中
                    addDeltaCount(catxParent, catx_catx)
                } else {
                    if (catx_catx.getMenuCount() > 0) {
                        addOvalCount(catxParent, catx_catx)
                    }
                }
            }
            //绑定点击事件
            tvtitle.setOnClickListener { v -> onClickItem(v.id, true) }
        }
    }

    /**
     * 增量背景
     */
    private fun addDeltaCount(catxParent: LinearLayout?, catx: Catx) {
        // The badge is tagged "delta" so onClickItem can find, hide and refresh it later.
        if (catxParent == null) {
            return
        }
        val msgCount = TextView(context)
        msgCount.tag = "delta"
        msgCount.textSize = 13f
        msgCount.setTextColor(Color.WHITE)
        msgCount.gravity = Gravity.CENTER
        msgCount.text = if (catx.getMenuCount() > 0) catx.getMenuCount().toString() else ""
        val param = LayoutParams(
            DensityUtil.dip2px(context, 22f),
            DensityUtil.dip2px(context, 30f)
        )
        param.setMargins(DensityUtil.dip2px(context, 1f), 0, 0, 0)
        // The 6dp right padding shifts the number left within its 22×30dp box.
        msgCount.setPadding(0, 0, DensityUtil.dip2px(context, 6f), 0)
        msgCount.setBackgroundResource(R.drawable.shape_delta)
        // Index 0 puts the badge before the title in the horizontal row.
        catxParent.addView(msgCount, 0, param)
    }

    /**
     * 圆形背景
     */
    private fun addOvalCount(catxParent: LinearLayout?, catx: Catx?) {
        // Same kind of badge in a 20×20dp circle tagged "oval"; catx must be non-null because it
        // is dereferenced with !!.
        if (catxParent == null) {
            return
        }
        //20x20
        val msgCount = TextView(context)
        msgCount.tag = "oval"
        msgCount.textSize = 13f
        msgCount.setTextColor(Color.WHITE)
        msgCount.gravity = Gravity.CENTER
        msgCount.text = if (catx!!.getMenuCount() > 0) catx.getMenuCount().toString() else ""
        val param = LayoutParams(
            DensityUtil.dip2px(context, 20f),
            DensityUtil.dip2px(context, 20f)
        )
        param.setMargins(DensityUtil.dip2px(context, 1f), 0, 0, 0)
        msgCount.setBackgroundResource(R.drawable.circle)
        catxParent.addView(msgCount, 0, param)
    }

    /**
     * 菜系点击事件
     * @param position 点击位置
     */
    fun onClickItem(position: Int, isClick: Boolean = false) {
        // Positions past the last list are ignored; the lookup works because setCatx gave each
        // title its index as id.
        if (position >= mCatx.size) return
        val catxTv: TextView = findViewById(position) ?: return
        // The take-away row flips isAddTogo and its own selected state, but leaves the current
        // selection and the select listeners untouched.
        if (mCatx[position].menutype == "addtogo") {
            //在此修改 isAddTogo
            isAddTogo = !isAddTogo
            catxTv.isSelected = isAddTogo
            val parent = catxTv.tag as LinearLayout
            parent.isSelected = isAddTogo
            return
        } else if (mCatx[position].menutype == "addwater" || mCatx[position].menutype == "help") {
            helpListener?.done()
            return
        } else {
            //如果当前已经选中，则跳出
            if (curCatxTv != null) {
                if (curCatxTv!!.id == catxTv.id) {
                    // A second tap on the selected row fires doubleClickListener when isClick is
                    // true, as it is for taps wired in setCatx; a call with isClick false does
                    // nothing.
                    if (isClick) { //双击事件
                        if (doubleClickListener != null) {
                            doubleClickListener!!.click(catxTv.id, mCatx)
                        }
                    }
                    return
                } else {
                    //逆向复位
                    curCatxTv!!.isSelected = false
                    if (curCatxParent != null) {
                        curCatxParent!!.isSelected = false
                    }
                }
            }
            val delta = curCatxParent?.findViewWithTag<TextView>("delta")
            if(delta!=null){
                // Hidden rather than removed, so the badge can be shown again if that row is
                // reselected.
                delta.visibility = View.GONE //原增量清除
            }
            val oval = curCatxParent?.findViewWithTag<TextView>("oval")
            if(oval!=null){
                // The old row's oval comes back with its current count, for ordinary menutypes
                // only; the row tag is its index into mCatx.
                if((curCatxParent?.tag as Int)<mCatx.size){
                    val catx: Catx =mCatx[(curCatxParent?.tag as Int)]
                    if(catx.menutype != "HotMenu" && catx.menutype != "RecommendMenu" &&catx.menutype != "addwater" && catx.menutype != "addtogo" && catx.menutype != "help"){
                        oval.visibility=View.VISIBLE
                        oval.text =if(catx.getMenuCount()>0)  catx.getMenuCount().toString() else ""
                    }
                }
            }
            else  if(curCatxParent != null && (curCatxParent?.tag as Int)<mCatx.size){
                val catx: Catx =mCatx[(curCatxParent?.tag as Int)]
               if(catx.getMenuCount()>0){
                   //如果没有至少创建
                   addOvalCount(curCatxParent,catx)
               }
           }
            //正向设置选中
            catxTv.isSelected = true
            val parent = catxTv.tag as LinearLayout
            curCatxParent = parent
            if (curCatxParent != null) {
                curCatxParent!!.isSelected = true
            }
            curCatxTv = catxTv
            //增量计算
            val catx = mCatx.get(position)
            // The new row reuses a hidden delta with a refreshed count, or gets a new one unless
            // its menutype is one of the special types.
            val deltaView = curCatxParent!!.findViewWithTag<View>("delta")
            if (deltaView != null) {
                (deltaView as TextView).setVisibility(View.VISIBLE)
                deltaView.text =
                  if (catx.getMenuCount() > 0) catx.getMenuCount().toString() else ""
            } else {
                if (mCatx[catxTv.id].menutype != "HotMenu" && mCatx[catxTv.id].menutype != "RecommendMenu" && mCatx[catxTv.id].menutype != "addwater" && mCatx[catxTv.id].menutype != "addtogo" && mCatx[catxTv.id].menutype != "help") addDeltaCount(
                    curCatxParent,
                    catx
                )
            }
            // An oval on the new row stays hidden while the row is selected.
            val deltaView2 = curCatxParent!!.findViewWithTag<View>("oval")
            if (deltaView2 != null) {
                deltaView2.visibility = View.GONE
            }
            // Stored so that a later setCatx keeps this row selected.
            catxselectPosition = catxTv.id
            if (selectListener != null) {
                // The listener receives the new index and the whole list.
                selectListener!!.click(catxTv.id, mCatx)
            }
        }
    }

    /**
     * Index of the selected row; it is 0 until another row is clicked.
     */
    val select: Int
        get() = this.catxselectPosition

    /**
     * Exposes the internal list as a read-only List; its contents change on the next setCatx.
     */
    val catxs: List<Catx>
        get() = this.mCatx


    /**
     * Replaces all three callbacks at once; until this is called, clicks update the views but
     * notify nobody.
     */
    fun setListener(
        catxlistener: CatxDoneInterface,
        helpListener: OkInterface,
        doubleClickListener: CatxDoneInterface
    ) {
        this.selectListener = catxlistener
        this.helpListener = helpListener
        this.doubleClickListener = doubleClickListener
    }

}
