<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="webwork" prefix="webwork" %>
<%-- Die Seiten oben auf dem Stack als Liste, offene Seiten mit ihren Unterseiten --%>
<ul>
<webwork:iterator>
<li><a href="treeview.action?id=<webwork:property value="id"/>"><webwork:property value="display(20)"/></a>
<webwork:if test="id == loadPage"><b>&laquo;</b>
<script type="text/javascript">parent.content.location.href = '<webwork:property value="src"/>';</script>
</webwork:if>
<webwork:if test="open(id) == true && leaf == false"><webwork:property value="pages"><jsp:include page="/pages.jsp"/></webwork:property></webwork:if>
</li>
</webwork:iterator>
</ul>
