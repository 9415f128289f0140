<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="webwork" prefix="webwork" %>
<webwork:property value="tree">
<html>
<head><title>Navigation</title></head>
<body>
<jsp:include page="/pages.jsp"/>
<p>
<webwork:if test="prevId"><a href="treeview.action?id=<webwork:property value="prevId"/>">previous</a></webwork:if>
<webwork:if test="nextId"><a href="treeview.action?id=<webwork:property value="nextId"/>">next</a></webwork:if>
</p>
</body>
</html>
</webwork:property>
