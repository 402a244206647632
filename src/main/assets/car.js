// shared by the car flow's pages: JSON handed in by the app, money, and a two-column table
function parse(s) { try { return s && s !== 'null' ? JSON.parse(s) : {}; } catch (e) { return {}; } }
function money(v) { return (Number(v) || 0).toFixed(2); }
function esc(s) { return String(s == null ? '' : s).replace(/[&<>]/g, function (c) { return {'&':'&amp;','<':'&lt;','>':'&gt;'}[c]; }); }
function table(id, rows) {
  var h = '';
  for (var i = 0; i < rows.length; i++) { h += '<tr><td>' + esc(rows[i][0]) + '</td><td>' + esc(rows[i][1]) + '</td></tr>'; }
  document.getElementById(id).innerHTML = h;
}
