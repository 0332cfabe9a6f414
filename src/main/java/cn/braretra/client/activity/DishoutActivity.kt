/*
 * Fills an order list and a menu grid from background queries started in onCreate.
 * FindNotKVDDoneOrderTask loads Order rows through OrderDao for the id and keyword taken from the
 * intent. Each row's done button writes a Kvd update on a plain thread, then reruns that task on
 * the UI thread to refresh the rows. FindMenuxTask queries the local open helper with the same
 * keyword and swaps a new MyMenuAdapter into the grid. Both tasks touch views only in
 * onPostExecute, which runs on the main thread.
 */
package cn.braretra.client.activity

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.braretra.client.dao.KvdDao
import cn.braretra.client.dao.OrderDao
import cn.braretra.client.db.MenuxCatxOpenHelper
import cn.braretra.client.model.Kvd
import cn.braretra.client.model.Menux
import cn.braretra.client.model.Order
import cn.braretra.client.waitab10anvs.R
import cn.braretra.client.waitab10anvs.databinding.ActivityDishoutBinding
import cn.braretra.util.StringUtils
import cn.braretra.view.LoadDialog
import com.norvetra.ext.clickWithTrigger

class DishoutActivity : AppCompatActivity() {
    private lateinit var binding: ActivityDishoutBinding
    private lateinit var adapter: MyAdapter
    private lateinit var mdb: MenuxCatxOpenHelper
    private lateinit var menuadapter: MyMenuAdapter
    var listView: ListView? = null
    var gridView: GridView? = null
    var orderList: List<Order> = mutableListOf()
    var menuxList: List<Menux> = mutableListOf()
    /**
     * Both default to empty when the intent extra is missing. An empty ordid makes
     * FindNotKVDDoneOrderTask return before querying, so the list stays empty.
     */
    var ordid: String = ""
    var keyword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDishoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.close.clickWithTrigger { finish() }
        hideBottomUIMenu()
        mdb = MenuxCatxOpenHelper(this)
        listView = binding.dishoutKvdOrderList
        // Later refreshes go through adapter.clear and addAll, not by reassigning orderList.
        adapter = MyAdapter(orderList)
        listView!!.adapter = adapter
        ordid = intent.getStringExtra("ordnumid") ?: ""
        keyword = intent.getStringExtra("keyword") ?: ""
        gridView = binding.dishoutKvdMenuGrid
        menuadapter = MyMenuAdapter(this, menuxList)
        gridView!!.adapter = menuadapter
        // execute() queues both tasks on AsyncTask's serial executor, so the menu query starts
        // only after the order query finishes.
        FindNotKVDDoneOrderTask().execute(ordid, keyword)
        FindMenuxTask().execute()
    }
    private fun hideBottomUIMenu() {
        val decorView = window.decorView
        // IMMERSIVE_STICKY lets a swipe show the hidden bars briefly; they hide again on their
        // own.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // 隐藏导航栏
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    inner class MyAdapter(dataList: List<Order>) :
        ArrayAdapter<Order>(this@DishoutActivity.applicationContext!!, R.layout.dishout_activitylist_item_layout, dataList) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var view = convertView
            // A recycled row arrives as convertView, so a new layout is inflated only when the
            // list has none to reuse.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dishout_activitylist_item_layout, parent, false)
            }
            val name = view!!.findViewById<TextView>(R.id.dishout_order_list_name)
            val qty = view.findViewById<TextView>(R.id.dishout_order_list_qty)
            val done_btn = view.findViewById<TextView>(R.id.dishout_order_list_done)
            val item = getItem(position)
            if (item != null) {
                name.text = item.kitdes
                qty.text = StringUtils.formatv("#0.#",item.qty)
                // The handler is reattached on every getView call, so a recycled row's button acts
                // on the position it now shows. The Kvd carries only that row's autoid and
                // location.
                done_btn.clickWithTrigger {
                    val kvd = Kvd()
                    kvd.autoid = getItem(position)?.autoid
                    kvd.location = getItem(position)?.location
                    // The DAO write runs off the main thread. The refresh is posted back with
                    // runOnUiThread because an AsyncTask must be started from the UI thread. The
                    // refresh uses the row's own ordnumid rather than the activity's ordid.
                    Thread {
                        KvdDao.updateOrder(kvd)
                        runOnUiThread {
                            FindNotKVDDoneOrderTask().execute(getItem(position)?.ordnumid,keyword)
                        }
                    }.start()

                }
            }
            return view
        }
    }
    /**
     * The list passed in is kept as given. New data is shown by building a whole new adapter in
     * FindMenuxTask.
     */
    inner class MyMenuAdapter(private val context: Context, val menuxList: List<Menux>) : BaseAdapter() {
        override fun getCount(): Int {
            return menuxList.size
        }
        override fun getItem(position: Int): Menux {
            return menuxList[position]
        }
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            var convertView = convertView
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.dishout_activitylist_grid_menu_layout, parent, false)
            }
            val name = convertView?.findViewById<TextView>(R.id.dishout_menu_list_name)
            name.also {
                if (it != null) {
                    it.text = getItem(position).desen
                }
            }

            // Set the height of the view to be 150 dp
            val params = convertView!!.layoutParams
            // Converts 150 dp to pixels; for example, a density of 2.0 gives 300 px. layoutParams
            // is non-null here because the row was inflated with a parent.
            params.height = (150 * context.resources.displayMetrics.density).toInt()
            return convertView
        }
    }
    /**
     * The LoadDialog opened in onPreExecute is closed in onPostExecute whether the query succeeded
     * or not.
     */
    inner class FindNotKVDDoneOrderTask : AsyncTask<String?, Void?, Boolean>() {
        private lateinit var loadDialog: LoadDialog
        var temp_orderList: List<Order>? = null
        override fun onPreExecute() {
            super.onPreExecute()
            loadDialog = LoadDialog(this@DishoutActivity)
            loadDialog.show()
        }
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                // Returning here leaves temp_orderList null, so the current rows are kept. A null
                // id throws inside the try block and also yields false.
                if(params[0]!!.length ==0) return false;
                temp_orderList = OrderDao.findNOTKVDDONEOrder(params[0],params[1])

            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            if (loadDialog.isShowing) loadDialog.dismiss()
            // The Boolean result is ignored, and only a non-null list replaces the rows. After a
            // failure, the previous rows stay on screen.
            if (temp_orderList != null) {
                adapter.clear()
                adapter.addAll(temp_orderList!!)
            }
        }
    }
    inner class FindMenuxTask : AsyncTask<String?, Void?, Boolean>() {
        var temp_menuxList: List<Menux>? = null
        override fun doInBackground(vararg params: String?): Boolean {
            try {
                // keyword is read from the activity when the task runs, so it matches the value
                // used for the order query.
                temp_menuxList = mdb.findByMenuName("A",keyword)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        }
        override fun onPostExecute(result: Boolean) {
            super.onPostExecute(result)
            if (temp_menuxList != null) {
                // The old adapter is detached first, so the grid rebuilds entirely from the new
                // list.
                gridView!!.adapter = null
                menuadapter = MyMenuAdapter(this@DishoutActivity, temp_menuxList!!)
                gridView!!.adapter = menuadapter
            }
        }
    }
}
