package com.pelmevex.app149329.wxapi;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/** Stand-in for WeChat's OAuth API and the forum on loopback: answers with the code as openid. */
public class WeChatServer {

	public static int hits;

	public static String start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits++;
			// Returns the code itself as openid, unlike WeChat, which returns its own openid and
			// tokens.
			String code = ("&" + exchange.getRequestURI().getQuery()).replaceFirst(".*&code=([^&]*).*|.*", "$1");
			byte[] body = ("{\"openid\":\"" + code + "\"}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
