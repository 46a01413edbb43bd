// Page script the store browser injects into this server's product pages (appconfig "b5t").
// The browser's collect button calls window.B5MApp.onCollectBtnClick(); it adds the page's
// product to the user's favourites on the server. On a product page the script asks the app to
// show its collect button (bridge command showCollectBtn), then tells it the script is in
// (stopJSInject).
function bridge(method, args) {
    var frame = document.createElement("iframe");
    frame.style.display = "none";
    frame.src = "b5mapp://bridge?method=" + method + "&args=" + encodeURIComponent(JSON.stringify(args));
    document.body.appendChild(frame);
    setTimeout(function () {
        document.body.removeChild(frame);
    }, 0);
}
window.B5MApp = window.B5MApp || {};
window.B5MApp.onCollectBtnClick = window.onCollectBtnClick = function () {
    var item = window.B5M_ITEM;
    if (!item) {
        return;
    }
    var xhr = new XMLHttpRequest();
    xhr.open("POST", "${host}/user/appaddfavourite", true);
    xhr.setRequestHeader("Content-Type", "application/json; charset=utf-8");
    xhr.withCredentials = true;
    xhr.onload = function () {
        var answer = {};
        try {
            answer = JSON.parse(xhr.responseText);
        } catch (e) {
        }
        var button = document.getElementById("collect");
        if (button) {
            button.textContent = answer.ok ? "已收藏" : (answer.message || "收藏失败");
        }
        if (answer.ok) {
            bridge("showCollectBtn", {isShow: true, isCollect: true});
        }
    };
    xhr.send(JSON.stringify({docid: item.docid}));
};
if (window.B5M_ITEM) {
    bridge("showCollectBtn", {isShow: true, isCollect: false});
}
bridge("stopJSInject", {});
