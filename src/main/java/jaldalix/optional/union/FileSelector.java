/*
 * Defines how a caller picks a file from one of the SOURCE_ kinds and uploads a file by path.
 * Results and error codes come back through a typed callback: a File for selection and a String
 * for upload.
 */
package jaldalix.optional.union;

import jaldalix.android.support.v4.app.Fragment;

import java.io.File;

public interface FileSelector {
    int SOURCE_NONE = 0;
    int SOURCE_GALLERY = 1;
    /**
     * The SOURCE_ values are distinct and cover 0 through 7, with the camera taking 7.
     */
    int SOURCE_CAMERA = 7;
    int SOURCE_DOCUMENT = 2;
    int SOURCE_AUDIO = 3;
    int SOURCE_VIDEO = 4;
    int SOURCE_ALL = 5;
    int SOURCE_CUSTOM = 6;

    interface FileCallback<T> {
        void onSuccess(T data);
        void onFailure(int errorCode, String message);
    }

    void selectFile(Fragment fragment, int sourceType, FileCallback<File> callback);
    void uploadFile(String filePath, FileCallback<String> callback);
}
