package cn.braretra.util;

import java.io.File;
import java.io.IOException;

import cn.braretra.client.model.Menux;

/**
 * Where a dish's picture is: in the downloaded picture folder (download folder/menupic) or, on
 * Android 10 and later where that folder cannot be read by path, on the picture server.
 */
public class BitMapUtils2 {

    private static File picDir() {
        new ReturnDownloadPath();
        return new File(ReturnDownloadPath.mLocPath + "/menupic/");
    }

    private static String find(String... names) {
        File dir = picDir();
        if (!dir.isDirectory()) return "";
        for (String n : names) {
            if (StringUtils.isEmpty(n)) continue;
            File f = new File(dir, n);
            if (f.isFile()) return f.getAbsolutePath();
        }
        return "";
    }

    private static String jpg(String s) {
        return StringUtils.isEmpty(s) ? null : StringUtils.replaceBadCharOfPicFileName(s.trim().toLowerCase() + ".jpg");
    }

    /** Path of the picture (picname, then the English box name, then the Chinese one), "" when none. */
    public static String getMenuPicUrl(Menux menux) {
        if (menux == null) return "";
        return find(menux.getPicname(), jpg(menux.getBoxeng()), jpg(menux.getBoxchn()));
    }

    /** Path of the picture looked up by picname and then by the English dish name, "" when none. */
    public static String getMenuPicUrl2(Menux menux) {
        if (menux == null) return "";
        String byName2 = null;
        try {
            byName2 = menux.getPicname2();
        } catch (NullPointerException ignored) {
            // no English name
        }
        String path = find(menux.getPicname(), byName2, jpg(menux.getDesen()));
        return StringUtils.isEmpty(path) ? getMenuPicUrl(menux) : path;
    }

    /**
     * Web address of the picture on the picture server: the host set for menu pictures
     * (set_menupic_ip, may carry a port) or the restaurant server on port 8181.
     */
    public static String getMenuPicUrl3(Menux menux) {
        if (menux == null || StringUtils.isEmpty(menux.getPicname())) return "";
        String host;
        try {
            host = DiPreferencesManager.getInstance().getString("set_menupic_ip", "");
            if (StringUtils.isEmpty(host)) {
                host = DiPreferencesManager.getInstance().getString("ip", "");
                if (StringUtils.isEmpty(host)) return "";
                host = host + ":8181";
            } else if (!host.contains(":")) {
                host = host + ":8181";
            }
        } catch (RuntimeException e) {
            return "";
        }
        return "http://" + host.trim() + "/menupic/" + android.net.Uri.encode(menux.getPicname());
    }

    /** Path of the picture file to decode, null when the dish has none. */
    public static String buildBitmapString(Menux menux) throws IOException {
        String path = getMenuPicUrl(menux);
        return StringUtils.isEmpty(path) ? null : path;
    }
}
