/*
 * Starts or manages a file download when a URL's path ends with one of the configured file
 * suffixes. tryDownload calls matchMimeType, which scans the DownloadMessages file type rules and
 * stores the matching rule's MIME type in the static mimeType field. doDownload then reads that
 * field to build the DownloadConfig. It asks the download service about any existing task for the
 * URL and installs, restarts, resumes or leaves it, and only otherwise starts a new download with
 * a listener that logs outcomes. User feedback goes through showToast, which moves to the main
 * thread when needed.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.common.host.framework.util.StringUtil;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.download.api.DownloadConfig;
import com.bytedance.ttgame.tob.optional.union.download.api.DownloadData;
import com.bytedance.ttgame.tob.optional.union.download.api.DownloadResult;
import com.bytedance.ttgame.tob.optional.union.download.api.IDownloadListener;
import com.bytedance.ttgame.tob.optional.union.download.api.IDownloadService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.List;

public class DownloadHelper {

  public static ChangeQuickRedirect changeQuickRedirect;

  public final static String TAG = "DownloadFileUtil";

  /**
   * Shared between calls: set by matchMimeType and read by doDownload, so a match must precede
   * each download; a value from an earlier URL stays until the next match overwrites it.
   */
  private static String mimeType = "";

  /**
   * 尝试去下载
   *
   * @param url
   * @return 若有符合文件类型则行动下载，返回true
   * 否则返回false
   */
  public static boolean tryDownload(String url) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "adbad9f471b2702d94c1ede3a90a1163");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }

    // Only URLs whose path matches a rule are downloaded; false means nothing was started.
    if (!matchMimeType(url)) {
      return false;
    }
    ALogger.d(TAG, "go download file and the url is " + url);
    doDownload(url);
    return true;
  }

  private static boolean matchMimeType(String url) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "bcf4b5507611c4d6557993573b6372e0");
    if (proxyResult != null) {
      return (Boolean) proxyResult.result;
    }

    if (StringUtil.isNullOrEmpty(url)) {
      return false;
    }
    DownloadMessages messages = DownloadMessages.getInstance();
    List<DownloadMessages.FileTypeRule> rules = messages.fileTypeRules;
    // A null or empty rule list means no URL can match.
    if (rules == null || rules.size() == 0) {
      return false;
    }

    try {
      Uri uri = Uri.parse(url);
      String path = uri.getPath();
      if (StringUtil.isNullOrEmpty(path)) {
        return false;
      }
      for (Object o : rules) {
        DownloadMessages.FileTypeRule rule = (DownloadMessages.FileTypeRule)ZeusTransformUtils.preCheckCast(o,DownloadMessages.FileTypeRule.class, "jaldalix.plugin.union");
        if (rule == null) {
          continue;
        }
        if (rule.isInvalid()) {
          continue;
        }
        // The first valid rule whose suffix ends the path wins, and its MIME type is kept for
        // doDownload; null and invalid rules are skipped.
        if (path.endsWith(rule.suffix)) {
          mimeType = rule.mimeType;
          return true;
        }
      }
    } catch (Exception e) {
    }

    // Reached when no rule matches, or when anything in the loop throws and the catch ends the
    // scan.
    return false;
  }


  private static void doDownload(final String url) {
    if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "1ccb94f300cf52cf889ea545c7a531ed") != null) {
      return;
    }

    ALogger.i(TAG, "start download, mime: " + mimeType);
    // An empty MIME type is only logged; the download still proceeds with it.
    if (StringUtil.isNullOrEmpty(mimeType)) {
      ALogger.w(TAG, "mime type is empty");
    }

    Context context = (Context)ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"),Context.class, "jaldalix.plugin.union");
    DownloadConfig.Builder builder = new DownloadConfig.Builder(context, url);

    // Files are saved under the internal files directory of the union core context.
    final DownloadConfig downloadConfig = builder
        .setFilePath(((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"),Context.class, "jaldalix.plugin.union")).getFilesDir().toString())
        .setMimeType(mimeType)
        .build();

    IDownloadService downloadService = (IDownloadService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(IDownloadService.class), IDownloadService.class, "jaldalix.plugin.union");
    // Without the download service nothing is started and no toast is shown.
    if (downloadService == null) {
      ALogger.w(TAG, "get download service fail!!!");
      return;
    }

    // 检查当前下载任务的状态
    DownloadData downloadData = downloadService.queryDownloadInfo(url);
    // An existing task for the URL is acted on instead of starting a second one: statuses 0, 1, 6
    // and 7 only show the running tip, 2 starts installation, 3 restarts and 4 resumes. Any other
    // status falls through to a new download.
    if (downloadData != null) {
      ALogger.i(TAG, "current a download task is running, the download status is " + downloadData.getDownLoadStatus());
      if (downloadData.getDownLoadStatus() == 0
          || downloadData.getDownLoadStatus() == 1
          ||  downloadData.getDownLoadStatus() == 6
          ||  downloadData.getDownLoadStatus() == 7) {
        showToast(DownloadMessages.getInstance().downloadRunningTip);
        return;
      } else if (downloadData.getDownLoadStatus() == 2){
        downloadService.startInstall(url);
        return;
      } else if (downloadData.getDownLoadStatus() == 3) {
        downloadService.restartDownload(url);
        showToast(DownloadMessages.getInstance().downloadRestartTip);
        return;
      } else if (downloadData.getDownLoadStatus() == 4) {
        downloadService.resumeDownload(url);
        showToast(DownloadMessages.getInstance().downloadResumeTip);
        return;
      }
    }

    // 开始下载
    downloadService.startDownload(downloadConfig, new IDownloadListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void onStartDownload(DownloadResult downloadResult) {
        if (PatchProxy.proxy(new Object[]{downloadResult}, this, changeQuickRedirect, false, "5d34d1171d99925f2031369228fc41df") != null) {
          return;
        }

        // Only status 1 alerts the user, showing the fail tip after logging the error code and
        // message; statuses 0, 3 and 7 are only logged, and any other status is ignored.
        if (downloadResult.getStatus() == 0) {
          ALogger.i(TAG, "下载成功");
        } else if (downloadResult.getStatus() == 1) {
          ALogger.i(TAG, "下载失败，错误码：" + downloadResult.getErrorCode() + "，错误信息：" + downloadResult.getErrorMsg());
          showToast(DownloadMessages.getInstance().downloadFailTip);
        } else if (downloadResult.getStatus() == 3) {
          ALogger.i(TAG, "恢复下载失败");
        } else if (downloadResult.getStatus() == 7) {
          ALogger.i(TAG, "磁盘空间不足");
        }
      }

      @Override
      public void onPauseDownload(DownloadResult downloadResult) {
        if (PatchProxy.proxy(new Object[]{downloadResult}, this, changeQuickRedirect, false, "ac482f7d6d05b21238e9aa5e55ba8e7b") != null) {
          return;
        }

        ALogger.i(TAG, "pause download");
      }

      @Override
      public void onResumeDownload(DownloadResult downloadResult) {
        if (PatchProxy.proxy(new Object[]{downloadResult}, this, changeQuickRedirect, false, "9f9091ab92b5269fc4c016051b01f8d7") != null) {
          return;
        }

        ALogger.i(TAG, "resume download");
      }

      @Override
      public void onDeleteDownload(DownloadResult downloadResult) {
        if (PatchProxy.proxy(new Object[]{downloadResult}, this, changeQuickRedirect, false, "de4d24e1c5c7ebf0fd622c4b1e8018a1") != null) {
          return;
        }

        ALogger.i(TAG, "delete download");
      }
    });

    // Shown only on the new-download path; each earlier branch returns with its own tip or none.
    showToast(DownloadMessages.getInstance().downloadStartTip);
  }

  private static void showToast(final String message) {
    if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, "be0614615ac115fec9aaf6296c53e29a") != null) {
      return;
    }

    // Null or empty messages, such as an unset tip, show nothing.
    if (StringUtil.isNullOrEmpty(message)) {
      return;
    }
    // Toasts are shown from the main thread, so calls from other threads post the same Toast to
    // the main-thread executor.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      AppExecutors.getInstance()
          .mainThread()
          .execute(new Runnable() {
                     public static ChangeQuickRedirect changeQuickRedirect;

                     @Override
                     public void run() {

                       if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dbc6974d3f3f9db49a9d2d7de8cbadbe") != null) {
                         return;
                       }
                       Toast.makeText((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"),Context.class, "jaldalix.plugin.union"), message, Toast.LENGTH_SHORT).show();
                     }
                   }
          );
    } else {
      Toast.makeText((Context)ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"),Context.class, "jaldalix.plugin.union"), message, Toast.LENGTH_SHORT).show();
    }
  }
}
