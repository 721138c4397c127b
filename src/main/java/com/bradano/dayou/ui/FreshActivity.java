/*
 * Splash screen: it shows its layout, asks for all manifest permissions through
 * PermissionsManager, and 3000 ms after the outcome opens MainActivity and finishes, whether the
 * permissions were granted or denied.
 */
package com.bradano.dayou.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.bradano.dayou.R;
import com.bradano.frame.base.BaseActivity;
import com.bradano.frame.util.permissions.PermissionsManager;
import com.bradano.frame.util.permissions.PermissionsResultAction;

public class FreshActivity extends BaseActivity {


    @Override
    public void loadData() {

    }

    @Override
    public void init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fresh);
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this,
        new PermissionsResultAction() {
                    // Set by the first denial, so that several denials lead on only once.
                    boolean denied;

                    @Override
                    public void onGranted() {
                        // The Handler is made on the UI thread, so the delayed start runs there;
                        // finish() keeps the splash out of the back stack.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(context, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 3000);
                    }

                    @Override
                    public void onDenied(String permission) {
                        // A denial leads on to MainActivity as a grant does, once however many
                        // permissions are denied.
                        if (!denied) {
                            denied = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 3000);
                        }
                    }
                });
    }
}
