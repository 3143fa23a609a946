/*
 * Stand-in for the BI Office server SDK (an in-memory user manager); see README.
 */
package bof.sdk;

/**
 * A connection to a BI Office server, named by its URL. Any non-empty user may open it.
 */
public class ClientConnector {

	private String serverUrl;

	private boolean open;

	public ClientConnector(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/**
	 * @return false when the user is empty: the connection stays closed
	 */
	public boolean open(String user, String password) {
		open = user != null && user.length() > 0;
		return open;
	}

	public void close() {
		open = false;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public boolean isOpen() {
		return open;
	}
}
