ThisAttribute=<%= application.getAttribute("ThisAttribute") %>
