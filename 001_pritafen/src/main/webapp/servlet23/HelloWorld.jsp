<html>
<head><title>Hello World</title></head>
<body>Hello World from the servlet23 web app (JSP)</body>
</html>
