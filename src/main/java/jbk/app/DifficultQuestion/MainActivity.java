/*
 * Launch screen that initializes the Mobile Ads SDK, advances a launch counter used for the review
 * prompt, and hands a progress bar to the inherited startApp. When the base class signals onAdEnd,
 * appStart runs. If the version stored in Config differs from PR.version, it replaces the question
 * database with the bundled copy and carries the current question id across. It then opens
 * SelectActivity with a fade.
 */
package jbk.app.DifficultQuestion;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jbk.app.Utils.JBLoadingAdActivity;

public class MainActivity extends JBLoadingAdActivity {

	boolean bExit = false;
	
	/**
	 * Runs appStart once the inherited loading-ad flow reports that it has ended.
	 */
	@Override
	public void onAdEnd() {
		appStart();		
	}
	
	public void appStart(){

        Config config = new Config(this);
        int version = config.getVersion();
        // The current id is read before copydb overwrites the database. It is then written back
        // through a new DataMgr opened afterwards, so progress survives the refresh.
        if(version != PR.version){
            DataMgr dataMgr0 = new DataMgr(this);
            int curid = dataMgr0.getCurId();
            copydb(MainActivity.this);
            DataMgr dataMgr1 = new DataMgr(MainActivity.this);
            dataMgr1.setCurId(curid);
        }

		Intent in = new Intent(MainActivity.this, SelectActivity.class);
		startActivity(in);

		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });


        Config config = new Config(this);
        int complareFlag = config.getFlagData(Config.FLAG_REVIEW_END, 0);
        // Once a review is recorded as done, the launch counter stops changing.
        if( complareFlag == 1){
            // 리뷰를 정상적으로 완료하였다.
        }else{
            int cnt = config.getFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
            // The counter cycles 0, 1, 2, 3, 0: below 3 it grows by one, and at 3 it resets.
            // SelectActivity.onBackPressed shows the review popup when it reads 3 or more, so the
            // prompt falls on one launch in every four.
            if( cnt < 3){
                config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, cnt+1);
            }else{
                config.setFlagData(Config.FLAG_APP_EXCUTE_CNT, 0);
            }
        }

        ProgressBar pb = findViewById(R.id.progressBar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.parseColor("#f0f0d8"));
        }

		startApp(pb, 100);
	}
	
	/**
	 * Overwrites the app's database file, where DataMgr opens it, with the asset copy. The copy is
	 * written beside it and replaces it only once complete, so after an IOException, which is only
	 * printed, appStart restores the current id into the database that was there.
	 */
	private void copydb(Activity activity) {
		AssetManager assetManager = activity.getAssets();
		File file = activity.getDatabasePath("DifficultQuestion.db");
		File part = new File(file.getPath() + ".part");

		try 
		{
			InputStream is = assetManager.open("DifficultQuestion.db");
			BufferedInputStream bis = new BufferedInputStream(is);
			// A leftover .part file from an earlier run is removed before the new copy is written.
			if (part.exists()) 
			{
				part.delete();
				part.createNewFile();
			}
		
			FileOutputStream fos = new FileOutputStream(part);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			
			int read = -1;
			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1 at the end of the asset. Each write
			// uses the count actually read, so a short last chunk is not padded.
			while ((read = bis.read(buffer, 0, 1024)) != -1) 
			{
				bos.write(buffer, 0, read);
			}
			
			bos.flush();
			
			fos.close();
			bos.close();
			is.close();
			bis.close();
			part.renameTo(file);
			
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	private void backupDB()
	{ 
		String strDirectoryPhoneStore  = Environment.getExternalStorageDirectory().getAbsolutePath();
		File dir = new File(strDirectoryPhoneStore, "DBMake");
		if (!dir.exists()) {
			dir.mkdirs();
			Log.d("test", "else");
		}
		File file = new File(strDirectoryPhoneStore+"/DBMake/" + "DifficultQuestion.db");
		
		byte[] bytes;
		try 
		{ 
			FileInputStream fin = new FileInputStream("/data/data/jbk.app.DifficultQuestion/databases/" + "DifficultQuestion.db");			
			bytes = new byte[fin.available()];
			fin.read(bytes);
			fin.close();
			
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(bytes);
			fos.close();			
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Title : Key Event
	// /////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Records that back was pressed, then lets the base class handle the key as usual.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			bExit = true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
