/*
 * Single-method callback that reports an int progress value, so it can be implemented with a
 * lambda.
 */
package app.campaign;

public interface ProgressListener {

    void onProgress(int progress);
}
