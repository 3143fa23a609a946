/* Stand-in for the intelliflow workflow engine: an engine node of the cluster. */
package com.norlador.intelliflow.flowmodel.vo;

/**
 * An engine node: id, network address, HTTP port and whether it is reached by HTTPS.
 */
public class EngineManagementVO {
	private String id;
	private String netAddress;
	private int httpPort;
	private boolean isHTTPS;

	public EngineManagementVO(String id, String netAddress, int httpPort, boolean isHTTPS) {
		this.id = id;
		this.netAddress = netAddress;
		this.httpPort = httpPort;
		this.isHTTPS = isHTTPS;
	}

	public String getId() {
		return id;
	}

	public String getNetAddress() {
		return netAddress;
	}

	public int getHttpPort() {
		return httpPort;
	}

	public boolean isIsHTTPS() {
		return isHTTPS;
	}
}
