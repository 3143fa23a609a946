/*
 * Stand-in for the intelliweb page/action framework (the host the page actions run in); see README.
 */
package com.norlador.intelliweb.servlet;

import com.norlador.intelliweb.action.AbstractBaseAction;
import com.norlador.intelliweb.view.AbstractControl;
import com.norlador.intelliweb.view.AbstractVisibleControl;
import com.norlador.intelliweb.view.Command;
import com.norlador.intelliweb.view.Dataset;
import com.norlador.intelliweb.view.Forward;
import com.norlador.intelliweb.view.Parameter;
import com.norlador.intelliweb.view.Record;
import com.norlador.intelliweb.view.Text;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The front controller, mapped to *.page. GET /&lt;name&gt;.page loads the page: a new action
 * from WEB-INF/pages/&lt;name&gt;.xml runs init and the page is answered as JSON. POST with
 * command=&lt;method&gt; runs that command with the posted element values, command parameters
 * (param.&lt;name&gt;) and dataset records (&lt;dataset&gt;.&lt;row&gt;.&lt;field&gt;,
 * &lt;dataset&gt;.&lt;row&gt;.state, &lt;dataset&gt;.pageNo) and answers the same JSON with the
 * parameters the command returns. The page's command parameters are kept in the session from the
 * page load.
 */
