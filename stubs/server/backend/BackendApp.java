/* The app as the tests and the start command run it: starts the backend stand-in (state reset) and
   points the app's hosts at it through the App.BACKEND_PROPERTY setting before the app sets up; starts
   the device stand-in and points DeviceActivity's TCP host at it (setting "syronex.device"); hands the
   backend's pushes for the signed-in user to Getui's stand-in. */
package backend;

import com.igexin.sdk.PushManager;
import com.syronex.android.App;
import com.syronex.android.bean.UserBean;

public class BackendApp extends App {
    @Override
    public void onCreate() {
        BackendServer server = BackendServer.get();
        server.reset();
        System.setProperty(App.BACKEND_PROPERTY, server.url());
        DeviceServer.start();
        System.setProperty(DeviceServer.PROPERTY, "localhost");
        super.onCreate();
        // Pushes reach this device when they are for the user signed in here.
        server.classes.push = (uId, payload) -> {
            UserBean user = getCurrentUser();
            if (user != null && uId.equals(user.objectId)) PushManager.getInstance().deliver(this, payload);
        };
    }
}
