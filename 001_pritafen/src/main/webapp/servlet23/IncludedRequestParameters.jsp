<%@ page import="java.util.Enumeration" %>
<%
  for (Enumeration names = request.getParameterNames(); names.hasMoreElements();) {
    String name = (String) names.nextElement();
    out.println(name + "=" + request.getParameter(name));
  }
%>
