package cn.braretra.client.service

import cn.braretra.client.dao.FloorDao
import cn.braretra.client.dao.TableDao
import cn.braretra.client.model.Floor
import com.google.gson.Gson
import java.io.IOException

/**
 * Answer of the table service. err_code "0" (or "01") means the query went through; any other
 * code is an error, described by err_code_num.
 */
class TableListBean {
    var err_code: String? = "0"
    var err_code_num: String = ""
    /** The floors, each with its tables. */
    var floor: List<Floor> = ArrayList()
}

/**
 * Table service of the kiosk table screen: the floors and their tables, read from the restaurant
 * server, in a bean that goes to JSON with getGsonInstance().
 */
object RestaurantService {

    private val gson = Gson()

    @JvmStatic
    fun getGsonInstance(): Gson = gson

    /** Names one query: this device and the moment it was made. */
    @JvmStatic
    fun getTag(): String = "${DiSettings.My_DeviceID}-${System.currentTimeMillis()}"

    /**
     * Answers method "get_table_list": every floor with its tables. A failed server call is
     * thrown as IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun openTable(tag: String, method: String, param: String): TableListBean {
        val bean = TableListBean()
        try {
            val floors = FloorDao.findAll()
            for (f in floors) {
                f.tables = TableDao.findByFloorId(f.id)
            }
            bean.floor = floors
        } catch (e: Exception) {
            throw IOException("$method ($tag): $e", e)
        }
        return bean
    }
}
