/*
 * Checked exception holding an int payment error code and a message; the message sits in its own
 * field and is not passed to Exception, so read it with getErrorMessage.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;

public class PayException2 extends Exception {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final long serialVersionUID = 2553530176596096710L;
  private int code;
  private final String message;

  public PayException2(int code, String message) {
    this.code = code;
    this.message = message;
  }

  public int getCode() {
    return code;
  }

  public String getErrorMessage() {
    return message;
  }
}
