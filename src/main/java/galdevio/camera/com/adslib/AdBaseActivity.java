package galdevio.camera.com.adslib;

import android.app.Activity;

/**
 * Base of the screens that show ads; the ads themselves are placed by each screen.
 */
public class AdBaseActivity extends Activity {
}
