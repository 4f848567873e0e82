package gg.zalvonia.internal;

import com.badlogic.gdx.Gdx;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class BrowserSignIn implements CallbackServer {
    /**
     * SVG image inlined as a base64 data URI in the result page's CSS; the server registers only
     * the callback path, so the page cannot fetch other assets from it.
     */
    private static final String backgroundImage = "data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIG9wYWNpdHk9Ii4zIiB2aWV3Qm94PSIwIDAgMTYwMCAxMDAwIiBwcmVzZXJ2ZUFzcGVjdFJhdGlvPSJ4TWlkWU1pZCBzbGljZSIgYXJpYS1oaWRkZW49InRydWUiPjxkZWZzPjxmaWx0ZXIgaWQ9Indvcm4tc3RvbmUiIHg9IjAiIHk9IjAiIHdpZHRoPSIxMDAlIiBoZWlnaHQ9IjEwMCUiPjxmZVR1cmJ1bGVuY2UgdHlwZT0iZnJhY3RhbE5vaXNlIiBiYXNlRnJlcXVlbmN5PSIwLjcyIiBudW1PY3RhdmVzPSIzIiBzZWVkPSIxNyIvPjxmZUNvbG9yTWF0cml4IHR5cGU9InNhdHVyYXRlIiB2YWx1ZXM9IjAiLz48ZmVDb21wb25lbnRUcmFuc2Zlcj48ZmVGdW5jUiB0eXBlPSJkaXNjcmV0ZSIgdGFibGVWYWx1ZXM9IjAgMC4xMiAwLjY1IDEgMSIvPjxmZUZ1bmNHIHR5cGU9ImRpc2NyZXRlIiB0YWJsZVZhbHVlcz0iMCAwLjEyIDAuNjUgMSAxIi8+PGZlRnVuY0IgdHlwZT0iZGlzY3JldGUiIHRhYmxlVmFsdWVzPSIwIDAuMTIgMC42NSAxIDEiLz48L2ZlQ29tcG9uZW50VHJhbnNmZXI+PC9maWx0ZXI+PG1hc2sgaWQ9IndlYXRoZXJlZC1saW5lcyIgbWFza1VuaXRzPSJ1c2VyU3BhY2VPblVzZSIgeD0iMCIgeT0iMCIgd2lkdGg9IjE2MDAiIGhlaWdodD0iMTAwMCIgc3R5bGU9Im1hc2stdHlwZTpsdW1pbmFuY2UiPjxyZWN0IHdpZHRoPSIxNjAwIiBoZWlnaHQ9IjEwMDAiIGZpbGw9IndoaXRlIiBmaWx0ZXI9InVybCgjd29ybi1zdG9uZSkiLz48L21hc2s+PGxpbmVhckdyYWRpZW50IGlkPSJhcmNoLWZhZGUiIHgxPSIwIiB5MT0iMCIgeDI9IjAiIHkyPSIxIj48c3RvcCBvZmZzZXQ9IjY1JSIgc3RvcC1jb2xvcj0id2hpdGUiLz48c3RvcCBvZmZzZXQ9IjEwMCUiIHN0b3AtY29sb3I9ImJsYWNrIi8+PC9saW5lYXJHcmFkaWVudD48bWFzayBpZD0iYXJjaC1mYWRlLW1hc2siIG1hc2tVbml0cz0idXNlclNwYWNlT25Vc2UiIHg9IjAiIHk9IjAiIHdpZHRoPSIxNjAwIiBoZWlnaHQ9IjEwMDAiPjxyZWN0IHdpZHRoPSIxNjAwIiBoZWlnaHQ9IjEwMDAiIGZpbGw9InVybCgjYXJjaC1mYWRlKSIvPjwvbWFzaz48L2RlZnM+PGcgbWFzaz0idXJsKCNhcmNoLWZhZGUtbWFzaykiPjxnIG1hc2s9InVybCgjd2VhdGhlcmVkLWxpbmVzKSI+PGcgZmlsbD0ibm9uZSIgc3Ryb2tlPSIjNGI0YjUwIiBzdHJva2Utd2lkdGg9IjEiPjxwYXRoIGQ9Ik03MiAxMDAwVjQ1MFE3MiAxMzAgODAwLTE5MFExNTI4IDEzMCAxNTI4IDQ1MFYxMDAwIi8+PHBhdGggZD0iTTEwMCAxMDAwVjQ1MFExMDAgMTUwIDgwMC0xNTVRMTUwMCAxNTAgMTUwMCA0NTBWMTAwMCIvPjxwYXRoIGQ9Ik0xOTAgMTAwMFY0NjVRMTkwIDIwMCA4MDAtNjVRMTQxMCAyMDAgMTQxMCA0NjVWMTAwMCIvPjxwYXRoIGQ9Ik0yMTUgMTAwMFY0NzVRMjE1IDIzMCA4MDAtMzBRMTM4NSAyMzAgMTM4NSA0NzVWMTAwMCIvPjxwYXRoIGQ9Ik0zMzAgMTAwMFY0OTBRMzMwIDI4MCA4MDAgNzBRMTI3MCAyODAgMTI3MCA0OTBWMTAwMCIvPjxwYXRoIGQ9Ik04MDAgMFYyMTBNMCAyNTAgMzAwIDMwME0xNjAwIDI1MCAxMzAwIDMwMCIvPjwvZz48ZyBmaWxsPSJub25lIiBzdHJva2U9IiM0YjRiNTAiPjxwYXRoIGQ9Im04MDAgMjAgMTcgMjQtMTcgMjQtMTctMjRabTAgNjggMTIgMTYtMTIgMTYtMTItMTZaIi8+PC9nPjwvZz48L2c+PC9zdmc+Cg==";
    /**
     * Volatile so a close() on another thread sees the running server; null whenever no listener
     * is active.
     */
    private volatile HttpServer server;

    @Override
    public String awaitCallback(final URI signInUrl, final String expectedState,
                         final String expectedIssuer, final long timeoutMilliseconds) throws Exception {
        // Stops any listener left from an earlier call so the fixed port can be bound again.
        this.close();
        // The latch is released once, for the first callback whose state matches; code and failure
        // carry the outcome from the server thread to the waiting thread.
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean callbackReceived = new AtomicBoolean();
        final AtomicReference<String> code = new AtomicReference<>();
        final AtomicReference<Exception> failure = new AtomicReference<>();
        // Fixed loopback port with backlog 0 (system default); if the port is taken,
        // HttpServer.create throws and the exception leaves awaitCallback before the browser is
        // opened.
        this.server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", 34_115), 0);
        this.server.createContext("/oauth/callback", exchange -> {
            boolean recognizedCallback = false;
            try {
                if (!"GET".equals(exchange.getRequestMethod())) {
                    throw new IllegalArgumentException("Invalid callback method");
                }
                final Map<String, String> query = parseQuery(
                        exchange.getRequestURI().getRawQuery());
                // State is checked before the callback slot is claimed, so a stray request with a
                // missing or wrong state gets a 400 page but neither records a failure nor ends
                // the wait.
                if (!expectedState.equals(query.get("state"))) {
                    throw new IllegalArgumentException("Invalid sign-in state");
                }
                // A second request with the right state gets 409 and leaves code, failure and the
                // latch untouched, because recognizedCallback is still false.
                if (!callbackReceived.compareAndSet(false, true)) {
                    sendPage(exchange, 409, "Sign-in callback already received.");
                    return;
                }
                // From here on, any exception is stored as the sign-in failure and wakes the
                // waiting thread.
                recognizedCallback = true;
                if (!expectedIssuer.equals(query.get("iss"))) {
                    throw new IllegalArgumentException("Invalid authorization issuer");
                }
                // The specific email_not_verified error is tested before the generic error check;
                // otherwise it would be reported as a decline.
                if ("email_not_verified".equals(query.get("error"))) {
                    throw new IllegalArgumentException("Email verification required");
                }
                if (query.containsKey("error")) {
                    throw new IllegalArgumentException("Authorization was declined");
                }
                final String authorizationCode = query.get("code");
                if (authorizationCode == null || authorizationCode.isEmpty()) {
                    throw new IllegalArgumentException("Missing authorization code");
                }
                code.set(authorizationCode);
                sendPage(exchange, 200,
                        "Sign-in complete. You can return to the Lanternhall launcher.",
                        signInUrl.resolve("/").toString());
            } catch (final Exception exception) {
                // Rejections before recognition (wrong method, bad or missing state, oversized
                // query, duplicate parameters) only produce the 400 page.
                if (recognizedCallback) {
                    failure.set(exception);
                }
                sendPage(exchange, 400,
                        "Sign-in could not be completed. Return to the launcher and try again.");
            } finally {
                // Counting down in finally releases the waiter on both the success and failure
                // paths.
                if (recognizedCallback) {
                    latch.countDown();
                }
            }
        });
        // The listener starts before the browser opens, so the redirect cannot arrive before the
        // server is listening.
        this.server.start();
        if (!Gdx.net.openURI(signInUrl.toString())) {
            this.close();
            throw new IllegalStateException("The system browser could not be opened");
        }
        // The latch is polled in 10-second slices, so the timeout is only checked at that
        // granularity: with 25000 ms, the checks fall at about 10, 20 and 30 s, and the error is
        // thrown after about 30 s. A zero or negative timeout still waits one slice.
        final long deadline = System.currentTimeMillis() + timeoutMilliseconds;
        while (!latch.await(10, TimeUnit.SECONDS)) {
            if (deadline - System.currentTimeMillis() <= 0) {
                this.close();
                throw new IllegalStateException("Sign-in timed out");
            }
        }
        // The original handler exception is rethrown, so callers see messages such as "Invalid
        // authorization issuer".
        this.close();
        if (failure.get() != null) {
            throw failure.get();
        }
        // Non-null here: the latch only opens after a recognized callback, which either sets the
        // code before replying or sets a failure.
        return code.get();
    }

    /**
     * Splits the raw query on '&' and the first '='. Names and values are decoded as UTF-8 form
     * encoding, so '+' becomes a space. A null query gives an empty map, which then fails the
     * state check.
     */
    private static Map<String, String> parseQuery(final String query) throws Exception {
        final Map<String, String> result = new HashMap<>();
        if (query == null) {
            return result;
        }
        // The cap applies to the raw, still-encoded query length.
        if (query.length() > 8_192) {
            throw new IllegalArgumentException("Callback query was too large");
        }
        for (final String pair : query.split("&")) {
            final String[] parts = pair.split("=", 2);
            final String name = URLDecoder.decode(parts[0], "UTF-8");
            // Repeated names are rejected rather than picking one, e.g. state=a&state=b fails.
            if (result.containsKey(name)) {
                throw new IllegalArgumentException("Duplicate callback parameter");
            }
            // A parameter without '=' maps to "", so a bare "code" later fails the empty-code
            // check.
            result.put(name, parts.length == 2 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return result;
    }

    /**
     * Error and conflict pages have no continue link.
     */
    private static void sendPage(final HttpExchange exchange, final int status, final String message) {
        sendPage(exchange, status, message, null);
    }

    /**
     * The heading is chosen by status 200. Only the 200 page includes the return button and a
     * script that updates the countdown every 250 ms for 10 s. It then calls window.close(), and
     * if the window is still open 500 ms later, it asks the user to close it.
     */
    private static void sendPage(final HttpExchange exchange, final int status, final String message, final String continueUrl) {
        try {
            final byte[] html = ("<!doctype html><html lang=\"en\"><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                    + "<title>Lanternhall sign-in</title><style>:root{color-scheme:dark;--ink:#0b0b0c;--panel:#141415;"
                    + "--paper:#dedbd5;--muted:#a49d93;--brass:#b7a48c;--line:#47423b}*{box-sizing:border-box}"
                    + "body{min-height:100vh;margin:0;display:grid;place-items:center;padding:2rem 1rem;color:var(--paper);"
                    + "background:url('" + backgroundImage + "') center top / max(100%,1100px) auto no-repeat,"
                    + "radial-gradient(ellipse at 50% 15%,#26262740,transparent 70%),"
                    + "linear-gradient(90deg,#060607,#131314 50%,#060607);background-color:var(--ink);"
                    + "font-family:Arial,sans-serif}.shell{width:min(520px,100%)}.brand{display:block;margin-bottom:1.5rem;"
                    + "color:var(--brass);text-align:center;font-family:Georgia,serif;font-size:1.35rem;letter-spacing:.18em}"
                    + ".card{position:relative;padding:7px;border:1px solid #4b4843;background:#141415;border-radius:0;"
                    + "box-shadow:0 25px 80px #000a,0 0 0 4px #080809,0 0 0 5px #29282a}.card:before,.card:after"
                    + "{content:'◆';position:absolute;top:-8px;color:#9d9181;font-size:12px;z-index:3}"
                    + ".card:before{left:-6px}.card:after{right:-6px}.card-content{padding:clamp(1rem,4vw,2rem);background:#080809}h1{margin:0 0 "
                    + ".5rem;font-family:Georgia,serif;font-weight:400;letter-spacing:.035em}.lede{margin-bottom:0;"
                    + "color:var(--muted);line-height:1.55}.actions{margin-top:1.75rem}.button{display:block;width:100%;"
                    + "padding:.9rem 1.1rem;border:1px solid var(--brass);color:var(--paper);"
                    + "background:linear-gradient(#302b24,#1c1916);font:600 .85rem/1 Arial,sans-serif;text-align:center;"
                    + "text-decoration:none;transition:background .2s,box-shadow .2s,transform .2s}.button:hover,.button:focus-visible"
                    + "{border-color:#e6a467;color:#ffe0ac;background:linear-gradient(#473122,#271b14);box-shadow:inset 0 0 17px #ef842d22,0 0 17px #e76e283b,0 7px 22px #0007;transform:translateY(-1px)}.button:focus-visible"
                    + "{outline:2px solid var(--paper);outline-offset:3px}.button{position:relative;isolation:isolate;"
                    + "overflow:hidden}.button:before{content:'';position:absolute;inset:0;z-index:-1;"
                    + "background:linear-gradient(110deg,transparent 20%,#ffd99c18 45%,#ffbd6a33 50%,transparent 75%);"
                    + "transform:translateX(-130%);transition:transform .7s}.button:hover:before,"
                    + ".button:focus-visible:before{transform:translateX(130%)}.button:active{transform:translateY(0) scale(.98)}"
                    + "@media(prefers-reduced-motion:reduce){.button,.button:before{transition:none}"
                    + ".button:hover,.button:focus-visible,.button:active{transform:none}}"
                    + ".countdown{margin:1.25rem 0 0;padding-top:1.1rem;border-top:1px solid var(--line);color:var(--muted);font-size:.85rem;text-align:center}"
                    + "</style></head><body><main class=\"shell\">"
                    + "<div class=\"brand\">LANTERNHALL.EXAMPLE</div><section class=\"card\">"
                    + "<div class=\"card-content\"><h1>" + (status == 200 ? "Sign-in complete" : "Sign-in unsuccessful") + "</h1>"
                    + "<p class=\"lede\">" + escapeHtml(message) + "</p>"
                    + (status == 200
                    ? "<div class=\"actions\"><a class=\"button\" href=\"" + escapeHtml(continueUrl)
                    + "\">Return to LANTERNHALL.EXAMPLE</a></div><p id=\"close-countdown\" class=\"countdown\" aria-live=\"polite\">This window will close in 10 seconds.</p>"
                    + "<script>(function(){'use strict';var output=document.getElementById('close-countdown');var deadline=Date.now()+10000;var timer=window.setInterval(function(){"
                    + "var seconds=Math.max(0,Math.ceil((deadline-Date.now())/1000));"
                    + "if(seconds>0){output.textContent='This window will close in '+seconds+' second'+(seconds===1?'':'s')+'.';return;}"
                    + "window.clearInterval(timer);output.textContent='Closing this window…';window.close();"
                    + "window.setTimeout(function(){output.textContent='You can close this window.';},500);},250);}());</script>"
                    : "")
                    + "</div></section></main></body></html>"
            ).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.getResponseHeaders().set("Cache-Control", "no-store");
            exchange.getResponseHeaders().set("X-Content-Type-Options", "nosniff");
            // The length is the UTF-8 byte count, not the character count; the '◆' and '…' in the
            // page take several bytes each.
            exchange.sendResponseHeaders(status, html.length);
            try (final OutputStream body = exchange.getResponseBody()) {
                body.write(html);
            }
        } catch (final Exception ignored) {
        } finally {
            exchange.close();
        }
    }

    /**
     * '&' is replaced first so the entities added by later replacements are not escaped again: "<"
     * becomes "&lt;", not "&amp;lt;". The method is called with continueUrl only for status 200,
     * the one case where awaitCallback passes a URL.
     */
    private static String escapeHtml(final String value) {
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    @Override
    public void close() {
        // Reads and clears the field first so a later close finds null and does nothing; stop(0)
        // shuts down without waiting for open exchanges.
        final HttpServer current = this.server;
        this.server = null;
        if (current != null) {
            current.stop(0);
        }
    }
}
