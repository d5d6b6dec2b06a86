package unnamed;

/**
 * The job feed as last unzipped into CSB/all.json.
 */
public abstract class JsonCache {
	/**
	 * Read from disk on every call, so a new download is seen at once; "" when there is none.
	 */
	public static String readJson() {
		return AppUtils.readFile("CSB/all.json");
	}
}
