/*
 * Shows a printer picker in which each character of a configured ID string becomes one expandable
 * POS group, with that POS's print ports as children, and stores the user's choice in DiSettings
 * before closing. init reads the ID string and wires the listeners, and updateListAdapter builds
 * the groups from LitePal Location rows and expands the first group itself. After that first
 * automatic expansion, expanding a group can pick a printer straight away, and tapping a child
 * picks that exact port. Both paths end in onPrinterPortSelect, which sets PrinterID and
 * PrinterLocation, returns result code 18 and closes the screen.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import cn.braretra.client.model.Location;
import cn.braretra.client.model.PosBean;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class SelectPrinterActivity2 extends BaseFragmentActivity {

    /**
     * Each character is one POS ID, and its length sets the number of groups, so "12A" gives three
     * groups.
     */
    private String printerList;
    private View previousSelectedView;
    private Button select_printer_close;
    private ExpandableListView mExpandableListView;
    private ArrayList<PosBean> posBeans;
    /**
     * Stays true until the first group expansion, which is the programmatic expandGroup(0), so
     * that expansion selects nothing.
     */
    private boolean isFirst = true;
    private MyExpandableListViewAdapter myExpandableListViewAdapter;
    /**
     * Set when any character of printerList is '1', and it changes how group expansion picks and
     * collapses.
     */
    private boolean contain1 = false;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);

        setContentView(R.layout.select_printer_num);
        init();
    }

    @Override
    public void setScreenConfig() {
        // Moby payment settings are checked first, then guest self-help vertical, then reverse
        // landscape, and plain landscape is the default.
        if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.reverse_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private int listLength;

    private void init() {
        printerList = DiSettings.getString("printer_list");
        // The printer_list setting wins, and TurnToPrintPosIDList is used only when it is empty.
        if (StringUtils.isEmpty(printerList)) {
            printerList = DiSettings.getInfo("TurnToPrintPosIDList");
        }
        // This is a substring test over the whole string, so "21" also sets the flag.
        if (printerList.contains("1")) {
            contain1=true;
        }
        listLength = printerList.length();
        select_printer_close = (Button) findViewById(R.id.select_printer_close);
        // The close button is hidden while openDrawer is set, and closing sets openDrawer to true
        // before finishing.
        if (openDrawer) {
            select_printer_close.setVisibility(View.GONE);
        } else {
            select_printer_close.setVisibility(View.VISIBLE);
        }

        select_printer_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openDrawer = true;
                finish();
            }
        });

        mExpandableListView = (ExpandableListView) findViewById(R.id.select_printer_expanlist);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                PosBean posBean = posBeans.get(groupPosition);
                int size = posBean.getLocations().size();

                String posId = posBean.getPosId();
                //设定点击组后执行事件
                if (contain1) {
                    // With a '1' present, expanding group "1" picks its port only if it has
                    // exactly one location. Expanding any other group picks location "R" at once.
                    if (posId.equals("1")) {
                        if (size == 1 && !isFirst) {
                            onPrinterPortSelect(posBean.getPosId(), posBean.getLocations().get(0).getLocation());
                        }
                    } else {
                        if (!isFirst) {
                            onPrinterPortSelect(posBean.getPosId(), "R");
                        }
                    }
                } else {
                    if (!isFirst) {
                        onPrinterPortSelect(posBean.getPosId(), "R");
                    }
                }
                // Cleared after the checks above, so the automatic expansion of group 0 never
                // selects.
                isFirst = false;


                // This counts rows of the flattened list adapter, which include the children of
                // expanded groups, so the loop reaches at least every group.
                int count = mExpandableListView.getAdapter().getCount();
                if (contain1) {
                    for (int i = 0; i < count; i++) {
                        if (groupPosition != i) {
                            mExpandableListView.collapseGroup(i);//折叠除当前项外的其它列表项。
                        } else {
                            // Group "1" is the only group left open so its ports can be tapped,
                            // and other groups have already selected "R".
                            if (!posId.equals("1")) {
                                mExpandableListView.collapseGroup(i);
                            }
                        }
                    }
                } else {

                    for (int i = 0; i < count; i++) {
                        // Without a '1', every group collapses, including the one just expanded,
                        // because expanding it already made the choice.
                        mExpandableListView.collapseGroup(i);//折叠所有列表项
                    }
                }
            }

        });
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                //点击选项
                PosBean posBean = posBeans.get(groupPosition);
                // The child position indexes straight into the group's locations list, which is
                // the same list the adapter shows.
                Location location = posBean.getLocations().get(childPosition);
                onPrinterPortSelect(posBean.getPosId(), location.getLocation());
                // Returning true marks the click as handled.
                return true;
            }
        });
        initDefaultPrinterList();
    }

    private void initDefaultPrinterList() {
        // The select_printer_list view is highlighted as the active tab.
        View view = findViewById(R.id.select_printer_list);
        showSelectPrinter(view);
    }

    private void showSelectPrinter(View view) {
        updateListAdapter();
        updateSelectedTab(view);
    }

    private void updateSelectedTab(View view) {
        // Resource 0 clears the old view's background before the new one is marked.
        if (previousSelectedView != null)
            previousSelectedView.setBackgroundResource(0);
        previousSelectedView = view;
        view.setBackgroundResource(R.drawable.btn_default_pressed_holo_dark);
    }

    private void updateListAdapter() {
        posBeans = new ArrayList<PosBean>();
        for (int i = 0; i < listLength; i++) {
            PosBean posBean = new PosBean();
            // Each character is uppercased and trimmed, so "ab" gives IDs "A" and "B".
            posBean.setPosId(String.valueOf(printerList.charAt(i)).toUpperCase().trim());
            // The group by clause is placed in the where condition so that each print port gives
            // only one row for this POS.
            List<Location> locations = DataSupport.where("PosID_From=? group by printport", String.valueOf(printerList.charAt(i)).toUpperCase().trim()).find(Location.class);
            posBean.setLocations(locations);
            posBeans.add(posBean);
        }

        myExpandableListViewAdapter = new MyExpandableListViewAdapter(posBeans);
        mExpandableListView.setAdapter(myExpandableListViewAdapter);
        // Expanding group 0 runs the expand listener while isFirst is still true.
        if (!posBeans.isEmpty()) {
            mExpandableListView.expandGroup(0);
        }
    }

    /**
     * Selects by index into printerList and sets only PrinterID, leaving PrinterLocation
     * unchanged.
     */
    protected void onPortSelect(int i) {
        DiSettings.PrinterID = ("" + printerList.charAt(i)).trim();
        Intent intent = new Intent();
        // Result code 18 reports a selection, and super.onBackPressed closes the screen with that
        // result.
        setResult(18, intent);
        super.onBackPressed();
    }

    protected void onPrinterPortSelect(String poosid, String location) {
        DiSettings.PrinterID = poosid;
        DiSettings.PrinterLocation = location;
        Intent intent = new Intent();
        setResult(18, intent);
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        int action = event.getAction();
        // Action 4 is MotionEvent.ACTION_OUTSIDE, and it is consumed so a touch outside the window
        // neither closes nor affects the picker.
        if (4 == action) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
        private List<PosBean> posBeans;

        public MyExpandableListViewAdapter(List<PosBean> posBeans) {
            this.posBeans = posBeans;
        }

        //返回一级列表的个数
        public int getGroupCount() {
            // Reads the list passed in, which is the same instance the activity's posBeans field
            // held when the adapter was built.
            return posBeans.size();
        }

        //返回每个二级列表有几个项
        public int getChildrenCount(int groupPosition) {
            return posBeans.get(groupPosition).getLocations().size();

        }

        //返回一级列表的单个项（ posbean ）
        public Object getGroup(int groupPosition) {
            return posBeans.get(groupPosition);

        }

        //返回二级列表中的单个项（ location ）
        public Object getChild(int groupPosition, int childPosition) {
            return posBeans.get(groupPosition).getLocations().get(childPosition);

        }

        //返回一级列表项的 id
        public long getGroupId(int groupPosition) {
            // IDs are only positions, which is why hasStableIds reports false.
            return groupPosition;

        }

        //返回二级列表项的 id
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;

        }

        //列表项的 id 是否是可靠的id
        public boolean hasStableIds() {
            return false;

        }

        //返回group 视图对象
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(SelectPrinterActivity2.this, R.layout.item_selectprinter_group, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.selectprinter_group_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            PosBean posBean = posBeans.get(groupPosition);
            // The header shows the POS ID after the fixed "POS   #" prefix.
            viewHolder.textView.setText("POS   #"+posBean.getPosId());
            return convertView;

        }

        //返回二级列表中的 child 视图对象
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = View.inflate(SelectPrinterActivity2.this, R.layout.item_selectprinter_child, null);
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.selectprinter_child_textview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Location location = posBeans.get(groupPosition).getLocations().get(childPosition);
            // Uses the English location name when it is present, otherwise the print port, after
            // the printer_to_show text.
            if (!TextUtils.isEmpty(location.getLocEnName()))
                viewHolder.textView.setText("-->"+getString(R.string.printer_to_show) + location.getLocEnName());
            else
                viewHolder.textView.setText("-->"+getString(R.string.printer_to_show) + location.getPrintPort());
            return convertView;

        }

        //子项是否可选，此处返回 true
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;

        }

        /**
         * Cached in the row's tag so recycled views skip findViewById.
         */
        class ViewHolder {
            TextView textView;
        }

    }

}
