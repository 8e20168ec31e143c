/*
 * Entry activity that makes sure ComeBuy holds a unique id, runs a PiracyChecker licence check,
 * and then opens SplashActivity or shows a purchase dialog. The check's callbacks record a status
 * in ComeBuy (1 allowed, 2 refused) and report it through ClientPresenter. onCreate reads that
 * status just after start() to pick the next screen.
 */
package com.evnonor.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.PiracyCheckerUtils;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.evnonor.R;
import com.evnonor.api.Presenter.ClientPresenter;
import com.evnonor.mvp.splashactivity.SplashActivity;
import com.evnonor.singleton.ComeBuy;

import java.util.Random;

public class LicenseCheckActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if ( ComeBuy.getInstance().getUniqueId().equals("")) {
			// An empty id is replaced by the Unix time in seconds followed by n, which falls in
			// 10..10000000 because nextInt yields 0..9999990 and 10 is added. n is not
			// zero-padded, so n = 42 appends just "42".
			long unixTime = System.currentTimeMillis() / 1000L;
			Random rand = new Random();
			int n = 9999991;
			n = rand.nextInt(n);
			n += 10;
			ComeBuy.getInstance().setUniqueId(Long.valueOf(unixTime).toString() +n );
		}

		if ("com.evnonor.pro".equals("com.evnonor")) {
			startActivity(true);
			return;
		}

		// Checks Google Play licensing, this APK's own signing certificate and any unauthorized
		// apps, and saves the result under "valid_license".
		new PiracyChecker(this)
				//GOOGLE_PLAY
				.enableGooglePlayLicensing(
						"YOUR_GOOGLE_PLAY_LICENSE_KEY"
				)
				.enableSigningCertificate(PiracyCheckerUtils.getAPKSignature(this))
				.enableUnauthorizedAppsCheck(true)
				.saveResultToSharedPreferences("my_app_preferences", "valid_license")
				.callback(new PiracyCheckerCallback() {
					@Override
					public void allow() {

						// ваш юзер разрешен.
						ComeBuy.getInstance().setLisancecheck(1);

						ClientPresenter clientPresenter = new ClientPresenter();
						clientPresenter.clientLisance(ComeBuy.getInstance().clientid, "allow");


					}

					@Override
					public void dontAllow(@NonNull PiracyCheckerError error, @Nullable PirateApp app) {

						ComeBuy.getInstance().setLisancecheck(2);

						ClientPresenter clientPresenter = new ClientPresenter();
						clientPresenter.clientLisance(ComeBuy.getInstance().clientid, "dontallow");
					}

					@Override
					public void onError(@NonNull PiracyCheckerError error) {
						super.onError(error);
					}
				})
				.start();


		// A status of -1 or 1 opens the splash screen; any other value, such as the 2 set by
		// dontAllow, shows the purchase dialog.
		if(ComeBuy.getInstance().getLisancecheck() == -1 || ComeBuy.getInstance().getLisancecheck() == 1){

			startActivity(false);

		}else{

			onCreateDialog().show();


		}

	}

	protected Dialog onCreateDialog() {
		// The dialog is not cancelable, so only its buttons close it: Buy opens the pro store
		// listing through ComeBuy without finishing this activity, and Cancel finishes it.
		return new AlertDialog.Builder(this)
				.setTitle((R.string.notlisance))
				.setCancelable(false)
				.setPositiveButton((R.string.buy), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {


						ComeBuy.getInstance().openAppStorePro();

					}
				})
				.setNegativeButton((R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						finish();

					}
				})
				.create();
	}


	/**
	 * Starts SplashActivity, then finishes this activity at once when finish is true, or otherwise
	 * after 10000 ms through a Handler.
	 */
	public void startActivity(boolean finish){
		startActivity(new Intent(getApplicationContext(),SplashActivity.class));

		if(finish){
			finish();
		}else{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

					finish();
				}
			}, 10000);
		}
	}


}
