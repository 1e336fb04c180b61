<html>
<head><title>Hello World</title></head>
<body>Hello World from the auxwebapp web app (JSP)</body>
</html>
