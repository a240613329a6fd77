/*
 * STAND-IN for the two outside services that Sun-Entry talks to, which can't be reached here: the
 * sign-in service and the observation database server. It serves both over HTTPS on localhost.
 *
 *   java stubs/SunServer.java DATA.csv OBSCODE EMAIL [PORT]     (run from the project root)
 *
 * /apps/api-auth/?identifier=ID (GET) shows a page with a fresh 6-digit code issued for ID; a POST
 * of {"code": N, "identifier": "ID"} with that code signs in OBSCODE (user 1, EMAIL), any other
 * gets 401. /?action=api.sun_data&Obs=CODE answers <Entries> with one <Entry> per row of DATA.csv
 * whose obs is CODE; the first line of DATA.csv names the fields, no value holds a comma.
 * Its key, a self-signed one for localhost, is made in target/sunserver.p12 when missing.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SunServer {

	static final String KEYSTORE = "target/sunserver.p12", PASSWORD = "sunentry";

	static final SecureRandom random = new SecureRandom();
	static final Map<String, String> codes = new ConcurrentHashMap<String, String>();
	static List<String> rows;
	static String obscode, email;

	public static void main(String[] args) throws Exception {
		rows = Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8);
		obscode = args[1];
		email = args[2];
		int port = args.length > 3 ? Integer.parseInt(args[3]) : 8443;

		if (!new File(KEYSTORE).exists()) {
			new File(KEYSTORE).getParentFile().mkdirs();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keystore", KEYSTORE, "-storetype", "PKCS12", "-storepass", PASSWORD, "-alias", "localhost",
					"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
					"-ext", "SAN=dns:localhost,ip:127.0.0.1").inheritIO().start();
			if (keytool.waitFor() != 0) {
				throw new IllegalStateException("keytool failed");
			}
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			keys.load(in, PASSWORD.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, PASSWORD.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/apps/api-auth/", SunServer::auth);
		server.createContext("/", SunServer::observations);
		server.start();
		System.out.println("SunServer listening on https://localhost:" + port + "/");
	}

	static void auth(HttpExchange ex) throws IOException {
		if (ex.getRequestMethod().equals("GET")) {
			String id = query(ex).get("identifier");
			if (id == null) {
				reply(ex, 400, "text/plain", "identifier missing");
				return;
			}
			String code = String.valueOf(100000 + random.nextInt(900000));
			codes.put(id, code);
			reply(ex, 200, "text/html", "<html><body><h2>Sun-Entry sign-in</h2><p>Your authentication code is:</p><h1>"
					+ code + "</h1><p>Type it into the login dialog.</p></body></html>");
			return;
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher code = Pattern.compile("\"code\":\\s*([^,}]*)").matcher(body);
		Matcher id = Pattern.compile("\"identifier\":\\s*\"([^\"]*)\"").matcher(body);
		// A code is good for one sign-in only
		if (code.find() && id.find() && codes.remove(id.group(1), code.group(1).trim())) {
			byte[] token = new byte[16];
			random.nextBytes(token);
			reply(ex, 200, "application/json", "{\"user_id\": 1, \"obscode\": \"" + obscode + "\", \"email\": \"" + email
					+ "\", \"token\": \"" + new BigInteger(1, token).toString(16) + "\", \"is_member\": true}");
		} else {
			reply(ex, 401, "application/json", "{\"error\": \"invalid code\"}");
		}
	}

	static void observations(HttpExchange ex) throws IOException {
		Map<String, String> q = query(ex);
		if (!"api.sun_data".equals(q.get("action")) || q.get("Obs") == null) {
			reply(ex, 404, "text/plain", "not found");
			return;
		}
		String[] names = rows.get(0).split(",", -1);
		int obs = List.of(names).indexOf("obs");
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Entries>");
		for (String row : rows.subList(1, rows.size())) {
			String[] values = row.split(",", -1);
			if (values.length == names.length && values[obs].equals(q.get("Obs"))) {
				xml.append("<Entry>");
				for (int i = 0; i < names.length; i++) {
					xml.append('<').append(names[i]).append('>').append(escape(values[i]))
							.append("</").append(names[i]).append('>');
				}
				xml.append("</Entry>");
			}
		}
		reply(ex, 200, "text/xml", xml.append("</Entries>").toString());
	}

	static Map<String, String> query(HttpExchange ex) {
		Map<String, String> q = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
					kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return q;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static void reply(HttpExchange ex, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

}
