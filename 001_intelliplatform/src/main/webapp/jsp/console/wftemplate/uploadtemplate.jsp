<%@ page contentType="text/html;charset=UTF-8" import="java.util.Base64,org.apache.commons.lang.StringEscapeUtils" %>
<%-- Uploads workflow template files (.imdl) to TemplateServlet, which redirects back here with its
     result, Base64-encoded, in the parameter "result". --%>
<%
	String result = request.getParameter("result");
	String text = result == null ? "" : new String(Base64.getDecoder().decode(result));
%>
<!DOCTYPE html>
<html>
<head><title>Upload workflow templates</title></head>
<body>
<h3>Upload workflow templates</h3>
<div id="result">
<% String[] lines = text.split(";");
	for (int i = 0; i < lines.length; i++) {
		if (lines[i].trim().length() > 0) { %>
	<p><%= StringEscapeUtils.escapeHtml(lines[i]) %></p>
<%		}
	} %>
</div>
<form method="post" enctype="multipart/form-data" action="<%= request.getContextPath() %>/templateServlet">
	<input type="file" name="file1"> <input type="file" name="file2">
	<input type="submit" value="Upload">
</form>
</body>
</html>
