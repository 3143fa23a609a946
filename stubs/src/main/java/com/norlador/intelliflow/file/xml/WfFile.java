/* Stand-in for the intelliflow workflow engine: XML model, root of a workflow file (.imdl). */
package com.norlador.intelliflow.file.xml;

import com.norlador.intelliflow.assign.xml.AssignPolicies;
import com.norlador.intelliflow.flowmodel.xml.WfPackage;
import com.norlador.intelliflow.mapping.xml.ActionMappings;

/**
 * Root of a workflow file (.imdl). The XML is castor 1.3.3's default introspection binding: names
 * become lower-case hyphenated elements, int and boolean properties attributes, the others (String
 * too) elements, arrays repeated elements, in any order; counts (e.g. task-node-count) are written
 * and ignored when read. Only the first template is used. In short:
 * <pre>{@code
 * <wf-file><wf-package><id/><handle/><name/><templates><templates-item>
 *     <template main-version="1" sub-version="0"><handle/><id/><name/>
 *       <variables><variable><name/><biz-name/></variable>..</variables>
 *       <nodes><start-node><handle/><id/></start-node><task-node>..</task-node>..<done-node>..</done-node>
 *         (also join-node, split-node, event-node, timer-node, subflow-node, nop-node)</nodes>
 *       <routes><routes-item><route is-default="false"><handle/><from-node-handle/><to-node-handle/>
 *       </route></routes-item>..</routes></template></templates-item></templates></wf-package>
 *   <assign-policies main-version="1" sub-version="0"><package-id/><template-id/>
 *     <assign-policy main-version="1"><node-id/><assign-descriptions><assign-description>
 *       <policy-script/></assign-description></assign-descriptions></assign-policy></assign-policies>
 *   <action-mappings main-version="1"/></wf-file>
 * }</pre>
 */
public class WfFile {
	private WfPackage wfPackage;
	private AssignPolicies[] assignPolicies;
	private ActionMappings actionMappings;

	public WfPackage getWfPackage() {
		return wfPackage;
	}

	public void setWfPackage(WfPackage wfPackage) {
		this.wfPackage = wfPackage;
	}

	public AssignPolicies[] getAssignPolicies() {
		return assignPolicies;
	}

	public void setAssignPolicies(AssignPolicies[] assignPolicies) {
		this.assignPolicies = assignPolicies;
	}

	public ActionMappings getActionMappings() {
		return actionMappings;
	}

	public void setActionMappings(ActionMappings actionMappings) {
		this.actionMappings = actionMappings;
	}
}
