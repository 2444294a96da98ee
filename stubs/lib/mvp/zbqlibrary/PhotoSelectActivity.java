// Stand-in for mvp.zbqlibrary's PhotoSelectActivity, a photo picker. Nothing can be picked here (no
// gallery or camera), so it closes at once as cancelled, like a picker left without a choice.
package mvp.zbqlibrary;

import android.app.Activity;
import android.os.Bundle;

public class PhotoSelectActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
