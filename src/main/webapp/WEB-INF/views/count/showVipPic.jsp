<%@ page contentType="application/json;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%-- /count/showVipPic 的模型（按期保费 fee 与日期 date，各为数组的文字），作 JSON 答给 bigV.jsp --%>{"fee":"${fee}","date":"${date}"}
