/*
 * Stand-in for the AZBus API server (http://api.transit.example/api/v1/mobile/...), which cannot be
 * had. A JDK HttpServer on 127.0.0.1 answers the app's calls and the load downloads from dados.json
 * and carga-ID.json beside this class, computing each answer from the request. The app keeps its
 * URLs: start() points the JVM's http.proxyHost/http.proxyPort at this server. Loads are gzipped
 * and encrypted with AES/CBC/PKCS5Padding under the key and IV the app's CryptoHelper holds, and
 * check_info's "data" is decrypted the same way.
 */
package br.com.lordavan.android.azbus.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ApiServer {

	private static final String PREFIXO = "/api/v1/mobile";
	private static final byte[] KEY = "AZBus#Lordavan16".getBytes();
	private static final byte[] IV = "AZBus-vetor-IV16".getBytes();

	/** Every request received, as "METHOD /path params" (params as sent, URL-encoded). */
	public static final List<String> pedidos = new CopyOnWriteArrayList<String>();

	private static HttpServer server;
	private static JsonObject dados;

	private ApiServer() {
	}

	/** Starts the server and points the JVM's HTTP proxy at it. */
	public static void start() throws IOException {
		dados = JsonParser.parseReader(new InputStreamReader(recurso("dados.json"), "UTF-8")).getAsJsonObject();
		pedidos.clear();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ApiServer::atender);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public static void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** True when some request received starts with the given text. */
	public static boolean recebeu(String inicio) {
		for (String pedido : pedidos) {
			if (pedido.startsWith(inicio)) {
				return true;
			}
		}
		return false;
	}

	private static void atender(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		path = path.startsWith(PREFIXO) ? path.substring(PREFIXO.length()) : path;
		boolean post = "POST".equals(exchange.getRequestMethod());
		String bruto = post ? new String(ler(exchange.getRequestBody()), "UTF-8") : exchange.getRequestURI().getRawQuery();
		pedidos.add(exchange.getRequestMethod() + " " + path + " " + (bruto == null ? "" : bruto));
		Map<String, String> p = parametros(bruto);
		try {
			if (path.equals("/estados")) {
				json(exchange, dados.get("estados"));
			} else if (path.equals("/cidades")) {
				json(exchange, filtrar("cidades", "estado", p.get("estado")));
			} else if (path.equals("/dados_cidade")) {
				json(exchange, cargasNovas(exchange, JsonParser.parseString(p.get("cidades")).getAsJsonArray()));
			} else if (path.startsWith("/cargas/") && ApiServer.class.getResource("carga-" + path.substring(8) + ".json") != null) {
				responder(exchange, "application/octet-stream", carga(path.substring(8)));
			} else if (path.equals("/registra_download")) {
				json(exchange, ok(p.get("carga_id") != null && filtrar("cargas", "id", p.get("carga_id")).size() > 0));
			} else if (path.equals("/noticias")) {
				json(exchange, noticias(p.get("cidade"), p.get("noticia"), p.get("data")));
			} else if (path.equals("/check_info")) {
				json(exchange, versao(p.get("data")));
			} else if (path.equals("/register_device")) {
				json(exchange, ok(p.get("registro_id") != null));
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		} catch (Exception e) {
			exchange.sendResponseHeaders(400, -1);
		}
		exchange.close();
	}

	/** For each {"cidade", "data_atualizacao"?} asked, the newest load of that city newer than the date. */
	private static JsonArray cargasNovas(HttpExchange exchange, JsonArray pedidas) throws Exception {
		JsonArray result = new JsonArray();
		for (JsonElement pedida : pedidas) {
			JsonObject cidade = pedida.getAsJsonObject();
			String desde = cidade.has("data_atualizacao") ? cidade.get("data_atualizacao").getAsString() : "";
			JsonObject nova = null;
			for (JsonElement e : filtrar("cargas", "cidade", cidade.get("cidade").getAsString())) {
				String data = e.getAsJsonObject().get("data").getAsString();
				if (data.compareTo(desde) > 0 && (nova == null || data.compareTo(nova.get("data").getAsString()) > 0)) {
					nova = e.getAsJsonObject();
				}
			}
			if (nova != null) {
				JsonObject carga = nova.deepCopy();
				String id = carga.get("id").getAsString();
				carga.addProperty("exists", true);
				carga.addProperty("file_size", carga(id).length);
				carga.addProperty("url", "http://" + exchange.getRequestHeaders().getFirst("Host") + PREFIXO + "/cargas/" + id);
				result.add(carga);
			}
		}
		return result;
	}

	/** One news item by id, or the city's (and all cities') news changed after the date. */
	private static JsonArray noticias(String cidade, String noticia, String data) {
		if (noticia != null) {
			return filtrar("noticias", "id", noticia);
		}
		JsonArray result = new JsonArray();
		for (JsonElement e : dados.getAsJsonArray("noticias")) {
			JsonObject n = e.getAsJsonObject();
			String daCidade = n.get("cidade").getAsString();
			if ((cidade == null || daCidade.equals(cidade) || daCidade.equals("0"))
					&& (data == null || n.get("data_alteracao").getAsString().compareTo(data) > 0)) {
				result.add(n);
			}
		}
		return result;
	}

	/** Decrypts the hex "data" and answers status 1 (new version) when its version is older. */
	private static JsonObject versao(String hex) throws Exception {
		byte[] cifrado = HexFormat.of().parseHex(hex);
		String texto = new String(cipher(Cipher.DECRYPT_MODE).doFinal(cifrado), "UTF-8");
		int version = JsonParser.parseString(texto).getAsJsonObject().get("version").getAsInt();
		JsonObject result = new JsonObject();
		result.addProperty("status", version < dados.get("versao").getAsInt() ? 1 : 0);
		result.addProperty("anuncios", false);
		return result;
	}

	/** The load's JSON, gzipped and then encrypted. */
	private static byte[] carga(String id) throws Exception {
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		GZIPOutputStream out = new GZIPOutputStream(gzip);
		out.write(ler(recurso("carga-" + id + ".json")));
		out.close();
		return cipher(Cipher.ENCRYPT_MODE).doFinal(gzip.toByteArray());
	}

	private static JsonArray filtrar(String lista, String campo, String valor) {
		JsonArray result = new JsonArray();
		for (JsonElement e : dados.getAsJsonArray(lista)) {
			if (e.getAsJsonObject().get(campo).getAsString().equals(valor)) {
				result.add(e);
			}
		}
		return result;
	}

	private static JsonObject ok(boolean ok) {
		JsonObject result = new JsonObject();
		result.addProperty("ok", ok);
		return result;
	}

	private static Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
		return cipher;
	}

	private static Map<String, String> parametros(String bruto) throws IOException {
		Map<String, String> result = new HashMap<String, String>();
		if (bruto != null && !bruto.isEmpty()) {
			for (String par : bruto.split("&")) {
				int i = par.indexOf('=');
				result.put(URLDecoder.decode(par.substring(0, i), "UTF-8"), URLDecoder.decode(par.substring(i + 1), "UTF-8"));
			}
		}
		return result;
	}

	private static void json(HttpExchange exchange, JsonElement body) throws IOException {
		responder(exchange, "application/json; charset=utf-8", body.toString().getBytes("UTF-8"));
	}

	private static void responder(HttpExchange exchange, String tipo, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", tipo);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static InputStream recurso(String nome) {
		return ApiServer.class.getResourceAsStream(nome);
	}

	private static byte[] ler(InputStream in) throws IOException {
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}
