package jaldalix.optional.union;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a pay page answers (the "pay_result" extra of its result): the status code (0 paid, 104
 * the user left without paying, any other an error) and its message.
 */
public class PayResult implements Parcelable {
    private final int code;
    private final String message;

    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }

    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            return new PayResult(source.readInt(), source.readString());
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}
