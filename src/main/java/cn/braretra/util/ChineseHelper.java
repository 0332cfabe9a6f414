package cn.braretra.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Simplified / traditional Chinese conversion by a table of the common characters of menus,
 * tickets and messages. Characters outside the table are kept as they are.
 */
public class ChineseHelper {

    private static final String SIMPLIFIED =
            "鸡鸭鹅鱼虾贝鲍鱿鳗鲈鲑鳕鲤鲫鳝鲜鲨鳞鲳鲩鲮鳟鳄龙凤猪饭汤饺饼馄饨馒粮烧炖烩卤酱腊" +
            "肠杂锅炉铁盐咸葱姜笋莲萝兰荞麦蚝蚬蛎参鲞冻热凉焖熏红绿黄蓝银饮乐柠苹酿点单双号类" +
            "条丝块盘壶样种个两价钱总计税费结账买卖订预备厨师务员经请选择确认输开关门台厅层区" +
            "楼间时钟后来过这里么会为发东广云湾岛乡华国汉实体现场机网络线设数据库录记帐报纸张" +
            "页标签码证优赠积换还补从对错没无与并让给说话语写读听见觉问题应该须头脚肾饱饿营养" +
            "卫节庆岁欢谢们边远进动静满试验电邮传约队带烫烂软细宽长圆鲁闽苏粤沪陕晋辽贵琼宁虽" +
            "当尝鸽鹑鹌鳅鲇鲢鳙鲶鲷鲽鲱鲭鳀鲣龟鳖团丰吗啰难极级质适项户顾货仓运车轮转阶导览显" +
            "图画声响键触扫装载删编辑复贴储档夹连断误询状态启终继续暂处统汇业额礼";
    private static final String TRADITIONAL =
            "雞鴨鵝魚蝦貝鮑魷鰻鱸鮭鱈鯉鯽鱔鮮鯊鱗鯧鯇鯪鱒鱷龍鳳豬飯湯餃餅餛飩饅糧燒燉燴滷醬臘" +
            "腸雜鍋爐鐵鹽鹹蔥薑筍蓮蘿蘭蕎麥蠔蜆蠣參鯗凍熱涼燜燻紅綠黃藍銀飲樂檸蘋釀點單雙號類" +
            "條絲塊盤壺樣種個兩價錢總計稅費結賬買賣訂預備廚師務員經請選擇確認輸開關門臺廳層區" +
            "樓間時鐘後來過這裡麼會為發東廣雲灣島鄉華國漢實體現場機網絡線設數據庫錄記帳報紙張" +
            "頁標簽碼證優贈積換還補從對錯沒無與並讓給說話語寫讀聽見覺問題應該須頭腳腎飽餓營養" +
            "衛節慶歲歡謝們邊遠進動靜滿試驗電郵傳約隊帶燙爛軟細寬長圓魯閩蘇粵滬陝晉遼貴瓊寧雖" +
            "當嘗鴿鶉鵪鰍鯰鰱鱅鯰鯛鰈鯡鯖鯷鰹龜鱉團豐嗎囉難極級質適項戶顧貨倉運車輪轉階導覽顯" +
            "圖畫聲響鍵觸掃裝載刪編輯復貼儲檔夾連斷誤詢狀態啟終繼續暫處統匯業額禮";

    private static final Map<Character, Character> S2T = new HashMap<>();
    private static final Map<Character, Character> T2S = new HashMap<>();

    static {
        for (int i = 0; i < SIMPLIFIED.length(); i++) {
            S2T.put(SIMPLIFIED.charAt(i), TRADITIONAL.charAt(i));
            T2S.put(TRADITIONAL.charAt(i), SIMPLIFIED.charAt(i));
        }
    }

    /**
     * Traditional characters when the app runs in Traditional Chinese (setting
     * pref_app_languages "zh_rTW", or a zh-TW / zh-HK / zh-Hant locale); otherwise the text as it is.
     */
    public static String convertToTraditionalChinese(String s) {
        return isTraditionalMode() ? toTraditional(s) : s;
    }

    /**
     * For typed-in text that goes to the restaurant database: traditional characters when the
     * database charset (setting db_charset) is BIG5; otherwise the text as it is.
     */
    public static String convertToTraditionalChinese2(String s) {
        String charset = "";
        try {
            charset = DiPreferencesManager.getInstance().getString("db_charset", "GBK");
        } catch (RuntimeException ignored) {
        }
        return "BIG5".equalsIgnoreCase(charset) ? toTraditional(s) : s;
    }

    /** Simplified characters. */
    public static String convertToSimplifiedChinese(String s) {
        return map(s, T2S);
    }

    static String toTraditional(String s) {
        return map(s, S2T);
    }

    private static String map(String s, Map<Character, Character> table) {
        if (s == null || s.length() == 0) return s;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            Character r = table.get(c);
            sb.append(r != null ? r : c);
        }
        return sb.toString();
    }

    private static boolean isTraditionalMode() {
        String lang = "";
        try {
            lang = DiPreferencesManager.getInstance().getString("pref_app_languages", "");
        } catch (RuntimeException ignored) {
        }
        if ("zh_rTW".equalsIgnoreCase(lang)) return true;
        if (lang.length() > 0) return false;
        Locale l = Locale.getDefault();
        return "zh".equals(l.getLanguage())
                && ("TW".equals(l.getCountry()) || "HK".equals(l.getCountry()) || "MO".equals(l.getCountry())
                || "Hant".equals(l.getScript()));
    }
}
