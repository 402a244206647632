<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- /payment/updateNewSumBusinessByDate: the days from startDate up to endDate were summed into newsumbusiness. --%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>newsumbusiness</title></head>
<body><p>newsumbusiness表添加数据完成</p></body>
</html>
