/*
 * Static helpers for the app: ad unit ID constants, a routine that ends the app's task and
 * process, and a localized dialog that asks the user for a store review. The dialog records the
 * user's answer in Config.
 */
package jbk.app.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

import jbk.app.DifficultQuestion.Config;
import jbk.app.DifficultQuestion.PR;

public class JBUtil {
    public static String ADMOB_REWARD = "YOUR_ADMOB_REWARD_UNIT_ID";
    public static String ADMOB_FULL = "YOUR_ADMOB_FULL_UNIT_ID";
    public static String ADMOB_OPENNING = "YOUR_ADMOB_OPENNING_UNIT_ID";

    public static String FB_FULL = "YOUR_FB_FULL_PLACEMENT_ID";
    public static String AD_ADFIT = "YOUR_ADFIT_UNIT_ID";
    public static String AD_ADFIT_POPUP = "YOUR_ADFIT_POPUP_UNIT_ID";

    /**
     * Sends the task to the background and finishes it (removing it from recents on API 21 and
     * above), then kills the process, so code after this call in the caller may never run.
     */
    public static void exitApp(Activity mAct)  {
        mAct.moveTaskToBack(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mAct.finishAndRemoveTask();
        } else {
            mAct.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public static void reviewPopup(Activity mAct) {
        String reviewPopup_title;
        String reviewPopup_message;
        String reviewPopup_posBtn;
        String reviewPopup_negBtn;

        // Korean text is shown only when the default locale's language is "ko"; every other locale
        // gets the English text.
        if (Locale.getDefault().getLanguage().equals("ko")) {
            reviewPopup_title = "잘사용하고 계신가요?";
            reviewPopup_message = "Play 스토어에 '세상에서 가장 어려운 문제'의\n사용경험을 남겨주세요.";
            reviewPopup_posBtn = "좋아요!";
            reviewPopup_negBtn = "안할래요";
        } else {
            reviewPopup_title = "Enjoying DifficultQuestion?";
            reviewPopup_message = "Would you rate us on the Play Store?";
            reviewPopup_posBtn = "OK, sure";
            reviewPopup_negBtn = "No, thanks";
        }
        final Config config = new Config(mAct);
        // The market URI opens the store listing for PR.PACKAGE_NAME. If no app can handle it, the
        // ActivityNotFoundException below is caught, and the review flag has already been set by
        // then.
        final String sLink = "market://details?id=" + PR.PACKAGE_NAME;

        AlertDialog.Builder builder = new AlertDialog.Builder(mAct);
        builder.setTitle(reviewPopup_title);
        builder.setMessage(reviewPopup_message);

        builder.setPositiveButton(reviewPopup_posBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons set FLAG_REVIEW_END to 1, so a yes and a no are stored the same
                // way. Closing the dialog without pressing a button stores nothing.
                config.setFlagData(Config.FLAG_REVIEW_END, 1);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sLink));
                try {
                    mAct.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(reviewPopup_negBtn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                config.setFlagData(Config.FLAG_REVIEW_END, 1);
            }
        });
        builder.show();
    }
}
