/*
 * Handles WebView file chooser requests by forwarding them to the choose-file presenter inherited
 * from GChromeClient. It picks a video picker when any accepted MIME type mentions video, and a
 * general file picker otherwise.
 */
package jaldalix.optional.union;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.ttgame.tob.optional.union.webview.api.client.GChromeClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

public class ChooseFileChromeClient extends GChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, "36ed4d501d61bfa4a6f694baaba9b5bb");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // The callback is rewrapped for the plugin before it is handed to either presenter call.
        filePathCallback = (ValueCallback)((Object)ZeusTransformUtils.wrapperContextForParams(filePathCallback,ValueCallback.class, "jaldalix.plugin.union"));
        if (mChooseFilePresenter != null) {
            boolean acceptVideo = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && fileChooserParams != null) {
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                if (acceptTypes != null) {
                    for (String type : acceptTypes) {
                        if (!TextUtils.isEmpty(type) && type.contains("video")) {
                            acceptVideo = true;
                            break;
                        }
                    }
                }
            }

            if (acceptVideo) {
                mChooseFilePresenter.chooseVideo(filePathCallback);
            } else {
                mChooseFilePresenter.chooseFile(filePathCallback, "*/*", null);
            }
            // Returning true claims the request; with no presenter, false leaves the chooser
            // unhandled and the callback unused.
            return true;
        }
        return false;
    }

}
