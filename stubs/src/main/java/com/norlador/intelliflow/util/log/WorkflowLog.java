/* Stand-in for the intelliflow workflow engine: the engine log. */
package com.norlador.intelliflow.util.log;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The engine log, through commons-logging.
 */
public class WorkflowLog {
	private static final Log LOG = LogFactory.getLog(WorkflowLog.class);

	public static void error(String message) {
		LOG.error(message);
	}
}
