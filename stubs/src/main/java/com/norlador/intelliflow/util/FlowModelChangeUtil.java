/* Stand-in for the intelliflow workflow engine: changes to a workflow file. */
package com.norlador.intelliflow.util;

import java.util.UUID;

import com.norlador.intelliflow.file.xml.WfFile;
import com.norlador.intelliflow.flowmodel.xml.Template;
import com.norlador.intelliflow.flowmodel.xml.Templates;

/**
 * Changes to a workflow file.
 */
public class FlowModelChangeUtil {
	/**
	 * Makes the file's templates a new version: sets the version and gives each template a new
	 * handle, since a handle names one template version.
	 */
	public static void changeVersion(WfFile wfFile, int mainVersion, int subVersion) {
		Templates templates = wfFile.getWfPackage().getTemplates();
		for (int i = 0; i < templates.getTemplatesItemCount(); i++) {
			Template template = templates.getTemplatesItem(i).getTemplate();
			template.setMainVersion(mainVersion);
			template.setSubVersion(subVersion);
			template.setHandle(UUID.randomUUID().toString());
		}
	}
}
