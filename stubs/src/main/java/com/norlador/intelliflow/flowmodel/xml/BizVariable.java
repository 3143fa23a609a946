/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.flowmodel.xml;

/**
 * A business variable: its business name and the variable name that carries it in templates.
 */
public class BizVariable {
	private String name;
	private String variableName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVariableName() {
		return variableName;
	}

	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}
}
