/*
 * Fetches advertisement records for a zipcode by posting an SQL query over HTTP and parsing the
 * JSON array in the reply with Gson.
 */
package cn.braretra.client.dao;

import cn.braretra.client.model.Advertisement;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.StringUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Http服务
 */
public class AdvertisementHttp extends TcpException {
    static String url = "http://ads.example:8899/HelloServer/TestFun";

    /**
     * 根据邮编查询广告
     */
    public static List<Advertisement> findAdvertisementByZipcode(String zipcode) throws TcpException{
        List<Advertisement> advertisementList = new ArrayList<>();
        // The zipcode goes through StringUtils.quote before it is joined into the SQL text.
        byte[] buff = HttpUtils.stringToByte_Query("select * from `a_iserv_advertisement` where zipcode="+ StringUtils.quote(zipcode));
        String retVal = HttpUtils.submitPostData(url, buff);
        // An empty reply returns null, not an empty list. A reply that is "Error" or holds no "["
        // throws, with the reply as the message.
        if (StringUtils.isEmpty(retVal)) {
            return null;
        } else if (retVal.equals("Error") || retVal.indexOf("[") < 0) {
            throw new TcpException(retVal);
        } else {
            // Keeps only the text from the first "[" to the last "]" inclusive, dropping whatever
            // the reply carries around the array.
            String jsonVal = retVal.substring(retVal.indexOf("["), retVal.lastIndexOf("]") + 1);
            Gson gson = new Gson();
            try {
                Type listTypeData = new TypeToken<List<Advertisement>>() {}.getType();
                advertisementList = gson.fromJson(jsonVal, listTypeData);
            } catch (Exception e) {
                // A parse failure mentioning "No value for" is only logged, and the method returns
                // the empty list it started with. Any other failure throws with the raw reply.
                if (e.toString().contains("No value for"))
                    e.printStackTrace();
                else
                    throw new TcpException(retVal);
            }
        }
        return advertisementList;
    }
}
