package jbk.app.DifficultQuestion;

import android.app.Application;

// The app's Application: sets PR.myApplication, which the opening ad is loaded with.
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		PR.myApplication = this;
	}
}
