<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<%-- The shared order (ShareOrder): the order that /basic/showOrderItem answers for the page's order number. --%>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>车险订单</title>
</head>
<body>
<h3 id="title">车险订单</h3>
<p>订单号：<span id="orderNo"></span> 状态：<span id="orderStatus"></span></p>
<p>车牌号：<span id="licenseNo"></span> 车主：<span id="carOwner"></span></p>
<p>商业险起保：<span id="startDateBI"></span> 交强险起保：<span id="startDateCI"></span></p>
<table border="1" cellpadding="4">
<thead><tr><th>险别</th><th>保额</th><th>保费</th></tr></thead>
<tbody id="kinds"></tbody>
</table>
<p>合计保费：<span id="sumPremium"></span> 元</p>
<p id="error"></p>
<script>
var STATUS = {"1": "未完成", "2": "待核保", "3": "待支付", "4": "已支付", "5": "已完成", "6": "核保失败", "7": "支付失败", "8": "落地失败", "10": "撤单"};
var orderNo = new URLSearchParams(location.search).get("orderNo") || "";
function show(id, value) { document.getElementById(id).textContent = value == null ? "" : value; }
fetch("showOrderItem?" + new URLSearchParams({orderNo: orderNo}))
	.then(function (r) { if (!r.ok) { throw new Error("未找到订单"); } return r.json(); })
	.then(function (s) {
		var o = s.resOrderItem;
		if (!o) { throw new Error("未找到订单"); }
		show("title", (o.partnerName || "") + " 车险订单");
		show("orderNo", o.orderNo);
		show("orderStatus", STATUS[o.orderStatus] || o.orderStatus);
		show("licenseNo", o.carInfo && o.carInfo.licenseNo);
		(o.insuredList || []).forEach(function (i) { if (i.insuredFlag === "0010000") { show("carOwner", i.insuredName); } });
		show("startDateBI", o.startDateBI);
		show("startDateCI", o.startDateCI);
		(o.kindList || []).forEach(function (k) {
			var row = document.createElement("tr");
			[k.kindName, k.amount, k.premium].forEach(function (v) {
				var cell = document.createElement("td");
				cell.textContent = v == null ? "" : v;
				row.appendChild(cell);
			});
			document.getElementById("kinds").appendChild(row);
		});
		show("sumPremium", o.sumPremium);
	})
	.catch(function (e) { show("error", e.message); });
</script>
</body>
</html>
