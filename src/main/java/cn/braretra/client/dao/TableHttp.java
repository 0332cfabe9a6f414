/*
 * Two table queries that bypass the TCP client. getLockMarkHttp posts an SQL query for one table's
 * LockMark to the static url through HttpUtils and reads the value from the JSON array in the
 * reply. selectTableAll sends a fixed GET request with OkHttp and maps the JSON body onto a Floor
 * with Gson.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Floor;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : TableHttp
 */

public class TableHttp {
    /**
     * Endpoint for getLockMarkHttp; it starts empty and is read at call time.
     */
    public static String url = "";

    public static String getLockMarkHttp(String tableId)throws TcpException {
        String sql="SELECT LockMark FROM table_status where tableid=" + StringUtils.quote(tableId) + ";";
        byte[] postData = HttpUtils.stringToByte_Query(sql);
        String out = HttpUtils.submitPostData(url, postData);

        // An empty reply or one equal to the fixed marker returns an empty string. Unlike
        // ReasonHttp, a reply containing "Error: " throws.
        if (!StringUtils.isEmpty(out) && !out.equals("Rs2\"[]\"z")) {
            if (out.contains("Error: ")) {
                throw new TcpException(out);
            }

            try {
                // The array text runs from the first '[' to the last ']', and only element 0 is
                // read, so when several rows match, the first row's LockMark is returned. An array
                // with no elements makes getJSONObject(0) throw JSONException, which becomes a
                // TcpException carrying the reply.
                String in = out.substring(out.indexOf("["), out.lastIndexOf("]") + 1);
                JSONArray array = new JSONArray(in);
                JSONObject object = array.getJSONObject(0);
                // A row without LockMark falls through to the empty string.
                if (object.has("LockMark")) {
                    return object.getString("LockMark");
                }
            } catch (JSONException e1) {
                throw new TcpException(out);
            }
        }
        return "";
    }

    public static Floor selectTableAll(){
        // A new OkHttpClient with default settings is built on every call.
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        // The URL and the database, mach, Cookie and host headers are all fixed in code, so the
        // method takes no input.
        Request request = new Request.Builder()
                .url("https://api.pos.example/localstore2/index.php/api/floor/getAll")
                .get()
                .addHeader("database", "store_db")
                .addHeader("mach", "YOUR_MACHINE_ID")
                .addHeader("Cookie", "ci_session=YOUR_SESSION_ID")
                .addHeader("host", "api.pos.example")
                .build();
        Response response;

        try {
            // execute() is synchronous, so the calling thread blocks until the response arrives.
            response = client.newCall(request).execute();
            // The whole body is read into a string before Gson parses it into a Floor.
            String body = response.body().string();

            Floor floor = new Gson().fromJson(body, Floor.class);

            return floor;

        } catch (IOException e) {
            // I/O failures are rethrown unchecked, so callers see no checked exception.
            throw new RuntimeException(e);
        }

    }
}
