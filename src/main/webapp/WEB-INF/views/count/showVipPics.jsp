<%@ page contentType="application/json;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%-- /count/showVipPics 的模型（按期金豆 amount 与日期 date，各为数组的文字），作 JSON 答给 bigVtwo.jsp --%>{"amount":"${amount}","date":"${date}"}
