/*
 * Shows one menu item's ratings in a full-screen dialog. The item and a language flag come from
 * the arguments, and the item's picture is loaded when the view is created. Each onStart runs
 * FindRatingTask, which fetches the review data off the main thread. Its onPostExecute then uses
 * the shared binding, menux and englishMode to draw five score-band bars and fill in the average,
 * review count, description and price. It also installs a review list whose taps pass an order id
 * to the hosting BaseFragmentActivity.
 */
package cn.braretra.client.fragment

import android.app.Dialog
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import cn.braretra.client.activity.BaseFragmentActivity
import cn.braretra.client.adapter.ReviewsAdapter
import cn.braretra.client.dao.MenuxDao
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Rating
import cn.braretra.client.waitab10anvs.databinding.FrgRatingBinding
import cn.braretra.util.BitMapUtils2
import cn.braretra.util.DensityUtil
import cn.braretra.util.ScreenUtils
import cn.braretra.util.StringUtils
import com.bumptech.glide.Glide
import com.norvetra.ext.clickWithTrigger
import java.util.ArrayList

class RatingFragment : DialogFragment2() {

    /**
     * Set in onCreateView; the binding getter throws if it is read before that.
     */
    private var _binding: FrgRatingBinding? = null

    private val binding get() = _binding!!

    private var menux:Menux?=null

