// Stand-in for the JsBridge default handler (com.github.lzyzsd.jsbridge.DefaultHandler): answers every message
// that no named handler takes with a fixed acknowledgement, as the library's own default does.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
