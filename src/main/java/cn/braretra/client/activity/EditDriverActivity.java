/*
 * Lets the user manage delivery drivers and assign delivery bills to them, using one of two back
 * ends chosen by DiSettings.Auto_Connect_Server: the local database helpers iloh (drivers) and bDb
 * (bills), or DriverDao calls run in AsyncTasks. Most button and list actions go through
 * UpdateDriver with a numeric action code. That call changes drivers, writes the driver onto the
 * checked bills, reloads the lists and rebuilds both adapters. All paths share lastPosition (the
 * selected driver row or -1), bill_new (unassigned or assigned bills) and the checked flags on the
 * Bill objects in BillsList. The adapters read the activity's lists directly, so a list must be
 * replaced before its adapter is rebuilt.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.braretra.client.dao.DriverDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Driver;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so every button registered in initview is handled by the
 * single onClick switch.
 */
public class EditDriverActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView title;
    private Button addbtn, delebtn, editbtn, billCanCel;
    private Button advance, billOld, billNew, driverIn, driverOut;
    /**
     * Index into driverList of the highlighted driver, or -1 when none is chosen; several handlers
     * call driverList.get(lastPosition) only after checking it.
     */
    private int lastPosition = -1;
    /**
     * Tells the shared dialog what its OK button does: 1 adds a driver, 3 renames the selected
     * one; other values do nothing.
     */
    private int dialogMode = 0;
    private List<Driver> driverList = new ArrayList<Driver>();
    /**
     * Each Bill carries its own checked flag, and bulk assignment writes to exactly the bills
     * whose flag is set when the action runs.
     */
    private List<Bill> BillsList = new ArrayList<Bill>();
    private ListView DriverListView;
    private ListView BillListView;
    private EditText edit;
    private EditText addDriverEdit;
    private Button yesBtn, noBtn;
    private MyAdapter adapter;
    private MyBillAdapter billadapter;
    private DoBusinessOpenHelper bDb;
    private InformationLoginOpenHelper iloh;
    private View Lnew, Lold;
    private LinearLayout lin;
    /**
     * True while the advanced panel is hidden, so the next click on the advanced button shows it;
     * it flips after every click.
     */
    private boolean advance_flag = true;
    private CheckBox checkAll;
    private ProgressBar PBar; // 进度条
    /**
     * Set from the intent extra; concatenating with "" turns a missing extra into the text "null"
     * rather than a null reference.
     */
    private String ordnumid = "";
    /**
     * True lists bills without a driver; false lists bills that have one, for all drivers or only
     * the selected driver.
     */
    private boolean bill_new = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initview must run before UpdateDriver, because it creates the database helpers and finds
        // the buttons the later code touches.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.driver_list);
        ordnumid = getIntent().getStringExtra("ordnumid") + "";
        initview();
        DriverListView = (ListView) findViewById(R.id.edit_drive_listview);
        BillListView = (ListView) findViewById(R.id.edit_driver_bill_listview);
        DriverListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // Clearing the typed name makes the departure button use the selected driver
                // instead of creating a new one from text.
                addDriverEdit.setText("");
                lastPosition = position;
                ((MyAdapter) DriverListView.getAdapter()).notifyDataSetChanged();
                if (lastPosition == -1) {
                    editbtn.setVisibility(View.GONE);
                    delebtn.setVisibility(View.GONE);
                } else {
                    editbtn.setVisibility(View.VISIBLE);
                    delebtn.setVisibility(View.VISIBLE);
                }
                // In the assigned-bills view, the bill list depends on the selected driver, so it
                // is reloaded; the unassigned view does not depend on it.
                if (!bill_new) {
                    searchBillsByOrdtype("DELIVERY");
                }
            }
        });
        BillListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.edit_driver_bill_checkBox);
                // The checked state lives on the Bill, not the row view; rows are recycled, so the
                // adapter redraws each checkbox from the model.
                BillsList.get(position).setChecked(!BillsList.get(position).isChecked());
                updateBillAdapter();
            }
        });
        // Code 1 loads the drivers and then the bills for the current bill_new mode, filling both
        // lists for the first time.
        UpdateDriver("1", "", "");
    }

    /**
     * Builds a fixed three-entry list of title and info maps.
     */
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> map1 = new HashMap<String, Object>();
        map1.put("title", "G1");
        map1.put("info", "google 1");
        list.add(map1);

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("title", "G2");
        map2.put("info", "google 2");
        list.add(map2);

        Map<String, Object> map3 = new HashMap<String, Object>();
        map3.put("title", "G3");
        map3.put("info", "google 3");
        list.add(map3);
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both helpers are created in initview, so they are open for the whole life of the
        // activity and are released here.
        bDb.close();
        iloh.close();
    }

    private void initview() {
        PBar = (ProgressBar) findViewById(R.id.edit_driver_progressBar);
        PBar.setVisibility(View.GONE);
        addDriverEdit = (EditText) findViewById(R.id.edit_drive_custom_edit);
        // Tapping the name field drops the selection, so the departure button then takes the typed
        // name (action 8) instead of a listed driver (action 5).
        addDriverEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastPosition = -1;
                // With lastPosition now -1, this hides the edit and delete buttons and clears the
                // row highlight.
                updateMyAdapter();
            }
        });
        title = (TextView) findViewById(R.id.edit_driver_title);
        iloh = new InformationLoginOpenHelper(getApplicationContext());
        bDb = new DoBusinessOpenHelper(getApplicationContext());
        lin = (LinearLayout) findViewById(R.id.edit_drive_btns);
        lin.setVisibility(View.GONE);
        advance = (Button) findViewById(R.id.edit_drive_advanced);
        advance.setOnClickListener(this);
        Lnew = findViewById(R.id.edit_driver_linear_bill_new);
        Lold = findViewById(R.id.edit_driver_linear_bill_old);
        billNew = (Button) findViewById(R.id.edit_driver_bill_new);
        billOld = (Button) findViewById(R.id.edit_driver_bill_old);
        billNew.setOnClickListener(this);
        billOld.setOnClickListener(this);
        // Runs before checkAll is assigned below, which is why updateBillBtn checks checkAll for
        // null.
        updateBillBtn();
        driverOut = (Button) findViewById(R.id.edit_drive_departure);
        driverIn = (Button) findViewById(R.id.edit_drive_arrival);
        driverOut.setOnClickListener(this);
        driverIn.setOnClickListener(this);
        addbtn = (Button) findViewById(R.id.edit_drive_add);
        delebtn = (Button) findViewById(R.id.edit_drive_dele);
        editbtn = (Button) findViewById(R.id.edit_drive_edit);
        addbtn.setOnClickListener(this);
        delebtn.setOnClickListener(this);
        editbtn.setOnClickListener(this);
        billCanCel = (Button) findViewById(R.id.edit_driver_bill_cancel);
        // INVISIBLE keeps the button's space in the layout while hidden, unlike the GONE used for
        // the button row.
        billCanCel.setVisibility(View.INVISIBLE);
        billCanCel.setOnClickListener(this);
        checkAll = (CheckBox) findViewById(R.id.edit_driver_all_checked);
        // Fires on user taps and also on setChecked calls from updateBillBtn; either way every
        // bill's flag is set to match the box.
        checkAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (BillsList != null) {
                    for (int i = 0; i < BillsList.size(); i++) {
                        BillsList.get(i).setChecked(checkAll.isChecked());
                    }
                }
                billadapter.notifyDataSetChanged();
            }
        });
        noBtn = (Button) findViewById(R.id.no_edit_button);
        noBtn.setOnClickListener(this);
    }

    public void updateMyAdapter() {
        // Edit and delete act on driverList.get(lastPosition), so they are shown only when a
        // driver is selected.
        if (lastPosition == -1) {
            editbtn.setVisibility(View.GONE);
            delebtn.setVisibility(View.GONE);
        } else {
            editbtn.setVisibility(View.VISIBLE);
            delebtn.setVisibility(View.VISIBLE);
        }
        // The adapter reads driverList and lastPosition directly, so notifying it is enough to
        // redraw highlights.
        adapter.notifyDataSetChanged();
    }

    public void updateBillAdapter() {
        billadapter.notifyDataSetChanged();
    }

    /**
     * Shows a one-field text dialog; the EditText is kept in a field so the OK listener can read
     * it after the user types.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        edit = new EditText(this);
        builder.setTitle("");
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setView(edit);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                String strDriver = edit.getText().toString();
                // The typed text is passed on as given; nothing here rejects an empty name.
                switch (dialogMode) {
                    //添加
                    case 1:
                        UpdateDriver("2", strDriver, "");
                        break;
                    //编辑
                    case 3:
                        // Rename needs a selected driver's code; with no selection the OK press
                        // does nothing.
                        if (lastPosition > -1)
                            UpdateDriver("3", strDriver, driverList.get(lastPosition).getDrivercode());
                        break;
                    default:
                        break;
                }
            }
        });
        // The cancel label comes from another package's R class rather than this app's.
        builder.setNegativeButton(com.zenvevo.olapaysdk.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        builder.show();
    }

    private void updateBillBtn() {
        // The active tab's button is dimmed to alpha 80. In the unassigned mode Lnew is hidden and
        // Lold shown, and the assigned mode swaps them.
        if (bill_new) {
            billNew.getBackground().setAlpha(80);
            billOld.getBackground().setAlpha(255);
            Lnew.setVisibility(View.INVISIBLE);
            Lold.setVisibility(View.VISIBLE);
        } else {
            billNew.getBackground().setAlpha(200);
            billOld.getBackground().setAlpha(80);
            Lnew.setVisibility(View.VISIBLE);
            Lold.setVisibility(View.INVISIBLE);
        }
        // The null check covers the first call from initview. Afterwards, unchecking the box
        // clears every bill's flag through its listener, so no selection carries over into the
        // other list.
        if (checkAll != null)
            checkAll.setChecked(false);
    }

    /**
     * Handles every button registered in initview; each case either changes view state locally or
     * hands an action code to UpdateDriver.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            //取消编辑
            case R.id.edit_driver_bill_cancel:
                // Code 6 writes blank driver fields onto the checked bills and needs no selected
                // driver.
                UpdateDriver("6", "", "");
                break;
            //未安排发货
            case R.id.edit_driver_bill_new:
                bill_new = true;
                // updateBillBtn runs first so the tabs and the select-all box reflect the new mode
                // before code 9 reloads only the bills.
                updateBillBtn();
                UpdateDriver("9", "", "");
                break;
            //已安排发货
            case R.id.edit_driver_bill_old:
                bill_new = false;
                updateBillBtn();
                UpdateDriver("9", "", "");
                break;
            //出发
            case R.id.edit_drive_departure:
                // Departure has three outcomes. With no selection and an empty name field, nothing
                // happens. With a selected driver and an empty field, action 5 marks that driver
                // out and assigns the checked bills. With no selection and a typed name, action 8
                // creates the driver and assigns them. A selection plus typed text matches none of
                // them.
                if (lastPosition == -1 && "".equals(StringUtils.ifNull(addDriverEdit.getText().toString(), "")))
                    break;
                else if (lastPosition >= 0 && "".equals(StringUtils.ifNull(addDriverEdit.getText().toString(), "")))
                    UpdateDriver("5", driverList.get(lastPosition).getDrivername(), driverList.get(lastPosition).getDrivercode());
                if (lastPosition == -1 && !"".equals(StringUtils.ifNull(addDriverEdit.getText().toString(), "")))
                    UpdateDriver("8", addDriverEdit.getText().toString(), "");
                break;
            //到达
            case R.id.edit_drive_arrival:
                // Arrival only changes the selected driver's state to IN; bills are untouched.
                if (lastPosition >= 0)
                    UpdateDriver("4", "", driverList.get(lastPosition).getDrivercode());
                break;
            case R.id.edit_drive_add:
                dialogMode = 1;
                dialog();
                break;
            case R.id.edit_drive_advanced:
                // The first click shows the cancel button and the add/edit/delete row, with edit
                // and delete shown only if a driver is selected. The next click hides them again.
                if (advance_flag) {
                    billCanCel.setVisibility(View.VISIBLE);
                    lin.setVisibility(View.VISIBLE);
                    if (lastPosition == -1) {
                        editbtn.setVisibility(View.GONE);
                        delebtn.setVisibility(View.GONE);
                    } else {
                        editbtn.setVisibility(View.VISIBLE);
                        delebtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    billCanCel.setVisibility(View.INVISIBLE);
                    lin.setVisibility(View.GONE);
                }
                advance_flag = !advance_flag;
                break;
            case R.id.edit_drive_edit:
                dialogMode = 3;
                dialog();
                break;
            case R.id.edit_drive_dele:
                // Reachable only through the delete button, which updateMyAdapter and the advanced
                // toggle hide when lastPosition is -1.
                UpdateDriver("7", "", driverList.get(lastPosition).getDrivercode());
                lastPosition = -1; // the deleted driver's row is gone: nothing stays chosen
                updateMyAdapter();
                break;
            case R.id.no_edit_button:
                // The helpers are closed here and closed again by onDestroy; finishThis also
                // closes bDb again.
                bDb.close();
                iloh.close();
                finishThis();
                break;
            default:
                break;
        }
    }

    public void finishThis() {
        Intent data = new Intent();
        bDb.close();
        // Hands result code 49 and an empty Intent back to the launching activity.
        setResult(49, data);
        finish();
    }

    /**
     * Writes the given driver onto each checked bill in the local database, marks the selected
     * driver OUT, then reloads drivers and bills. The crCode argument is not read.
     */
    public void addBillDriver(String crCode, String drivername, String drivercode) {
        if (BillsList.size() > 0) {
            for (int i = 0; i < BillsList.size(); i++) {
                if (BillsList.get(i).isChecked()) {
                    bDb.updateDriverIsBillinvoice(BillsList.get(i).getOrdnumid(), drivercode, drivername);
                }
            }
        }
        // With no selection, the bills still get the given driver but no driver's state changes.
        if (lastPosition >= 0)
            iloh.updateDriverOut(driverList.get(lastPosition).getDrivercode(), "OUT");
        driverList = iloh.findDriver();
        searchBillsByOrdtype("DELIVERY");
    }

    @SuppressWarnings("deprecation")
    protected void searchBillsByOrdtype(String ordtype) {
        if (DiSettings.Auto_Connect_Server) {
            initListBillsTask task = new initListBillsTask();
            task.execute("delivery", "");
        } else {
            if (bill_new) BillsList = bDb.searchBillAllUndriver();
            else {
                if (lastPosition == -1)
                    BillsList = bDb.searchBillAllWitchDriver();
                else
                    BillsList = bDb.searchBillByDriver(driverList.get(lastPosition).getDrivercode());
            }
            // A new adapter is needed because BillsList now refers to a different list object.
            billadapter = new MyBillAdapter(EditDriverActivity.this);
            BillListView.setAdapter(billadapter);
        }
    }

    /**
     * dType is a numeric code as text: 1 load, 2 add, 3 rename, 4 mark in, 5 mark out with the
     * checked bills, 6 clear the driver from the checked bills, 7 delete, 8 create a driver from
     * a name and assign the checked bills, 9 reload bills only.
     */
    private void UpdateDriver(String dType, String drivername, String drivercode) {
        int dtype = StringUtils.txtToInt(dType);
        // In server mode all the work runs in UpdateDriverTask and this method returns at once;
        // the local branch below does the same steps synchronously.
        if (DiSettings.Auto_Connect_Server) {
            new UpdateDriverTask().execute(dType, drivername, drivercode);
        } else {
            // updateBills writes the driver onto the checked bills; updateBill reloads BillsList
            // afterwards.
            boolean updateBill = false;
            boolean updateBills = false;
            switch (dtype) {
                case 1:
                    driverList = iloh.findDriver();
                    updateBill = true;
                    break;
                case 2:
                    iloh.addDriver(drivername);
                    driverList = iloh.findDriver();
                    break;
                case 3:
                    iloh.update(drivercode, drivername);
                    driverList = iloh.findDriver();
                    break;
                case 4:
                    // Uses the selected row's code rather than the drivercode argument, so it
                    // needs lastPosition >= 0.
                    iloh.updateDriverIn(driverList.get(lastPosition).getDrivercode(), "IN");
                    driverList = iloh.findDriver();
                    break;
                case 5:
                    iloh.updateDriverOut(driverList.get(lastPosition).getDrivercode(), "OUT");
                    driverList = iloh.findDriver();
                    updateBill = true;
                    updateBills = true;
                    break;
                case 6:
                    // Blanking both values before the bill loop below is what removes the driver
                    // from each checked bill.
                    drivercode = "";
                    drivername = "";
                    iloh.delDriver(drivercode);
                    driverList = iloh.findDriver();
                    updateBill = true;
                    updateBills = true;
                    break;
                case 7:
                    iloh.delDriver(drivercode);
                    driverList = iloh.findDriver();
                    break;
                case 8:
                    // The code returned for the new driver is the one written onto the checked
                    // bills below, so creating and assigning happen in one step.
                    drivercode = iloh.addDriver(drivername);
                    iloh.updateDriverOut(drivercode, "OUT");
                    driverList = iloh.findDriver();
                    // Clears the typed name so a second departure tap does not create the same
                    // driver again.
                    addDriverEdit.setText("");
                    updateBill = true;
                    updateBills = true;
                    break;
                case 9:
                    updateBill = true;
                    break;
                default:
                    break;
            }
            // Runs before the reload so the checked flags still belong to the list the user saw;
            // reloading first would return fresh Bill objects with their own flags.
            if (updateBills && BillsList.size() > 0) {
                for (int i = 0; i < BillsList.size(); i++) {
                    if (BillsList.get(i).isChecked()) {
                        bDb.updateDriverIsBillinvoice(BillsList.get(i).getOrdnumid(), drivercode, drivername);
                    }
                }
            }
            if (updateBill) {
                if (bill_new) BillsList = bDb.searchBillAllUndriver();
                else {
                    // Same rule as searchBillsByOrdtype: all assigned bills with no selection,
                    // otherwise only the selected driver's bills.
                    if (lastPosition == -1)
                        BillsList = bDb.searchBillAllWitchDriver();
                    else
                        BillsList = bDb.searchBillByDriver(driverList.get(lastPosition).getDrivercode());
                }
            }
            // Both adapters are rebuilt after every action, even one that changed only one list.
            adapter = new MyAdapter(EditDriverActivity.this);
            DriverListView.setAdapter(adapter);
            billadapter = new MyBillAdapter(getApplicationContext());
            BillListView.setAdapter(billadapter);
        }
    }

    /**
     * Draws driverList rows and highlights the row at lastPosition; it reads the activity's fields
     * directly rather than holding its own copy.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return driverList.size();
        }

        /**
         * The item and id lookups are unused by this screen, whose click handlers index driverList
         * by position instead.
         */
        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered; the ViewHolder saves repeated
            // findViewById calls for recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.driver_item, null);
                holder.id = (TextView) convertView.findViewById(R.id.edit_driver_id);
                holder.name = (TextView) convertView.findViewById(R.id.edit_driver_name);
                holder.state = (TextView) convertView.findViewById(R.id.edit_driver_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Null fields show as empty text rather than the text "null".
            holder.id.setText(StringUtils.ifNull(driverList.get(i).getDrivercode(), ""));
            holder.name.setText(StringUtils.ifNull(driverList.get(i).getDrivername(), ""));
            holder.state.setText(StringUtils.ifNull(driverList.get(i).getDriverstatus(), ""));
            // The else branch is needed because a recycled view may still carry the highlight from
            // an earlier row.
            if (lastPosition == i) {
                convertView.setBackgroundColor(Color.parseColor("#FFed00"));
            } else {
                convertView.setBackgroundResource(0);
            }
            return convertView;
        }

        class ViewHolder {
            TextView id;
            TextView name;
            TextView state;
            Button viewBtn;
            ImageView img;
        }
    }

    /**
     * Draws BillsList rows with their checkbox taken from each Bill's checked flag.
     */
    public class MyBillAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyBillAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return BillsList.size();
        }

        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public View getView(int i, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.driver_bill_item, null);
                holder.cb = (CheckBox) convertView.findViewById(R.id.edit_driver_bill_checkBox);
                holder.id = (TextView) convertView.findViewById(R.id.edit_driver_bill_id);
                holder.type = (TextView) convertView.findViewById(R.id.edit_driver_bill_type);
                holder.name = (TextView) convertView.findViewById(R.id.edit_driver_bill_name);
                holder.pay = (TextView) convertView.findViewById(R.id.edit_driver_bill_pay);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.cb.setChecked(BillsList.get(i).isChecked());
            // Shows only the last four characters of the order id, e.g. "ABC123456" gives "#3456".
            // A null id falls back to "00000" and shows "#0000", and an id shorter than four, like
            // "12", shows whole because the start is clamped to 0.
            String ordnum = StringUtils.ifNull(BillsList.get(i).getOrdnumid(), "00000");
            String code = ordnum.substring(Math.max(0, ordnum.length() - 4), ordnum.length());
            holder.cb.setText("#" + code);
            // The values go into views whose ids differ from their content: needpay in id,
            // deliveryfee in type and address in pay.
            holder.id.setText(StringUtils.ifNull(BillsList.get(i).getNeedpay(), ""));
            holder.type.setText(StringUtils.ifNull(BillsList.get(i).getDeliveryfee(), ""));
            holder.name.setText(StringUtils.ifNull(BillsList.get(i).getDrivername(), ""));
            holder.pay.setText(StringUtils.ifNull(BillsList.get(i).getCraddress(), ""));
            return convertView;
        }

        class ViewHolder {
            CheckBox cb;
            TextView id;
            TextView type;
            TextView name;
            TextView pay;
            Button viewBtn;
            ImageView img;
        }
    }

    /**
     * Server version of UpdateDriver. The constructor runs on the calling UI thread, the switch
     * runs in the background, and onPostExecute publishes the results and rebuilds the adapters.
     */
    private class UpdateDriverTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Working copy of the driver list, taken on the UI thread. The background work replaces
         * this copy and onPostExecute hands it to the activity.
         */
        private List<Driver> driverList = EditDriverActivity.this.driverList;
        public UpdateDriverTask() {
            // Shows the progress bar and hides the bill list so it cannot be tapped while the task
            // changes it.
            PBar.setVisibility(View.VISIBLE);
            BillListView.setVisibility(View.GONE);
        }

        @Override
        protected Boolean doInBackground(String... args) {
            // args are the action code, driver name and driver code passed from UpdateDriver, in
            // that order.
            int dtype = StringUtils.txtToInt(args[0]);
            String drivername = args[1];
            String drivercode = args[2];
            boolean updateBill = false;
            boolean updateBills = false;
            // Any TcpException aborts the rest of the steps and yields false; bill writes made
            // before the failure are not undone.
            try {
                switch (dtype) {
                    case 1:
                        driverList = DriverDao.findAllDriver();
                        updateBill = true;
                        break;
                    case 2:
                        DriverDao.addDriver(drivername);
                        driverList = DriverDao.findAllDriver();
                        updateBills = false;
                        break;
                    case 3:
                        DriverDao.updateDriver(drivercode, drivername);
                        driverList = DriverDao.findAllDriver();
                        updateBills = false;
                        break;
                    case 4:
                        DriverDao.updateDriverIn(drivercode, "IN");
                        driverList = DriverDao.findAllDriver();
                        updateBills = false;
                        break;
                    case 5:
                        DriverDao.updateDriverOut(drivercode, "OUT");
                        driverList = DriverDao.findAllDriver();
                        updateBills = true;
                        updateBill = true;
                        break;
                    // Only blanks the values, so the bill loop below clears the driver on the
                    // checked bills both locally and on the server. driverList keeps the copy
                    // taken at construction.
                    case 6:
                        updateBills = true;
                        updateBill = true;
                        drivercode = "";
                        drivername = "";
                        break;
                    case 7:
                        DriverDao.delDriver(drivercode);
                        driverList = DriverDao.findAllDriver();
                        updateBills = false;
                        break;
                    // The returned code is what the bill loop assigns. Unlike the local path, this
                    // does not mark the new driver OUT.
                    case 8:
                        drivercode = DriverDao.addDriver(drivername);
                        driverList = DriverDao.findAllDriver();
                        updateBills = true;
                        updateBill = true;
                        break;
                    case 9:
                        updateBill = true;
                        break;
                    default:
                        break;
                }
                // Each checked bill is written both to the local bill table and to the server.
                if (updateBills && BillsList.size() > 0) {
                    for (int i = 0; i < BillsList.size(); i++) {
                        if (BillsList.get(i).isChecked()) {
                            bDb.updateDriverIsBillinvoice(BillsList.get(i).getOrdnumid(), drivercode, drivername);
                            DriverDao.updateOrderDRiverByOrdnumid(BillsList.get(i).getOrdnumid(), drivercode, drivername);
                        }
                    }
                }
                // lastPosition indexes the freshly loaded driverList here, so after a reload a
                // selected index refers to whatever driver now sits at that position.
                if (updateBill) {
                    if (bill_new) {
                        BillsList = DriverDao.findBillByDriver("new", "", getApplicationContext());
                    } else if (lastPosition == -1) {
                        BillsList = DriverDao.findBillByDriver("old", "", getApplicationContext());
                    } else {
                        BillsList = DriverDao.findBillByDriver("driver", driverList.get(lastPosition).getDrivercode(), getApplicationContext());
                    }
                }
            } catch (TcpException e) {
                // The failure is only logged here; the user sees a message from onPostExecute.
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // On failure a message is shown; the progress bar is hidden, the bill list shown and
            // the adapters are rebuilt either way.
            PBar.setVisibility(View.GONE);
            BillListView.setVisibility(View.VISIBLE);
            if (!isSuccess) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
            }
            // Publishes the task's driver list on the UI thread; on failure this is whatever the
            // background work had assigned before the exception.
            EditDriverActivity.this.driverList = driverList;
            adapter = new MyAdapter(getApplicationContext());
            DriverListView.setAdapter(adapter);
            billadapter = new MyBillAdapter(getApplicationContext());
            BillListView.setAdapter(billadapter);
            // Clears the name field after every action, including failed ones.
            addDriverEdit.setText("");
        }

    }

    /**
     * Loads the bill list in the background for searchBillsByOrdtype; its parameters are not read.
     */
    private class initListBillsTask extends AsyncTask<String, Void, List<Bill>> {
        /**
         * Bills loaded in the background; onPostExecute hands them to the activity.
         */
        private List<Bill> BillsList;
        @Override
        protected List<Bill> doInBackground(String... params) {
            try {
                // Asks the server for new jobs first when the last request was more than an hour
                // ago. Integer division matters: 3,600,999 ms gives 3600 seconds, which is not
                // above 3600, so no request, while 3,601,000 ms gives 3601 and triggers one.
                if (DiSettings.Auto_Connect_Server) {
                    long now = System.currentTimeMillis();
                    long last = DiSettings.lastRequestJobFromTime;
                    if ((now - last) / 1000 > 60 * 60)
                        DbService.getServerJobFrom(getApplicationContext());
                }
                // Same selection rule as UpdateDriverTask: new, old for all drivers, or driver for
                // the selected code.
                if (bill_new) {
                    BillsList = DriverDao.findBillByDriver("new", "", getApplicationContext());
                } else if (lastPosition == -1) {
                    BillsList = DriverDao.findBillByDriver("old", "", getApplicationContext());
                } else {
                    BillsList = DriverDao.findBillByDriver("driver", driverList.get(lastPosition).getDrivercode(), getApplicationContext());
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return BillsList;
        }

        @Override
        protected void onPostExecute(List<Bill> result) {
            // A null result means a TcpException. The old list and adapter stay in place, so the
            // screen keeps showing the previous bills.
            if (result == null) {
                ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
            } else {
                EditDriverActivity.this.BillsList = result;
                billadapter = new MyBillAdapter(getApplicationContext());
                BillListView.setAdapter(billadapter);
            }
        }
    }

}
