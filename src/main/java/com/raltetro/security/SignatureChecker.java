/*
 * Checks the app's own signing certificate at runtime and, when it does not match, schedules the
 * process to exit after a short random delay on the main thread.
 */
package com.raltetro.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {

    public static void checkSignature(Context context) {
        Signature[] sig;
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            sig =  pkgInfo.signatures;
        } catch (Exception e) {
            // Any lookup failure leaves sig null, so the check is skipped and the app keeps
            // running.
            sig = null;
        }
        if (sig != null) {
            Signature s = sig[0];
            if (s != null) {
                // Only the first signer is used; its hex text is reduced to String.hashCode and
                // compared with a fixed expected value, and any other value triggers the delayed
                // exit.
                String hash = s.toCharsString();
                // 判断签名是否正确
                if (hash != null && hash.hashCode()
                        != Integer.valueOf("1064545897").intValue()) {
                    // 一定时间后自动退出程序
                    Handler handler = new Handler(Looper.getMainLooper());
                    // nextInt(5) yields 0 to 4, so the delay is 2 to 6 seconds; for example 3
                    // gives 5000 ms.
                    int seconds = new Random().nextInt(5) + 2;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //关闭应用程序
                            System.exit(0);
                        }
                    }, 1000 * seconds);
                }
            }
        }
    }
}
