<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 大V伙伴明细：伙伴明细页列出渠道的成员 --%>
<jsp:include page="groupmembers.jsp"><jsp:param name="vip" value="1"/></jsp:include>
