/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.flowmodel.xml;

/**
 * The templates of a package.
 */
public class Templates {
	private TemplatesItem[] templatesItem;

	public TemplatesItem[] getTemplatesItem() {
		return templatesItem;
	}

	public void setTemplatesItem(TemplatesItem[] templatesItem) {
		this.templatesItem = templatesItem;
	}

	public TemplatesItem getTemplatesItem(int index) {
		return templatesItem[index];
	}

	public int getTemplatesItemCount() {
		return templatesItem == null ? 0 : templatesItem.length;
	}
}
