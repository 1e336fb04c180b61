<html>
<head><title>Servlet test web application</title></head>
<body>A Simple Web Application for servlet testing, served at <%= request.getContextPath() %>/</body>
</html>
