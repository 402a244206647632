<%@ page contentType="application/json;charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%-- /basic/searchOrderOther 查无订单时的模型，作 JSON 答出 --%>{"errorMessage":"${errorMessage}"}
