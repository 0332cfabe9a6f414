/*
 * Runs category queries over HTTP: HttpUtils turns the SQL into a request body, posts it to the
 * public static url, and Gson parses the JSON array in the reply into Catx objects. url starts as
 * the empty string, and each request goes to whatever value it holds at call time.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Catx;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CatxHttp {
    public static String url = "";

    public static List<Catx> findAllHttp(String sql) throws TcpException {
        byte[] buff = HttpUtils.stringToByte_Query(sql);
        String retVal = HttpUtils.submitPostData(url, buff);
        List<Catx> modelxList = new ArrayList<>();
        // An empty reply, or exactly the marker text for an empty array, returns an empty list,
        // and in that case no E rows are fetched. A reply containing "Error: " throws, with the
        // reply as the message.
        if (StringUtils.isEmpty(retVal) || retVal.equals("Rs2\"[]\"z")) {
            return modelxList;
        } else if (retVal.contains("Error: ")) {
            throw new TcpException(retVal);
        } else {

            String jsonVal = retVal.substring(retVal.indexOf("["), retVal.lastIndexOf("]") + 1);
            Gson gson = new Gson();
            try {
                Type listTypeData = new TypeToken<List<Catx>>() {}.getType();
                modelxList = gson.fromJson(jsonVal, listTypeData);
            } catch (Exception e) {
                // A failure mentioning "No value for" is only logged and leaves the list empty,
                // but the E rows are still appended. Other failures throw with the raw reply.
                if (e.toString().contains("No value for"))
                    e.printStackTrace();
                else
                    throw new TcpException(retVal);
            }
            modelxList.addAll(findCatx_E());
            return modelxList;
        }
    }

    public static List<Catx> findCatx_E() throws TcpException {
        String sql ="SELECT * FROM table_catx WHERE  menutype='E'  ";
        byte[] buff = HttpUtils.stringToByte_Query(sql);
        // Unlike findAllHttp, this request is posted with submitPostDataToLowerCase.
        String retVal = HttpUtils.submitPostDataToLowerCase(url, buff);
        List<Catx> modelxList = new ArrayList<>();
        if (StringUtils.isEmpty(retVal) || retVal.equals("Rs2\"[]\"z")) {
            return modelxList;
        } else if (retVal.contains("Error: ")) {
            throw new TcpException(retVal);
        } else {

            String jsonVal = retVal.substring(retVal.indexOf("["), retVal.lastIndexOf("]") + 1);
            Gson gson = new Gson();
            try {
                Type listTypeData = new TypeToken<List<Catx>>() {}.getType();
                modelxList = gson.fromJson(jsonVal, listTypeData);
            } catch (Exception e) {
                if (e.toString().contains("No value for"))
                    e.printStackTrace();
                else
                    throw new TcpException(retVal);
            }
            return modelxList;
        }
    }
    /**
     * Follows the same rule as CatxDao.toUpperCaseFirstOne, including the exception on an empty or
     * null string.
     */
    public static String toUpperCaseFirstOne(String s) {
        if (Character.isUpperCase(s.charAt(0)))
            return s;
        else
            return (new StringBuilder()).append(Character.toUpperCase(s.charAt(0))).append(s.substring(1)).toString();
    }
}
