/* Stand-in for androidx.webkit.internal.WebViewGlueCommunicator, which io.neun.ApiFeature asks for the WebView provider's features (androidx.webkit is not served here). No WebView provider runs on this host, so it reports none. */
package io.neun;

public final class WebViewGlueCommunicator {
    public interface WebViewProviderFactory {
        String[] getWebViewFeatures();
    }

    public static final WebViewProviderFactory FACTORY = () -> new String[0];

    public static WebViewProviderFactory getFactory() {
        return FACTORY;
    }
}
