<%
  if (request != null) {
    throw new IllegalStateException("ThrowException.jsp throws on every request");
  }
%>
