package app.listener;

/**
 * Callback for the result of a runtime permission request, told apart by requestCode.
 */
public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
