/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.servlet;

import com.norlador.intelliweb.view.AbstractVisibleControl;
import com.norlador.intelliweb.view.Command;
import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Forward;
import com.norlador.intelliweb.view.Parameter;
import com.norlador.intelliweb.view.Text;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A page definition, WEB-INF/pages/&lt;name&gt;.xml:
 *
 * <pre>
 * &lt;page action="com.x.SomeAction"&gt;
 *   &lt;dataset id="Dataset_X" pageSize="20" submit="all"&gt; (submit: "changed", the default, or "all")
 *     &lt;field name="code"/&gt; (the fields sent to the page; none means all)
 *   &lt;/dataset&gt;
 *   &lt;text id="Text_x" value="" visible="" enabled=""/&gt; (visible, enabled: "true", "false" or a function code)
 *   &lt;command id="Command_X" visible="" enabled=""&gt;&lt;parameter name="p"/&gt;&lt;/command&gt;
 *   &lt;forward id="next" path="/next.page" target=""/&gt;
 * &lt;/page&gt;
 * </pre>
 */
public class PageDefinition {

	private String actionClass;

	private Element page;

	/** Dataset id to its field names. */
	private Map fields = new LinkedHashMap();

	public PageDefinition(InputStream in) throws Exception {
		page = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		actionClass = page.getAttribute("action");
		NodeList list = page.getElementsByTagName("dataset");
		for (int i = 0; i < list.getLength(); i++) {
			Element ds = (Element) list.item(i);
			fields.put(ds.getAttribute("id"), names(ds, "field"));
		}
	}

	public String getActionClass() {
		return actionClass;
	}

	/** The fields the page shows of a dataset; empty for all. */
	public List getFields(String datasetId) {
		return (List) fields.get(datasetId);
	}

	/** Whether a command submits all records of the dataset, not only the changed ones. */
	public boolean isSubmitAll(String datasetId) {
		return "all".equals(element("dataset", datasetId).getAttribute("submit"));
	}

	/** New, empty datasets of the page, id to Dataset. */
	public Map newDatasets() {
		Map datasets = new LinkedHashMap();
		NodeList list = page.getElementsByTagName("dataset");
		for (int i = 0; i < list.getLength(); i++) {
			Element ds = (Element) list.item(i);
			String pageSize = ds.getAttribute("pageSize");
			datasets.put(ds.getAttribute("id"), new Dataset(ds.getAttribute("id"), pageSize.length() == 0 ? 0 : Integer.parseInt(pageSize)));
		}
		return datasets;
	}

	/** New controls of the page in their order: Text, Command and Forward. */
	public List newControls() {
		List controls = new ArrayList();
		NodeList list = page.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			if (!(list.item(i) instanceof Element)) {
				continue;
			}
			Element e = (Element) list.item(i);
			if ("text".equals(e.getTagName())) {
				Text text = new Text();
				text.setId(e.getAttribute("id"));
				text.setValue(e.getAttribute("value"));
				controls.add(rules(e, text));
			} else if ("command".equals(e.getTagName())) {
				Command command = new Command();
				command.setId(e.getAttribute("id"));
				List params = names(e, "parameter");
				for (int j = 0; j < params.size(); j++) {
					Parameter p = new Parameter();
					p.setName((String) params.get(j));
					command.addParameter(p);
				}
				controls.add(rules(e, command));
			} else if ("forward".equals(e.getTagName())) {
				controls.add(newForward(e));
			}
		}
		return controls;
	}

	private static AbstractVisibleControl rules(Element e, AbstractVisibleControl control) {
		control.setVisible(e.getAttribute("visible"));
		control.setEnabled(e.getAttribute("enabled"));
		return control;
	}

	/** The path and target of the forward defined under this id, or null. */
	public Forward getForward(String id) {
		Element e = element("forward", id);
		return e == null ? null : newForward(e);
	}

	private Forward newForward(Element e) {
		Forward forward = new Forward();
		forward.setId(e.getAttribute("id"));
		forward.setPath(e.getAttribute("path"));
		forward.setTarget(e.getAttribute("target"));
		return forward;
	}

	private Element element(String tag, String id) {
		NodeList list = page.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			if (id.equals(((Element) list.item(i)).getAttribute("id"))) {
				return (Element) list.item(i);
			}
		}
		return null;
	}

	private static List names(Element parent, String tag) {
		List names = new ArrayList();
		NodeList list = parent.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++) {
			names.add(((Element) list.item(i)).getAttribute("name"));
		}
		return names;
	}
}
