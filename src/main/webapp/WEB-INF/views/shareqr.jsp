<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<%-- The shared quote (ShareQr): the quote that /basic/showShareQr answers for the page's quote number. --%>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>车险报价</title>
</head>
<body>
<h3 id="title">车险报价</h3>
<p>报价单号：<span id="quoteNo"></span></p>
<p>车牌号：<span id="licenseNo"></span> 车型：<span id="modelName"></span></p>
<table border="1" cellpadding="4">
<thead><tr><th>险别</th><th>保额</th><th>保费</th></tr></thead>
<tbody id="kinds"></tbody>
</table>
<p>商业险：<span id="sumPremiumBI"></span> 交强险：<span id="sumPremiumCI"></span> 车船税：<span id="carShipTax"></span></p>
<p>合计：<span id="sumPremium"></span> 元（原价 <span id="benchmarkSumPremium"></span> 元）</p>
<p id="error"></p>
<script>
var params = new URLSearchParams(location.search);
function show(id, value) { document.getElementById(id).textContent = value == null ? "" : value; }
fetch("showShareQr?" + new URLSearchParams({quoteNo: params.get("quoteNo") || "", benchmarkSumPremium: params.get("benchmarkSumPremium") || ""}))
	.then(function (r) { if (!r.ok) { throw new Error("未找到报价单"); } return r.json(); })
	.then(function (q) {
		show("title", (q.partnerName || "") + " 车险报价");
		show("quoteNo", params.get("quoteNo"));
		show("licenseNo", q.carInfo && q.carInfo.licenseNo);
		show("modelName", q.carInfo && q.carInfo.modelName);
		(q.kindList || []).forEach(function (k) {
			var row = document.createElement("tr");
			[k.kindName, k.amount, k.premium].forEach(function (v) {
				var cell = document.createElement("td");
				cell.textContent = v == null ? "" : v;
				row.appendChild(cell);
			});
			document.getElementById("kinds").appendChild(row);
		});
		["sumPremiumBI", "sumPremiumCI", "carShipTax", "sumPremium", "benchmarkSumPremium"].forEach(function (n) { show(n, q[n]); });
	})
	.catch(function (e) { show("error", e.message); });
</script>
</body>
</html>
