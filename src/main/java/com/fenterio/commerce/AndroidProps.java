/*
 * Keeps a key-value properties file in memory, loading it once on construction and rewriting the
 * whole file on every set. If loading fails, a message is printed and the store stays empty, so
 * reads return null strings or 0. The modified flag lets save skip writing when nothing has
 * changed.
 */
package com.fenterio.commerce;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

public class AndroidProps {

    private String filePath;
    private Properties properties;
    private boolean modified;

    public AndroidProps(String filePath) {
        this.filePath = filePath;
        properties = new Properties();
        modified = false;

        try (FileInputStream fis = new FileInputStream(this.filePath)) {
            properties.load(fis);
        } catch (FileNotFoundException e) {
            System.out.println(String.format("WinProperties open failed %s", filePath));
        } catch (IOException e) {
            System.out.println(String.format("WinProperties IOException %s", filePath));
        }
    }

    public boolean save() {
        if (modified) {
            boolean ret = storeProperties();
            // Cleared even when writing failed, so a later save does not retry the failed change.
            // The return value still reports the failure.
            modified = false;
            return ret;
        } else {
            return true;
        }
    }

    protected boolean storeProperties() {
        boolean ret = false;

        try (OutputStream op = new FileOutputStream(filePath)) {
            // Passing a null comment still leaves the timestamp line that Properties.store writes
            // at the top of the file.
            properties.store(op, null);
            ret = true;
        } catch (FileNotFoundException e) {
            System.out.println(String.format("WinProperties.save open failed %s", filePath));
        } catch (IOException e) {
            System.out.println(String.format("WinProperties.save IOException %s", filePath));
        }

        return ret;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }

    public void setString(String key, String value) {
        properties.setProperty(key, value);
        modified = true;
        save();
    }

    /**
     * Missing and non-numeric values both read as 0, so a stored 0 cannot be told apart from an
     * absent key; for example "abc" gives 0.
     */
    public int getInt(String key) {
        String value = properties.getProperty(key);
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public void setInt(String key, int value) {
        modified = true;
        properties.setProperty(key, String.format("%d", value));
        save();
    }
}
