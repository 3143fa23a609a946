/* Stand-in for the intelliflow workflow engine: the node graph of a template. */
package com.norlador.intelliflow.flowmodel.graph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.norlador.intelliflow.flowmodel.xml.Node;
import com.norlador.intelliflow.flowmodel.xml.Nodes;
import com.norlador.intelliflow.flowmodel.xml.Route;
import com.norlador.intelliflow.flowmodel.xml.Routes;
import com.norlador.intelliflow.flowmodel.xml.Template;

/**
 * The nodes of a template joined by its routes.
 */
public class FlowModelGraph {
	private Template template;

	public FlowModelGraph(Template template) {
		this.template = template;
	}

	/**
	 * All nodes of the template, the start node first.
	 */
	public static List getNodes(Template template) {
		List all = new ArrayList();
		Nodes nodes = template.getNodes();
		if (nodes == null) {
			return all;
		}
		if (nodes.getStartNode() != null) {
			all.add(nodes.getStartNode());
		}
		Node[][] kinds = {nodes.getTaskNode(), nodes.getJoinNode(), nodes.getSplitNode(), nodes.getEventNode(),
				nodes.getTimerNode(), nodes.getSubflowNode(), nodes.getNopNode(), nodes.getDoneNode()};
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i] != null) {
				all.addAll(Arrays.asList(kinds[i]));
			}
		}
		return all;
	}

	/**
	 * The faults of the graph, empty when it is well formed: no start node, routes joining unknown
	 * node handles, nodes the start node does not reach, nodes that reach no done node.
	 */
	public List checkWellFormed() {
		List messages = new ArrayList();
		if (template.getNodes() == null || template.getNodes().getStartNode() == null) {
			messages.add("The template has no start node.");
			return messages;
		}
		List nodes = getNodes(template);
		Set handles = new HashSet();
		for (int i = 0; i < nodes.size(); i++) {
			handles.add(((Node) nodes.get(i)).getHandle());
		}
		List doneHandles = new ArrayList();
		for (int i = 0; i < template.getNodes().getDoneNodeCount(); i++) {
			doneHandles.add(template.getNodes().getDoneNode(i).getHandle());
		}
		Map forward = new HashMap();
		Map backward = new HashMap();
		Routes routes = template.getRoutes();
		for (int i = 0; routes != null && i < routes.getRoutesItemCount(); i++) {
			Route route = routes.getRoutesItem(i).getRoute();
			if (route == null) {
				continue;
			}
			if (!handles.contains(route.getFromNodeHandle()) || !handles.contains(route.getToNodeHandle())) {
				messages.add("Route " + route.getHandle() + " joins an unknown node.");
				continue;
			}
			addEdge(forward, route.getFromNodeHandle(), route.getToNodeHandle());
			addEdge(backward, route.getToNodeHandle(), route.getFromNodeHandle());
		}
		Set fromStart = reach(forward, Arrays.asList(new String[] {template.getNodes().getStartNode().getHandle()}));
		Set toDone = reach(backward, doneHandles);
		for (int i = 0; i < nodes.size(); i++) {
			Node node = (Node) nodes.get(i);
			if (!fromStart.contains(node.getHandle())) {
				messages.add("Node " + node.getId() + " cannot be reached from the start node.");
			}
			if (!toDone.contains(node.getHandle())) {
				messages.add("No done node can be reached from node " + node.getId() + ".");
			}
		}
		return messages;
	}

	private static void addEdge(Map edges, String from, String to) {
		List targets = (List) edges.get(from);
		if (targets == null) {
			targets = new ArrayList();
			edges.put(from, targets);
		}
		targets.add(to);
	}

	private static Set reach(Map edges, List from) {
		Set reached = new HashSet(from);
		List todo = new ArrayList(from);
		while (!todo.isEmpty()) {
			List targets = (List) edges.get(todo.remove(todo.size() - 1));
			for (Iterator it = targets == null ? null : targets.iterator(); it != null && it.hasNext();) {
				Object target = it.next();
				if (reached.add(target)) {
					todo.add(target);
				}
			}
		}
		return reached;
	}
}
