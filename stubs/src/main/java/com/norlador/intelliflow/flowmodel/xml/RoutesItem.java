/* Stand-in for the intelliflow workflow engine: XML model. */
package com.norlador.intelliflow.flowmodel.xml;

/**
 * One entry of Routes.
 */
public class RoutesItem {
	private Route route;

	public Route getRoute() {
		return route;
	}

	public void setRoute(Route route) {
		this.route = route;
	}
}
