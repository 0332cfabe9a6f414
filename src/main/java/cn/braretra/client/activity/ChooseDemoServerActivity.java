/*
 * Lets the user pick a demo server from a list that two tabs fill from string-array resources. A
 * list tap reads the host from the selected tab view's tag and the port from the entry text. It
 * returns both, with a label, under result code 14 and then closes through onBackPressed. The US
 * tab is selected when the screen opens.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;

/**
 * Demo_US_Server<br>
 * Demo_China_Server
 */
public class ChooseDemoServerActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    private ListView mDemoServerList;
    /**
     * The currently highlighted tab, whose tag supplies the host; init selects the US tab, so this
     * field is set before any list tap.
     */
    private View previousSelectedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choose_demo_server);

        init();
    }

    private void init() {
        findViewById(R.id.tab_server_us).setOnClickListener(this);
        findViewById(R.id.tab_server_china).setOnClickListener(this);

        mDemoServerList = (ListView) findViewById(R.id.demo_server_list1);
        mDemoServerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Entries at positions 2 and 3 overwrite the tab's host tag with a fixed address
                // before returning, and that tag stays on the tab for later taps.
                if (position == 2) {
                    previousSelectedView.setTag("203.0.113.10");
                } else if (position == 3) {
                    previousSelectedView.setTag("203.0.113.10");
                }
                onPortSelect(parent.getItemAtPosition(position));
            }
        });

        initDefaultDemoServerList();

    }

    /**
     * Returns the selected demo server host and port to the caller.
     */
    protected void onPortSelect(Object entry) {
        String portEntry = (String) entry;
        Log.d("tag", "portEntry:" + portEntry);
        Intent intent = new Intent();
        intent.putExtra("host", previousSelectedView.getTag().toString());
        intent.putExtra("port", StringUtils.valueInEntry(portEntry));
        TextView widget = (TextView) previousSelectedView;
        // The label is the entry text before its first '(' trimmed and wrapped in parentheses, so
        // "US West (8080)" yields "(US West)"; an entry without '(' makes indexOf return -1 and
        // substring throw.
        intent.putExtra("label_demo_server", "(" + portEntry.substring(0, portEntry.indexOf('(')).trim() + ")");
        setResult(14, intent);
        super.onBackPressed();
    }

    private void initDefaultDemoServerList() {
        // Clears both tab backgrounds before highlighting the US tab and loading its list.
        findViewById(R.id.tab_server_us).setBackgroundResource(0);
        findViewById(R.id.tab_server_china).setBackgroundResource(0);
        showDemoServerInUs(findViewById(R.id.tab_server_us));
    }

    @Override
    public void onClick(View v) {
        // Each tab switches the list to its servers.
        if (v.getId() == R.id.tab_server_us) {
            showDemoServerInUs(v);
        } else if (v.getId() == R.id.tab_server_china) {
            updateListAdapter(R.array.entries_china_server_port);
            updateSelectedTab(v);
        }
    }

    private void showDemoServerInUs(View v) {
        updateListAdapter(R.array.entries_us_server_port);
        updateSelectedTab(v);
    }

    /**
     * Removes the highlight from the previous tab, if any, and highlights v, which then becomes
     * the host source for list taps.
     */
    private void updateSelectedTab(View v) {
        if (previousSelectedView != null) {
            previousSelectedView.setBackgroundResource(0);
        }
        previousSelectedView = v;
        previousSelectedView
                .setBackgroundResource(R.drawable.btn_default_pressed_holo_dark);
    }

    private void updateListAdapter(int arrayResId) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                getApplicationContext(),
                R.layout.simple_list_item_single_choice, getResources()
                .getStringArray(arrayResId));
        mDemoServerList.setAdapter(adapter);
    }

}
