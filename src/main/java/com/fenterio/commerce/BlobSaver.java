package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Saves a blob to a file in the configured save directory, or, when no directory is set,
 * via the SaveBlob tool in the SaveBlob.jar file if that file exists.
 */
class BlobSaver {
	private static final Logger logger = LoggerFactory.getLogger(BlobSaver.class);
	private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

	/**
	 * Set after the first message so that "SaveBlob NOT" is logged at most once per process.
	 */
	private static boolean W_NO_SAVEBLOB = false;
	
	private static String saveDirectory = null;
	
	/**
	 * A configured directory takes precedence over the jar. The jar is looked up relative to the
	 * working directory.
	 */
	public static void saveBlob(String filename, String blob) {
		File jar = new File("SaveBlob.jar");
		
		if (saveDirectory != null) {
			writeToFile(saveDirectory, filename, blob);
		} else if (jar.exists()) {
			saveViaJar(filename, blob, jar);
		} else if (!W_NO_SAVEBLOB) {
			// This is only done once.
			commerceLogger.info("SaveBlob NOT");
			W_NO_SAVEBLOB = true;
		}
	}

	/**
	 * Returns the first file name built from the format with a number from 1 to 99 that
	 * does not exist yet, or "error.txt" in the base directory if all are taken.
	 */
	private static String uniqueFileName(String baseDir, String receiptFile) {
		// receiptFile is a format with one integer placeholder, so "r%d.txt" yields baseDir +
		// "r1.txt". baseDir is concatenated as is, so it must end with a separator.
		String result = null;

		for (int i = 1; i < 100; ++i) {
			String fileName = 
					baseDir + String.format(receiptFile, i);

			File f = new File(fileName);
			if (!f.exists()) {
				result = fileName;
				break;
			}
		}

		if (result == null) {
			result = baseDir + "error.txt";
		}

		return result;
	}

	private static void writeToFile(String baseDir, String receiptFile, String blob) {
		String fileName = uniqueFileName(baseDir, receiptFile);

		commerceLogger.info("saveString to " + fileName);

		// Write errors are swallowed, and the caller gets no signal.
		try (
				BufferedWriter writer = new BufferedWriter(new FileWriter(fileName))
				) {
			writer.write(blob);
		} catch (IOException e) {
			// ignore
		}
	}
	
    /**
     * The parameter named header carries the blob. A null blob is sent as the text "Null blob".
     */
    private static void saveViaJar(String receiptFile, String header, File jar) {
        try {
            URL url[] = { jar.toURI().toURL() };
            try (URLClassLoader loader = new URLClassLoader(url)) {
            Class<?> cls = loader.loadClass("saveblob.SaveBlob");
			Object cobj = cls.getConstructor().newInstance();
            Method m = cls.getMethod("saveString", new Class<?>[]{String.class, String.class});

            if (header == null) {
                m.invoke(cobj, receiptFile, "Null blob");
            } else {
                m.invoke(cobj, receiptFile, header);
            }
            }
        } catch (Exception e){
            commerceLogger.error("exception", e);
            System.err.println(e.getMessage());
        }
    }

	public static void setSaveDirectory(String dir) {
		saveDirectory = dir;
	}
}
