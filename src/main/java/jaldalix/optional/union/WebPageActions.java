/*
 * Operations a web page host offers to bridge code: running scripts, reloading and navigating,
 * saving content, opening links, and changing title, orientation, fullscreen and title bar state.
 */
package jaldalix.optional.union;

/** 网页相关的能力。 */
public interface WebPageActions {

  void executeScript(String script);

  void executeScriptWithCallback(String script, String callback);

  void reload();

  void setOrientation(String orientationStr);

  void setTitle(String title);

  void setTitleBarVisible(boolean visible);

  boolean saveContent(String content, String fileTypeSuffix, String mineType, String loadUrl);

  boolean openLink(String type, String value, String useWebView, String loadUrl);

  void setFullscreen(boolean full);

  void goBack();

  boolean canGoBack();

  boolean canGoForward();
}
