/*
 * Gates a scan behind the camera permission and passes its result back. On API above 22 it checks
 * or requests CAMERA first, then starts MainActivity with request code 45. When that returns OK it
 * copies the "result" string extra into its own OK result and finishes. A cancelled scan finishes
 * without setting a result, and a denied permission leaves this activity open with nothing
 * launched.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obdarix.sandy.material.MainActivity;

public class ScannerActivity2 extends Activity{
    public static String[] cameraPermissions = {Manifest.permission.CAMERA};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT > 22)
        {
            requestCameraPermission(ScannerActivity2.this);
        }
        else {

            Intent intent = new Intent(this, MainActivity.class);
            startActivityForResult(intent, 45);
        }
    }
    public void requestCameraPermission(Activity activity)
    {
        int permissionCheck = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        {
            // Request code 1 is the one onRequestPermissionsResult matches before starting the
            // scan.
            ActivityCompat.requestPermissions(activity,cameraPermissions,1);
        }
        else
        {
            Intent intent = new Intent(this, MainActivity.class);
            startActivityForResult(intent, 45);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 45)
        {
            // -1 is RESULT_OK and 0 is RESULT_CANCELED; any other code leaves this activity open.
            if(resultCode == -1)        //normal work flow
            {
                String result = data.getStringExtra("result");
                Intent result2 = new Intent();
                result2.putExtra("result", result);
                setResult(Activity.RESULT_OK, result2);
                finish();
            }
            else if(resultCode == 0)
            {
                finish();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],int[] grantResults)
    {
        switch (requestCode) {
            case 1: {
                // An empty result array, from a cancelled request, or a denial starts nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivityForResult(intent, 45);
                }
                break;
            }
        }
    }
}
