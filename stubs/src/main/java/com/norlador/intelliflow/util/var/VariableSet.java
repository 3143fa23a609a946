/* Stand-in for the intelliflow workflow engine: a runtime variable set. */
package com.norlador.intelliflow.util.var;

import java.util.LinkedHashMap;
import java.util.Map;

import com.norlador.intelliflow.flowmodel.xml.Variable;

/**
 * Variables by name.
 */
public class VariableSet {
	private Map variables = new LinkedHashMap();

	public void addVariable(Variable variable) {
		variables.put(variable.getName(), variable);
	}

	/**
	 * The variable with this name, null when it is not defined.
	 */
	public Variable getVariable(String name) {
		return (Variable) variables.get(name);
	}

	public Variable[] getVariables() {
		return (Variable[]) variables.values().toArray(new Variable[variables.size()]);
	}
}
