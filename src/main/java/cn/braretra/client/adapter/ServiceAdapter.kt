/*
 * Shows a list of strings as rows inflated from a layout, tinting a row's content frame green when
 * a parallel flag list marks it selected and white otherwise.
 */
package cn.braretra.client.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import cn.braretra.client.waitab10anvs.R

class ServiceAdapter(context: Context, val resource: Int = R.layout.service_item, data: MutableList<String>) : ArrayAdapter<String>(context, resource, data) {
    /**
     * Indexed by adapter position. While empty, no row is highlighted; once filled, it needs at
     * least one flag per item or getView goes out of bounds.
     */
    var selectPositions = mutableListOf<Boolean>();

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is never reused, so each call inflates a new row.
        val view = LayoutInflater.from(context).inflate(resource, parent, false)
        view.findViewById<TextView>(R.id.tvName).text = getItem(position)
        var flContent = view.findViewById<FrameLayout>(R.id.flContent)
        if(selectPositions.isNotEmpty() && selectPositions[position]){
            flContent.setBackgroundColor(Color.parseColor("#98C161"))
        }else{
            flContent.setBackgroundColor(Color.WHITE)
        }
        return view
    }


}
