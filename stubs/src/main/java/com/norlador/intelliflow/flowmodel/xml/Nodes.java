/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.flowmodel.xml;

/**
 * The nodes of a template: one start node and any number of each other kind; Node
 * serves every kind but TaskNode.
 */
public class Nodes {
	private Node startNode;
	private TaskNode[] taskNode;
	private Node[] joinNode;
	private Node[] splitNode;
	private Node[] eventNode;
	private Node[] timerNode;
	private Node[] subflowNode;
	private Node[] nopNode;
	private Node[] doneNode;

	public Node getStartNode() {
		return startNode;
	}

	public void setStartNode(Node startNode) {
		this.startNode = startNode;
	}

	public TaskNode[] getTaskNode() {
		return taskNode;
	}

	public void setTaskNode(TaskNode[] taskNode) {
		this.taskNode = taskNode;
	}

	public Node[] getJoinNode() {
		return joinNode;
	}

	public void setJoinNode(Node[] joinNode) {
		this.joinNode = joinNode;
	}

	public Node[] getSplitNode() {
		return splitNode;
	}

	public void setSplitNode(Node[] splitNode) {
		this.splitNode = splitNode;
	}

	public Node[] getEventNode() {
		return eventNode;
	}

	public void setEventNode(Node[] eventNode) {
		this.eventNode = eventNode;
	}

	public Node[] getTimerNode() {
		return timerNode;
	}

	public void setTimerNode(Node[] timerNode) {
		this.timerNode = timerNode;
	}

	public Node[] getSubflowNode() {
		return subflowNode;
	}

	public void setSubflowNode(Node[] subflowNode) {
		this.subflowNode = subflowNode;
	}

	public Node[] getNopNode() {
		return nopNode;
	}

	public void setNopNode(Node[] nopNode) {
		this.nopNode = nopNode;
	}

	public Node[] getDoneNode() {
		return doneNode;
	}

	public void setDoneNode(Node[] doneNode) {
		this.doneNode = doneNode;
	}

	public TaskNode getTaskNode(int index) {
		return taskNode[index];
	}

	public int getTaskNodeCount() {
		return taskNode == null ? 0 : taskNode.length;
	}

	public Node getJoinNode(int index) {
		return joinNode[index];
	}

	public int getJoinNodeCount() {
		return joinNode == null ? 0 : joinNode.length;
	}

	public Node getSplitNode(int index) {
		return splitNode[index];
	}

	public int getSplitNodeCount() {
		return splitNode == null ? 0 : splitNode.length;
	}

	public Node getEventNode(int index) {
		return eventNode[index];
	}

	public int getEventNodeCount() {
		return eventNode == null ? 0 : eventNode.length;
	}

	public Node getTimerNode(int index) {
		return timerNode[index];
	}

	public int getTimerNodeCount() {
		return timerNode == null ? 0 : timerNode.length;
	}

	public Node getSubflowNode(int index) {
		return subflowNode[index];
	}

	public int getSubflowNodeCount() {
		return subflowNode == null ? 0 : subflowNode.length;
	}

	public Node getNopNode(int index) {
		return nopNode[index];
	}

	public int getNopNodeCount() {
		return nopNode == null ? 0 : nopNode.length;
	}

	public Node getDoneNode(int index) {
		return doneNode[index];
	}

	public int getDoneNodeCount() {
		return doneNode == null ? 0 : doneNode.length;
	}
}
