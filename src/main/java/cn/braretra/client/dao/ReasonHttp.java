/*
 * Fetches every row of table_reason by posting a query through HttpUtils, then parsing the JSON
 * array embedded in the text reply into Reason objects. Requests go to the shared static url, so
 * it has to hold the endpoint before findAllHttp is called.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Reason;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : ReasonHttp
 */

public class ReasonHttp {
    /**
     * Starts empty; findAllHttp posts to whatever value it holds at call time.
     */
    public static String url = "";

    /**
     * 获取理由
     * @return
     * @throws TcpException
     */
    public static final List<Reason> findAllHttp()throws TcpException {
        byte[] postData = HttpUtils.stringToByte_Query("select * from table_reason;");
        String out = HttpUtils.submitPostData(url, postData);

        List<Reason> res = new ArrayList<Reason>();
        // An empty reply, a reply equal to the fixed marker compared here, or one containing
        // "Error: " skips parsing and returns an empty list instead of throwing.
        if (!StringUtils.isEmpty(out) && !out.equals("Rs2\"[]\"z") && !out.contains("Error: ")) {
            int start = out.indexOf("[");
            int end = out.lastIndexOf("]");
            // The array is cut from the first '[' to the last ']', so a reply like xx[{...}]yy
            // keeps only [{...}]. Without such a pair, the whole reply becomes the exception
            // message.
            if (start < 0 || end < start) {
                throw new TcpException(out);
            }
            String in = out.substring(start, end + 1);

            try {
                JSONArray array = new JSONArray(in);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Reason rsn = new Reason();
                    // A missing key leaves that Reason field unset instead of failing the row.
                    if (object.has("desen")) {
                        rsn.setDesen(object.getString("desen"));
                    }
                    if (object.has("desch")) {
                        rsn.setDesch(object.getString("desch"));
                    }
                    if (object.has("autoid")) {
                        rsn.setId(object.getString("autoid"));
                    }

                    res.add(rsn);
                }
            } catch (JSONException e1) {
                // Malformed JSON is reported with the raw reply as the message.
                throw new TcpException(out);
            }
        }
        return res;
    }
}
