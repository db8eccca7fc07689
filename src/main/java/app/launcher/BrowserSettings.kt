package app.launcher

/** How a custom tab opens a URL: whether the tab shows the page title. */
class BrowserSettings(val showTitle: Boolean)
