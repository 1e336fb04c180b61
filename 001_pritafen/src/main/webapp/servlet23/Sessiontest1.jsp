<%@ page import="java.util.Date, pritafen.functional.webapp.servlet23.common.apps.servlet.WLBindingListener" %>
<%
  session.setAttribute("date", new Date());
  session.setAttribute("bindingListener", new WLBindingListener(application));
%>
Session data stored in session <%= session.getId() %>
