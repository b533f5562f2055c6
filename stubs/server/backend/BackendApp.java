/* The app as the tests and the start command run it: starts the backend stand-in (state reset) and
   points the app's hosts at it through the App.BACKEND_PROPERTY setting before the app sets up. */
package backend;

import com.syronex.android.App;

public class BackendApp extends App {
    @Override
    public void onCreate() {
        BackendServer server = BackendServer.get();
        server.reset();
        System.setProperty(App.BACKEND_PROPERTY, server.url());
        super.onCreate();
    }
}
