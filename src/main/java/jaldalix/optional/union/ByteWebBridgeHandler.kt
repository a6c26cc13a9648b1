/*
 * Empty internal subclass of BaseTitleBridge that adds no members; ByteWebFragment creates it and
 * uses it as its TitleBridge.
 */
package jaldalix.optional.union

internal class ByteWebBridgeHandler : BaseTitleBridge()
