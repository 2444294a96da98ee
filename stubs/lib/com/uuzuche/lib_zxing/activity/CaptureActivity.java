// Stand-in for lib_zxing's CaptureActivity (com.uuzuche.lib_zxing), the QR code scanner. There is no
// camera here, so no code can be read: it answers at once with the scanner's failure result
// (result_type 2, as CodeUtils.RESULT_FAILED).
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 2);
        bundle.putString("result_string", "");
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