    /**
     * Picks English or Chinese labels and description text; it becomes true when the "yuy"
     * argument is absent.
     */
    private var englishMode=true

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)  //去掉标题

        _binding = FrgRatingBinding.inflate(inflater, container, false)
        val root = binding.root

        var args = arguments//获得参数
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen); //调用全屏

        // requireArguments throws if the fragment has no argument bundle, so create it through
        // newInstance2 with a Menux stored under "menux".
        menux=requireArguments().getParcelable<Menux>("menux")
        englishMode=requireArguments().getBoolean("yuy",true)

        menux?.let{
            // A null picUrl falls back to the URL built by BitMapUtils2. skipMemoryCache makes
            // Glide skip its in-memory cache for this load.
            val picUrl = if (it.picUrl != null) it.picUrl else BitMapUtils2.getMenuPicUrl2(menux)
            Glide.with(requireContext()).load(picUrl).skipMemoryCache(true).into(binding.menuPic)
        }

        binding.back.clickWithTrigger{
            dismissAllowingStateLoss()
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // FLAG_NOT_FOCUSABLE is added before the dialog shows and cleared in the show listener,
        // after which ScreenUtils.fullScreen is applied. FLAG_KEEP_SCREEN_ON keeps the display on
        // while the dialog window is showing.
        getDialog()?.window?.let { window ->
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            getDialog()?.setOnShowListener {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                ScreenUtils.fullScreen(window)
            }
        }
    }

    /**
     * 隐藏虚拟按键
     */
    private fun hideBottomUIMenu() {
        //隐藏虚拟按键
        val v = dialog?.window?.getDecorView()
        // With IMMERSIVE_STICKY, a swipe brings the hidden bars back only briefly.
        v?.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bars are hidden again after the user returns.
        hideBottomUIMenu()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning from the background queries the reviews again.
        if (menux!=null){
            //查評論資料
            val task: FindRatingTask = FindRatingTask()
            task.execute(menux!!.menuguid)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState)
    }

    companion object {

        @JvmStatic
        fun newInstance2(args: Bundle):RatingFragment {
            val fragment = RatingFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    /**
     * Inner class, so its callback can use binding, menux, englishMode and isAdded of the
     * fragment.
     */
    inner class FindRatingTask: AsyncTask<String, Void, Boolean?>() {

        /**
         * These start empty, so a DAO call that throws leaves its list, and every list after it,
         * empty, and the UI still renders.
         */
        private var list:List<Rating> =ArrayList()
        private var reviews:List<Rating> =ArrayList()
        private var reviewPoint:List<String> =ArrayList()


        /**
         * Exceptions are printed and swallowed; true is returned either way, and onPostExecute
         * does not read the result.
         */
        override fun doInBackground(vararg params: String): Boolean {

            try{
                list=MenuxDao.getMenuxReviews(params[0])
                reviews=MenuxDao.findReviews()
                reviewPoint=MenuxDao.getMenuxTtlReview(params[0])
            }
            catch (e: Exception){
                e.printStackTrace()
            }
            return true
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // The fragment may be detached by the time the task finishes; returning here keeps
            // requireContext and the view binding from being used while detached.
            if (!isAdded) {
                return
            }

            // Score bands are ≥10, [9,10), [8,9), [7,8) and [0,7); a score below 0 falls in no
            // band.
            val list1=list.filter { StringUtils.txtToNum(it.reviewpt)>=10 }
            val list3=list.filter { StringUtils.txtToNum(it.reviewpt)>=9 && StringUtils.txtToNum(it.reviewpt)<10}
            val list5=list.filter { StringUtils.txtToNum(it.reviewpt)>=8 && StringUtils.txtToNum(it.reviewpt)<9 }
            val list7=list.filter { StringUtils.txtToNum(it.reviewpt)>=7 && StringUtils.txtToNum(it.reviewpt)<8 }
            val list9=list.filter { StringUtils.txtToNum(it.reviewpt)>=0 && StringUtils.txtToNum(it.reviewpt)<7 }

            // max is the largest band count, used to scale every bar to it.
            var max=list1.size
            if (list3.size>max)
                max=list3.size
            if (list5.size>max)
                max=list5.size
            if (list7.size>max)
                max=list7.size
            if (list9.size>max)
                max=list9.size

            // Width is 200dp × count / max. For example, counts 4,2,1,0,1 give max 4, line10
            // 200dp, line9 100dp, line8 50dp, line7 0 and line6 50dp.
            val params=binding.line10.getLayoutParams() as FrameLayout.LayoutParams
            params.width=DensityUtil.dip2px(requireContext(),200.0f*list1.size/max)
            binding.line10.setLayoutParams(params)
            binding.line10.requestLayout()

            // Same band as list3, applied to line9.
            val list2=list.filter { StringUtils.txtToNum(it.reviewpt)>=9 && StringUtils.txtToNum(it.reviewpt)<10}
            val params2=binding.line9.getLayoutParams() as FrameLayout.LayoutParams
            params2.width=DensityUtil.dip2px(requireContext(),200.0f*list2.size/max)
            binding.line9.setLayoutParams(params2)
            binding.line9.requestLayout()

            val list8=list.filter { StringUtils.txtToNum(it.reviewpt)>=8 && StringUtils.txtToNum(it.reviewpt)<9 }
            val params3=binding.line8.getLayoutParams() as FrameLayout.LayoutParams
            params3.width=DensityUtil.dip2px(requireContext(),200.0f*list8.size/max)
            binding.line8.setLayoutParams(params3)
            binding.line8.requestLayout()

            val list4=list.filter { StringUtils.txtToNum(it.reviewpt)>=7 && StringUtils.txtToNum(it.reviewpt)<8 }
            val params4=binding.line7.getLayoutParams() as FrameLayout.LayoutParams
            params4.width=DensityUtil.dip2px(requireContext(),200.0f*list4.size/max)
            binding.line7.setLayoutParams(params4)
            binding.line7.requestLayout()

            val list6=list.filter { StringUtils.txtToNum(it.reviewpt)>=0 && StringUtils.txtToNum(it.reviewpt)<7 }
            val params5=binding.line6.getLayoutParams() as FrameLayout.LayoutParams
            params5.width=DensityUtil.dip2px(requireContext(),200.0f*list6.size/max)
            binding.line6.setLayoutParams(params5)
            binding.line6.requestLayout()

            // reviewPoint is read as [count, average]; with any other size, tvPoint and tvTtl keep
            // their layout text.
            if (reviewPoint.size==2){
                binding.tvPoint.text=StringUtils.formatv("#0.0",StringUtils.txtToNum(reviewPoint.get(1)))

                // An empty count string is shown as "0".
                if (StringUtils.isEmpty(reviewPoint.get(0)))
                    binding.tvTtl.text="0"+(if (!englishMode)" 評論" else " Reviews")
                else
                    binding.tvTtl.text=reviewPoint.get(0)+(if (!englishMode)" 評論" else " Reviews")
            }

            menux?.let {
                // Uses the text in the chosen language and falls back to the other language when
                // it is empty.
                binding.tvDesh.text=if (englishMode) it.desen.ifEmpty { it.desch } else it.desch.ifEmpty { it.desen }
                // Price gets the default currency unit and two decimals, e.g. 12.5 becomes the
                // unit followed by 12.50.
                binding.tvPrice.text=if (menux!=null) StringUtils.DefaultCurrencyUnit()+StringUtils.formatv("#0.00",it.price) else ""
            }?: run{
                binding.tvDesh.text=""
                binding.tvPrice.text=""
            }

            // A tap sends the ordnumid of the review at that position, under "orderId", to
            // doPositiveClick with DIALOG_RATING; the nullable cast skips the call when there is
            // no activity.
            binding.listView.adapter= ReviewsAdapter(requireContext(),list,englishMode) { position ->
                val bundle = Bundle().apply{
                    putString("orderId", list.get(position).ordnumid)
                }

                (lifecycleActivity as BaseFragmentActivity?)?.doPositiveClick(DialogUtil.DIALOG_RATING, bundle)
            }
        }
    }

}
