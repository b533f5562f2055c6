/* The app as the tests and the start command run it: starts the backend stand-in (state reset) and
   points the app's hosts at it through the App.BACKEND_PROPERTY setting before the app sets up; starts
   the device stand-in and points DeviceActivity's TCP host at it (setting "syronex.device"). */
package backend;

import com.syronex.android.App;

public class BackendApp extends App {
    @Override
    public void onCreate() {
        BackendServer server = BackendServer.get();
        server.reset();
        System.setProperty(App.BACKEND_PROPERTY, server.url());
        DeviceServer.start();
        System.setProperty(DeviceServer.PROPERTY, "127.0.0.1");
        super.onCreate();
    }
}
