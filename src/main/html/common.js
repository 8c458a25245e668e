// Shared by the app's pages (loaded from the same folder through the app's asset loader).
// A link goes back to the app as ?logic=Logic&method=NAME&KEY=VALUE...: Dispatcher calls Logic.NAME with the query.
function call(method, params) {
  var q = '?logic=Logic&method=' + method;
  for (var k in params) if (params[k] != null) q += '&' + k + '=' + encodeURIComponent(params[k]);
  return q;
}
function esc(s) {
  return String(s == null ? '' : s).replace(/[&<>"']/g, function (c) { return '&#' + c.charCodeAt(0) + ';'; });
}
function byId(id) { return document.getElementById(id); }

// Web banners go through the tracking action given; the app decodes their URL once more, so it is encoded twice.
function bannerLinks(list, action) {
  return (list || []).map(function (b, i) {
    var link = b.link || {};
    var href = link.type == 'func'
      ? call('transInApp', { PARAM_KEY_APP_LINK: (link.appLink || {}).transParam, PARAM_KEY_BANNER_CONTENT_ID: b.id })
      : call('transWebContents', { PARAM_KEY_ADB_ACTION: action, PARAM_KEY_BANNER_CONTENT_ID: b.id, PARAM_KEY_BANNER_NUM: i + 1,
          PARAM_KEY_OUTSIDE_URL: encodeURIComponent((link.webParam || {}).href || '') });
    return '<a class="banner" href="' + esc(href) + '"><img src="' + esc((b.image || {}).path) + '" alt=""></a>';
  }).join('');
}

function rankName(rank) {
  return rank == '2' || rank == '3' ? '有料会員' : rank == '0' || rank == '1' ? '無料会員' : '-';
}
