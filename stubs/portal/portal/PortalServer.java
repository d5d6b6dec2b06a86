package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the job portal server the app syncs from (hosts jobportal.example and
 * jobs.example, HTTPS on 127.0.0.1:443): the redirect text (getUrl.action), the registration POST
 * and the all.json archive (downloadJson.action, JVE_111_downloadJson.action) and the job
 * attachments (JVE_002_downloadAttachFile.action), and the About, Disclaimer, Privacy Policy and
 * Copyright Notice pages (stubs/pages). Every answer is computed from the feed data in
 * stubs/feed.json (or what a test sets) and the request.
 *
 * Tests run inside Robolectric sandboxes (own class loaders), so all mutable state is one
 * Map of JDK types kept in System.getProperties() under STATE_KEY, shared by every copy of this
 * class in the JVM; the port is bound once per JVM. The names resolve to 127.0.0.1 through
 * -Djdk.net.hosts.file=stubs/hosts, and clients trust stubs/portal.jks (see stubs/README.md).
 */
public final class PortalServer {
	private static final String STATE_KEY = "portal.PortalServer.state";
	private static final String DIR = "stubs";
	private static final String PASSWORD = "changeit";
	private static final String APP_ID = "PORTAL0001";
	private static final String JSON_ACTION = "https://jobs.example/portal/jve/JVE_111_downloadJson.action";
	private static final Pattern ATTACHMENT = Pattern.compile("/portal/jve/attachment/(en|tc|sc)/JVE_002_downloadAttachFile\\.action");
	private static final Pattern PAGE = Pattern.compile("/portal/(about|disclaimer|privacy|copyright)\\.html");

	private PortalServer() {
	}

