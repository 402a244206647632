<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<%-- 伙伴明细：团队成员列表（showGroupmember），可按姓名、昵称或手机号查找（searchGroupmember）；大V页（vip=1）列渠道成员 --%>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>伙伴明细</title>
<style>
body { font-family: sans-serif; margin: 8px; color: #222; }
table { border-collapse: collapse; width: 100%; }
th, td { border-bottom: 1px solid #ccc; padding: 6px 4px; text-align: left; font-size: 14px; }
th { background: #f0f0f0; }
#more { display: block; margin: 10px auto; }
</style>
</head>
<body>
<h3>伙伴明细</h3>
<form id="search"><input id="str" placeholder="姓名、昵称或手机号"> <button>查找</button></form>
<table>
<thead><tr><th>姓名</th><th>等级</th><th>本人保单</th><th>本人保费(万元)</th><th>团队人数</th><th>团队保单</th><th>团队保费(万元)</th><th>分享金豆</th><th>二级分享金豆</th></tr></thead>
<tbody id="rows"></tbody>
</table>
<p id="empty" hidden>暂无伙伴</p>
<button id="more">更多</button>
<script>
var query = new URLSearchParams(location.search);
var vip = <%= "1".equals(request.getParameter("vip")) %>;
var size = parseInt(query.get("showCount"), 10) || 20;
var index = 1, str = null;

function load(reset) {
	if (reset) { index = 1; document.getElementById("rows").innerHTML = ""; }
	var p = new URLSearchParams({ account: query.get("account") || "", index: index, size: size });
	var url = vip ? "showVipGroupmember" : "showGroupmember";
	if (str) { url = "searchGroupmember"; p.set("str", str); p.set("flag", vip ? "2" : "1"); }
	fetch(url + "?" + p).then(function (r) { return r.text(); }).then(function (text) {
		var list = text ? JSON.parse(text) : null;
		(list || []).forEach(function (m) {
			var tr = document.createElement("tr");
			[m.name, m.level, m.owner_amt, m.owner_fee, m.members, m.insurance_amt, m.insurance_fee, m.balence, m.reward].forEach(function (v) {
				var td = document.createElement("td");
				td.textContent = v == null ? "" : v;
				tr.appendChild(td);
			});
			document.getElementById("rows").appendChild(tr);
		});
		document.getElementById("empty").hidden = document.getElementById("rows").children.length > 0;
		document.getElementById("more").hidden = !list || list.length < size;
		index++;
	});
}
document.getElementById("search").onsubmit = function (e) {
	e.preventDefault();
	str = document.getElementById("str").value;
	load(true);
};
document.getElementById("more").onclick = function () { load(false); };
load(true);
</script>
</body>
</html>
