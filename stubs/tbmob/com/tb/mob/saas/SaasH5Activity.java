// Stand-in for com.tb.mob.saas.SaasH5Activity of the Tb ad SDK (not served here): the SDK's web
// page of SaaS ad modules. The stand-in has no such pages to show, so it closes at once.
package com.tb.mob.saas;

import android.app.Activity;
import android.os.Bundle;

public class SaasH5Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