	/** Serves on port 443 of the address stubs/hosts gives the two names (127.0.0.1); a second call, from any class loader, does nothing. */
	public static void start() {
		Properties properties = System.getProperties();
		synchronized (properties) {
			Map<String, Object> state = state();
			if (state.containsKey("server")) {
				return;
			}
			try {
				KeyStore keyStore = KeyStore.getInstance(new File(DIR, "portal.jks"), PASSWORD.toCharArray());
				KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				keys.init(keyStore, PASSWORD.toCharArray());
				// The first provider's TLS: under Robolectric that is Conscrypt, and the JDK's own
				// TLS then fails to start (its EC group table cannot use Conscrypt's parameters).
				// One engine is made now, so the JDK's TLS, when chosen, starts before Robolectric
				// puts Conscrypt first.
				SSLContext ssl = SSLContext.getInstance("TLS");
				ssl.init(keys.getKeyManagers(), null, null);
				ssl.createSSLEngine();
				HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("jobs.example"), 443), 0);
				server.setHttpsConfigurator(new HttpsConfigurator(ssl));
				server.createContext("/", PortalServer::handle);
				server.start();
				state.put("server", server);
			} catch (Exception e) {
				throw new IllegalStateException("portal stand-in could not start on port 443", e);
			}
		}
	}

	/** Feed back to stubs/feed.json, normal mode, no suspension message, request log cleared. */
	public static void reset() {
		Map<String, Object> state = state();
		state.put("feed", readDefaultFeed());
		state.put("mode", "normal");
		state.put("suspension", "");
		requestLog().clear();
	}

	/** "normal", "maintenance", "userlimit" or "down" (every request answers 503). */
	public static void setMode(String mode) {
		if (!mode.equals("normal") && !mode.equals("maintenance") && !mode.equals("userlimit") && !mode.equals("down")) {
			throw new IllegalArgumentException("unknown mode " + mode);
		}
		state().put("mode", mode);
	}

	/** null or "" turns it off; otherwise the first job of each language array carries it. */
	public static void setSuspensionMessage(String message) {
		state().put("suspension", message == null ? "" : message);
	}

	public static String getFeed() {
		return (String) state().get("feed");
	}

	public static void setFeed(String json) {
		state().put("feed", json);
	}

	/** "METHOD host path?query", plus " " and the form body for POSTs, in arrival order. */
	public static List<String> requests() {
		List<String> log = requestLog();
		synchronized (log) {
			return new ArrayList<>(log);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("Portal stand-in serving jobportal.example and jobs.example on https://127.0.0.1:443");
		new CountDownLatch(1).await();
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> state() {
		Properties properties = System.getProperties();
		synchronized (properties) {
			Object state = properties.get(STATE_KEY);
			if (state == null) {
				Map<String, Object> map = new ConcurrentHashMap<>();
				map.put("appid", APP_ID);
				map.put("requests", Collections.synchronizedList(new ArrayList<String>()));
				properties.put(STATE_KEY, map);
				reset();
				state = map;
			}
			return (Map<String, Object>) state;
		}
	}

	@SuppressWarnings("unchecked")
	private static List<String> requestLog() {
		return (List<String>) state().get("requests");
	}

	private static String readDefaultFeed() {
		try {
			return new String(Files.readAllBytes(new File(DIR, "feed.json").toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + DIR + "/feed.json", e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String method = exchange.getRequestMethod();
			String host = exchange.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
			String path = exchange.getRequestURI().getRawPath();
			String query = exchange.getRequestURI().getRawQuery();
			String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			requestLog().add(method + " " + host + " " + path + (query == null ? "" : "?" + query) + (method.equals("POST") ? " " + body : ""));

			Map<String, Object> state = state();
			String mode = (String) state.get("mode");
			if (mode.equals("down")) {
				send(exchange, 503, "text/plain; charset=utf-8", ("Service Unavailable: " + host + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String target = host + path;
			Matcher attachment = ATTACHMENT.matcher(path);
			Matcher page = PAGE.matcher(path);
			if (target.equals("jobportal.example/api/getUrl.action") && method.equals("GET")) {
				send(exchange, 200, "text/plain; charset=utf-8", redirectText(mode, (String) state.get("appid")).getBytes(StandardCharsets.UTF_8));
			} else if (target.equals("jobportal.example/api/downloadJson.action") || target.equals("jobs.example/portal/jve/JVE_111_downloadJson.action")) {
				if (method.equals("POST")) {
					send(exchange, 200, "text/plain; charset=utf-8", registration(mode, (String) state.get("appid"), body).getBytes(StandardCharsets.UTF_8));
				} else if (method.equals("GET")) {
					send(exchange, 200, "application/zip", archive((String) state.get("feed"), (String) state.get("suspension")));
				} else {
					notFound(exchange, host, path);
				}
			} else if (host.equals("jobs.example") && attachment.matches() && method.equals("GET")) {
				String jobId = formValues(query == null ? "" : query).get("jobid");
				Object[] file = attachment((String) state.get("feed"), attachment.group(1), jobId);
				if (file == null) {
					notFound(exchange, host, path);
				} else {
					send(exchange, 200, (String) file[0], (byte[]) file[1]);
				}
			} else if (host.equals("jobs.example") && page.matches() && method.equals("GET")) {
				send(exchange, 200, "text/html; charset=UTF-8", Files.readAllBytes(new File(DIR, "pages/" + page.group(1) + ".html").toPath()));
			} else {
				notFound(exchange, host, path);
			}
		} catch (RuntimeException e) {
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static String redirectText(String mode, String appId) {
		if (mode.equals("maintenance")) {
			return "Maintenance_Mobileapp";
		} else if (mode.equals("userlimit")) {
			return "Out Of User Limit";
		}
		return JSON_ACTION + " appid_start=" + appId + "=appid_end";
	}

	private static String registration(String mode, String appId, String body) {
		if (mode.equals("userlimit")) {
			return "Out Of User Limit";
		}
		Map<String, String> form = formValues(body);
		return "OK appid=" + appId + " OS=" + form.get("OS") + " Upd_count=" + form.get("Upd_count");
	}

	/** A zip with the one entry all.json: the feed, with the suspension message added when on. */
	private static byte[] archive(String feed, String suspension) throws IOException {
		String json = feed;
		if (!suspension.isEmpty()) {
			Object root = FeedJson.parse(feed);
			for (Object language : languageArrays(root).values()) {
				if (!((List<?>) language).isEmpty() && ((List<?>) language).get(0) instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<String, Object> first = (Map<String, Object>) ((List<?>) language).get(0);
					first.put("suspensionMessage", suspension);
				}
			}
			json = FeedJson.write(root);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("all.json"));
			zip.write(json.getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	/** The "English", "tc" and "sc" job arrays found in common, by their key. */
	private static Map<String, Object> languageArrays(Object root) {
		Map<String, Object> arrays = new LinkedHashMap<>();
		Object common = root instanceof Map ? ((Map<?, ?>) root).get("common") : null;
		if (common instanceof List) {
			for (Object entry : (List<?>) common) {
				if (entry instanceof Map) {
					for (String key : new String[] {"English", "tc", "sc"}) {
						Object jobs = ((Map<?, ?>) entry).get(key);
						if (jobs instanceof List && !arrays.containsKey(key)) {
							arrays.put(key, jobs);
						}
					}
				}
			}
		}
		return arrays;
	}

	/**
	 * {content type, bytes} of the job's attachment in that language, or null when the job is
	 * not there or its attachfilename is "null" or empty.
	 */
	private static Object[] attachment(String feed, String lang, String jobId) {
		Object jobs = languageArrays(FeedJson.parse(feed)).get(lang.equals("en") ? "English" : lang);
		if (jobId == null || !(jobs instanceof List)) {
			return null;
		}
		for (Object item : (List<?>) jobs) {
			if (!(item instanceof Map) || !jobId.trim().equals(String.valueOf(((Map<?, ?>) item).get("jobid")).trim())) {
				continue;
			}
			Map<?, ?> job = (Map<?, ?>) item;
			Object name = job.get("attachfilename");
			String fileName = name == null ? "null" : String.valueOf(name).trim();
			if (fileName.equals("") || fileName.equals("null")) {
				return null;
			}
			String title = String.valueOf(job.get(lang.equals("en") ? "jobname" : "cjobname"));
			String department = String.valueOf(job.get(lang.equals("en") ? "deptnamejve" : "cdeptnamejve"));
			String[] lines = {fileName, "Job " + jobId.trim() + " (" + lang + ")", title, department};
			String lower = fileName.toLowerCase();
			if (lower.endsWith(".pdf")) {
				return new Object[] {"application/pdf", pdf(lines)};
			}
			String text = String.join("\n", lines) + "\n";
			return new Object[] {lower.endsWith(".doc") ? "application/msword" : "application/octet-stream", text.getBytes(StandardCharsets.UTF_8)};
		}
		return null;
	}

	/** A one-page PDF showing the lines (characters outside ASCII shown as '?'). */
	private static byte[] pdf(String[] lines) {
		StringBuilder content = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
		for (String line : lines) {
			content.append('(').append(line.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1")).append(") Tj T*\n");
		}
		content.append("ET");
		String[] objects = {
				"<< /Type /Catalog /Pages 2 0 R >>",
				"<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
				"<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
		StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", pdf.length()));
			pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = pdf.length();
		pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return pdf.toString().getBytes(StandardCharsets.US_ASCII);
	}

	private static Map<String, String> formValues(String encoded) {
		Map<String, String> values = new LinkedHashMap<>();
		for (String pair : encoded.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return values;
	}

	private static void notFound(HttpExchange exchange, String host, String path) throws IOException {
		send(exchange, 404, "text/plain; charset=utf-8", ("Not Found: " + host + path).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			return input.readAllBytes();
		}
	}
}
