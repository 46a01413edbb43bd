// Page script the store browser injects into this server's product pages (appconfig "b5t").
// The browser's collect button calls onCollectBtnClick(); it adds the page's product to the
// user's favourites on the server.
window.onCollectBtnClick = function () {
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
    };
    xhr.send(JSON.stringify({docid: item.docid}));
};
