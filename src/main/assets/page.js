/* Shared by the app's local pages: the app name, and the JSON / base64 text the app hands to initPage. */
function DefineName(name) {
    var list = document.querySelectorAll('.app-name');
    for (var i = 0; i < list.length; i++) {
        list[i].textContent = name;
    }
}

/* the app hands the JSON as a string; an empty string means no data yet */
function parseData(json) {
    return json ? JSON.parse(json) : null;
}

/* the app base64-encodes the text's UTF-8 bytes before handing it to the page */
function fromBase64(text) {
    var bytes = atob(text || '');
    var codes = new Uint8Array(bytes.length);
    for (var i = 0; i < bytes.length; i++) {
        codes[i] = bytes.charCodeAt(i);
    }
    return new TextDecoder('utf-8').decode(codes);
}

function show(id, text) {
    document.getElementById(id).textContent = text == null ? '' : text;
}

function showImage(id, url) {
    var img = document.getElementById(id);
    img.style.display = url ? 'block' : 'none';
    if (url) {
        img.src = url;
    }
}
