/*
 * Screen that searches past transactions by date range through the OlaPay SDK and lists the
 * results. Both date fields start at today in yyyy-MM-dd form. The verify button builds a Search
 * JSON request. A successful, non-empty response swaps the form for a result list; an error or an
 * empty result shows a dialog instead. Back returns from the list to the form before it leaves the
 * screen.
 */
package cn.braretra.client.olapay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.braretra.client.activity.AppDialog;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.TransactionsAdapter;
import cn.braretra.client.waitab10anvs.R;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvevo.olapaysdk.OlaPay;
import com.zenvevo.olapaysdk.database.Transaction;
import com.zenvevo.olapaysdk.device.ProfileResponse;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.model.SearchResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OlapaySearchActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener{
    EditText start_day,end_day;
    Button verify;
    ListView listView;
    RelativeLayout list;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olapaysearch);
		start_day=(EditText)findViewById(R.id.start_day);
		end_day=(EditText)findViewById(R.id.end_day);
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		start_day.setText(sdf.format(date));
		end_day.setText(sdf.format(date));
        verify = (Button) findViewById(R.id.verify);
        listView = (ListView) findViewById(R.id.list_view);
        list = (RelativeLayout) findViewById(R.id.list);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onValidationSucceeded();
            }
        });
	}
    public void onValidationSucceeded() {
        String searchType = "";
        // The search type depends on the text of the refund string resource: if it reads "All" the
        // request asks for Return, otherwise it asks for All.
        if (getString(R.string.refund).equals("All")) {
            searchType = "Return";
        } else {
            searchType = "All";
        }
        // Dates are sent exactly as typed, with no format check, so a hand-edited field reaches
        // the SDK unchanged.
        String startDate = String.valueOf(start_day.getText());
        if (startDate == null){
            startDate = "";
        }
        String endDate = String.valueOf(end_day.getText());
        if (endDate == null){
            endDate = "";
        }
        // Builds {"Search":{"trans_type":...,"start_date":...,"end_date":...}} and sends it with a
        // synchronous SDK call. An error of "1" shows the SDK's message, and any other error value
        // is treated as success.
        JsonObject object = new JsonObject();
        JsonObject search = new JsonObject();
        search.addProperty("trans_type", searchType);
        search.addProperty("start_date", startDate);
        search.addProperty("end_date", endDate);
        object.add("Search", search);
        Gson gson = new Gson();
        SearchResponse searchResponse = OlaPay.getInstance().search(gson.toJson(object));
        if (TextUtils.equals(searchResponse.searchResponse.error, "1")) {
            AppDialog.create("Sorry", searchResponse.searchResponse.errorMsg).show(getFragmentManager(), AppDialog.class.getCanonicalName());
        } else {
            displaySearchResults(searchResponse.searchResponse.response);
        }
    }
    private void displaySearchResults(ArrayList<Transaction> searchResults) {
        // A non-empty list whose first entry is null counts as no records, the same as an empty
        // list.
        if ((searchResults.size() > 0) && (searchResults.get(0) != null)) {
            // The adapter is given the processor from the stored device profile, read fresh on
            // each search.
            ProfileResponse profileResponse = Settings.getProfileInstance(this);
            TransactionsAdapter transactionsAdapter = new TransactionsAdapter(this,
                    R.layout.item_transaction, searchResults,
                    profileResponse.device.processor);
            listView.setAdapter(transactionsAdapter);
            listView.setOnItemClickListener(this);
            showListView();
        } else {
            AppDialog.create("Sorry", "No records found that match your criteria").show(getFragmentManager(), AppDialog.class.getCanonicalName());
        }
    }
    /**
     * The result list and the search form share the screen, and these two helpers keep exactly one
     * of them visible.
     */
    private void showListView() {
        list.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
    }
    private void hideListView() {
        list.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }
    @Override
    public void onBackPressed() {
        // Back first closes the result list and returns to the form; it leaves the activity only
        // when the form is already showing.
        if (list.getVisibility() == View.VISIBLE) {
            hideListView();
        } else {
            super.onBackPressed();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }
}
