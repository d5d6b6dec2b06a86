package Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.net.ssl.HttpsURLConnection;

import unnamed.AppUtils;

/**
 * Synchronous HTTPS downloads into the storage root. Callers run it off the main thread.
 */
public abstract class DownloadHTTPS {
	/**
	 * GETs url and writes the body to path under the storage root. Any failure, or a status other
	 * than 2xx, leaves no file there and gives false.
	 */
	public static boolean download(String url, String path) {
		File target = new File(AppUtils.getStorageDir(), path);
		File part = new File(target.getPath() + ".part");
		HttpsURLConnection connection = null;
		try {
			connection = (HttpsURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() / 100 != 2) {
				target.delete();
				return false;
			}
			target.getParentFile().mkdirs();
			try (InputStream in = connection.getInputStream()) {
				Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			part.delete();
			target.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
