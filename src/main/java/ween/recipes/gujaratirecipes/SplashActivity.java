/*
 * Prepares the database file and then hands off to the category screen. onCreate works out the
 * app's databases directory, deletes the old file and copies the bundled one only when it is
 * absent, all on the main thread before the timer starts. Any exception in those file steps is
 * printed and otherwise ignored, so the timer still runs and navigation goes ahead. The storage
 * permission request comes after the timer starts, so the hand-off does not wait for the user's
 * answer.
 */
package ween.recipes.gujaratirecipes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled database on first run and deletes the previous database file. After two
 * seconds it opens CategoryListActivity.
 */
public class SplashActivity extends Activity {

    /**
     * The asset and the device file share currentDatabaseName, because copyAssetToDatabase opens
     * and writes by that one name. A new name causes a fresh copy on the next start.
     */
    private String databasePath, currentDatabaseName = "guj_recpy_v4", oldDatabaseName = "guj_recpy_v3";

    /**
     * Creates only the last directory level. The loop copies in 1048-byte chunks until read
     * returns no more bytes, into a temporary file that takes the final name only once it is whole,
     * so an interrupted copy is made again on the next start.
     */
    private void copyAssetToDatabase(String databaseName) throws IOException {
        File dir = new File(databasePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        // databasePath ends with a slash, so plain concatenation yields a full file path.
        String outFileName = databasePath + databaseName;
        InputStream mIput = getAssets().open(databaseName);
        OutputStream mOutput = new FileOutputStream(outFileName + ".tmp");
        byte[] mBuffer = new byte[1048];
        int mLength;
        try {
            while ((mLength = mIput.read(mBuffer)) > 0) {
                mOutput.write(mBuffer, 0, mLength);
            }
            mOutput.flush();
        } finally {
            mOutput.close();
            mIput.close();
        }
        new File(outFileName + ".tmp").renameTo(new File(outFileName));
    }

    /**
     * From API 23 (M) on, a missing read or write grant makes this return false and sends a
     * request with code 201. Below that level it always returns true.
     */
    boolean requestStoragePermission() {
        boolean permissionGranted = true;
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 201);
            }
        }
        return permissionGranted;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The databases directory sits beside the files directory: for files at
        // /data/data/app/files this gives /data/data/app/databases/.
        databasePath = getFilesDir().getParent() + "/databases/";

        try {
            File oldFile = new File(databasePath, oldDatabaseName);
            if (oldFile.exists()) {
                oldFile.delete();
            }
            // Only existence is checked, so a file already under the current name is kept even if
            // its contents differ from the asset.
            boolean dbFileExist = (new File(databasePath, currentDatabaseName)).exists();
            if (!dbFileExist) {
                copyAssetToDatabase(currentDatabaseName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fires once after 2000 ms, and the 1000 ms ticks do nothing. Calling finish keeps back
        // from returning to the splash screen.
        new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Intent mainActivity = new Intent(SplashActivity.this, CategoryListActivity.class);
                startActivity(mainActivity);
                finish();
            }
        }.start();
        requestStoragePermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
