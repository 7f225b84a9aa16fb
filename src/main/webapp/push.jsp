<%@ page import="com.lordevia.chengszj.common.util.socket.*" %>
<%
	Client4Web.startCient(Server.clientMap.get(request.getParameter("userid")), request.getParameter("message"));
%>
