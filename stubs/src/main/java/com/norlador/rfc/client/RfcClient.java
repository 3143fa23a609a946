/* Stand-in for the norlador RFC client: HTTP clients for calls to engine nodes. */
package com.norlador.rfc.client;

import org.apache.commons.httpclient.HttpClient;

/**
 * HTTP clients bound to one host, so methods with a relative path go there.
 */
public class RfcClient {
	public static HttpClient getHttpClient(boolean https, String host, int port) {
		HttpClient client = new HttpClient();
		client.getHostConfiguration().setHost(host, port, https ? "https" : "http");
		return client;
	}
}
