/*
 * Names the panel kinds that WebViewHost.handleError receives along with an error code.
 */
package app.webview;

public enum PanelType {
    Console,
    WebViewClient,
    InitialConfiguration
}
