<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%-- 大V金豆：/count/showVipdetailss 的汇总与 /count/showVipPics 的按期金豆（partner：可看的合作方） --%>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>大V金豆</title>
</head>
<body>
<h3>大V金豆 ${account} ${partner}</h3>
<table id="detail" border="1">
  <tr><th>绩效周期</th><td id="achievType"></td></tr>
  <tr><th>本期金豆</th><td id="amount_week"></td></tr>
  <tr><th>本期费用</th><td id="fee_week"></td></tr>
  <tr><th>累计</th><td id="amount_total"></td></tr>
  <tr><th>已提现</th><td id="amount_withdraw"></td></tr>
  <tr><th>冻结</th><td id="aomunt_frost"></td></tr>
  <tr><th>未提现</th><td id="amount_nowithd"></td></tr>
</table>
<p>
  <select id="type"><option value="day">日</option><option value="week">周</option><option value="month">月</option><option value="quarter">季</option></select>
  <input id="dates" placeholder="yyyy-MM">
  <button onclick="pic()">查询</button>
</p>
<table id="pic" border="1"></table>
<script>
var account = "${account}";
function get(url, done) {
  var x = new XMLHttpRequest();
  x.onload = function () { done(JSON.parse(x.responseText || "null")); };
  x.open("GET", url);
  x.send();
}
get("showVipdetailss?account=" + encodeURIComponent(account), function (d) {
  for (var k in d || {}) { var td = document.getElementById(k); if (td) td.textContent = d[k]; }
});
function pic() {
  var type = document.getElementById("type").value, dates = document.getElementById("dates").value;
  get("showVipPics?account=" + encodeURIComponent(account) + "&type=" + type + "&no=0&dates=" + encodeURIComponent(dates), function (m) {
    var fee = JSON.parse(m.amount), date = m.date.replace(/[\[\]']/g, "").split(","), rows = "<tr><th>日期</th><th>金豆</th></tr>";
    for (var i = 0; i < date.length; i++) rows += "<tr><td>" + date[i] + "</td><td>" + fee[i] + "</td></tr>";
    document.getElementById("pic").innerHTML = rows;
  });
}
pic();
</script>
</body>
</html>