public class PageServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	private static final String STATE = "intelliweb.page.";

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String name = pageName(request);
		PageDefinition page = definition(name, response);
		if (page == null) {
			return;
		}
		AbstractBaseAction action = newAction(page);
		InitContext context = new InitContext(request, response, page.newDatasets(), page.newControls());
		action.init(context);
		Map state = new HashMap();
		for (Iterator it = context.getControls().iterator(); it.hasNext();) {
			Object control = it.next();
			if (control instanceof Command) {
				for (Iterator p = ((Command) control).getParameters().values().iterator(); p.hasNext();) {
					Parameter parameter = (Parameter) p.next();
					state.put(parameter.getName(), parameter.getValue());
				}
			}
		}
		request.getSession().setAttribute(STATE + name, state);
		answer(response, page, action, context, null, null);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String name = pageName(request);
		String command = request.getParameter("command");
		if (command == null) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "command is missing");
			return;
		}
		PageDefinition page = definition(name, response);
		if (page == null) {
			return;
		}
		AbstractBaseAction action = newAction(page);
		Map datasets = page.newDatasets();
		for (Iterator it = datasets.values().iterator(); it.hasNext();) {
			readRecords(request, page, (Dataset) it.next());
		}
		ActionContext context = new ActionContext(request, response, datasets, page.newControls(), command,
				(Map) request.getSession().getAttribute(STATE + name));
		try {
			action.dispatch(context);
		} catch (Exception e) {
			throw new ServletException(e);
		}
		Forward forward = context.getForward();
		if (forward.getId() != null && forward.getPath() == null && page.getForward(forward.getId()) != null) {
			forward = page.getForward(forward.getId());
		}
		answer(response, page, action, context, forward, context.getCommandParameters());
	}

	private String pageName(HttpServletRequest request) {
		String path = request.getServletPath();
		return path.substring(path.lastIndexOf('/') + 1, path.length() - ".page".length());
	}

	private PageDefinition definition(String name, HttpServletResponse response) throws ServletException, IOException {
		InputStream in = getServletContext().getResourceAsStream("/WEB-INF/pages/" + name + ".xml");
		if (in == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "no page " + name);
			return null;
		}
		try {
			return new PageDefinition(in);
		} catch (Exception e) {
			throw new ServletException("page " + name + " not read", e);
		} finally {
			in.close();
		}
	}

	private AbstractBaseAction newAction(PageDefinition page) throws ServletException {
		try {
			return (AbstractBaseAction) Class.forName(page.getActionClass()).newInstance();
		} catch (Exception e) {
			throw new ServletException("action " + page.getActionClass() + " not made", e);
		}
	}

	/**
	 * Reads the posted records of a dataset in row order. Unchanged records are kept only when the
	 * dataset submits all records.
	 */
	private void readRecords(HttpServletRequest request, PageDefinition page, Dataset dataset) {
		String prefix = dataset.getId() + ".";
		Map rows = new TreeMap();
		for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
			String param = (String) names.nextElement();
			if (!param.startsWith(prefix)) {
				continue;
			}
			String rest = param.substring(prefix.length());
			if ("pageNo".equals(rest)) {
				dataset.setPageNo(Integer.parseInt(request.getParameter(param)));
				continue;
			}
			int dot = rest.indexOf('.');
			Integer row = Integer.valueOf(rest.substring(0, dot));
			Map values = (Map) rows.get(row);
			if (values == null) {
				values = new LinkedHashMap();
				rows.put(row, values);
			}
			values.put(rest.substring(dot + 1), request.getParameter(param));
		}
		for (Iterator it = rows.values().iterator(); it.hasNext();) {
			Map values = (Map) it.next();
			String state = (String) values.remove("state");
			Record record = new Record(state == null ? Record.NONE : Integer.parseInt(state));
			if (record.getState() != Record.NONE || page.isSubmitAll(dataset.getId())) {
				record.getNewDatasMap().putAll(values);
				dataset.addRecord(record);
			}
		}
	}

	private void answer(HttpServletResponse response, PageDefinition page, AbstractBaseAction action, PageContext context,
			Forward forward, Map parameters) throws IOException {
		if (response.isCommitted()) {
			return;
		}
		Map result = new LinkedHashMap();
		Map datasets = new LinkedHashMap();
		for (Iterator it = context.datasets.values().iterator(); it.hasNext();) {
			Dataset ds = (Dataset) it.next();
			Map map = new LinkedHashMap();
			map.put("pageNo", Integer.valueOf(ds.getPageNo()));
			map.put("pageSize", Integer.valueOf(ds.getPageSize()));
			map.put("totalSize", Integer.valueOf(ds.getTotalSize()));
			map.put("parameters", ds.getParameters());
			List records = new ArrayList();
			List fields = page.getFields(ds.getId());
			for (Iterator r = ds.getRecordList().iterator(); r.hasNext();) {
				Map values = ((Record) r.next()).getNewDatasMap();
				if (!fields.isEmpty()) {
					Map shown = new LinkedHashMap();
					for (Iterator f = fields.iterator(); f.hasNext();) {
						Object field = f.next();
						shown.put(field, values.get(field));
					}
					values = shown;
				}
				records.add(values);
			}
			map.put("records", records);
			datasets.put(ds.getId(), map);
		}
		result.put("datasets", datasets);
		Map controls = new LinkedHashMap();
		for (Iterator it = context.getControls().iterator(); it.hasNext();) {
			AbstractControl control = (AbstractControl) it.next();
			Map map = new LinkedHashMap();
			if (control instanceof Text) {
				map.put("value", ((Text) control).getValue());
			} else if (control instanceof Command) {
				Map values = new LinkedHashMap();
				for (Iterator p = ((Command) control).getParameters().values().iterator(); p.hasNext();) {
					Parameter parameter = (Parameter) p.next();
					values.put(parameter.getName(), parameter.getValue());
				}
				map.put("parameters", values);
			} else {
				continue;
			}
			// only "false" hides or disables; a function code is left as it is when login is off
			map.put("visible", Boolean.valueOf(!"false".equals(((AbstractVisibleControl) control).getVisible())));
			map.put("enabled", Boolean.valueOf(!"false".equals(((AbstractVisibleControl) control).getEnabled())));
			controls.put(control.getId(), map);
		}
		result.put("controls", controls);
		result.put("messages", action.getMessages());
		if (forward != null && (forward.getId() != null || forward.getPath() != null)) {
			Map map = new LinkedHashMap();
			map.put("id", forward.getId());
			map.put("path", forward.getPath());
			map.put("target", forward.getTarget());
			result.put("forward", map);
		}
		if (parameters != null) {
			result.put("parameters", parameters);
		}
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(Json.write(result));
	}
}
