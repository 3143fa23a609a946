/* Stand-in for the intelliflow workflow engine: syntax check of a template. */
package com.norlador.intelliflow.flowmodel.util;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.norlador.intelliflow.flowmodel.graph.FlowModelGraph;
import com.norlador.intelliflow.flowmodel.xml.BizVariableSet;
import com.norlador.intelliflow.flowmodel.xml.Node;
import com.norlador.intelliflow.flowmodel.xml.Template;
import com.norlador.intelliflow.flowmodel.xml.Variable;

/**
 * Checks a template. Errors: a faulty node graph (FlowModelGraph), duplicate node ids, duplicate
 * variable names, a variable whose business name the business variable set does not define.
 * This stand-in gives no warnings.
 */
public class SyntaxValidator {
	private Template template;
	private BizVariableSet bizVariableSet;
	private Set errorMessages = new LinkedHashSet();
	private Set warningMessages = new LinkedHashSet();

	/**
	 * @param bizVariableSet may be null: business names are then not checked
	 */
	public SyntaxValidator(Template template, BizVariableSet bizVariableSet) {
		this.template = template;
		this.bizVariableSet = bizVariableSet;
	}

	/**
	 * @return true when there is neither an error nor a warning
	 */
	public boolean validate() {
		errorMessages.clear();
		warningMessages.clear();
		errorMessages.addAll(new FlowModelGraph(template).checkWellFormed());
		List nodes = FlowModelGraph.getNodes(template);
		Set ids = new HashSet();
		for (int i = 0; i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			if (!ids.add(node.getId())) {
				errorMessages.add("Duplicate node id: " + node.getId() + ".");
			}
		}
		Set names = new HashSet();
		for (int i = 0; template.getVariables() != null && i < template.getVariables().getVariableCount(); i++) {
			Variable variable = template.getVariables().getVariable(i);
			if (!names.add(variable.getName())) {
				errorMessages.add("Duplicate variable name: " + variable.getName() + ".");
			}
			if (bizVariableSet != null && variable.getBizName() != null
					&& bizVariableSet.findBizVariable(variable.getBizName()) == null) {
				errorMessages.add("Variable " + variable.getName() + ": business variable " + variable.getBizName()
						+ " is not defined.");
			}
		}
		return errorMessages.isEmpty() && warningMessages.isEmpty();
	}

	public Set getErrorMessages() {
		return errorMessages;
	}

	public Set getWarningMessages() {
		return warningMessages;
	}
}
