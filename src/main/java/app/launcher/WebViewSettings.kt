package app.launcher

/** How the in-app web view opens a URL: the request headers and the two WebSettings flags. */
class WebViewSettings(
    val headers: Map<String, String>,
    val enableJavaScript: Boolean,
    val enableDomStorage: Boolean,
)
