package jaldalix.optional.union;

/**
 * The page-lifecycle bridge of a web page. The lifecycle events themselves (view.onPageVisible,
 * view.onPageInvisible) go to the page through JsEventSender; the page calls no method here.
 */
public class PageLifecycleBridge {
}
