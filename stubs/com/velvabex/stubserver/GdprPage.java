// Stand-in for the app's backend (not available): the privacy (GDPR) page that the app's WebView opens.
package com.velvabex.stubserver;

final class GdprPage {
    private GdprPage() {
    }

    /**
     * The page calls the app's JS bridge {@code Android.postMessage("gdpr", json)} (GdprFragment.JsBridge); the app
     * posts that json ({@code {"analytics": b, "marketing": b, "accepted": b}}) to api/v2.0/gdpr/user_state,
     * which answers {@code show_gdpr_scrn = !accepted}.
     */
    static StubServer.Raw html(StubServer.Req r) {
        String token = r.headers.containsKey("X-velvabex-token") ? "yes" : "no";
        StubServer.log("GDPR page requested (attestation token header: " + token + ")");
        return new StubServer.Raw(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>Privacy settings</title></head>"
                + "<body><h1>Privacy settings</h1>"
                + "<p>Velvabex keeps your phone number, profile and transfers to run your account."
                + " You can download or delete your data at any time in Settings.</p>"
                + "<label><input type=\"checkbox\" id=\"analytics\"> Share usage statistics</label><br>"
                + "<label><input type=\"checkbox\" id=\"marketing\"> Receive news and offers</label><br>"
                + "<button id=\"accept\" onclick=\"send(true)\">Accept and save</button> "
                + "<button id=\"decline\" onclick=\"send(false)\">Decline</button>"
                + "<script>function send(accepted){var msg=JSON.stringify({analytics:document.getElementById('analytics').checked,"
                + "marketing:document.getElementById('marketing').checked,accepted:accepted});"
                + "if(window.Android&&Android.postMessage){Android.postMessage('gdpr',msg);}"
                + "document.body.setAttribute('data-sent',msg);}</script></body></html>");
    }
}
