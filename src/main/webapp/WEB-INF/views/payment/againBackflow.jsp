<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- /payment/againBackflow: the order was sent back to its partner again. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>againBackflow</title></head>
<body><p>重新回流结束</p></body>
</html>
