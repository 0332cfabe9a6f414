package com.fenterio.terminal.roam.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ResourceLoader {

	private static URL loadResource(String path, ClassLoader classLoader) {
		if (classLoader != null) {
			return classLoader.getResource(path);
		}
		return null;
	}

	/**
	* Load a resource.
	*
	* @param path The path to the resource to be loaded.
	*
	* @return A new input stream for reading from the resource,
	* or <tt>null</tt> if the resource could not be found.
	*/
	public static java.io.InputStream openResourceStream(String path, Class context) {
		final URL resourceURL = findResourceUrl(path, context);
		InputStream tfReader = null;
		if (resourceURL != null) {
			try {
				// An IOException here yields null, the same as a missing resource. The caller must
				// close a returned stream.
				tfReader = resourceURL.openStream();
			} catch (IOException e) {
			}
		}
		return tfReader;
	}

	/**
	* Finds the URL of a resource by its name. It tries different class
	* loaders successively.
	*/
	public static URL findResourceUrl(String resource, Class context) {
		// Loaders are tried in order: thread context, this class's loader, then the loader of
		// context; the first hit wins. A null context throws only if both earlier loaders miss. If
		// all miss and the path has no leading slash, the search repeats once with one added, so
		// "a.txt" is also tried as "/a.txt".
		URL url = null;

		/*
		 * First try to load it through the thread class loader
		 */
		url = loadResource(resource, Thread.currentThread().getContextClassLoader());
		if (url == null) {

			/*
			 * Then try loading it through the ResourceLoader class loader
			 */
			url = loadResource(resource, ResourceLoader.class.getClassLoader());

			if (url == null) {
				/*
				 * Then try loading it through a Class objects class loader
				 */
				url = loadResource(resource, context.getClassLoader());
			}
		}

		/*
		 * If the resource path does not begin with /, try again with / at the start
		 */
		if (url == null && resource != null && (resource.length() == 0 || resource.charAt(0) != '/')) {
			url = findResourceUrl('/' + resource, context);
		}
		return url;
	}
}
