/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.flowmodel.xml;

/**
 * The routes of a template.
 */
public class Routes {
	private RoutesItem[] routesItem;

	public RoutesItem[] getRoutesItem() {
		return routesItem;
	}

	public void setRoutesItem(RoutesItem[] routesItem) {
		this.routesItem = routesItem;
	}

	public RoutesItem getRoutesItem(int index) {
		return routesItem[index];
	}

	public int getRoutesItemCount() {
		return routesItem == null ? 0 : routesItem.length;
	}
}
